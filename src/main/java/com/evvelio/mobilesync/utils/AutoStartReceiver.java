/*
 * Reacts to the boot-completed broadcast by scheduling a repeating wake-up alarm that broadcasts
 * to AutoSync about every fifteen minutes, starting now.
 */
package com.evvelio.mobilesync.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoStartReceiver extends BroadcastReceiver {
    public static final String bootCompleteAction = Intent.ACTION_BOOT_COMPLETED;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();

        if (!bootCompleteAction.equals(action)) {
            return;
        }

        Intent alarmIntent = new Intent(context, AutoSync.class);
        // Request code 0 and the same explicit intent give a matching PendingIntent on each boot,
        // so setting the alarm again replaces the earlier one rather than adding another.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0,
                alarmIntent, PendingIntent.FLAG_IMMUTABLE);

        if (alarmPendingIntent == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager == null) {
            return;
        }

        // Inexact repeating lets the system batch the alarm, so the fifteen-minute spacing is
        // approximate.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarmPendingIntent);
    }
}
