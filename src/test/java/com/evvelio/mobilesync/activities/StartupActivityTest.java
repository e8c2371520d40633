/*
 * Launches StartupActivity in a new Robolectric host and checks the policy dialog it shows. Agree
 * stores IS_POLICY_AGREED in the POLICY preferences and moves on to MainActivity, which on a first
 * launch opens the intro over itself. Cancel closes the app and stores nothing. A second Host then
 * checks that a stored agreement skips the dialog.
 */
package com.evvelio.mobilesync.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.start.Host;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private static Intent launcher() {
        return new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class);
    }

    private static boolean agreed() {
        // Reads the same preference that SettingsActivityTest's startApp sets, giving false when
        // nothing is stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("POLICY", Context.MODE_PRIVATE)
                .getBoolean("IS_POLICY_AGREED", false);
    }

    @Test
    public void agreeStoresTheAgreementAndOpensTheMainScreen() {
        Host host = new Host();
        host.launch(launcher());
        assertTrue(host.screen().contains("Privacy policy"));
        assertTrue(host.screen().contains("User License Agreement"));

        assertTrue(host.tap("Agree"));
        assertTrue(agreed());
        // MainActivity opens and, on a first launch, opens the intro over itself.
        assertEquals(IntroViewPagerActivity.class, host.top().getClass());
        host.back();

        // The next launch skips the dialog.
        Host next = new Host();
        next.launch(launcher());
        assertNull(next.find("Agree"));
        assertFalse(next.screen().contains("StartupActivity"));
    }

    @Test
    public void cancelClosesAndStoresNothing() {
        Host host = new Host();
        host.launch(launcher());
        assertTrue(host.tap("Cancel"));
        assertFalse(agreed());
        // Cancel finishes the activity without opening another, so no activity is left on top.
        assertNull(host.top());
    }
}
