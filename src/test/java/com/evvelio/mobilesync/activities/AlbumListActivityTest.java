/*
 * Drives the album screen through the app's real start. Each test launches StartupActivity over
 * three 40x30 PNG files in two folders, opens the album list from the gallery's spinner, and
 * checks what the album marks let through to the gallery grid and the spinner. Setup clears
 * MainActivity's statics and stores the policy agreement, a finished first launch and the
 * read/write permissions, so the launch lands on MainActivity. The last two tests hold AsyncTask
 * work in a list, so thumbnail loads run only when the test chooses.
 */
package com.evvelio.mobilesync.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.AlbumListViewAdapter;
import com.evvelio.mobilesync.utils.AlbumDBHelper;
import com.evvelio.mobilesync.utils.AlbumItem;
import com.evvelio.mobilesync.utils.FirstLaunchCheck;
import com.evvelio.mobilesync.utils.PermissionHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stubs.mediastore.MediaStoreStandIn;
import stubs.start.Host;

/**
 * The album screen over the media stand-in serving Camera/a.png, Camera/b.png and Downloads/c.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private String camera;
    private String downloads;

    @Before
    public void mediaWithTwoAlbums() throws Exception {
        // The statics outlive a test under Robolectric, so an excluded album or a remembered
        // screen from an earlier test would change what this launch shows.
        MainActivity.lastActivity = null;
        MainActivity.isLastActivityStarted = false;
        MainActivity.excludeAlbumSet.clear();
        // Robolectric's default graphics cannot decode a picture; its media store shadow hands out this one.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        File folder = tmp.newFolder("media");
        for (String path : new String[] {"Camera/a.png", "Camera/b.png", "Downloads/c.png"}) {
            File file = new File(folder, path);
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        camera = new File(folder, "Camera").getPath();
        downloads = new File(folder, "Downloads").getPath();
        MediaStoreStandIn.install(folder);
        app.getSharedPreferences("POLICY", Context.MODE_PRIVATE).edit().putBoolean("IS_POLICY_AGREED", true).commit();
        new FirstLaunchCheck(app.getString(R.string.first_launch_version_string),
                app.getSharedPreferences(FirstLaunchCheck.PREF_NAME, Context.MODE_PRIVATE)).updateIsFirstLaunch(false);
        shadowOf(app).grantPermissions(PermissionHelper.readWritePermissions);
        start();
    }

    /** A launch of the app that waits until the gallery shows what the album marks let through. */
    private void start() {
        host = new Host();
        // The cast holds only because setup leaves StartupActivity nothing to ask first. The loop
        // gives the grid up to 100 settles of 100 ms, about ten seconds, to fill, and ends
        // silently if it never does, leaving the assertions to fail.
        MainActivity main = (MainActivity) host.launch(new Intent(app, StartupActivity.class));
        for (int i = 0; i < 100 && main.gridView.getCount() == 0; i++) {
            host.settle(100);
        }
        host.settle(300);
    }

    private MainActivity openAlbums() {
        // Taken before the album screen opens, so the caller can check that Done or back returns
        // to this same instance.
        MainActivity main = (MainActivity) host.top();
        assertTrue(host.tap("spinner_nav"));
        assertTrue(host.tap(app.getString(R.string.main_spinner_add_remove_album)));
        host.settle(300);
        assertEquals(AlbumListActivity.class, host.top().getClass());
        return main;
    }

    private boolean marked(String album) {
        // Finds the row through the view showing the album path; a marked album shows its check
        // box and an unmarked one hides it.
        View row = (View) host.find(album).getParent();
        return row.findViewById(R.id.album_list_check_box).getVisibility() == View.VISIBLE;
    }

    @Test
    public void unmarkingAnAlbumAndDoneHidesItsItemsAlsoAfterARestart() {
        MainActivity main = openAlbums();
        assertTrue(marked(camera) && marked(downloads));
        assertTrue(host.tap(downloads));
        assertTrue(!marked(downloads) && marked(camera));

        assertTrue(host.tap("Done"));
        host.settle(300);
        assertEquals(main, host.top());
        // Only Camera's a.png and b.png remain once Downloads is unmarked.
        assertEquals(2, main.gridView.getCount());
        // All items, Camera and the add/remove entry.
        assertEquals(3, main.spinnerFolders.getCount());

        // A new process: the statics are gone, the marks are read again.
        MainActivity.excludeAlbumSet.clear();
        start();
        assertEquals(2, openAlbums().gridView.getCount());
        assertTrue(!marked(downloads) && marked(camera));
    }

    @Test
    public void theAlbumTableSurvivesEmptyingAndAVersionChange() throws Exception {
        // get(0) needs at least one stored row, which the launch in setup has left; that row is
        // put back after deleteTable empties the table.
        AlbumDBHelper albums = new AlbumDBHelper(app, null);
        AlbumItem stored = albums.getAlbumItems().get(0);
        albums.deleteTable();
        albums.addEntry(stored, 0, false, false);
        assertEquals(1, albums.getAlbumItems().size());

        // A table written by another version is reset by the first open, here a read.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(app.getDatabasePath(AlbumDBHelper.DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // One above DATABASE_VERSION, so the next helper to open the file finds a newer version
        // than its own.
        database.setVersion(AlbumDBHelper.DATABASE_VERSION + 1);
        database.close();
        // The read runs on its own thread through a FutureTask, so a helper that blocks fails the
        // test after 10 s instead of hanging it. The empty result shows the entry added above is
        // gone.
        FutureTask<ArrayList<AlbumItem>> read = new FutureTask<>(new AlbumDBHelper(app, null)::getAlbumItems);
        new Thread(read).start();
        assertEquals(0, read.get(10, TimeUnit.SECONDS).size());
    }

    @Test
    public void backKeepsNothing() {
        MainActivity main = openAlbums();
        assertTrue(host.tap(downloads));
        host.back();
        host.settle(300);
        assertEquals(main, host.top());
        // Back drops the unmarking. All three items stay, and the spinner keeps four entries, one
        // more than after Done, because Downloads is still listed.
        assertEquals(3, main.gridView.getCount());
        assertEquals(4, main.spinnerFolders.getCount());
        openAlbums();
        assertTrue(marked(camera) && marked(downloads));
    }

    @Test
    public void aRowRecycledBeforeItsThumbnailLoadsShowsTheNewAlbumAndTheOldOneStillLoads() {
        List<Runnable> queued = new ArrayList<>();
        // Thumbnail tasks pile up in queued instead of running, so a row can be reused before any
        // load finishes.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        openAlbums();
        GridView list = host.top().findViewById(R.id.album_list_view);
        View row = list.getChildAt(0);
        // Reuses the first row for position 1 while the load started for position 0 is still
        // queued.
        list.getAdapter().getView(1, row, list);
        queued.forEach(Runnable::run);
        // Item 0 still receives its own bitmap, and the reused row shows item 1's bitmap, not the
        // one for the album it held before.
        assertNotNull(((AlbumItem) list.getAdapter().getItem(0)).bitmap);
        assertEquals(((AlbumItem) list.getAdapter().getItem(1)).bitmap,
                ((BitmapDrawable) ((ImageView) row.findViewById(R.id.album_list_thumbnail)).getDrawable()).getBitmap());
    }

    @Test
    public void anUpperCaseJpgHasItsExifOrientationReadAndItsUprightThumbnailIsNotTurnedAgain() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // An APP1 segment whose one tag is orientation 6, a turn of 90 degrees.
        byte[] exif = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        AlbumItem album = new AlbumItem();
        album.bitmapAbsPath = new File(camera, "IMG_1.JPG").getPath();
        try (FileOutputStream out = new FileOutputStream(album.bitmapAbsPath)) {
            out.write(exif);
            // Writes the header array first, then the encoded JPEG from its third byte on.
            out.write(jpeg.toByteArray(), 2, jpeg.size() - 2);
        }
        // Since Android 10 the media store hands out the thumbnail already turned upright.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(3, 4, Bitmap.Config.ARGB_8888));
        List<Runnable> queued = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        openAlbums();
        // An adapter over this one album alone, given the album screen as its activity. getView
        // with no row to reuse queues the thumbnail load.
        new AlbumListViewAdapter((AlbumListActivity) host.top(), R.layout.item_album_list_view,
                new ArrayList<>(List.of(album)), null).getView(0, null, host.top().findViewById(R.id.album_list_view));
        queued.forEach(Runnable::run);
        // A width of 3 shows the 3x4 thumbnail was kept as handed out; turning it by 90 degrees
        // again would make it 4 wide.
        assertEquals(90, album.bitmapRotation);
        assertEquals(3, album.bitmap.getWidth());
    }
}
