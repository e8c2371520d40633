/*
 * Binds the item_list_view layout, a list row with a name, two info texts, two property texts, a
 * type icon, a checkmark and a thumbnail with a mask image. The inflate overloads create the row
 * and call bind. bind resolves the nine children one at a time in a fixed order. It returns only
 * when every lookup succeeds and otherwise throws a NullPointerException that carries the missing
 * id's resource name. No state is shared between instances; each binding holds only the views of
 * its own row.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

/**
 * The nine child fields and the root are all final and assigned once, inside the private
 * constructor reached from bind.
 */
public final class ItemListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listCheckmarkImage;

  @NonNull
  public final TextView listItemInfo;

  @NonNull
  public final TextView listItemInfo2;

  @NonNull
  public final TextView listItemName;

  @NonNull
  public final TextView listItemProperty1;

  @NonNull
  public final TextView listItemProperty2;

  @NonNull
  public final ImageView listTypeImage;

  /**
   * thumbnail_image and thumbnail_mask reuse ids from the grid layout. The lookups stay scoped to
   * this row's tree, so the two layouts do not clash.
   */
  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView thumbnailMask;

  private ItemListViewBinding(@NonNull RelativeLayout rootView,
                              @NonNull ImageView listCheckmarkImage, @NonNull TextView listItemInfo,
                              @NonNull TextView listItemInfo2, @NonNull TextView listItemName,
                              @NonNull TextView listItemProperty1,
                              @NonNull TextView listItemProperty2, @NonNull ImageView listTypeImage,
                              @NonNull ImageView thumbnailImage, @NonNull ImageView thumbnailMask) {
    this.rootView = rootView;
    this.listCheckmarkImage = listCheckmarkImage;
    this.listItemInfo = listItemInfo;
    this.listItemInfo2 = listItemInfo2;
    this.listItemName = listItemName;
    this.listItemProperty1 = listItemProperty1;
    this.listItemProperty2 = listItemProperty2;
    this.listTypeImage = listTypeImage;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailMask = thumbnailMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the inflater returns it rather than parent. Any attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.item_list_view, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListViewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves this block at once, so later ids are not searched after a failure.
    missingId: {
      id = R.id.list_checkmark_image;
      ImageView listCheckmarkImage = rootView.findViewById(id);
      if (listCheckmarkImage == null) {
        break missingId;
      }

      id = R.id.list_item_info;
      TextView listItemInfo = rootView.findViewById(id);
      if (listItemInfo == null) {
        break missingId;
      }

      // The order decides what gets reported. If list_item_info and list_item_info_2 are both
      // absent, the search stops at list_item_info, and only that id appears in the message.
      id = R.id.list_item_info_2;
      TextView listItemInfo2 = rootView.findViewById(id);
      if (listItemInfo2 == null) {
        break missingId;
      }

      id = R.id.list_item_name;
      TextView listItemName = rootView.findViewById(id);
      if (listItemName == null) {
        break missingId;
      }

      id = R.id.list_item_property_1;
      TextView listItemProperty1 = rootView.findViewById(id);
      if (listItemProperty1 == null) {
        break missingId;
      }

      id = R.id.list_item_property_2;
      TextView listItemProperty2 = rootView.findViewById(id);
      if (listItemProperty2 == null) {
        break missingId;
      }

      id = R.id.list_type_image;
      ImageView listTypeImage = rootView.findViewById(id);
      if (listTypeImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = rootView.findViewById(id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_mask;
      ImageView thumbnailMask = rootView.findViewById(id);
      if (thumbnailMask == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A layout with a different root type fails here with
      // ClassCastException, not with the missing-view exception.
      return new ItemListViewBinding((RelativeLayout) rootView, listCheckmarkImage, listItemInfo,
          listItemInfo2, listItemName, listItemProperty1, listItemProperty2, listTypeImage,
          thumbnailImage, thumbnailMask);
    }
    // id holds the last id assigned before the break, which is exactly the view that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
