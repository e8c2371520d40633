/*
 * Inflates or binds the activity_subfolders layout and holds typed references to its LinearLayout
 * root and five child views. Both inflate overloads hand the inflated root to bind. bind looks
 * each view up by ID and throws if any is absent, so every field of a finished binding is non-null
 * and fixed for its lifetime.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class ActivitySubfoldersBinding implements ViewBinding {
  /**
   * The cast in bind makes a LinearLayout root a precondition. Any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subFolderBack;

  @NonNull
  public final TextView subFolderBackText;

  @NonNull
  public final RelativeLayout subFolderBackToSetting;

  @NonNull
  public final TextView subFolderHeaderText;

  @NonNull
  public final ListView subFoldersListView;

  private ActivitySubfoldersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subFolderBack, @NonNull TextView subFolderBackText,
      @NonNull RelativeLayout subFolderBackToSetting, @NonNull TextView subFolderHeaderText,
      @NonNull ListView subFoldersListView) {
    this.rootView = rootView;
    this.subFolderBack = subFolderBack;
    this.subFolderBackText = subFolderBackText;
    this.subFolderBackToSetting = subFolderBackToSetting;
    this.subFolderHeaderText = subFolderHeaderText;
    this.subFoldersListView = subFoldersListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubfoldersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubfoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, and the parent only supplies LayoutParams.
    // A true flag is honoured by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_subfolders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubfoldersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null, leaving id set to that view's ID for
    // the error message.
    missingId: {
      id = R.id.sub_folder_back;
      TextView subFolderBack = rootView.findViewById(id);
      if (subFolderBack == null) {
        break missingId;
      }

      id = R.id.sub_folder_back_text;
      TextView subFolderBackText = rootView.findViewById(id);
      if (subFolderBackText == null) {
        break missingId;
      }

      id = R.id.sub_folder_back_to_setting;
      RelativeLayout subFolderBackToSetting = rootView.findViewById(id);
      if (subFolderBackToSetting == null) {
        break missingId;
      }

      id = R.id.sub_folder_header_text;
      TextView subFolderHeaderText = rootView.findViewById(id);
      if (subFolderHeaderText == null) {
        break missingId;
      }

      id = R.id.subFoldersListView;
      ListView subFoldersListView = rootView.findViewById(id);
      if (subFoldersListView == null) {
        break missingId;
      }

      // Reached only after all five lookups returned a view.
      return new ActivitySubfoldersBinding((LinearLayout) rootView, subFolderBack, subFolderBackText,
          subFolderBackToSetting, subFolderHeaderText, subFoldersListView);
    }
    // Example: a layout with the first three IDs but no sub_folder_header_text breaks with id =
    // R.id.sub_folder_header_text. The message names that ID, and subFoldersListView is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
