package com.evvelio.mobilesync.classes;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the media store for added or removed pictures and videos.
 */
public class ItemChangeContentObserver extends ContentObserver {
    public ItemChangeContentObserver(Handler handler) {
        super(handler);
        // TODO(gallery)
    }
}
