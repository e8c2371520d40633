/*
 * Binds the item_target layout, a row with a computer image, server-name and host-name texts, a
 * separator, an arrow image and a nested server background. The inflate overloads build the tree
 * and pass its root to bind. bind resolves six children by id in a fixed order and throws at the
 * first absent one. It then treats the root itself as the item background. Because of that,
 * getRoot and targetItemBackground return the same RelativeLayout.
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
 * Fields are final and only set in the private constructor, which runs after all six lookups
 * succeed.
 */
public final class ItemTargetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final ImageView pcImage;

  /**
   * serverBackground is a separate RelativeLayout found by id inside the row.
   * targetItemBackground, by contrast, is the row's root.
   */
  @NonNull
  public final RelativeLayout serverBackground;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final View serverNameSeparator;

  @NonNull
  public final RelativeLayout targetItemBackground;

  private ItemTargetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowRight,
                            @NonNull TextView hostName, @NonNull ImageView pcImage,
                            @NonNull RelativeLayout serverBackground,
                            @NonNull TextView serverName, @NonNull View serverNameSeparator,
                            @NonNull RelativeLayout targetItemBackground) {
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
  public static ItemTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTargetBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the return value the row's root even when parent is
    // given.
    View root = inflater.inflate(R.layout.item_target, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; the single-argument inflate always passes false, so
      // it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTargetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order fixes which id is reported. If arrow_right and host_name are both missing,
      // only arrow_right appears in the message.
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
      View serverNameSeparator = rootView.findViewById(id);
      if (serverNameSeparator == null) {
        break missingId;
      }

      // No id search happens for the background. The root is cast, which throws ClassCastException
      // for a non-RelativeLayout root.
      RelativeLayout targetItemBackground = (RelativeLayout) rootView;

      // The same object fills both the root and targetItemBackground parameters.
      return new ItemTargetBinding(targetItemBackground, arrowRight, hostName, pcImage,
          serverBackground, serverName, serverNameSeparator, targetItemBackground);
    }
    // id holds the id from the failed lookup, and getResourceName turns it into the name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
