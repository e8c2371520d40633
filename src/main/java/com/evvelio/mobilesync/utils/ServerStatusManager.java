package com.evvelio.mobilesync.utils;

import android.content.Context;

/**
 * Polls the paired targets' status while MainActivity is in front and reports online / offline
 * through the PairedTargetsCallback listeners.
 */
public class ServerStatusManager {
    public enum IsOnlineCheckType {
        EITHER
    }

    private static final ServerStatusManager instance = new ServerStatusManager();

    public static ServerStatusManager getInstance() {
        return instance;
    }

    public void startService(Context context) {
        // TODO(receivers)
    }

    public void stopService() {
        // TODO(receivers)
    }

    /**
     * Asks url ("http://host:port") for its status; null when it does not answer.
     */
    public static ServerStatusInfo IsTargetOnline(String url, IsOnlineCheckType checkType, boolean retry) {
        // TODO(receivers)
        return null;
    }
}
