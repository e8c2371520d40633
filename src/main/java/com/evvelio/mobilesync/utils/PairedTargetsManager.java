package com.evvelio.mobilesync.utils;

import android.content.Context;

import com.evvelio.mobilesync.classes.PairedTargetProperties;

/**
 * The paired receivers, kept across restarts; tells the registered callbacks of every change.
 */
public class PairedTargetsManager {
    private static final PairedTargetsManager instance = new PairedTargetsManager();

    public static PairedTargetsManager getInstance() {
        return instance;
    }

    public void RegisterCallback(PairedTargetsCallback callback) {
        // TODO(receivers)
    }

    public void UnregisterCallback(PairedTargetsCallback callback) {
        // TODO(receivers)
    }

    public boolean DoesPairedTargetExist(PairedTargetKey key, Context context) {
        // TODO(receivers)
        return false;
    }

    public void AddOrUpdatePairedTarget(PairedTargetProperties properties, Context context) {
        // TODO(receivers)
    }
}
