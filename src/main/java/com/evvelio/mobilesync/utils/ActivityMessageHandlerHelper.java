/*
 * Shows SD card permission dialogs on an activity's UI thread, so callers on any thread can hand
 * over a Message. Both methods skip a null or finishing activity. On systems that fail
 * GlobalUtils.osVersionHigherThan for LOLLIPOP, they show an OS version dialog instead.
 */
package com.evvelio.mobilesync.utils;

import android.os.Build;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.DialogBuilder;

public class ActivityMessageHandlerHelper {
    /**
     * msg is only checked for null; its contents are not read.
     */
    public void showSelectSDCardRootDialog(final AppCompatActivity activity, Message msg) {
        if (activity == null || activity.isFinishing() || msg == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GlobalUtils.osVersionHigherThan(Build.VERSION_CODES.LOLLIPOP)) {
                    String message = activity.getString(R.string.ask_for_delete_permission);
                    DialogBuilder.createAndShowAskPermissionDialog(activity, message);
                } else {
                    DialogBuilder.createAndShowOSVersionDialog(activity);
                }
            }
        });
    }

    public void showSDCardRootNotMatchDialog(final AppCompatActivity activity, final Message msg) {
        if (activity == null || activity.isFinishing() || msg == null || msg.obj == null ) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GlobalUtils.osVersionHigherThan(Build.VERSION_CODES.LOLLIPOP)) {
                    // msg.obj must be a String, checked non-null above, or this cast throws
                    // ClassCastException on the UI thread.
                    String message = (String)msg.obj;
                    DialogBuilder.createAndShowSDCardNotMatchDialog(activity, message);
                } else {
                    DialogBuilder.createAndShowOSVersionDialog(activity);
                }
            }
        });
    }
}
