/*
 * Ties the six named views of the activity_default_transfer layout to public final fields, rooted
 * at a LinearLayout. Both inflate overloads produce the tree from that layout and end in bind,
 * which is also usable on a tree inflated elsewhere. bind resolves the ids one after another,
 * returns a binding only when every view is present, and otherwise throws with the resource name
 * of the first one it could not find.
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

public final class ActivityDefaultTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView defaultTargetBack;

  @NonNull
  public final TextView defaultTargetBackText;

  @NonNull
  public final RelativeLayout defaultTargetBackToSetting;

  @NonNull
  public final TextView defaultTargetHeaderText;

  @NonNull
  public final ListView defaultTargetListView;

  /**
   * Its id lies outside the default_target group, yet bind requires it like the rest; a tree
   * without it makes bind throw.
   */
  @NonNull
  public final RelativeLayout skippedItemHeader;

  private ActivityDefaultTransferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView defaultTargetBack, @NonNull TextView defaultTargetBackText,
      @NonNull RelativeLayout defaultTargetBackToSetting,
      @NonNull TextView defaultTargetHeaderText, @NonNull ListView defaultTargetListView,
      @NonNull RelativeLayout skippedItemHeader) {
    this.rootView = rootView;
    this.defaultTargetBack = defaultTargetBack;
    this.defaultTargetBackText = defaultTargetBackText;
    this.defaultTargetBackToSetting = defaultTargetBackToSetting;
    this.defaultTargetHeaderText = defaultTargetHeaderText;
    this.defaultTargetListView = defaultTargetListView;
    this.skippedItemHeader = skippedItemHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and has no layout
    // parameters derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater with false only shapes the root's layout parameters; the
    // addView below attaches it, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_default_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.default_target_back;
      TextView defaultTargetBack = rootView.findViewById(id);
      if (defaultTargetBack == null) {
        break missingId;
      }

      id = R.id.default_target_back_text;
      TextView defaultTargetBackText = rootView.findViewById(id);
      if (defaultTargetBackText == null) {
        break missingId;
      }

      id = R.id.default_target_back_to_setting;
      RelativeLayout defaultTargetBackToSetting = rootView.findViewById(id);
      if (defaultTargetBackToSetting == null) {
        break missingId;
      }

      id = R.id.default_target_header_text;
      TextView defaultTargetHeaderText = rootView.findViewById(id);
      if (defaultTargetHeaderText == null) {
        break missingId;
      }

      id = R.id.default_target_list_view;
      ListView defaultTargetListView = rootView.findViewById(id);
      if (defaultTargetListView == null) {
        break missingId;
      }

      id = R.id.skipped_item_header;
      RelativeLayout skippedItemHeader = rootView.findViewById(id);
      if (skippedItemHeader == null) {
        break missingId;
      }

      // The cast means the root handed to bind has to be a LinearLayout itself, not merely contain
      // one.
      return new ActivityDefaultTransferBinding((LinearLayout) rootView, defaultTargetBack,
          defaultTargetBackText, defaultTargetBackToSetting, defaultTargetHeaderText,
          defaultTargetListView, skippedItemHeader);
    }
    // Example: a tree missing only default_target_list_view passes four checks, stops at the fifth
    // and reports that name; skipped_item_header is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
