/*
 * Connects the dialog_edit_sub_folder layout to typed fields: an EditText for a sub-folder path
 * inside its own RelativeLayout, a title, title and content containers, and ok and cancel buttons.
 * Callers get an instance from inflate, or from bind on an existing tree. bind looks up all seven
 * children by id and builds the binding only if each one is found. The fields reference the live
 * views, so reading subFolderPathEdit gives whatever that EditText currently holds.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class DialogEditSubFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RelativeLayout dialogContentBackground;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RelativeLayout dialogTitleBackground;

  @NonNull
  public final Button okButton;

  @NonNull
  public final EditText subFolderPathEdit;

  @NonNull
  public final RelativeLayout subFolderPathEditBackground;

  /**
   * Only bind calls this, after it has found every view, so none of these fields is ever null.
   */
  private DialogEditSubFolderBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull RelativeLayout dialogContentBackground, @NonNull TextView dialogTitle,
      @NonNull RelativeLayout dialogTitleBackground, @NonNull Button okButton,
      @NonNull EditText subFolderPathEdit,
      @NonNull RelativeLayout subFolderPathEditBackground) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogContentBackground = dialogContentBackground;
    this.dialogTitle = dialogTitle;
    this.dialogTitleBackground = dialogTitleBackground;
    this.okButton = okButton;
    this.subFolderPathEdit = subFolderPathEdit;
    this.subFolderPathEditBackground = subFolderPathEditBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditSubFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching; the returned root is left without
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditSubFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself instead of the parent.
    // The addView that follows performs any attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_edit_sub_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditSubFolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.sub_folder_path_edit;
      // The lookup is assigned to an EditText, so a view with this id of an incompatible type
      // would throw ClassCastException rather than break out.
      EditText subFolderPathEdit = rootView.findViewById(id);
      if (subFolderPathEdit == null) {
        break missingId;
      }

      id = R.id.sub_folder_path_edit_background;
      RelativeLayout subFolderPathEditBackground = rootView.findViewById(id);
      if (subFolderPathEditBackground == null) {
        break missingId;
      }

      return new DialogEditSubFolderBinding((RelativeLayout) rootView, cancelButton,
          dialogContentBackground, dialogTitle, dialogTitleBackground, okButton, subFolderPathEdit,
          subFolderPathEditBackground);
    }
    // id is the one whose lookup last returned null, for example R.id.sub_folder_path_edit when
    // only the path field is absent. getResourceName converts it to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
