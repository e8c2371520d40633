package com.evvelio.mobilesync.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.AlbumListActivity;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.classes.MainActivityMessageHandler;
import com.evvelio.mobilesync.classes.PairedTargetProperties;
import com.evvelio.mobilesync.classes.ShowType;

import java.util.List;

/**
 * Static steps MainActivity runs after start-up to update its views and state.
 */
public class MainActivityRuntimeUtil {
    /**
     * Releases what InitialApp registered; also runs for an instance finished before
     * setContentView, whose fields are all at their defaults.
     */
    public static void clearUp(MainActivity mainActivity) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mainActivity);
        if (mainActivity.autoSyncRequestReceiver != null) {
            localBroadcastManager.unregisterReceiver(mainActivity.autoSyncRequestReceiver);
        }
        if (mainActivity.syncServiceProgressReceiver != null) {
            localBroadcastManager.unregisterReceiver(mainActivity.syncServiceProgressReceiver);
        }
        if (mainActivity.photoContentObserver != null) {
            mainActivity.mContentResolver.unregisterContentObserver(mainActivity.photoContentObserver);
            mainActivity.mContentResolver.unregisterContentObserver(mainActivity.videoContentObserver);
        }
        if (mainActivity.photoVideoPreviewer != null) {
            mainActivity.photoVideoPreviewer.stopLoading();
        }
        if (mainActivity.thumbnailQueueManager != null) {
            mainActivity.thumbnailQueueManager.cancel();
        }
    }

    /**
     * Shows the number of items shown and of new ones among them, sets the sync icon's state, icon
     * (highlighted with a selection) and count (selected items, else new ones), and puts the number of new items of the albums not
     * excluded on the app icon.
     */
    public static void updateButtonStatusBarAppBadge(MainActivity mainActivity) {
        ItemDisplayManager itemDisplayManager = MainActivity.itemDisplayManager;
        if (itemDisplayManager == null || mainActivity.textViewTotalItems == null) {
            return;
        }
        int shownNew = 0;
        int size = itemDisplayManager.getDisplaySize();
        for (int i = 0; i < size; i++) {
            Item item = itemDisplayManager.getItemByPosition(i);
            shownNew += item != null && !item.getIsSynced() ? 1 : 0;
        }
        int newCount = 0;
        for (Item item : MainActivity.itemCacheManager.getItems()) {
            newCount += !item.getIsSynced() && !MainActivity.excludeAlbumSet.contains(item.getFolderAbsPath()) ? 1 : 0;
        }
        mainActivity.textViewTotalItems.setText(String.valueOf(size));
        mainActivity.textViewNewItems.setText(mainActivity.getString(R.string.main_new_items, shownNew));

        int selected = itemDisplayManager.getItemSelectedCount();
        mainActivity.syncIconState = selected > 0 ? MainActivity.SYNC_ICON_SELECTION
                : newCount > 0 ? MainActivity.SYNC_ICON_NO_SELECTION_NEW : MainActivity.SYNC_ICON_NO_SELECTION_NO_NEW;
        if (mainActivity.syncMenuItemCountTextView != null) {
            boolean selection = mainActivity.syncIconState == MainActivity.SYNC_ICON_SELECTION;
            mainActivity.syncMenuItemImageButton.setImageDrawable(selection ? MainActivity.iconBitmaps.syncPressedDrawable
                    : MainActivity.iconBitmaps.syncDrawable);
            mainActivity.syncMenuItemCountTextView.setText(String.valueOf(selection ? selected : newCount));
            mainActivity.syncMenuItemCountTextView.setBackground(selection ? MainActivity.iconBitmaps.countBgSelectedDrawable
                    : MainActivity.iconBitmaps.countBgUnselectedDrawable);
            mainActivity.syncMenuItemCountTextView.setVisibility(
                    mainActivity.syncIconState == MainActivity.SYNC_ICON_NO_SELECTION_NO_NEW ? View.INVISIBLE : View.VISIBLE);
        }
        mainActivity.appIconBadge.setAppBadge(newCount);
    }

    /**
     * Puts the sync button (main_sync_icon) into the toolbar; updateButtonStatusBarAppBadge sets
     * its icon and count.
     */
    public static void setTopRightSyncButton(MainActivity mainActivity, Menu menu) {
        mainActivity.syncMenuItem = menu.add(R.string.send).setActionView(R.layout.main_sync_icon);
        mainActivity.syncMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mainActivity.syncMenuItemImageButton = mainActivity.syncMenuItem.getActionView().findViewById(R.id.customActionItem);
        mainActivity.syncMenuItemCountTextView = mainActivity.syncMenuItem.getActionView().findViewById(R.id.customActionSelectionCount);
        mainActivity.syncMenuItemCountTextView.post(mainActivity.textViewResizeRunnable);
        // It starts a send.
        mainActivity.syncMenuItemImageButton.setOnClickListener(v -> SyncHelper.startSync(mainActivity));
        updateButtonStatusBarAppBadge(mainActivity);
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
    public static void setUseGridViewRecyclerView(MainActivity mainActivity) {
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

    /**
     * Selects the shown items added within the range, both ends included. The calendar screen's
     * Cancel gives no range, and nothing is selected.
     */
    public static void selectByRange(MainActivity mainActivity, CalendarRange calendarRange) {
        if (calendarRange == null) {
            return;
        }
        MainActivity.itemDisplayManager.selectItems(item -> item.getItemInfo().DATE_ADDED_LONG * 1000 >= calendarRange.startDate
                && item.getItemInfo().DATE_ADDED_LONG * 1000 <= calendarRange.endDate);
        MainActivity.itemDisplayManager.refreshView(mainActivity.gridAdapter, mainActivity.listAdapter, mainActivity.recycleViewAdapter);
        updateButtonStatusBarAppBadge(mainActivity);
    }

    /**
     * Deletes the selected items on a thread while the progress bar shows; message
     * DELETE_ITEMS_FINISHED brings the DeleteResults. The media store's change notice takes the
     * deleted items off the screen.
     */
    public static void deleteSelectedItems(MainActivity mainActivity) {
        List<Item> items = MainActivity.itemDisplayManager.getSelectedItems();
        ContentResolver contentResolver = mainActivity.mContentResolver;
        Handler handler = mainActivity.mHandle;
        mainActivity.deleteProgressBar.setVisibility(View.VISIBLE);
        new Thread(() -> handler.obtainMessage(MainActivityMessageHandler.DELETE_ITEMS_FINISHED,
                ItemDisplayManager.deleteItems(contentResolver, items)).sendToTarget()).start();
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

    /**
     * Shows the cached items that showType lets through and refreshes the views and counts; refresh
     * also restarts thumbnail decoding from the first visible item.
     */
    public static void changeItemsDisplayType(MainActivity mainActivity, boolean refresh) {
        ShowType showType = mainActivity.showType;
        MainActivity.itemDisplayManager.filterItems(MainActivity.itemCacheManager.getItems(), new FilterItemsParam(true,
                false, showType.currentOnlyNew, showType.currentFileShown, showType.folderAbsPath));
        MainActivity.itemDisplayManager.refreshView(mainActivity.gridAdapter, mainActivity.listAdapter, mainActivity.recycleViewAdapter);
        if (refresh) {
            mainActivity.refreshThumbnailQueue();
        }
        updateButtonStatusBarAppBadge(mainActivity);
    }
}
