/*
 * Tests the intro pager shown on a first launch. Setup agrees to the policy but leaves the
 * first-launch flag unset, so StartupActivity opens IntroViewPagerActivity. The tests check that
 * Next and Done walk the pages into MainActivity and clear the flag, while back and a swipe stay
 * on the first page.
 */
package com.evvelio.mobilesync.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.utils.FirstLaunchCheck;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.start.Host;

@RunWith(RobolectricTestRunner.class)
public class IntroViewPagerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;

    @Before
    public void firstLaunch() {
        // A new process: no screen was showing before.
        MainActivity.lastActivity = null;
        app.getSharedPreferences("POLICY", Context.MODE_PRIVATE).edit().putBoolean("IS_POLICY_AGREED", true).apply();
        host = new Host();
        host.launch(new Intent(app, StartupActivity.class));
        assertEquals(IntroViewPagerActivity.class, host.top().getClass());
    }

    private ViewPager pager() {
        return (ViewPager) host.find("intro_view_pager");
    }

    private boolean isFirstLaunch() {
        // Builds a fresh check over the stored preferences on each call, so it reports what the
        // activity last saved.
        return new FirstLaunchCheck(app.getString(R.string.first_launch_version_string),
                app.getSharedPreferences(FirstLaunchCheck.PREF_NAME, Context.MODE_PRIVATE)).isFirstLaunch();
    }

    @Test
    public void nextLeadsThroughThePagesAndDoneEndsTheFirstLaunch() {
        assertTrue(host.screen().contains("Welcome to Mobile Sync"));
        assertNull(host.find("Done"));
        assertTrue(host.tap("Next"));
        assertEquals(1, pager().getCurrentItem());
        assertTrue(host.tap("Next"));
        // Two taps of Next reach the third page, index 2. The dots' selected tab follows the pager
        // there, and Next is gone.
        assertEquals(2, ((TabLayout) host.find("tabDots")).getSelectedTabPosition());
        assertNull(host.find("Next"));

        assertTrue(host.tap("Done"));
        assertEquals(MainActivity.class, host.top().getClass());
        // Done stores the first-launch flag as cleared.
        assertFalse(isFirstLaunch());
    }

    @Test
    public void backAndSwipesDoNotLeaveTheFirstPage() {
        host.back();
        assertEquals(IntroViewPagerActivity.class, host.top().getClass());
        assertTrue(isFirstLaunch());

        ViewPager pager = pager();
        int y = pager.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        // A drag from 10 px inside the right edge to 10 px from the left, in ten even moves 10 ms
        // apart. With a width of 320 each step is 30 px, from 310 down to 10.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = pager.getWidth() - 10 - i * (pager.getWidth() - 20) / 10f;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 10, y, 0));
        host.settle(300);
        assertEquals(0, pager.getCurrentItem());
    }
}
