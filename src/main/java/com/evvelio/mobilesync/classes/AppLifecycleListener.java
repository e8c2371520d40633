/*
 * Keeps SyncHelper's foreground flag in step with the process lifecycle. ON_START sets the flag to
 * true and clears SyncService notifications. ON_STOP sets it back to false.
 */
package com.evvelio.mobilesync.classes;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.evvelio.mobilesync.utils.SyncHelper;
import com.evvelio.mobilesync.utils.SyncService;

public class AppLifecycleListener implements LifecycleObserver
{
    private final Context mContext;
    public static final String TAG = "MS-LifeCycle";
    public AppLifecycleListener(Context context)
    {
        mContext = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        SyncHelper.setAppInForeground(true);

        // Notifications are cleared on each return to the foreground, after the flag is already
        // true.
        SyncService.ClearAllNotifications(mContext);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        SyncHelper.setAppInForeground(false);
    }
}
