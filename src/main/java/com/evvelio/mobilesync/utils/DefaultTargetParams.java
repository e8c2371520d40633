package com.evvelio.mobilesync.utils;

import android.content.Context;

import com.evvelio.mobilesync.classes.PairedTargetProperties;

/**
 * The default target, kept in preferences (its service name in Pref_DefaultTarget /
 * Data_DefaultTarget) and mirrored in NSDServiceBrowser.mDefaultTargetInfo, which sorts it first.
 */
public class DefaultTargetParams {
    /**
     * Makes the paired target with this service name the default one; null sets none.
     */
    public static void SetDefaultTarget(Context context, String serviceName) {
        context.getSharedPreferences("Pref_DefaultTarget", Context.MODE_PRIVATE).edit().putString("Data_DefaultTarget", serviceName).apply();
        NSDServiceBrowser nsdServiceBrowser = NSDServiceBrowser.getInstance();
        LoadDefaultTarget(context, nsdServiceBrowser);
        nsdServiceBrowser.updateDataSet();
    }

    /**
     * The stored default target if it is still paired, else null; mirrored in the browser either
     * way.
     */
    static PairedTargetProperties LoadDefaultTarget(Context context, NSDServiceBrowser nsdServiceBrowser) {
        String serviceName = context.getSharedPreferences("Pref_DefaultTarget", Context.MODE_PRIVATE).getString("Data_DefaultTarget", null);
        PairedTargetProperties target = serviceName == null ? null
                : PairedTargetsManager.getInstance().GetPairedTarget(new PairedTargetKey(serviceName), context);
        NSDServiceBrowser.mNSDWriteLock.lock();
        nsdServiceBrowser.mDefaultTargetInfo = target == null ? new NSDServiceBrowser.DefaultTargetInfo("", "", "")
                : new NSDServiceBrowser.DefaultTargetInfo(target.serviceName, target.hostName, target.targetName);
        NSDServiceBrowser.mNSDWriteLock.unlock();
        return target;
    }

    /**
     * The default target, or null when none is set.
     */
    public static TargetInfo LoadDefaultTargetIntoTargetInfo(Context context, NSDServiceBrowser nsdServiceBrowser) {
        PairedTargetProperties target = LoadDefaultTarget(context, nsdServiceBrowser);
        return target == null ? null : new TargetInfo(target);
    }
}
