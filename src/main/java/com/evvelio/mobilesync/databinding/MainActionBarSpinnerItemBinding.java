/*
 * Wraps the main_action_bar_spinner_item layout, whose root is a single TextView with no children.
 * The inflate overloads create that view and pass it to bind. bind does no id lookups; it only
 * checks for null and casts the root, so the root is also the one field it exposes.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

/**
 * rootView and mainDisplayTypeSpinnerItem always hold the same TextView.
 */
public final class MainActionBarSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView mainDisplayTypeSpinnerItem;

  private MainActionBarSpinnerItemBinding(@NonNull TextView rootView,
                                          @NonNull TextView mainDisplayTypeSpinnerItem) {
    this.rootView = rootView;
    this.mainDisplayTypeSpinnerItem = mainDisplayTypeSpinnerItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActionBarSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActionBarSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the TextView itself rather than parent, which the cast in bind
    // needs.
    View root = inflater.inflate(R.layout.main_action_bar_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActionBarSpinnerItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store null in both fields. This check instead throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView. Any other view type throws ClassCastException here.
    TextView mainDisplayTypeSpinnerItem = (TextView) rootView;

    return new MainActionBarSpinnerItemBinding(mainDisplayTypeSpinnerItem, mainDisplayTypeSpinnerItem);
  }
}
