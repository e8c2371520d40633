/*
 * Binds the item_skipped layout, a row with a thumbnail, a display-name text, a fail-reason text,
 * a nested RelativeLayout of text details and a separator. The inflate overloads create the row
 * and call bind. bind resolves the five children in order and stops at the first one that is
 * missing. It returns only a fully populated instance and otherwise throws with the missing id's
 * name.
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
 * Once bind has run, every field refers to a view inside this row's tree, and the root is the
 * RelativeLayout that bind was given.
 */
public final class ItemSkippedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View albumItemSeparator;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView failReason;

  /**
   * textDetails is a RelativeLayout found by id below the root, not the root itself, so both are
   * separate containers.
   */
  @NonNull
  public final RelativeLayout textDetails;

  @NonNull
  public final ImageView thumbnailImage;

  private ItemSkippedBinding(@NonNull RelativeLayout rootView, @NonNull View albumItemSeparator,
                             @NonNull TextView displayName, @NonNull TextView failReason,
                             @NonNull RelativeLayout textDetails,
                             @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.albumItemSeparator = albumItemSeparator;
    this.displayName = displayName;
    this.failReason = failReason;
    this.textDetails = textDetails;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkippedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkippedBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that this call returns it instead of parent. If
    // parent is non-null, the root still gets that parent's layout parameters.
    View root = inflater.inflate(R.layout.item_skipped, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkippedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // album_item_separator is also used by the album list row. findViewById searches only below
      // rootView, so each layout resolves its own separator.
      id = R.id.album_item_separator;
      View albumItemSeparator = rootView.findViewById(id);
      if (albumItemSeparator == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextView displayName = rootView.findViewById(id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.fail_reason;
      TextView failReason = rootView.findViewById(id);
      if (failReason == null) {
        break missingId;
      }

      id = R.id.text_details;
      // The lookup is typed as RelativeLayout. A view under text_details of another type would
      // fail with ClassCastException, not with the missing-view exception.
      RelativeLayout textDetails = rootView.findViewById(id);
      if (textDetails == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = rootView.findViewById(id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The cast on the root is unchecked, so it requires the item_skipped root to be a
      // RelativeLayout.
      return new ItemSkippedBinding((RelativeLayout) rootView, albumItemSeparator, displayName,
          failReason, textDetails, thumbnailImage);
    }
    // Reached only by a break. id names whichever of the five lookups came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
