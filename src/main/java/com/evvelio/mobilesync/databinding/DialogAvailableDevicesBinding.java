/*
 * Inflates or binds the dialog_available_devices layout and holds typed references to its
 * RelativeLayout root and ten child views. These include a ListView, two Buttons, four TextViews
 * and three RelativeLayout containers. inflate always ends in bind, and bind in the private
 * constructor, which only stores the views. bind resolves each ID once and throws on the first one
 * absent, so a binding never carries a null field and never looks a view up again. IDs such as
 * buttons_background, cancelButton and dialog_title also appear in the SD write-permission dialog
 * binding, but each binding searches only beneath the root it is given.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class DialogAvailableDevicesBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's top view must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView availableListView;

  @NonNull
  public final RelativeLayout buttonsBackground;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RelativeLayout dialogContentBackground;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RelativeLayout dialogTitleBackground;

  @NonNull
  public final TextView moreInfoText;

  @NonNull
  public final TextView noServerText;

  @NonNull
  public final TextView noTargetFound;

  @NonNull
  public final Button sendButton;

  /**
   * Private, so every instance comes from bind after all ten views were found.
   */
  private DialogAvailableDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView availableListView, @NonNull RelativeLayout buttonsBackground,
      @NonNull Button cancelButton, @NonNull RelativeLayout dialogContentBackground,
      @NonNull TextView dialogTitle, @NonNull RelativeLayout dialogTitleBackground,
      @NonNull TextView moreInfoText, @NonNull TextView noServerText,
      @NonNull TextView noTargetFound, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.availableListView = availableListView;
    this.buttonsBackground = buttonsBackground;
    this.cancelButton = cancelButton;
    this.dialogContentBackground = dialogContentBackground;
    this.dialogTitle = dialogTitle;
    this.dialogTitleBackground = dialogTitleBackground;
    this.moreInfoText = moreInfoText;
    this.noServerText = noServerText;
    this.noTargetFound = noTargetFound;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvailableDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root is unattached, and its XML layout
    // attributes get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvailableDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is left to addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_available_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvailableDevicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and each sets id first so that a failed one is the ID reported.
    missingId: {
      id = R.id.availableListView;
      ListView availableListView = rootView.findViewById(id);
      if (availableListView == null) {
        break missingId;
      }

      id = R.id.buttons_background;
      RelativeLayout buttonsBackground = rootView.findViewById(id);
      if (buttonsBackground == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_content_background;
      RelativeLayout dialogContentBackground = rootView.findViewById(id);
      if (dialogContentBackground == null) {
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

      id = R.id.more_info_text;
      TextView moreInfoText = rootView.findViewById(id);
      if (moreInfoText == null) {
        break missingId;
      }

      id = R.id.no_server_text;
      TextView noServerText = rootView.findViewById(id);
      if (noServerText == null) {
        break missingId;
      }

      id = R.id.no_target_found;
      TextView noTargetFound = rootView.findViewById(id);
      if (noTargetFound == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new DialogAvailableDevicesBinding((RelativeLayout) rootView, availableListView,
          buttonsBackground, cancelButton, dialogContentBackground, dialogTitle,
          dialogTitleBackground, moreInfoText, noServerText, noTargetFound, sendButton);
    }
    // Example: if no_target_found is absent, the eight lookups before it succeed and the ninth
    // breaks with id = R.id.no_target_found. sendButton is never searched for, and the message
    // ends in id/no_target_found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partial binding, is what keeps every public field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
