/*
 * Binds the main_display_type_spinner layout: a RelativeLayout root with two TextViews whose ids
 * end in dropdown and text. bind looks up the first TextView, takes the root as the RelativeLayout
 * field, looks up the second and builds the object. inflate feeds a newly built tree into the same
 * path. The root is exposed both through getRoot and as a named public field.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class MainDisplayTypeSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mainDisplayTypeSpinnerDropdown;

  /**
   * Always the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout mainDisplayTypeSpinnerRelativeLayout;

  @NonNull
  public final TextView mainDisplayTypeSpinnerText;

  private MainDisplayTypeSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mainDisplayTypeSpinnerDropdown,
      @NonNull RelativeLayout mainDisplayTypeSpinnerRelativeLayout,
      @NonNull TextView mainDisplayTypeSpinnerText) {
    this.rootView = rootView;
    this.mainDisplayTypeSpinnerDropdown = mainDisplayTypeSpinnerDropdown;
    this.mainDisplayTypeSpinnerRelativeLayout = mainDisplayTypeSpinnerRelativeLayout;
    this.mainDisplayTypeSpinnerText = mainDisplayTypeSpinnerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDisplayTypeSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDisplayTypeSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, gives only layout parameters. It must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.main_display_type_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDisplayTypeSpinnerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Checked first: if this view is missing, the missing-view exception is thrown even when the
      // root has the wrong type.
      id = R.id.main_display_type_spinner_dropdown;
      TextView mainDisplayTypeSpinnerDropdown = rootView.findViewById(id);
      if (mainDisplayTypeSpinnerDropdown == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A root that is not a RelativeLayout passes the
      // dropdown check, then throws ClassCastException before main_display_type_spinner_text is
      // looked up.
      RelativeLayout mainDisplayTypeSpinnerRelativeLayout = (RelativeLayout) rootView;

      id = R.id.main_display_type_spinner_text;
      TextView mainDisplayTypeSpinnerText = rootView.findViewById(id);
      if (mainDisplayTypeSpinnerText == null) {
        break missingId;
      }

      // The root is passed twice, once for rootView and once for the named RelativeLayout field.
      return new MainDisplayTypeSpinnerBinding(mainDisplayTypeSpinnerRelativeLayout,
          mainDisplayTypeSpinnerDropdown, mainDisplayTypeSpinnerRelativeLayout,
          mainDisplayTypeSpinnerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
