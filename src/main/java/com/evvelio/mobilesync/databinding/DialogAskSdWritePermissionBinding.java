/*
 * Inflates or binds the dialog_ask_sd_write_permission layout and holds typed references to its
 * RelativeLayout root and seven child views: two Buttons, two TextViews and three RelativeLayout
 * containers. bind looks them up in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find, so a returned binding has every field set. The class wires no listeners
 * and sets no text; callers do that through the fields.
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

public final class DialogAskSdWritePermissionBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's top view must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonsBackground;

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

  /**
   * Private, so every instance comes from bind after all seven lookups have succeeded.
   */
  private DialogAskSdWritePermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonsBackground, @NonNull Button cancelButton,
      @NonNull RelativeLayout dialogContent, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull RelativeLayout dialogTitleBackground,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.buttonsBackground = buttonsBackground;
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
  public static DialogAskSdWritePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskSdWritePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. A true attachToParent is honoured by addView below
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ask_sd_write_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskSdWritePermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup. The break carries control past the return to the error
    // code, with id still naming the failed lookup.
    missingId: {
      id = R.id.buttons_background;
      RelativeLayout buttonsBackground = rootView.findViewById(id);
      if (buttonsBackground == null) {
        break missingId;
      }

      // The button IDs are camelCase while the others are snake_case. Each must match the layout
      // exactly as written.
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

      // Reached only when all seven lookups succeeded. The RelativeLayout cast throws
      // ClassCastException for any other root type.
      return new DialogAskSdWritePermissionBinding((RelativeLayout) rootView, buttonsBackground,
          cancelButton, dialogContent, dialogMessage, dialogTitle, dialogTitleBackground, okButton);
    }
    // Example: with cancelButton present but dialog_content absent, the third lookup breaks with
    // id = R.id.dialog_content, and the message ends in id/dialog_content. dialog_message and the
    // IDs after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
