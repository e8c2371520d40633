/*
 * Turns the local broadcast that AutoSync sends while the app is in front into one
 * AUTO_SYNC_REQUEST message.
 */
package com.evvelio.mobilesync.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.evvelio.mobilesync.classes.MainActivityMessageHandler;

/**
 * Passes an automatic sync's request to send the new items on to MainActivity's handler.
 */
public class AutoSyncRequestReceiver extends BroadcastReceiver {
    /**
     * AutoSync counts its request as heard only when LocalBroadcastManager finds a receiver
     * registered for this action.
     */
    public static final String REQUEST_SEND_NEW_ACTION = "com.evvelio.mobilesync.utils.AutoSyncRequestReceiver.REQUEST_SEND_NEW_ACTION";

    private final Handler mHandler;

    public AutoSyncRequestReceiver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is ignored; the message carries no data.
        mHandler.sendEmptyMessage(MainActivityMessageHandler.AUTO_SYNC_REQUEST);
    }
}
