/*
 * Binds the item_view_page layout, a page that holds an image preview and a video preview under a
 * RelativeLayout root. The inflate overloads create the page and call bind. bind finds both
 * previews by id and throws if either is missing. It reuses the root as viewPageItem.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

/**
 * rootView and viewPageItem refer to the same RelativeLayout after bind.
 */
public final class ItemViewPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePreview;

  /**
   * Typed as the platform VideoView, so the view under video_preview must be a VideoView or the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final VideoView videoPreview;

  @NonNull
  public final RelativeLayout viewPageItem;

  private ItemViewPageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imagePreview,
                              @NonNull VideoView videoPreview,
                              @NonNull RelativeLayout viewPageItem) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.videoPreview = videoPreview;
    this.viewPageItem = viewPageItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPageBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent, so bind gets the page root even when a
    // parent is supplied.
    View root = inflater.inflate(R.layout.item_view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked first. If both previews are missing, the message names image_preview.
      id = R.id.image_preview;
      ImageView imagePreview = rootView.findViewById(id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.video_preview;
      VideoView videoPreview = rootView.findViewById(id);
      if (videoPreview == null) {
        break missingId;
      }

      // This is a cast and not a search, so a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout viewPageItem = (RelativeLayout) rootView;

      return new ItemViewPageBinding(viewPageItem, imagePreview, videoPreview,
          viewPageItem);
    }
    // id is the last value assigned before the break, so the message always names the preview that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
