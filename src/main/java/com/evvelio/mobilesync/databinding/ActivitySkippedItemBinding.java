/*
 * Inflates or binds the activity_skipped_item layout and keeps typed references to its
 * RelativeLayout root and nine child views, so callers read fields instead of calling
 * findViewById. Both inflate overloads end in bind, which looks each view up by ID once. After
 * that the fields are final and the object only hands views out. A layout that lacks any of the
 * nine IDs makes bind throw instead of yielding a binding with a null field.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class ActivitySkippedItemBinding implements ViewBinding {
  /**
   * Top of the hierarchy. bind casts the view it is given to RelativeLayout, so a root of any
   * other type fails with ClassCastException before this is ever set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelledItemsButton;

  @NonNull
  public final TextView failItemsButton;

  @NonNull
  public final RelativeLayout failTransferButtonGroup;

  @NonNull
  public final TextView failTransferCountText;

  @NonNull
  public final TextView skippedItemButton;

  @NonNull
  public final TextView skippedItemDone;

  @NonNull
  public final RelativeLayout skippedItemHeader;

  @NonNull
  public final ListView skippedItemList;

  @NonNull
  public final TextView skippedItemsHeaderText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySkippedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelledItemsButton, @NonNull TextView failItemsButton,
      @NonNull RelativeLayout failTransferButtonGroup, @NonNull TextView failTransferCountText,
      @NonNull TextView skippedItemButton, @NonNull TextView skippedItemDone,
      @NonNull RelativeLayout skippedItemHeader, @NonNull ListView skippedItemList,
      @NonNull TextView skippedItemsHeaderText) {
    this.rootView = rootView;
    this.cancelledItemsButton = cancelledItemsButton;
    this.failItemsButton = failItemsButton;
    this.failTransferButtonGroup = failTransferButtonGroup;
    this.failTransferCountText = failTransferCountText;
    this.skippedItemButton = skippedItemButton;
    this.skippedItemDone = skippedItemDone;
    this.skippedItemHeader = skippedItemHeader;
    this.skippedItemList = skippedItemList;
    this.skippedItemsHeaderText = skippedItemsHeaderText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkippedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout attributes on the XML root get no LayoutParams from a
    // container. Use the three-argument form when the view will live in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkippedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become LayoutParams for it.
    // Attaching is always false here and is done by addView below, so the returned root is the
    // layout's own top view, not the parent.
    View root = inflater.inflate(R.layout.activity_skipped_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // When it is false, the caller adds getRoot() itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkippedItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID currently being looked up, so when a lookup returns null the break
    // leaves it naming the missing view. Views are checked in the order below, and only the first
    // missing one is reported.
    missingId: {
      id = R.id.cancelled_items_button;
      TextView cancelledItemsButton = rootView.findViewById(id);
      if (cancelledItemsButton == null) {
        break missingId;
      }

      id = R.id.fail_items_button;
      TextView failItemsButton = rootView.findViewById(id);
      if (failItemsButton == null) {
        break missingId;
      }

      id = R.id.fail_transfer_button_group;
      RelativeLayout failTransferButtonGroup = rootView.findViewById(id);
      if (failTransferButtonGroup == null) {
        break missingId;
      }

      id = R.id.fail_transfer_count_text;
      TextView failTransferCountText = rootView.findViewById(id);
      if (failTransferCountText == null) {
        break missingId;
      }

      id = R.id.skipped_item_button;
      TextView skippedItemButton = rootView.findViewById(id);
      if (skippedItemButton == null) {
        break missingId;
      }

      id = R.id.skipped_item_done;
      TextView skippedItemDone = rootView.findViewById(id);
      if (skippedItemDone == null) {
        break missingId;
      }

      id = R.id.skipped_item_header;
      RelativeLayout skippedItemHeader = rootView.findViewById(id);
      if (skippedItemHeader == null) {
        break missingId;
      }

      id = R.id.skipped_item_list;
      ListView skippedItemList = rootView.findViewById(id);
      if (skippedItemList == null) {
        break missingId;
      }

      id = R.id.skipped_items_header_text;
      TextView skippedItemsHeaderText = rootView.findViewById(id);
      if (skippedItemsHeaderText == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new ActivitySkippedItemBinding((RelativeLayout) rootView, cancelledItemsButton,
          failItemsButton, failTransferButtonGroup, failTransferCountText, skippedItemButton,
          skippedItemDone, skippedItemHeader, skippedItemList, skippedItemsHeaderText);
    }
    // Example: if skipped_item_done is absent but the five IDs before it are found, id still holds
    // R.id.skipped_item_done at the break. getResourceName then yields a name ending in
    // id/skipped_item_done, and the exception reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding, means no public field of a returned binding
    // is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
