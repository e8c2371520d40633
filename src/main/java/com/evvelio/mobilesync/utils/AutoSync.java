package com.evvelio.mobilesync.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the 15-minute alarm of automatic syncing.
 */
public class AutoSync extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // TODO(sending) schedule AutoSyncJobService
    }

    /**
     * Sends the new items to target: through MainActivity when the app is in front, else through
     * SyncService with notifications. Runs on a worker thread.
     */
    public static void doTransferWhileAppInBackgroundOrClosed(Context context, TargetInfo target, boolean retry) {
        // TODO(sending)
    }
}
