/*
 * Binds the main_navigation_header layout to typed fields. inflate builds the view tree and hands
 * it to bind, which looks up the single required text view and wraps it together with the root.
 * The root LinearLayout is stored twice, as the private rootView returned by getRoot and as the
 * public mainNavigationHeader, so both refer to one object.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class MainNavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainNavigationHeader;

  @NonNull
  public final TextView navigationHeaderText;

  private MainNavigationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainNavigationHeader, @NonNull TextView navigationHeaderText) {
    this.rootView = rootView;
    this.mainNavigationHeader = mainNavigationHeader;
    this.navigationHeaderText = navigationHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without adding
    // the view. The add happens below only when asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.main_navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNavigationHeaderBinding bind(@NonNull View rootView) {
    // The root is the header itself, and a root that is not a LinearLayout fails here with
    // ClassCastException.
    LinearLayout mainNavigationHeader = (LinearLayout) rootView;

    TextView navigationHeaderText = rootView.findViewById(R.id.navigation_header_text);
    if (navigationHeaderText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.navigation_header_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MainNavigationHeaderBinding(mainNavigationHeader, mainNavigationHeader,
        navigationHeaderText);
  }
}
