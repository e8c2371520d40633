/*
 * Wraps the item_grid_view layout, four image views for a grid cell held in a RelativeLayout. The
 * overloads of inflate create that tree and hand its root to bind. bind finds each image by id,
 * checking checkmark_image first and thumbnail_mask last. It returns the binding only when all
 * four exist. Otherwise it throws an exception that names the first missing id.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

/**
 * getRoot returns the same RelativeLayout that bind received, so callers can hand it to an adapter
 * or a container.
 */
public final class ItemGridViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkmarkImage;

  @NonNull
  public final ImageView gridTypeImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView thumbnailMask;

  private ItemGridViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkmarkImage,
                              @NonNull ImageView gridTypeImage, @NonNull ImageView thumbnailImage,
                              @NonNull ImageView thumbnailMask) {
    this.rootView = rootView;
    this.checkmarkImage = checkmarkImage;
    this.gridTypeImage = gridTypeImage;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailMask = thumbnailMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout parameters stay unset until
    // some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the return value is the inflated root and not parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.item_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridViewBinding bind(@NonNull View rootView) {
    // id lives outside the labelled block so the value set last before a break is still readable
    // on the error path below.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants only, so the same id used in other
      // layouts does not interfere.
      id = R.id.checkmark_image;
      ImageView checkmarkImage = rootView.findViewById(id);
      if (checkmarkImage == null) {
        break missingId;
      }

      id = R.id.grid_type_image;
      ImageView gridTypeImage = rootView.findViewById(id);
      if (gridTypeImage == null) {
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

      // The cast requires a RelativeLayout root. Any other view type fails here with
      // ClassCastException after all four lookups have succeeded.
      return new ItemGridViewBinding((RelativeLayout) rootView, checkmarkImage, gridTypeImage,
          thumbnailImage, thumbnailMask);
    }
    // This point is reached only through a break. A successful pass returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
