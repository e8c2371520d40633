/*
 * Holds direct references to the six named views of the activity_automatic_syncing layout, with a
 * LinearLayout as root. The one-argument inflate delegates with no parent; the three-argument one
 * inflates, optionally attaches, then hands the tree to bind. bind finds each id below the root in
 * a fixed order and either constructs the binding from all six views or throws once a lookup
 * returns null, so callers never need their own null checks on the public fields.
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

public final class ActivityAutomaticSyncingBinding implements ViewBinding {
  /**
   * Not looked up by id: it is the very view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView automaticSyncingBack;

  @NonNull
  public final TextView automaticSyncingBackText;

  @NonNull
  public final RelativeLayout automaticSyncingBackToSetting;

  @NonNull
  public final TextView automaticSyncingExplain;

  @NonNull
  public final TextView automaticSyncingHeader;

  @NonNull
  public final ListView automaticSyncingListView;

  private ActivityAutomaticSyncingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView automaticSyncingBack, @NonNull TextView automaticSyncingBackText,
      @NonNull RelativeLayout automaticSyncingBackToSetting,
      @NonNull TextView automaticSyncingExplain, @NonNull TextView automaticSyncingHeader,
      @NonNull ListView automaticSyncingListView) {
    this.rootView = rootView;
    this.automaticSyncingBack = automaticSyncingBack;
    this.automaticSyncingBackText = automaticSyncingBackText;
    this.automaticSyncingBackToSetting = automaticSyncingBackToSetting;
    this.automaticSyncingExplain = automaticSyncingExplain;
    this.automaticSyncingHeader = automaticSyncingHeader;
    this.automaticSyncingListView = automaticSyncingListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutomaticSyncingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutomaticSyncingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater derive layout parameters from
    // that container; the addView call below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_automatic_syncing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutomaticSyncingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findViewById matches the root itself or any descendant, so each required view may sit at
      // any depth of the tree.
      id = R.id.automatic_syncing_back;
      TextView automaticSyncingBack = rootView.findViewById(id);
      if (automaticSyncingBack == null) {
        break missingId;
      }

      id = R.id.automatic_syncing_back_text;
      TextView automaticSyncingBackText = rootView.findViewById(id);
      if (automaticSyncingBackText == null) {
        break missingId;
      }

      id = R.id.automatic_syncing_back_to_setting;
      RelativeLayout automaticSyncingBackToSetting = rootView.findViewById(id);
      if (automaticSyncingBackToSetting == null) {
        break missingId;
      }

      id = R.id.automatic_syncing_explain;
      TextView automaticSyncingExplain = rootView.findViewById(id);
      if (automaticSyncingExplain == null) {
        break missingId;
      }

      id = R.id.automatic_syncing_header;
      TextView automaticSyncingHeader = rootView.findViewById(id);
      if (automaticSyncingHeader == null) {
        break missingId;
      }

      id = R.id.automatic_syncing_list_view;
      ListView automaticSyncingListView = rootView.findViewById(id);
      if (automaticSyncingListView == null) {
        break missingId;
      }

      // The cast means bind accepts only trees whose root is a LinearLayout.
      return new ActivityAutomaticSyncingBinding((LinearLayout) rootView, automaticSyncingBack,
          automaticSyncingBackText, automaticSyncingBackToSetting, automaticSyncingExplain,
          automaticSyncingHeader, automaticSyncingListView);
    }
    // Example: a tree lacking automatic_syncing_explain passes the first three checks, stops at
    // the fourth and reports that name; the header and list view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
