/*
 * Binds the dialog_not_sd_card layout to a holder with direct references to its two text views,
 * two RelativeLayout containers and cancel and OK buttons, so callers avoid repeated findViewById
 * calls. Both inflate overloads end in bind, which is also public for views inflated elsewhere.
 * bind resolves ids one at a time and throws at the first absent view, so no partly filled
 * instance is ever built.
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

public final class DialogNotSdCardBinding implements ViewBinding {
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

  private DialogNotSdCardBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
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
  public static DialogNotSdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotSdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the root take layout params from the
    // parent and still be the returned view; attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_not_sd_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotSdCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancelButton;
      // The generic findViewById result is cast to Button on assignment, so a view of another type
      // under this id throws ClassCastException rather than breaking to the error path.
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

      return new DialogNotSdCardBinding((RelativeLayout) rootView, cancelButton, dialogContent,
          dialogMessage, dialogTitle, dialogTitleBackground, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
