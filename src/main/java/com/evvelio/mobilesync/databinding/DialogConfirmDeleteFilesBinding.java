/*
 * Holds typed references to the views of the dialog_confirm_delete_files layout: the title and
 * message texts, three RelativeLayout containers, and the cancel and delete buttons. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by id
 * and either creates an instance through the private constructor or throws a NullPointerException
 * naming the first absent view. An instance only points into the tree it was bound to, and getRoot
 * hands back that same root.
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

public final class DialogConfirmDeleteFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonsBackground;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final RelativeLayout dialogContent;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RelativeLayout dialogTitleBackground;

  private DialogConfirmDeleteFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonsBackground, @NonNull Button cancelButton,
      @NonNull Button deleteButton, @NonNull RelativeLayout dialogContent,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle,
      @NonNull RelativeLayout dialogTitleBackground) {
    this.rootView = rootView;
    this.buttonsBackground = buttonsBackground;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.dialogContent = dialogContent;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.dialogTitleBackground = dialogTitleBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmDeleteFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDeleteFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout parameters for the
    // root without adding it to that parent. The addView below does any attaching, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirm_delete_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDeleteFilesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttons_background;
      // findViewById searches rootView and all of its descendants and returns null when no view
      // has the id, which the check below turns into a break.
      RelativeLayout buttonsBackground = rootView.findViewById(id);
      if (buttonsBackground == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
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

      // The cast means the bound root itself must be a RelativeLayout; any other root type fails
      // here with ClassCastException instead of the missing-view error.
      return new DialogConfirmDeleteFilesBinding((RelativeLayout) rootView, buttonsBackground,
          cancelButton, deleteButton, dialogContent, dialogMessage, dialogTitle,
          dialogTitleBackground);
    }
    // id still holds the value set just before the failed lookup. If cancelButton and deleteButton
    // are both absent, the cancelButton check runs first, so only that name is reported.
    // getResourceName turns the integer into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
