/*
 * Starts the given activity class through an explicit Intent built from the supplied context.
 */
package com.evvelio.mobilesync.utils;

import android.content.Context;
import android.content.Intent;

public class ActivityCoordinator {
    public static void startActivity(Context context, Class klass) {
        Intent i = new Intent(context, klass);
        context.startActivity(i);
    }
}
