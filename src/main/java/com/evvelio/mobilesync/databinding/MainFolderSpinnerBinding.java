/*
 * Binds the main_folder_spinner layout: a RelativeLayout root with two TextViews, ids
 * main_folder_spinner_expend and main_folder_spinner_text. bind finds the first TextView, casts
 * the root, finds the second and returns an object holding the root twice plus both TextViews.
 * inflate builds the tree and sends it through bind. bind can also be applied to an existing tree.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class MainFolderSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mainFolderSpinnerExpend;

  /**
   * Always the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout mainFolderSpinnerRelativeLayout;

  @NonNull
  public final TextView mainFolderSpinnerText;

  private MainFolderSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mainFolderSpinnerExpend,
      @NonNull RelativeLayout mainFolderSpinnerRelativeLayout,
      @NonNull TextView mainFolderSpinnerText) {
    this.rootView = rootView;
    this.mainFolderSpinnerExpend = mainFolderSpinnerExpend;
    this.mainFolderSpinnerRelativeLayout = mainFolderSpinnerRelativeLayout;
    this.mainFolderSpinnerText = mainFolderSpinnerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFolderSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFolderSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, sets only layout parameters. Attaching is done separately and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.main_folder_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFolderSpinnerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Looked up first, so a missing main_folder_spinner_expend is reported even if the root is
      // not a RelativeLayout.
      id = R.id.main_folder_spinner_expend;
      TextView mainFolderSpinnerExpend = rootView.findViewById(id);
      if (mainFolderSpinnerExpend == null) {
        break missingId;
      }

      // The cast falls between the lookups. A wrong root type with the first TextView present
      // throws ClassCastException before main_folder_spinner_text is checked.
      RelativeLayout mainFolderSpinnerRelativeLayout = (RelativeLayout) rootView;

      id = R.id.main_folder_spinner_text;
      TextView mainFolderSpinnerText = rootView.findViewById(id);
      if (mainFolderSpinnerText == null) {
        break missingId;
      }

      return new MainFolderSpinnerBinding(mainFolderSpinnerRelativeLayout, mainFolderSpinnerExpend,
          mainFolderSpinnerRelativeLayout, mainFolderSpinnerText);
    }
    // id holds the lookup that failed, for example R.id.main_folder_spinner_text when only the
    // second TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
