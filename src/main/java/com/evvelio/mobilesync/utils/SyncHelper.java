package com.evvelio.mobilesync.utils;

import android.content.Context;

import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.classes.DialogBuilder;
import com.evvelio.mobilesync.classes.PairedTargetProperties;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Shared state of sending, such as whether the app is in front, and how MainActivity starts a send.
 */
public class SyncHelper {
    private static volatile boolean appInForeground;

    public static void setAppInForeground(boolean inForeground) {
        appInForeground = inForeground;
    }

    public static boolean isAppInForeground() {
        return appInForeground;
    }

    /**
     * The sync button: sends the selected items, or with none selected asks whether to send all new
     * items.
     */
    public static void startSync(MainActivity mainActivity) {
        ItemDisplayManager itemDisplayManager = MainActivity.itemDisplayManager;
        if (itemDisplayManager.getItemSelectedCount() == 0) {
            DialogBuilder.createAndShowSendAllFilesDialog(mainActivity, () -> send(mainActivity, null, false));
            return;
        }
        ArrayList<ItemInfo> items = new ArrayList<>();
        // In the order they show.
        for (int position : new TreeSet<>(itemDisplayManager.getItemSelectedPositions())) {
            items.add(itemDisplayManager.getItemByPosition(position).getItemInfo());
        }
        send(mainActivity, items, false);
    }

    /**
     * An automatic send while the app is in front: the new items to the default target, if it is
     * online; nothing is asked.
     */
    public static void sendNewItemsToDefaultTarget(MainActivity mainActivity) {
        send(mainActivity, null, true);
    }

    /**
     * Sends items (null: the new items) to the default target when it is online. Otherwise, unless
     * automatic, the user picks a found receiver, after being told that the default target is
     * offline when there is one.
     */
    private static void send(MainActivity mainActivity, ArrayList<ItemInfo> items, boolean automatic) {
        Context context = mainActivity.getApplicationContext();
        String openFolder = mainActivity.showType.folderAbsPath;
        new Thread(() -> {
            ArrayList<ItemInfo> toSend = items != null ? items : getNewItems(context);
            // Online as ServerStatusManager last found it.
            PairedTargetProperties defaultTarget = DefaultTargetParams.LoadDefaultTarget(context, mainActivity.nsdServiceBrowser);
            mainActivity.runOnUiThread(() -> {
                if (toSend.isEmpty() || mainActivity.isFinishing()) {
                    return;
                }
                if (defaultTarget != null && defaultTarget.online) {
                    SyncService.startSync(context, new TargetInfo(defaultTarget), toSend, openFolder);
                } else if (!automatic) {
                    Runnable chooseTarget = () -> DialogBuilder.createAndShowAvailableDevicesDialog(mainActivity,
                            target -> SyncService.startSync(context, target, toSend, openFolder));
                    if (defaultTarget != null) {
                        DialogBuilder.createAndShowDefaultTargetOfflineDialog(mainActivity, chooseTarget);
                    } else {
                        chooseTarget.run();
                    }
                }
            });
        }).start();
    }

    /**
     * The media store's items that are not synced, outside the albums excluded on the album screen.
     * Reads the media store and the sync database, so not on the UI thread.
     */
    static ArrayList<ItemInfo> getNewItems(Context context) {
        SyncDatabaseDbHelper syncDatabaseDbHelper = new SyncDatabaseDbHelper(null, context);
        Set<String> syncedItems = syncDatabaseDbHelper.getSyncedItems(false);
        syncDatabaseDbHelper.close();
        Set<String> excludedAlbums = context.getSharedPreferences(MainActivity.PREF_EXCLUDE_ALBUM, Context.MODE_PRIVATE)
                .getStringSet(MainActivity.DATA_EXCLUDE_ALBUM, new HashSet<>());
        PhotoVideoPreviewer photoVideoPreviewer = new PhotoVideoPreviewer(null, context.getContentResolver(), null, null, null, null);
        ArrayList<ItemInfo> items = new ArrayList<>();
        // 1: photos, 2: videos
        for (int itemType = 1; itemType <= 2; itemType++) {
            for (ItemInfo itemInfo : photoVideoPreviewer.getBasicItemInfoFromGallery(itemType)) {
                if (!syncedItems.contains(String.valueOf(itemInfo.ABS_PATH.hashCode())) && !excludedAlbums.contains(itemInfo.FOLDER_ABS_PATH)) {
                    items.add(itemInfo);
                }
            }
        }
        return items;
    }
}
