package com.evvelio.mobilesync.utils;

import java.io.Serializable;

/**
 * One item of a send that did not arrive as sent: failed, skipped by the app or by the receiver,
 * or cancelled. code is a SyncServerResponseErrorMap code.
 */
public class SyncServiceItemReport implements Serializable {
    public static final int FAILED = 0;
    public static final int CLIENT_SKIPPED = 1;
    public static final int SERVER_SKIPPED = 2;
    public static final int CANCELLED = 3;

    public String displayName;
    public String absPath;
    public int status;
    public int code;

    public SyncServiceItemReport(ItemInfo itemInfo, int status, int code) {
        displayName = itemInfo.DISPLAY_NAME;
        absPath = itemInfo.ABS_PATH;
        this.status = status;
        this.code = code;
    }
}
