/*
 * Wraps the dialog_license_expire layout in an object whose final fields point at its title and
 * message text views, its content and title background containers, and its cancel and OK buttons.
 * inflate builds the view tree and hands its root to bind, and bind can also be called on a tree
 * the caller already holds. bind checks every required id in a fixed order and throws on the first
 * one missing, so any returned instance has all fields set.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class DialogLicenseExpireBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the exact view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RelativeLayout dialogContent;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RelativeLayout dialogTitleBackground;

  @NonNull
  public final Button okButton;

  private DialogLicenseExpireBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull RelativeLayout dialogContent, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull RelativeLayout dialogTitleBackground,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogContent = dialogContent;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.dialogTitleBackground = dialogTitleBackground;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLicenseExpireBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLicenseExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater because attaching would make it return the
    // parent, not the layout root that bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_license_expire, parent, false);
    // A true flag with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLicenseExpireBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      RelativeLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title_background;
      RelativeLayout dialogTitleBackground = rootView.findViewById(id);
      if (dialogTitleBackground == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      return new DialogLicenseExpireBinding((RelativeLayout) rootView, cancelButton, dialogContent,
          dialogMessage, dialogTitle, dialogTitleBackground, okButton);
    }
    // Reached only through a break, so id holds the first failed lookup, for example
    // R.id.dialog_content if only cancelButton was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
