package com.evvelio.mobilesync.classes;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the last pairing deep link until a resumed screen can handle it.
 */
public class DeepLinkManager {
    private static final DeepLinkManager instance = new DeepLinkManager();
    private Uri pendingUri;

    public static DeepLinkManager getInstance() {
        return instance;
    }

    /**
     * Queues the link; a newer link replaces one not handled yet.
     */
    public synchronized void NotifyDeepLinkRequest(Uri uri) {
        pendingUri = uri;
    }

    /**
     * Takes the queued link, if any, and pairs the receiver it names.
     */
    public void HandleDeepLinkRequestData(AppCompatActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Uri uri;
        synchronized (this) {
            uri = pendingUri;
            pendingUri = null;
        }
        if (uri == null) {
            return;
        }
        DialogBuilder.createAndShowPairTargetDialog(activity, uri.toString(), null, null);
    }
}
