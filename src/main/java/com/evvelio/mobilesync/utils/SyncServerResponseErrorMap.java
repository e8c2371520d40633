package com.evvelio.mobilesync.utils;

/**
 * The reason text of each error code a receiver's upload answer can carry.
 */
public class SyncServerResponseErrorMap {
    public static void initialMap() {
        // TODO(sending)
    }
}
