/*
 * Drives the app with the Robolectric runner from StartupActivity, with the policy marked agreed
 * and the first-launch check cleared, so the launch is expected to reach the main screen and its
 * navigation drawer. It opens the licenses entry from the drawer and checks that each listed
 * library name and two licence texts appear in the rendered screen. It then checks that Back
 * returns to MainActivity.
 */
package com.evvelio.mobilesync.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.utils.FirstLaunchCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.start.Host;

@RunWith(RobolectricTestRunner.class)
public class OpenSourceLicensesActivityTest {
    @Test
    public void theDrawerEntryListsEveryShippedLibraryAndBackReturns() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so a screen remembered from an earlier test is not brought back when the app
        // starts.
        MainActivity.lastActivity = null;
        app.getSharedPreferences("POLICY", Context.MODE_PRIVATE).edit().putBoolean("IS_POLICY_AGREED", true).apply();
        new FirstLaunchCheck(app.getString(R.string.first_launch_version_string),
                app.getSharedPreferences(FirstLaunchCheck.PREF_NAME, Context.MODE_PRIVATE)).updateIsFirstLaunch(false);
        Host host = new Host();
        host.launch(new Intent(app, StartupActivity.class));

        assertTrue(host.tap("nav_view"));
        assertTrue(host.tap("Open source licenses"));
        assertEquals(OpenSourceLicensesActivity.class, host.top().getClass());
        String screen = host.screen();
        for (String library : new String[] {"AndroidX", "Material Components for Android", "Gson", "JmDNS", "SLF4J", "ShortcutBadger",
                "ZXing Android Embedded", "ZXing\nThe ZXing authors"}) {
            // The leading quote anchors each name at the start of a rendered text, because
            // host.screen() quotes every text. The ZXing entry also checks the line that follows
            // the name.
            assertTrue(library, screen.contains("\"" + library));
        }
        // Both licence texts must appear somewhere on the screen; their position is not checked.
        assertTrue(screen.contains("Apache License, Version 2.0"));
        assertTrue(screen.contains("Permission is hereby granted"));

        assertTrue(host.tap("Back"));
        assertEquals(MainActivity.class, host.top().getClass());
    }
}
