/*
 * Binds the dialog_send_complete layout, which carries five message text views (success, failed,
 * cancelled, client skipped, server skipped) plus an error detail text view, a title, two
 * RelativeLayout containers and a single OK button. inflate produces the tree and passes its root
 * to bind, which can also wrap a tree the caller already has. bind looks up ten ids in a fixed
 * order and throws on the first missing one, so every field of a returned instance is set.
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

public final class DialogSendCompleteBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as the RelativeLayout that bind was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogContent;

  @NonNull
  public final TextView dialogErrorShowDetail;

  @NonNull
  public final TextView dialogMessageCancelled;

  @NonNull
  public final TextView dialogMessageClientSkipped;

  @NonNull
  public final TextView dialogMessageFailed;

  @NonNull
  public final TextView dialogMessageServerSkipped;

  @NonNull
  public final TextView dialogMessageSuccess;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RelativeLayout dialogTitleBackground;

  @NonNull
  public final Button okButton;

  /**
   * Private and called only from bind, with arguments in field declaration order; a new view added
   * to this binding needs a parameter here and a matching lookup in bind.
   */
  private DialogSendCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogContent, @NonNull TextView dialogErrorShowDetail,
      @NonNull TextView dialogMessageCancelled, @NonNull TextView dialogMessageClientSkipped,
      @NonNull TextView dialogMessageFailed, @NonNull TextView dialogMessageServerSkipped,
      @NonNull TextView dialogMessageSuccess, @NonNull TextView dialogTitle,
      @NonNull RelativeLayout dialogTitleBackground, @NonNull Button okButton) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogErrorShowDetail = dialogErrorShowDetail;
    this.dialogMessageCancelled = dialogMessageCancelled;
    this.dialogMessageClientSkipped = dialogMessageClientSkipped;
    this.dialogMessageFailed = dialogMessageFailed;
    this.dialogMessageServerSkipped = dialogMessageServerSkipped;
    this.dialogMessageSuccess = dialogMessageSuccess;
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
  public static DialogSendCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call because it would then return the parent, not the
    // root that bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_send_complete, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_content;
      RelativeLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      // Failures report only the first view not found, so if both this and okButton were missing,
      // only dialog_error_show_detail would be named.
      id = R.id.dialog_error_show_detail;
      TextView dialogErrorShowDetail = rootView.findViewById(id);
      if (dialogErrorShowDetail == null) {
        break missingId;
      }

      id = R.id.dialog_message_cancelled;
      TextView dialogMessageCancelled = rootView.findViewById(id);
      if (dialogMessageCancelled == null) {
        break missingId;
      }

      id = R.id.dialog_message_client_skipped;
      TextView dialogMessageClientSkipped = rootView.findViewById(id);
      if (dialogMessageClientSkipped == null) {
        break missingId;
      }

      id = R.id.dialog_message_failed;
      TextView dialogMessageFailed = rootView.findViewById(id);
      if (dialogMessageFailed == null) {
        break missingId;
      }

      id = R.id.dialog_message_server_skipped;
      TextView dialogMessageServerSkipped = rootView.findViewById(id);
      if (dialogMessageServerSkipped == null) {
        break missingId;
      }

      id = R.id.dialog_message_success;
      TextView dialogMessageSuccess = rootView.findViewById(id);
      if (dialogMessageSuccess == null) {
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

      // Last of the ten lookups; reaching the constructor below means none returned null.
      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // ClassCastException results if the layout root is not a RelativeLayout, even after all ten
      // views were found.
      return new DialogSendCompleteBinding((RelativeLayout) rootView, dialogContent,
          dialogErrorShowDetail, dialogMessageCancelled, dialogMessageClientSkipped,
          dialogMessageFailed, dialogMessageServerSkipped, dialogMessageSuccess, dialogTitle,
          dialogTitleBackground, okButton);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
