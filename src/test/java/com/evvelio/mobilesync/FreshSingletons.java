package com.evvelio.mobilesync;

import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.utils.NSDServiceBrowser;
import com.evvelio.mobilesync.utils.PairedTargetsManager;
import com.evvelio.mobilesync.utils.ServerStatusManager;
import com.evvelio.mobilesync.utils.WiFiNetworkListener;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Robolectric gives each test a new application but keeps the app's static singletons. A test that
 * launches MainActivity and ends nothing leaves discovery running (with the receivers it found), the
 * network callback registered with its own ConnectivityManager, status polling on its own context and
 * its activity's callback; this ends them and lets the next test start the singletons afresh, as a new
 * app process does.
 */
public final class FreshSingletons {
    public static void reset() {
        NSDServiceBrowser.getInstance().endService(false, true);
        ServerStatusManager.getInstance().stopService();
        ((List<?>) ReflectionHelpers.getField(PairedTargetsManager.getInstance(), "mCallbacks")).clear();
        ReflectionHelpers.setStaticField(NSDServiceBrowser.class, "mNSDServiceBrowser", null);
        ReflectionHelpers.setStaticField(WiFiNetworkListener.class, "mWiFiNetworkListener", null);
        // A screen a test left open is not reopened by the next test's MainActivity.
        MainActivity.lastActivity = null;
        MainActivity.isLastActivityStarted = false;
    }
}
