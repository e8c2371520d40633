package com.evvelio.mobilesync.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.utils.AlbumDBHelper;
import com.evvelio.mobilesync.utils.AlbumItem;
import com.evvelio.mobilesync.utils.FirstLaunchCheck;
import com.evvelio.mobilesync.utils.MainActivityRuntimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stubs.start.Host;

@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {
    private static final String CAMERA = "/sdcard/DCIM/Camera";
    private static final String SCREENSHOTS = "/sdcard/Pictures/Screenshots";
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;

    @Before
    public void mainScreenWithTwoAlbums() {
        MainActivity.lastActivity = null;
        MainActivity.excludeAlbumSet.clear();
        app.getSharedPreferences("POLICY", Context.MODE_PRIVATE).edit().putBoolean("IS_POLICY_AGREED", true).apply();
        new FirstLaunchCheck(app.getString(R.string.first_launch_version_string),
                app.getSharedPreferences(FirstLaunchCheck.PREF_NAME, Context.MODE_PRIVATE)).updateIsFirstLaunch(false);
        AlbumDBHelper albumDBHelper = new AlbumDBHelper(app, null);
        albumDBHelper.initialAlbumAbsPathSet();
        ArrayList<AlbumItem> albums = new ArrayList<>();
        albums.add(new AlbumItem("Camera", CAMERA, "1", CAMERA + "/a.jpg", 0, 0, 1, 0, false, 1, 3));
        albums.add(new AlbumItem("Screenshots", SCREENSHOTS, "2", SCREENSHOTS + "/b.png", 0, 0, 1, 0, false, 1, 2));
        albumDBHelper.addEntries(albums, 0, false, false);
        albumDBHelper.close();
        host = new Host();
        host.launch(new Intent(app, StartupActivity.class));
    }

    private void openAlbums() {
        MainActivityRuntimeUtil.addRemoveAlbums((MainActivity) host.top());
        host.settle(300);
        assertEquals(AlbumListActivity.class, host.top().getClass());
    }

    private boolean marked(String album) {
        View row = (View) host.find(album).getParent();
        return row.findViewById(R.id.album_list_check_box).getVisibility() == View.VISIBLE;
    }

    private Set<String> shownAlbums() {
        AlbumDBHelper albumDBHelper = new AlbumDBHelper(app, null);
        Set<String> shown = albumDBHelper.getAlbumSetSelected();
        albumDBHelper.close();
        return shown;
    }

    @Test
    public void unmarkingAnAlbumAndDoneStoresTheChoice() {
        openAlbums();
        assertTrue(marked(CAMERA) && marked(SCREENSHOTS));
        assertTrue(host.tap(SCREENSHOTS));
        assertTrue(!marked(SCREENSHOTS) && marked(CAMERA));

        assertTrue(host.tap("Done"));
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(Collections.singleton(CAMERA), shownAlbums());
        assertEquals(Collections.singleton(SCREENSHOTS), MainActivity.excludeAlbumSet);
        assertEquals(Collections.singleton(SCREENSHOTS), app.getSharedPreferences(MainActivity.PREF_EXCLUDE_ALBUM, Context.MODE_PRIVATE)
                .getStringSet(MainActivity.DATA_EXCLUDE_ALBUM, null));

        // A new start of the app shows the same marks.
        host = new Host();
        MainActivity.lastActivity = null;
        host.launch(new Intent(app, StartupActivity.class));
        openAlbums();
        assertTrue(!marked(SCREENSHOTS) && marked(CAMERA));
    }

    @Test
    public void backKeepsNothingAndStaysOnTheMainScreen() {
        openAlbums();
        assertTrue(host.tap(CAMERA));
        host.back();
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(new HashSet<>(java.util.Arrays.asList(CAMERA, SCREENSHOTS)), shownAlbums());
        assertTrue(MainActivity.excludeAlbumSet.isEmpty());
    }
}
