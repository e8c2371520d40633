/*
 * Gives typed access to the four named views of the activity_album_list layout and its
 * RelativeLayout root. Both inflate overloads build the tree from that layout and pass it to bind,
 * which may also be called on a tree inflated elsewhere. bind returns an instance only after
 * finding every view, so no field of a returned binding is null.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class ActivityAlbumListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout albumHeader;

  @NonNull
  public final TextView albumHeaderDone;

  @NonNull
  public final TextView albumHeaderTitle;

  @NonNull
  public final GridView albumListView;

  private ActivityAlbumListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout albumHeader, @NonNull TextView albumHeaderDone,
      @NonNull TextView albumHeaderTitle, @NonNull GridView albumListView) {
    this.rootView = rootView;
    this.albumHeader = albumHeader;
    this.albumHeaderDone = albumHeaderDone;
    this.albumHeaderTitle = albumHeaderTitle;
    this.albumListView = albumListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout parameters from it;
    // attaching is done separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.album_header;
      RelativeLayout albumHeader = rootView.findViewById(id);
      if (albumHeader == null) {
        break missingId;
      }

      id = R.id.album_header_done;
      TextView albumHeaderDone = rootView.findViewById(id);
      if (albumHeaderDone == null) {
        break missingId;
      }

      id = R.id.album_header_title;
      TextView albumHeaderTitle = rootView.findViewById(id);
      if (albumHeaderTitle == null) {
        break missingId;
      }

      id = R.id.album_list_view;
      GridView albumListView = rootView.findViewById(id);
      if (albumListView == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout itself; any other root
      // type throws ClassCastException here even when all four children were found.
      return new ActivityAlbumListBinding((RelativeLayout) rootView, albumHeader, albumHeaderDone,
          albumHeaderTitle, albumListView);
    }
    // With both album_header_done and album_list_view absent, the checks stop at album_header_done
    // and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
