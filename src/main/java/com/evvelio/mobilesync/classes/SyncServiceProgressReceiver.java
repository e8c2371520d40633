/*
 * Maps each SyncService action string to the matching MainActivityMessageHandler code and posts
 * one message to the handler given at construction. The activity therefore handles every sync
 * event on that handler's thread. The whole intent rides along as obj, so the handler reads any
 * extras itself rather than this receiver unpacking them.
 */
package com.evvelio.mobilesync.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.evvelio.mobilesync.utils.SyncService;

/**
 * Passes SyncService's progress and result broadcasts on to MainActivity's handler, each as its
 * code with the broadcast's intent as obj.
 */
public class SyncServiceProgressReceiver extends BroadcastReceiver {
    /**
     * Target of every message; each broadcast becomes exactly one message.
     */
    private final Handler mHandler;

    public SyncServiceProgressReceiver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int what;
        // One case per SyncService action, each mapped to the handler code of the same name.
        switch (intent.getAction()) {
            case SyncService.ACTION_ALL_FILES_PROGRESS:
                what = MainActivityMessageHandler.SYNC_ALL_FILES_PROGRESS;
                break;
            case SyncService.ACTION_ALL_FILES_CANCELED:
                what = MainActivityMessageHandler.SYNC_ALL_FILES_CANCELED;
                break;
            case SyncService.ACTION_SINGLE_ITEM_SKIPPED:
                what = MainActivityMessageHandler.SYNC_SINGLE_ITEM_SKIPPED;
                break;
            case SyncService.ACTION_SINGLE_ITEM_PROGRESS:
                what = MainActivityMessageHandler.SYNC_SINGLE_ITEM_PROGRESS;
                break;
            case SyncService.ACTION_SINGLE_ITEM_FINISHED:
                what = MainActivityMessageHandler.SYNC_SINGLE_ITEM_FINISHED;
                break;
            case SyncService.ACTION_RESULT_REPORT:
                what = MainActivityMessageHandler.SYNC_RESULT_REPORT;
                break;
            case SyncService.ACTION_TRANSFER_FAILED:
                what = MainActivityMessageHandler.SYNC_TRANSFER_FAILED;
                break;
            case SyncService.ACTION_INITIAL_REQUEST_FAILED:
                what = MainActivityMessageHandler.SYNC_INITIAL_REQUEST_FAILED;
                break;
            default:
                // Any action not listed above, not only a license one, is reported as
                // SYNC_LICENSE_STATE.
                what = MainActivityMessageHandler.SYNC_LICENSE_STATE;
                break;
        }
        // obtainMessage takes a message from the shared pool and sendToTarget queues it on this
        // handler.
        mHandler.obtainMessage(what, intent).sendToTarget();
    }
}
