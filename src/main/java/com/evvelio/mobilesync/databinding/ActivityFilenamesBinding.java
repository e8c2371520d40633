/*
 * Gives typed fields for the five named views of the activity_filenames layout and keeps its
 * LinearLayout root behind getRoot. Callers either inflate through one of the two overloads or
 * pass an existing tree to bind, and both routes build the instance only in bind. There each id is
 * resolved in order, and the first absent one ends the process with an exception naming it, so no
 * field of a built binding is null.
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

public final class ActivityFilenamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileNameBack;

  @NonNull
  public final TextView fileNameBackText;

  @NonNull
  public final RelativeLayout fileNameBackToSetting;

  @NonNull
  public final TextView fileNameHeaderText;

  @NonNull
  public final ListView filenamesListView;

  private ActivityFilenamesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fileNameBack, @NonNull TextView fileNameBackText,
      @NonNull RelativeLayout fileNameBackToSetting, @NonNull TextView fileNameHeaderText,
      @NonNull ListView filenamesListView) {
    this.rootView = rootView;
    this.fileNameBack = fileNameBack;
    this.fileNameBackText = fileNameBackText;
    this.fileNameBackToSetting = fileNameBackToSetting;
    this.fileNameHeaderText = fileNameHeaderText;
    this.filenamesListView = filenamesListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilenamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilenamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters for that
    // container; attaching is left to addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_filenames, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilenamesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.file_name_back;
      TextView fileNameBack = rootView.findViewById(id);
      if (fileNameBack == null) {
        break missingId;
      }

      id = R.id.file_name_back_text;
      TextView fileNameBackText = rootView.findViewById(id);
      if (fileNameBackText == null) {
        break missingId;
      }

      id = R.id.file_name_back_to_setting;
      RelativeLayout fileNameBackToSetting = rootView.findViewById(id);
      if (fileNameBackToSetting == null) {
        break missingId;
      }

      id = R.id.file_name_header_text;
      TextView fileNameHeaderText = rootView.findViewById(id);
      if (fileNameHeaderText == null) {
        break missingId;
      }

      // Unlike the other ids here this one is in camel case, and the field keeps the same
      // spelling.
      id = R.id.filenamesListView;
      ListView filenamesListView = rootView.findViewById(id);
      if (filenamesListView == null) {
        break missingId;
      }

      // bind works only on trees whose root view is itself a LinearLayout, because of this cast.
      return new ActivityFilenamesBinding((LinearLayout) rootView, fileNameBack, fileNameBackText,
          fileNameBackToSetting, fileNameHeaderText, filenamesListView);
    }
    // If file_name_header_text is the first absent id, it is the name reported, and
    // filenamesListView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
