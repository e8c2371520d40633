package com.evvelio.mobilesync.utils;

import android.content.Context;

/**
 * The default target, kept in preferences and mirrored in NSDServiceBrowser.mDefaultTargetInfo.
 */
public class DefaultTargetParams {
    /**
     * The default target, or null when none is set.
     */
    public static TargetInfo LoadDefaultTargetIntoTargetInfo(Context context, NSDServiceBrowser nsdServiceBrowser) {
        // TODO(receivers)
        return null;
    }
}
