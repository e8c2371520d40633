package com.evvelio.mobilesync.utils;

/**
 * Shared state of sending, such as whether the app is in front.
 */
public class SyncHelper {
    public static void setAppInForeground(boolean inForeground) {
        // TODO(sending)
    }
}
