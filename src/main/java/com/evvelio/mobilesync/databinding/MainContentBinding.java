/*
 * Wraps the main_content layout, whose root must be a CoordinatorLayout. No child views are looked
 * up, so the binding carries only the root.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class MainContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private MainContentBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // Stops a null root with the message rootView, since casting null below would not fail and
    // would yield a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainContentBinding((CoordinatorLayout) rootView);
  }
}
