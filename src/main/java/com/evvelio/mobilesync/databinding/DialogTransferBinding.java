/*
 * Binds the dialog_transfer layout, exposing a cancel button, two image views, a progress bar,
 * title and message text views and two RelativeLayout containers as final fields. This binding has
 * no OK button, so cancelButton is the only button a caller can wire. inflate creates the views
 * and calls bind, which fetches the eight required views in field order and throws naming the
 * first that is absent, before the private constructor is ever reached.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class DialogTransferBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView currentTransferImage;

  @NonNull
  public final ImageView currentTransferImageMask;

  @NonNull
  public final RelativeLayout dialogContent;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RelativeLayout dialogTitleBackground;

  @NonNull
  public final ProgressBar transferProgress;

  /**
   * Stores the views bind has already checked; no validation happens here.
   */
  private DialogTransferBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull ImageView currentTransferImage, @NonNull ImageView currentTransferImageMask,
      @NonNull RelativeLayout dialogContent, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull RelativeLayout dialogTitleBackground,
      @NonNull ProgressBar transferProgress) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.currentTransferImage = currentTransferImage;
    this.currentTransferImageMask = currentTransferImageMask;
    this.dialogContent = dialogContent;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.dialogTitleBackground = dialogTitleBackground;
    this.transferProgress = transferProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent; bind needs
    // the dialog_transfer root itself.
    View root = inflater.inflate(R.layout.dialog_transfer, parent, false);
    // With attachToParent true, parent must be non-null, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.current_transfer_image;
      // The result is cast to ImageView on assignment, so a view of a different class under this
      // id throws ClassCastException instead of breaking to the error path.
      ImageView currentTransferImage = rootView.findViewById(id);
      if (currentTransferImage == null) {
        break missingId;
      }

      id = R.id.current_transfer_image_mask;
      ImageView currentTransferImageMask = rootView.findViewById(id);
      if (currentTransferImageMask == null) {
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

      id = R.id.transfer_progress;
      // A ProgressBar is required; if only this lookup fails, id holds R.id.transfer_progress and
      // the message names it.
      ProgressBar transferProgress = rootView.findViewById(id);
      if (transferProgress == null) {
        break missingId;
      }

      return new DialogTransferBinding((RelativeLayout) rootView, cancelButton, currentTransferImage,
          currentTransferImageMask, dialogContent, dialogMessage, dialogTitle,
          dialogTitleBackground, transferProgress);
    }
    // Only reached by a break, so id always names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
