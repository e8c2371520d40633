package com.evvelio.mobilesync.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.AlbumListActivity;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.classes.PairedTargetProperties;

/**
 * Static steps MainActivity runs after start-up to update its views and state.
 */
public class MainActivityRuntimeUtil {
    /**
     * Releases what InitialApp registered; also runs for an instance finished before
     * setContentView, whose fields are all at their defaults.
     */
    public static void clearUp(MainActivity mainActivity) {
        // TODO(gallery)
    }

    public static void updateButtonStatusBarAppBadge(MainActivity mainActivity) {
        // TODO(selection)
    }

    public static void setTopRightSyncButton(MainActivity mainActivity, Menu menu) {
        // TODO(selection)
        // The sync button (main_sync_icon) starts a send.
        mainActivity.syncMenuItem = menu.add(R.string.send).setActionView(R.layout.main_sync_icon);
        mainActivity.syncMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mainActivity.syncMenuItemImageButton = mainActivity.syncMenuItem.getActionView().findViewById(R.id.customActionItem);
        mainActivity.syncMenuItemCountTextView = mainActivity.syncMenuItem.getActionView().findViewById(R.id.customActionSelectionCount);
        mainActivity.syncMenuItemImageButton.setOnClickListener(v -> SyncHelper.startSync(mainActivity));
    }

    /**
     * Colours the status bar by whether the default target is online, then shows its name.
     */
    public static void setDefaultTargetStatusBar(MainActivity mainActivity) {
        PairedTargetProperties target = DefaultTargetParams.LoadDefaultTarget(mainActivity, mainActivity.nsdServiceBrowser);
        mainActivity.serverStatusBackGround.setBackgroundColor(ContextCompat.getColor(mainActivity,
                target != null && target.online ? R.color.server_status_online : R.color.status_bar_background));
        setDefaultTargetName(mainActivity);
    }

    /**
     * The default target's name and whether it is online, or the not-set text without one.
     */
    public static void setDefaultTargetName(MainActivity mainActivity) {
        PairedTargetProperties target = DefaultTargetParams.LoadDefaultTarget(mainActivity, mainActivity.nsdServiceBrowser);
        mainActivity.statusDefaultTarget.setText(target == null ? mainActivity.defaultTargetNameDefault
                : mainActivity.getString(target.online ? R.string.status_bar_target_online : R.string.status_bar_target_offline, target.targetName));
    }

    /**
     * Shows the GridView or the RecyclerView as the stored selection style says, when the grid
     * (not the list) is showing. Any stored value other than the drag id counts as tap.
     */
    public static void setUseGridViewRecycleView(MainActivity mainActivity) {
        if (mainActivity.showType.currentDisplayType != 1) {
            return;
        }
        int selectionStyle = mainActivity.getSharedPreferences("Pref_SelectionStyle", Context.MODE_PRIVATE)
                .getInt("Data_SelectionStyle", R.string.settings_range_selection_tap);
        boolean drag = (selectionStyle == R.string.settings_range_selection_drag);
        mainActivity.showType.gridDisplayType = drag ? 4 : 3;
        mainActivity.gridView.setVisibility(drag ? View.GONE : View.VISIBLE);
        mainActivity.recyclerView.setVisibility(drag ? View.VISIBLE : View.GONE);
    }

    public static void selectByRange(MainActivity mainActivity, CalendarRange calendarRange) {
        // TODO(selection)
    }

    /**
     * Opens the album screen.
     */
    public static void addRemoveAlbums(MainActivity mainActivity) {
        Intent i = new Intent(mainActivity, AlbumListActivity.class);
        mainActivity.startActivityForResult(i, MainActivity.ALBUM_LIST_ACTIVITY);
        MainActivity.lastActivity = ActivityStackHelper.albumActivity;
        MainActivity.isLastActivityStarted = true;
    }

    public static void changeItemsDisplayType(MainActivity mainActivity, boolean refresh) {
        // TODO(gallery)
    }
}
