package com.evvelio.mobilesync.utils;

import android.content.Context;

/**
 * Sends items to a receiver and broadcasts the progress and result.
 */
public class SyncService {
    /**
     * Removes every notification this service posted.
     */
    public static void ClearAllNotifications(Context context) {
        // TODO(sending)
    }

    /**
     * Asks the running send to stop after the current item.
     */
    public static void setCancel(boolean cancel) {
        // TODO(sending)
    }
}
