/*
 * Binds the dialog_sd_card_root_not_match layout, giving callers final references to its title and
 * message text views, its content and title background RelativeLayouts and its cancel and OK
 * buttons. The two inflate overloads create the view tree and funnel into bind, which is public
 * for trees built elsewhere. Every required view is checked before the private constructor runs,
 * so a returned binding never holds a null field.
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

public final class DialogSdCardRootNotMatchBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as RelativeLayout rather
   * than View.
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

  private DialogSdCardRootNotMatchBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull RelativeLayout dialogContent,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle,
      @NonNull RelativeLayout dialogTitleBackground, @NonNull Button okButton) {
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
  public static DialogSdCardRootNotMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSdCardRootNotMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only sets the root's layout params here; attaching is left to
    // addView so the inflater returns the root itself.
    View root = inflater.inflate(R.layout.dialog_sd_card_root_not_match, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSdCardRootNotMatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block stands in for nested ifs: any null lookup breaks to the code after it,
    // with id left on the failed lookup.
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

      return new DialogSdCardRootNotMatchBinding((RelativeLayout) rootView, cancelButton,
          dialogContent, dialogMessage, dialogTitle, dialogTitleBackground, okButton);
    }
    // getResourceName gives the fully qualified resource name of id, so a missing okButton is
    // reported by its package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
