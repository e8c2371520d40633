/*
 * Binds the main_content_header layout: an AppBarLayout root that contains a Spinner with id
 * spinner_nav and a Toolbar with id toolbar. inflate builds the tree and passes it to bind, which
 * finds both children, casts the root and returns an object holding all three.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;
import com.google.android.material.appbar.AppBarLayout;

public final class MainContentHeaderBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Spinner spinnerNav;

  /**
   * This is the androidx appcompat Toolbar. A platform Toolbar with this id would make the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private MainContentHeaderBinding(@NonNull AppBarLayout rootView, @NonNull Spinner spinnerNav,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.spinnerNav = spinnerNav;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only sets layout parameters. The tree is attached below, and only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_content_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // spinner_nav is checked before toolbar, so when both are missing the message names
      // spinner_nav.
      id = R.id.spinner_nav;
      Spinner spinnerNav = rootView.findViewById(id);
      if (spinnerNav == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to AppBarLayout only once both children are found.
      return new MainContentHeaderBinding((AppBarLayout) rootView, spinnerNav, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
