/*
 * Binds the main_display_type_spinner_item layout: a RelativeLayout root holding an ImageView with
 * id main_display_type_spinner_check and a TextView with id main_display_type_spinner_item. bind
 * resolves both children first and only then casts the root. The cast root is stored as both
 * rootView and the named RelativeLayout field. inflate builds the tree, optionally attaches it and
 * hands it to bind.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class MainDisplayTypeSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by id under the root. Any ImageView subclass with this id is accepted.
   */
  @NonNull
  public final ImageView mainDisplayTypeSpinnerCheck;

  @NonNull
  public final TextView mainDisplayTypeSpinnerItem;

  /**
   * Always the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout mainDisplayTypeSpinnerItemRelativeLayout;

  private MainDisplayTypeSpinnerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mainDisplayTypeSpinnerCheck,
      @NonNull TextView mainDisplayTypeSpinnerItem,
      @NonNull RelativeLayout mainDisplayTypeSpinnerItemRelativeLayout) {
    this.rootView = rootView;
    this.mainDisplayTypeSpinnerCheck = mainDisplayTypeSpinnerCheck;
    this.mainDisplayTypeSpinnerItem = mainDisplayTypeSpinnerItem;
    this.mainDisplayTypeSpinnerItemRelativeLayout = mainDisplayTypeSpinnerItemRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDisplayTypeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDisplayTypeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_display_type_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDisplayTypeSpinnerItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The check image is looked up before the text, so if both are missing the message names
      // main_display_type_spinner_check.
      id = R.id.main_display_type_spinner_check;
      ImageView mainDisplayTypeSpinnerCheck = rootView.findViewById(id);
      if (mainDisplayTypeSpinnerCheck == null) {
        break missingId;
      }

      id = R.id.main_display_type_spinner_item;
      TextView mainDisplayTypeSpinnerItem = rootView.findViewById(id);
      if (mainDisplayTypeSpinnerItem == null) {
        break missingId;
      }

      // Unlike in MainDisplayTypeSpinnerBinding, the cast follows both lookups. Any missing child
      // is reported before a wrong root type surfaces as ClassCastException.
      RelativeLayout mainDisplayTypeSpinnerItemRelativeLayout = (RelativeLayout) rootView;

      return new MainDisplayTypeSpinnerItemBinding(mainDisplayTypeSpinnerItemRelativeLayout,
          mainDisplayTypeSpinnerCheck, mainDisplayTypeSpinnerItem,
          mainDisplayTypeSpinnerItemRelativeLayout);
    }
    // Example: a missing item TextView gives a message ending in
    // com.evvelio.mobilesync:id/main_display_type_spinner_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
