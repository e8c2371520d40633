package com.evvelio.mobilesync.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Passes SyncService's progress and result broadcasts on to MainActivity's handler.
 */
public class SyncServiceProgressReceiver extends BroadcastReceiver {
    private final Handler mHandler;

    public SyncServiceProgressReceiver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TODO(sending)
    }
}
