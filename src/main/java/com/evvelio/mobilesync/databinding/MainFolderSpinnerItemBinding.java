/*
 * Binds the main_folder_spinner_item layout: a RelativeLayout root with two TextViews (count and
 * text) and a separator bound as a plain View. bind looks up the count, casts the root, then looks
 * up the text and the separator, and returns an object holding the root twice plus the three
 * children. inflate builds the tree, optionally attaches it and hands it to bind.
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

public final class MainFolderSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mainFolderSpinnerItemCount;

  /**
   * Always the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout mainFolderSpinnerItemRelativeLayout;

  @NonNull
  public final TextView mainFolderSpinnerItemText;

  /**
   * Typed as View, so any widget with this id satisfies the lookup and no ClassCastException can
   * come from this field.
   */
  @NonNull
  public final View mainSpinnerItemSeparator;

  private MainFolderSpinnerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mainFolderSpinnerItemCount,
      @NonNull RelativeLayout mainFolderSpinnerItemRelativeLayout,
      @NonNull TextView mainFolderSpinnerItemText, @NonNull View mainSpinnerItemSeparator) {
    this.rootView = rootView;
    this.mainFolderSpinnerItemCount = mainFolderSpinnerItemCount;
    this.mainFolderSpinnerItemRelativeLayout = mainFolderSpinnerItemRelativeLayout;
    this.mainFolderSpinnerItemText = mainFolderSpinnerItemText;
    this.mainSpinnerItemSeparator = mainSpinnerItemSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFolderSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFolderSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, gives only layout parameters. It must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.main_folder_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFolderSpinnerItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Checked before the cast, so a missing count TextView is reported even when the root type
      // is wrong.
      id = R.id.main_folder_spinner_item_count;
      TextView mainFolderSpinnerItemCount = rootView.findViewById(id);
      if (mainFolderSpinnerItemCount == null) {
        break missingId;
      }

      // The cast comes after the first lookup only. A non-RelativeLayout root with the count
      // present throws ClassCastException before the text and separator are checked.
      RelativeLayout mainFolderSpinnerItemRelativeLayout = (RelativeLayout) rootView;

      id = R.id.main_folder_spinner_item_text;
      TextView mainFolderSpinnerItemText = rootView.findViewById(id);
      if (mainFolderSpinnerItemText == null) {
        break missingId;
      }

      // Last lookup. If only the separator is missing, id is R.id.main_spinner_item_separator when
      // the break fires.
      id = R.id.main_spinner_item_separator;
      View mainSpinnerItemSeparator = rootView.findViewById(id);
      if (mainSpinnerItemSeparator == null) {
        break missingId;
      }

      // The cast root fills both the rootView slot and the named RelativeLayout slot.
      return new MainFolderSpinnerItemBinding(mainFolderSpinnerItemRelativeLayout, mainFolderSpinnerItemCount,
          mainFolderSpinnerItemRelativeLayout, mainFolderSpinnerItemText, mainSpinnerItemSeparator);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
