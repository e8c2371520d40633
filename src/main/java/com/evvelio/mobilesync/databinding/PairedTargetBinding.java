/*
 * Binds the paired_target layout to typed fields for its arrow and PC images, host and server name
 * texts, separator and server background. inflate builds the tree and defers to bind, which checks
 * six children in a fixed order and stops at the first missing one. The root RelativeLayout itself
 * is exposed as targetItemBackground, so getRoot and that field return the same view.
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

public final class PairedTargetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final ImageView pcImage;

  @NonNull
  public final RelativeLayout serverBackground;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final View serverNameSeparator;

  /**
   * Same object as rootView, not a child found by id.
   */
  @NonNull
  public final RelativeLayout targetItemBackground;

  private PairedTargetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowRight,
      @NonNull TextView hostName, @NonNull ImageView pcImage,
      @NonNull RelativeLayout serverBackground, @NonNull TextView serverName,
      @NonNull View serverNameSeparator, @NonNull RelativeLayout targetItemBackground) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.hostName = hostName;
    this.pcImage = pcImage;
    this.serverBackground = serverBackground;
    this.serverName = serverName;
    this.serverNameSeparator = serverNameSeparator;
    this.targetItemBackground = targetItemBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairedTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairedTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paired_target, parent, false);
    // A true attachToParent needs a non-null parent. Inflation itself never attaches, so the
    // parent only lends layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairedTargetBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in declaration order, arrow_right through server_name_separator. With
    // both host_name and server_name absent, only host_name is reported, because the block breaks
    // at the first null.
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.host_name;
      TextView hostName = rootView.findViewById(id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.pc_image;
      ImageView pcImage = rootView.findViewById(id);
      if (pcImage == null) {
        break missingId;
      }

      id = R.id.server_background;
      RelativeLayout serverBackground = rootView.findViewById(id);
      if (serverBackground == null) {
        break missingId;
      }

      id = R.id.server_name;
      TextView serverName = rootView.findViewById(id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.server_name_separator;
      // Declared as a plain View, so any view type with this id passes.
      View serverNameSeparator = rootView.findViewById(id);
      if (serverNameSeparator == null) {
        break missingId;
      }

      // No lookup is needed for the root, so no id is set for it. A root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view error.
      RelativeLayout targetItemBackground = (RelativeLayout) rootView;

      return new PairedTargetBinding(targetItemBackground, arrowRight, hostName, pcImage,
          serverBackground, serverName, serverNameSeparator, targetItemBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
