/*
 * Binds the main_content_body layout: a LinearLayout root and 23 required descendant views,
 * exposed as public final fields. These are containers, grid, list and recycler views, a progress
 * bar, a spinner, text labels and image buttons. Either inflate overload builds the tree and hands
 * it to bind. bind looks up every child by id in a fixed order, casts the root only after all are
 * found and passes everything to the private constructor. A caller then reaches the widgets
 * through the fields and the root through getRoot.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class MainContentBodyBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast to LinearLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is assigned once in the constructor and never reassigned, so the binding keeps the
   * same view references for the life of the tree.
   */
  @NonNull
  public final RelativeLayout bottomNavigation;

  @NonNull
  public final RelativeLayout displayArea;

  @NonNull
  public final RelativeLayout filterTools;

  @NonNull
  public final RelativeLayout folderServerStatusBackground;

  @NonNull
  public final RelativeLayout folderStatusBackground;

  @NonNull
  public final RelativeLayout gridListFrameGridBg;

  @NonNull
  public final LinearLayout gridListFrameLeft;

  @NonNull
  public final RelativeLayout gridListFrameListBg;

  @NonNull
  public final LinearLayout gridListFrameRight;

  /**
   * The grid, list and recycler views are all required together: bind has no path that accepts one
   * of them without the others.
   */
  @NonNull
  public final GridView gridView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar mainDeleteFileProgress;

  @NonNull
  public final TextView mainItemCountInfo;

  @NonNull
  public final Spinner mainSpinnerDisplayType;

  @NonNull
  public final TextView newItems;

  @NonNull
  public final ImageButton options;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ImageButton seeWithGridView;

  @NonNull
  public final ImageButton seeWithListView;

  @NonNull
  public final TextView serverStatus;

  @NonNull
  public final RelativeLayout serverStatusBackground;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final TextView totalItems;

  /**
   * Private, so instances come only from bind. Many parameters share a type, such as the
   * RelativeLayouts, so a swapped argument would still compile; the call in bind must follow this
   * order exactly.
   */
  private MainContentBodyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomNavigation, @NonNull RelativeLayout displayArea,
      @NonNull RelativeLayout filterTools, @NonNull RelativeLayout folderServerStatusBackground,
      @NonNull RelativeLayout folderStatusBackground, @NonNull RelativeLayout gridListFrameGridBg,
      @NonNull LinearLayout gridListFrameLeft, @NonNull RelativeLayout gridListFrameListBg,
      @NonNull LinearLayout gridListFrameRight, @NonNull GridView gridView,
      @NonNull ListView listView, @NonNull ProgressBar mainDeleteFileProgress,
      @NonNull TextView mainItemCountInfo, @NonNull Spinner mainSpinnerDisplayType,
      @NonNull TextView newItems, @NonNull ImageButton options,
      @NonNull RecyclerView recycleView, @NonNull ImageButton seeWithGridView,
      @NonNull ImageButton seeWithListView, @NonNull TextView serverStatus,
      @NonNull RelativeLayout serverStatusBackground, @NonNull ImageButton settings,
      @NonNull TextView totalItems) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.displayArea = displayArea;
    this.filterTools = filterTools;
    this.folderServerStatusBackground = folderServerStatusBackground;
    this.folderStatusBackground = folderStatusBackground;
    this.gridListFrameGridBg = gridListFrameGridBg;
    this.gridListFrameLeft = gridListFrameLeft;
    this.gridListFrameListBg = gridListFrameListBg;
    this.gridListFrameRight = gridListFrameRight;
    this.gridView = gridView;
    this.listView = listView;
    this.mainDeleteFileProgress = mainDeleteFileProgress;
    this.mainItemCountInfo = mainItemCountInfo;
    this.mainSpinnerDisplayType = mainSpinnerDisplayType;
    this.newItems = newItems;
    this.options = options;
    this.recycleView = recycleView;
    this.seeWithGridView = seeWithGridView;
    this.seeWithListView = seeWithListView;
    this.serverStatus = serverStatus;
    this.serverStatusBackground = serverStatusBackground;
    this.settings = settings;
    this.totalItems = totalItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added to the parent before bind runs, so a missing view
   * throws after the tree is already attached.
   */
  @NonNull
  public static MainContentBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_content_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentBodyBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code below, with id still
    // holding the id that failed. Only a complete set of views reaches the return.
    missingId: {
      // Example: if bottom_navigation and display_area are found but filter_tools is not, id is
      // R.id.filter_tools when the break fires, and none of the 20 later views are checked.
      id = R.id.bottom_navigation;
      RelativeLayout bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.display_area;
      RelativeLayout displayArea = rootView.findViewById(id);
      if (displayArea == null) {
        break missingId;
      }

      id = R.id.filter_tools;
      RelativeLayout filterTools = rootView.findViewById(id);
      if (filterTools == null) {
        break missingId;
      }

      id = R.id.folder_server_status_background;
      RelativeLayout folderServerStatusBackground = rootView.findViewById(id);
      if (folderServerStatusBackground == null) {
        break missingId;
      }

      id = R.id.folder_status_background;
      RelativeLayout folderStatusBackground = rootView.findViewById(id);
      if (folderStatusBackground == null) {
        break missingId;
      }

      id = R.id.grid_list_frame_grid_bg;
      RelativeLayout gridListFrameGridBg = rootView.findViewById(id);
      if (gridListFrameGridBg == null) {
        break missingId;
      }

      id = R.id.grid_list_frame_left;
      LinearLayout gridListFrameLeft = rootView.findViewById(id);
      if (gridListFrameLeft == null) {
        break missingId;
      }

      id = R.id.grid_list_frame_list_bg;
      RelativeLayout gridListFrameListBg = rootView.findViewById(id);
      if (gridListFrameListBg == null) {
        break missingId;
      }

      id = R.id.grid_list_frame_right;
      LinearLayout gridListFrameRight = rootView.findViewById(id);
      if (gridListFrameRight == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth of the tree.
      id = R.id.gridView;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.main_delete_file_progress;
      ProgressBar mainDeleteFileProgress = rootView.findViewById(id);
      if (mainDeleteFileProgress == null) {
        break missingId;
      }

      id = R.id.main_item_count_info;
      TextView mainItemCountInfo = rootView.findViewById(id);
      if (mainItemCountInfo == null) {
        break missingId;
      }

      id = R.id.main_spinner_display_type;
      Spinner mainSpinnerDisplayType = rootView.findViewById(id);
      if (mainSpinnerDisplayType == null) {
        break missingId;
      }

      id = R.id.new_items;
      TextView newItems = rootView.findViewById(id);
      if (newItems == null) {
        break missingId;
      }

      id = R.id.options;
      ImageButton options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.recycleView;
      // This is the androidx RecyclerView. A platform view with this id would fail the assignment
      // with ClassCastException.
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.see_with_grid_view;
      ImageButton seeWithGridView = rootView.findViewById(id);
      if (seeWithGridView == null) {
        break missingId;
      }

      id = R.id.see_with_list_view;
      ImageButton seeWithListView = rootView.findViewById(id);
      if (seeWithListView == null) {
        break missingId;
      }

      id = R.id.server_status;
      TextView serverStatus = rootView.findViewById(id);
      if (serverStatus == null) {
        break missingId;
      }

      id = R.id.server_status_background;
      RelativeLayout serverStatusBackground = rootView.findViewById(id);
      if (serverStatusBackground == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageButton settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.total_items;
      TextView totalItems = rootView.findViewById(id);
      if (totalItems == null) {
        break missingId;
      }

      // The root cast comes last. A wrong root type with all children present therefore throws
      // ClassCastException here, not the missing-view exception.
      return new MainContentBodyBinding((LinearLayout) rootView, bottomNavigation, displayArea,
          filterTools, folderServerStatusBackground, folderStatusBackground, gridListFrameGridBg,
          gridListFrameLeft, gridListFrameListBg, gridListFrameRight, gridView, listView,
          mainDeleteFileProgress, mainItemCountInfo, mainSpinnerDisplayType, newItems, options,
          recycleView, seeWithGridView, seeWithListView, serverStatus, serverStatusBackground,
          settings, totalItems);
    }
    // id is set before every lookup, so it always names the last lookup attempted, which is the
    // one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
