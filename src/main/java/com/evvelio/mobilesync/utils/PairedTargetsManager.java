package com.evvelio.mobilesync.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvelio.mobilesync.classes.PairedTargetProperties;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The paired receivers, kept across restarts; tells the registered callbacks of every change.
 * They are stored as one JSON list in Pref_PairedTargets / Data_PairedTargets.
 */
public class PairedTargetsManager {
    private static final PairedTargetsManager instance = new PairedTargetsManager();
    private final List<PairedTargetsCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public static PairedTargetsManager getInstance() {
        return instance;
    }

    public void RegisterCallback(PairedTargetsCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void UnregisterCallback(PairedTargetsCallback callback) {
        mCallbacks.remove(callback);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("Pref_PairedTargets", Context.MODE_PRIVATE);
    }

    /**
     * Copies of the paired targets, in the order they were paired.
     */
    public synchronized ArrayList<PairedTargetProperties> GetPairedTargets(Context context) {
        ArrayList<PairedTargetProperties> targets = new Gson().fromJson(preferences(context).getString("Data_PairedTargets", null),
                new TypeToken<ArrayList<PairedTargetProperties>>() {}.getType());
        return targets == null ? new ArrayList<>() : targets;
    }

    private synchronized void saveTargets(ArrayList<PairedTargetProperties> targets, Context context) {
        preferences(context).edit().putString("Data_PairedTargets", new Gson().toJson(targets)).apply();
    }

    /**
     * A SERVICE_NAME key matches the service name, an IP_PORT key the address and port; null when
     * no paired target matches.
     */
    public synchronized PairedTargetProperties GetPairedTarget(PairedTargetKey key, Context context) {
        for (PairedTargetProperties target : GetPairedTargets(context)) {
            String keyVal = key.keyType == PairedTargetKey.KeyType.IP_PORT ? target.ipAddress + ":" + target.port : target.serviceName;
            if (keyVal.equals(key.keyVal)) {
                return target;
            }
        }
        return null;
    }

    public boolean DoesPairedTargetExist(PairedTargetKey key, Context context) {
        return GetPairedTarget(key, context) != null;
    }

    /**
     * A target with the same service name is replaced in its place; a new one is added last.
     */
    public void AddOrUpdatePairedTarget(PairedTargetProperties properties, Context context) {
        int index;
        synchronized (this) {
            ArrayList<PairedTargetProperties> targets = GetPairedTargets(context);
            for (index = targets.size() - 1; index >= 0; index--) {
                if (targets.get(index).serviceName.equals(properties.serviceName)) {
                    targets.set(index, properties);
                    break;
                }
            }
            if (index < 0) {
                targets.add(properties);
            }
            saveTargets(targets, context);
        }
        for (PairedTargetsCallback callback : mCallbacks) {
            if (index < 0) {
                callback.PairedTargetAdded(properties);
            } else {
                callback.PairedTargetUpdated(properties);
            }
        }
    }

    /**
     * Removes the paired target the key matches and tells the callbacks; if it was the default
     * target, no target is the default any more.
     */
    public void RemovePairedTarget(PairedTargetKey key, Context context) {
        PairedTargetProperties defaultTarget = DefaultTargetParams.LoadDefaultTarget(context, NSDServiceBrowser.getInstance());
        PairedTargetProperties removed;
        synchronized (this) {
            removed = GetPairedTarget(key, context);
            ArrayList<PairedTargetProperties> targets = GetPairedTargets(context);
            targets.removeIf(target -> target.serviceName.equals(removed.serviceName));
            saveTargets(targets, context);
        }
        if (defaultTarget != null && defaultTarget.serviceName.equals(removed.serviceName)) {
            DefaultTargetParams.SetDefaultTarget(context, null);
        }
        for (PairedTargetsCallback callback : mCallbacks) {
            callback.PairedTargetRemoved(key);
        }
    }

    /**
     * Stores a changed online state of the target and tells the callbacks; an unchanged state
     * is not reported again.
     */
    void SetTargetOnline(PairedTargetProperties properties, boolean online, Context context) {
        synchronized (this) {
            ArrayList<PairedTargetProperties> targets = GetPairedTargets(context);
            PairedTargetProperties stored = null;
            for (PairedTargetProperties target : targets) {
                if (target.serviceName.equals(properties.serviceName)) {
                    stored = target;
                }
            }
            if (stored == null || stored.online == online) {
                return;
            }
            stored.online = online;
            saveTargets(targets, context);
        }
        PairedTargetKey key = PairedTargetProperties.GetKeyFromKeyVal(properties.serviceName);
        for (PairedTargetsCallback callback : mCallbacks) {
            callback.ServerStatusChanged(key, online);
        }
    }
}
