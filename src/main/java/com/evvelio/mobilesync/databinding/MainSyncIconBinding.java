/*
 * Binds the main_sync_icon layout, a RelativeLayout root holding an image button and a text view,
 * to typed fields. inflate creates the tree and passes it to bind, which resolves each required
 * child by id and fails fast with the missing resource's name if one is absent.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class MainSyncIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton customActionItem;

  @NonNull
  public final TextView customActionSelectionCount;

  private MainSyncIconBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton customActionItem, @NonNull TextView customActionSelectionCount) {
    this.rootView = rootView;
    this.customActionItem = customActionItem;
    this.customActionSelectionCount = customActionSelectionCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSyncIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSyncIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_sync_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSyncIconBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of this labeled block leaves the id of
    // the first missing view for the error message. If customActionItem is absent,
    // customActionSelectionCount is never looked up.
    missingId: {
      id = R.id.customActionItem;
      ImageButton customActionItem = rootView.findViewById(id);
      if (customActionItem == null) {
        break missingId;
      }

      id = R.id.customActionSelectionCount;
      TextView customActionSelectionCount = rootView.findViewById(id);
      if (customActionSelectionCount == null) {
        break missingId;
      }

      return new MainSyncIconBinding((RelativeLayout) rootView, customActionItem,
          customActionSelectionCount);
    }
    // getResourceName turns the numeric id into its full package-qualified resource name, so the
    // exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
