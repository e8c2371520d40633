/*
 * Exposes the six named views of the activity_collision_handling layout, a ListView, four
 * TextViews and a RelativeLayout, as public final fields, with a LinearLayout root kept private
 * behind getRoot. The inflate overloads create the tree from that layout and pass it on to bind,
 * which checks each id in turn and builds the binding only when all are found. A returned instance
 * therefore has no null view field, and its references never change after construction.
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

public final class ActivityCollisionHandlingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView collisionHandlingListView;

  @NonNull
  public final TextView filCollisionExplain;

  @NonNull
  public final TextView fileCollisionBack;

  @NonNull
  public final TextView fileCollisionBackText;

  @NonNull
  public final RelativeLayout fileCollisionBackToSetting;

  @NonNull
  public final TextView fileCollisionHeader;

  private ActivityCollisionHandlingBinding(@NonNull LinearLayout rootView,
      @NonNull ListView collisionHandlingListView, @NonNull TextView filCollisionExplain,
      @NonNull TextView fileCollisionBack, @NonNull TextView fileCollisionBackText,
      @NonNull RelativeLayout fileCollisionBackToSetting, @NonNull TextView fileCollisionHeader) {
    this.rootView = rootView;
    this.collisionHandlingListView = collisionHandlingListView;
    this.filCollisionExplain = filCollisionExplain;
    this.fileCollisionBack = fileCollisionBack;
    this.fileCollisionBackText = fileCollisionBackText;
    this.fileCollisionBackToSetting = fileCollisionBackToSetting;
    this.fileCollisionHeader = fileCollisionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollisionHandlingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching, leaving the root without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollisionHandlingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the explicit addView below does that when
    // asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_collision_handling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollisionHandlingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field declaration order, starting with the list view, and that order
      // decides which id is reported when several are absent.
      id = R.id.collision_handling_list_view;
      ListView collisionHandlingListView = rootView.findViewById(id);
      if (collisionHandlingListView == null) {
        break missingId;
      }

      id = R.id.fil_collision_explain;
      TextView filCollisionExplain = rootView.findViewById(id);
      if (filCollisionExplain == null) {
        break missingId;
      }

      id = R.id.file_collision_back;
      TextView fileCollisionBack = rootView.findViewById(id);
      if (fileCollisionBack == null) {
        break missingId;
      }

      id = R.id.file_collision_back_text;
      TextView fileCollisionBackText = rootView.findViewById(id);
      if (fileCollisionBackText == null) {
        break missingId;
      }

      id = R.id.file_collision_back_to_setting;
      RelativeLayout fileCollisionBackToSetting = rootView.findViewById(id);
      if (fileCollisionBackToSetting == null) {
        break missingId;
      }

      id = R.id.file_collision_header;
      TextView fileCollisionHeader = rootView.findViewById(id);
      if (fileCollisionHeader == null) {
        break missingId;
      }

      // The cast limits bind to trees whose root is itself a LinearLayout.
      return new ActivityCollisionHandlingBinding((LinearLayout) rootView, collisionHandlingListView,
          filCollisionExplain, fileCollisionBack, fileCollisionBackText, fileCollisionBackToSetting,
          fileCollisionHeader);
    }
    // Example: if both fil_collision_explain and file_collision_header are absent, the check stops
    // at fil_collision_explain and the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
