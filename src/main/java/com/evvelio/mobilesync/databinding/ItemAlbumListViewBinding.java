/*
 * Binds the item_album_list_view layout, a row with a thumbnail, a check-box image, folder-path
 * and size texts and a separator, so that row code reads these views as fields instead of
 * searching the tree each time. inflate creates the tree and delegates to bind. bind resolves the
 * five children in a fixed order and either returns a fully populated instance or throws, naming
 * the first id it could not resolve. The root has to be a RelativeLayout because bind casts it
 * without a check.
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
 * Every public field is final and non-null once constructed, because the only constructor call
 * sits after all five null checks.
 */
public final class ItemAlbumListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts whatever widget type the layout uses under
   * album_item_separator.
   */
  @NonNull
  public final View albumItemSeparator;

  @NonNull
  public final TextView albumListAlbumSize;

  @NonNull
  public final ImageView albumListCheckBox;

  @NonNull
  public final TextView albumListFolderPath;

  @NonNull
  public final ImageView albumListThumbnail;

  private ItemAlbumListViewBinding(@NonNull RelativeLayout rootView,
                                   @NonNull View albumItemSeparator,
                                   @NonNull TextView albumListAlbumSize,
                                   @NonNull ImageView albumListCheckBox,
                                   @NonNull TextView albumListFolderPath,
                                   @NonNull ImageView albumListThumbnail) {
    this.rootView = rootView;
    this.albumItemSeparator = albumItemSeparator;
    this.albumListAlbumSize = albumListAlbumSize;
    this.albumListCheckBox = albumListCheckBox;
    this.albumListFolderPath = albumListFolderPath;
    this.albumListThumbnail = albumListThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumListViewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the inflater gives the root layout parameters built by that parent,
    // even though it does not attach the root yet.
    View root = inflater.inflate(R.layout.item_album_list_view, parent, false);
    // When attachToParent is true, parent has to be non-null. The root is then added with the
    // layout parameters it got during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and only the first absent id is ever reported. If both the
      // separator and the thumbnail are missing, the message names the separator.
      id = R.id.album_item_separator;
      View albumItemSeparator = rootView.findViewById(id);
      if (albumItemSeparator == null) {
        break missingId;
      }

      id = R.id.album_list_album_size;
      TextView albumListAlbumSize = rootView.findViewById(id);
      if (albumListAlbumSize == null) {
        break missingId;
      }

      id = R.id.album_list_check_box;
      ImageView albumListCheckBox = rootView.findViewById(id);
      if (albumListCheckBox == null) {
        break missingId;
      }

      id = R.id.album_list_folder_path;
      TextView albumListFolderPath = rootView.findViewById(id);
      if (albumListFolderPath == null) {
        break missingId;
      }

      id = R.id.album_list_thumbnail;
      ImageView albumListThumbnail = rootView.findViewById(id);
      if (albumListThumbnail == null) {
        break missingId;
      }

      return new ItemAlbumListViewBinding((RelativeLayout) rootView, albumItemSeparator,
          albumListAlbumSize, albumListCheckBox, albumListFolderPath, albumListThumbnail);
    }
    // getResourceName turns the numeric id back into its resource name, so the message shows a
    // readable identifier instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
