package com.evvelio.mobilesync.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Passes an automatic sync's request to send the new items on to MainActivity's handler.
 */
public class AutoSyncRequestReceiver extends BroadcastReceiver {
    private final Handler mHandler;

    public AutoSyncRequestReceiver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TODO(sending)
    }
}
