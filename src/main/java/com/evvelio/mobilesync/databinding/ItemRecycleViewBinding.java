/*
 * Wraps the item_recycle_view layout, whose RelativeLayout root holds one image view. The inflate
 * overloads build the tree and defer to bind. bind looks up only that image. It reuses the root
 * itself as the item container, so two fields point at the same object.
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
 * rootView and recycleViewItem always hold the same RelativeLayout, so changing one through either
 * field affects both.
 */
public final class ItemRecycleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView recycleViewImage;

  @NonNull
  public final RelativeLayout recycleViewItem;

  private ItemRecycleViewBinding(@NonNull RelativeLayout rootView,
                                 @NonNull ImageView recycleViewImage,
                                 @NonNull RelativeLayout recycleViewItem) {
    this.rootView = rootView;
    this.recycleViewImage = recycleViewImage;
    this.recycleViewItem = recycleViewItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleViewBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root instead of parent, which bind requires.
    View root = inflater.inflate(R.layout.item_recycle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup that can fail. Any missing-view exception from this binding
      // therefore always names recycle_view_image.
      id = R.id.recycle_view_image;
      ImageView recycleViewImage = rootView.findViewById(id);
      if (recycleViewImage == null) {
        break missingId;
      }

      // The root is not looked up by id; it is cast directly. A root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout recycleViewItem = (RelativeLayout) rootView;

      return new ItemRecycleViewBinding(recycleViewItem, recycleViewImage,
          recycleViewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
