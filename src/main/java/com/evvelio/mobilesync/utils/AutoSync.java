package com.evvelio.mobilesync.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.AutoSyncJobService;

import java.util.ArrayList;

/**
 * Receives the 15-minute alarm of automatic syncing.
 */
public class AutoSync extends BroadcastReceiver {
    /**
     * The job runs once the phone is on an unmetered network and its battery is not low.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        AutoSyncJobService.scheduleJob(context);
    }

    /**
     * Sends the new items to target: through MainActivity when the app is in front and MainActivity
     * hears the request, else, when target answers (retry: asked twice), through SyncService with
     * notifications. Runs on a worker thread.
     */
    public static void doTransferWhileAppInBackgroundOrClosed(Context context, TargetInfo target, boolean retry) {
        if (SyncHelper.isAppInForeground()
                && LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AutoSyncRequestReceiver.REQUEST_SEND_NEW_ACTION))) {
            return;
        }
        // An offline target is left for the next alarm.
        if (SyncService.findTargetUrl(target, retry) == null) {
            return;
        }
        ArrayList<ItemInfo> items = SyncHelper.getNewItems(context);
        if (!items.isEmpty()) {
            // No album is open: the sub-folder options that use one take all items.
            SyncService.doSync(context, target, items, context.getString(R.string.all_items));
        }
    }
}
