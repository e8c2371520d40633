/*
 * Shows a count on the launcher icon through ShortcutBadger. On devices whose Build.MANUFACTURER
 * matches the stored constant, it posts a blank notification carrying the count, on a channel
 * created on Android O and later; elsewhere it sets the count directly. A static write lock
 * serializes updates across instances, and lastNum skips repeats of the last count per instance.
 */
package com.evvelio.mobilesync.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.evvelio.mobilesync.R;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AppIconBadge {
    private static final String Xiaomi = "Xiaomi";
    private static String NOTIFICATION_CHANNEL = "com.acdsystems.acdseephotosync.badge_notification";

    private boolean isXiaomi = false;
    private static final ReadWriteLock appBadgeReadWriteLock = new ReentrantReadWriteLock();
    private static final Lock appBadgeWriteLock = appBadgeReadWriteLock.writeLock();

    private static int NOTIFICATION_ID = 2000;
    private final Context mContext;
    private NotificationManager notificationManager = null;

    /**
     * Starts at -1 so that the first call with any non-negative count goes through.
     */
    private int lastNum;

    public AppIconBadge(Context context) {
        mContext = context;

        if (mContext != null) {
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        isXiaomi = Xiaomi.equals(Build.MANUFACTURER);
        lastNum = -1;
    }

    public void setAppBadge(int num) {
        if (num == lastNum) {
            return;
        }

        // Recorded before locking and before the null checks, so even a call that returns early
        // makes the next call with the same count a no-op.
        lastNum = num;
        appBadgeWriteLock.lock();
        try {
            if (isXiaomi) {
                if (mContext == null || notificationManager == null) {
                    return;
                }

                // The same fixed id is cancelled and then reposted, so each call replaces the
                // earlier badge notification.
                notificationManager.cancel(NOTIFICATION_ID);
                Notification.Builder builder = new Notification.Builder(mContext.getApplicationContext())
                        .setContentTitle("")
                        .setContentText("")
                        .setSmallIcon(R.drawable.navigation_icon);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setupNotificationChannel();
                    builder.setChannelId(NOTIFICATION_CHANNEL);
                }

                Notification notification = builder.build();
                ShortcutBadger.applyNotification(mContext.getApplicationContext(), notification, num);

                notificationManager.notify(NOTIFICATION_ID, notification);

            } else {
                ShortcutBadger.applyCount(mContext, num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appBadgeWriteLock.unlock();
        }
    }

    private void setupNotificationChannel() {
        if (notificationManager == null) {
            return;
        }

        // Creating a channel whose id already exists does not add a second one, so calling this on
        // every update leaves a single channel.
        NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL, "ShortcutBadger Sample", NotificationManager.IMPORTANCE_DEFAULT);

        notificationManager.createNotificationChannel(mChannel);
    }
}
