package com.evvelio.mobilesync.utils;

import android.content.Intent;
import android.view.Menu;

import com.evvelio.mobilesync.activities.AlbumListActivity;
import com.evvelio.mobilesync.activities.MainActivity;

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
    }

    public static void setDefaultTargetStatusBar(MainActivity mainActivity) {
        // TODO(receivers)
    }

    public static void setDefaultTargetName(MainActivity mainActivity) {
        // TODO(receivers)
    }

    /**
     * Shows the GridView or the RecyclerView as the stored selection style says.
     */
    public static void setUseGridViewRecycleView(MainActivity mainActivity) {
        // TODO(settings)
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
