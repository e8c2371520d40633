/*
 * Robolectric tests that drive the main screen's gallery through Host, over three real files in a
 * temporary folder served by MediaStoreStandIn. Before each test, setUp resets MainActivity's
 * statics, writes the files with chosen modification times and sets the policy flag. gallery()
 * then launches StartupActivity as a later launch with storage granted, and waits until the
 * visible adapter holds the expected count. Tests act through Host by view name or text, read its
 * screen text and the badge counts, and check MainActivity's package-visible fields. Because
 * loading is asynchronous, each check that depends on it goes through waitFor or a settle first.
 */
package com.evvelio.mobilesync.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.utils.FirstLaunchCheck;
import com.evvelio.mobilesync.utils.ItemInfoSimple;
import com.evvelio.mobilesync.utils.PermissionHelper;
import com.evvelio.mobilesync.utils.PhotoVideoPreviewer;
import com.evvelio.mobilesync.utils.SyncDatabaseDbHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubs.mediastore.MediaStoreStandIn;
import stubs.start.Host;

/**
 * The gallery of the main screen, over the media stand-in serving Camera/a.jpg (oldest),
 * Camera/clip.mp4 and Downloads/b.png (newest); the grid shows the newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGalleryTest {
    /**
     * TemporaryFolder gives each test its own media folder and removes it afterwards, so files one
     * test adds or deletes never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private File folder;
    /**
     * JUnit builds a new test instance for each test method, so each test starts with a fresh Host
     * that has no screens launched.
     */
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MainActivity's statics outlive an activity, as they outlive one in the app's process.
        MainActivity.lastActivity = null;
        MainActivity.isLastActivityStarted = false;
        // excludeAlbumSet is static, so without this clear the Downloads exclusion made in
        // excludedAlbumsAreNotShown could still hide that album in a later test run in the same
        // JVM.
        MainActivity.excludeAlbumSet.clear();
        // Robolectric's default graphics cannot decode a picture; its media store shadow hands out this one.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The times give the order: a.jpg at 1000 s, the clip at 2000_000 ms (2000 s, passed
        // directly in milliseconds) and b.png at 3000 s, so b, clip, a is newest first.
        folder = tmp.newFolder("media");
        picture("Camera/a.jpg", 1000);
        File clip = file("Camera/clip.mp4");
        // ImageIO cannot write the clip, so its bytes are written directly; their length of eight
        // is what the list view later shows as "8 B".
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
        clip.setLastModified(2000_000);
        picture("Downloads/b.png", 3000);
        MediaStoreStandIn.install(folder);
        // The POLICY preference is committed before any launch, so every test starts with the
        // agreement already stored.
        app.getSharedPreferences("POLICY", Context.MODE_PRIVATE).edit().putBoolean("IS_POLICY_AGREED", true).commit();
    }

    /**
     * The parent folders are created here, but the file itself is not; the caller writes it.
     */
    private File file(String path) {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Writes a 40x30 RGB image whose format name is the path's last three characters, so the path
     * must end in an extension ImageIO can write, such as jpg or png. The time is given in seconds
     * and stored in milliseconds.
     */
    private File picture(String path, long seconds) throws Exception {
        File file = file(path);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), path.substring(path.length() - 3), file);
        file.setLastModified(seconds * 1000);
        return file;
    }

    /**
     * Polls up to 100 times with 100 ms of settling each, about ten seconds in all. A timeout
     * returns quietly, so callers assert after it to get a failure.
     */
    private void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            host.settle(100);
        }
    }

    /** The main screen of a later launch, storage allowed, once it shows count items. */
    private MainActivity gallery(int count) {
        // Marking the first launch as done and granting storage makes StartupActivity end on
        // MainActivity, which the cast below relies on.
        new FirstLaunchCheck(app.getString(R.string.first_launch_version_string),
                app.getSharedPreferences(FirstLaunchCheck.PREF_NAME, Context.MODE_PRIVATE)).updateIsFirstLaunch(false);
        shadowOf(app).grantPermissions(PermissionHelper.readWritePermissions);
        MainActivity main = (MainActivity) host.launch(new Intent(app, StartupActivity.class));
        waitFor(() -> rows(main) == count);
        assertEquals(count, rows(main));
        return main;
    }

    private static int rows(MainActivity main) {
        // Counts whichever AdapterView is in use: the list when it is visible, otherwise the grid.
        AdapterView<?> shown = main.listView.getVisibility() == View.VISIBLE ? main.listView : main.gridView;
        return shown.getCount();
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int colour(View cell) {
        // An item's state is its thumbnail background colour, item_new or itemSynced, so tests
        // compare that ColorDrawable's colour.
        return ((ColorDrawable) cell.findViewById(R.id.thumbnail_image).getBackground()).getColor();
    }

    /**
     * Opens the spinner by its resource name, then taps the entry by its text; each tap must find
     * its view.
     */
    private void choose(String spinner, String entry) {
        assertTrue(host.tap(spinner));
        assertTrue(host.tap(entry));
    }

    /**
     * Inserts a row carrying only the file path into the images table. Tests use this to make the
     * main screen's observer reload.
     */
    private void addToMediaStore(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void firstLaunchAsksForStorageAfterTheIntroAndARefusalShowsTheToast() {
        // Android grants the network ones at install, as they are not dangerous.
        shadowOf(app).grantPermissions(PermissionHelper.internetPermission);
        // With no first-launch record, StartupActivity shows the intro before anything else.
        host.launch(new Intent(app, StartupActivity.class));
        Activity intro = host.top();
        assertEquals(IntroViewPagerActivity.class, intro.getClass());
        // The intro's own pages are another part's; here it ends as its last page does.
        intro.setResult(Activity.RESULT_OK);
        // Finishing the intro with RESULT_OK and settling 300 ms lets the storage request appear
        // on the screen.
        intro.finish();
        host.settle(300);
        String asked = host.screen();
        assertTrue(asked.contains(app.getString(R.string.permission_description_storage)));
        assertFalse(asked.contains("toast:"));

        // Refusing the request must show the toast and close the request dialog.
        assertTrue(host.answerPermissions(false));
        String screen = host.screen();
        assertTrue(screen.contains("toast: " + app.getString(R.string.msg_storage_permission_request)));
        assertFalse(screen.contains(app.getString(R.string.permission_description_storage)));
        // After the refusal the main screen stays empty; gallery(3) then launches again on the
        // same Host, this time with storage granted.
        assertEquals(0, rows((MainActivity) host.top()));

        // A later launch, storage allowed in the system settings, goes straight to the gallery.
        gallery(3);
    }

    @Test
    public void theGridShowsEachItemWithItsThumbnailTypeAndState() {
        MainActivity main = gallery(3);
        // The grid has four columns; with three items they all fit in one row, so getChildAt(0..2)
        // are a.jpg, clip and b.png in newest-first order.
        assertEquals(4, main.gridView.getNumColumns());
        assertEquals("3", text(main, R.id.total_items));
        // All three count as new because the sync database holds no record yet.
        assertEquals("3 new", text(main, R.id.new_items));
        // Thumbnails load asynchronously; once the third cell holds a BitmapDrawable, the loop
        // below can check every cell.
        waitFor(() -> main.gridView.getChildAt(2) != null && ((ImageView) main.gridView.getChildAt(2)
                .findViewById(R.id.thumbnail_image)).getDrawable() instanceof BitmapDrawable);
        for (int i = 0; i < 3; i++) {
            View cell = main.gridView.getChildAt(i);
            assertTrue(((ImageView) cell.findViewById(R.id.thumbnail_image)).getDrawable() instanceof BitmapDrawable);
            // Only the video (the middle one) carries the type icon.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, cell.findViewById(R.id.grid_type_image).getVisibility());
            // Each cell has the new colour and a hidden selection mask, since nothing is synced or
            // selected.
            assertEquals(ContextCompat.getColor(app, R.color.item_new), colour(cell));
            assertEquals(View.INVISIBLE, cell.findViewById(R.id.thumbnail_mask).getVisibility());
        }
    }

    @Test
    public void theSpinnersChooseTheAlbumAndTheType() {
        MainActivity main = gallery(3);
        assertTrue(host.tap("spinner_nav"));
        String albums = host.screen();
        // The album dump lists each entry's count and then its name: All items 3, Camera 2 (a.jpg
        // and clip), Downloads 1. On failure, the dump is the assertion message.
        assertTrue(albums, albums.contains("\"3\"\n    \"All items\"\n    \"2\"\n    \"Camera\"\n    \"1\"\n    \"Downloads\""));
        assertTrue(albums.contains(app.getString(R.string.main_spinner_add_remove_album)));
        assertTrue(host.tap("Camera"));
        waitFor(() -> rows(main) == 2);
        assertEquals("2", text(main, R.id.total_items));

        // In Camera, Videos leaves only the clip, with the type icon, and Photos leaves only
        // a.jpg, without it. The settles let the grid lay out its new child before it is read.
        choose("main_spinner_display_type", "Videos");
        assertEquals(1, rows(main));
        host.settle(300);
        assertEquals(View.VISIBLE, main.gridView.getChildAt(0).findViewById(R.id.grid_type_image).getVisibility());
        choose("main_spinner_display_type", "Photos");
        assertEquals(1, rows(main));
        host.settle(300);
        assertEquals(View.GONE, main.gridView.getChildAt(0).findViewById(R.id.grid_type_image).getVisibility());
    }

    @Test
    public void picturesAddedOrRemovedWhileTheScreenIsUpShowUpOrGo() throws Exception {
        MainActivity main = gallery(3);
        // new.jpg is dated 4000 s, the newest, so it joins the top of the grid once the observer
        // reloads.
        addToMediaStore(picture("Camera/new.jpg", 4000));
        waitFor(() -> rows(main) == 4);
        assertEquals(4, rows(main));

        // Deleting by display name removes b.png, the only item in Downloads.
        app.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[] {"b.png"});
        waitFor(() -> rows(main) == 3);
        assertEquals(3, rows(main));
        // Its album went with it: all items, Camera and the add/remove entry are left.
        waitFor(() -> main.spinnerFolders.getCount() == 3);
        // The album spinner updates later than the grid, so the spinner waits on its own.
        assertEquals(3, main.spinnerFolders.getCount());

        // Storage taken away while another screen is up clears the gallery on return.
        assertTrue(host.tap("settings"));
        // Settings opens on top of the main screen, which stays on the Host's stack while storage
        // is revoked.
        Activity settings = host.top();
        assertEquals(SettingsActivity.class, settings.getClass());
        // Only the read permission is revoked, and while settings is on top; the main screen must
        // notice it when it comes back.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        settings.setResult(Activity.RESULT_OK);
        settings.finish();
        host.settle(300);
        assertEquals(0, rows(main));
        assertEquals("0", text(main, R.id.total_items));
    }

    @Test
    public void theAppIconBadgeCountsTheNewItemsAndStartsAtZero() {
        // The badge is first set to 0, and the last value set is the three new items.
        gallery(3);
        List<Integer> counts = host.badgeCounts();
        assertEquals(Integer.valueOf(0), counts.get(0));
        assertEquals(Integer.valueOf(3), counts.get(counts.size() - 1));
    }

    @Test
    public void theDrawerOpensFromTheToolbarAndItsItemsLeaveTheApp() {
        MainActivity main = gallery(3);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View toolbar = main.findViewById(R.id.toolbar);
        // Clicks each ImageButton among the toolbar's touchables to open the drawer; slide then
        // runs its animation.
        for (View child : toolbar.getTouchables()) {
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The WeChat entry must not be in the menu.
        assertNull(host.find(app.getString(R.string.navigation_wechat)));
        // The version line is at the end of the menu.
        RecyclerView menu = main.findViewById(com.google.android.material.R.id.design_navigation_view);
        // RecyclerView binds only rows near the view, so the menu is scrolled to its last row
        // before its text is looked for, and then back to the top for the taps below.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        host.settle(100);
        assertNotNull(host.find(app.getString(R.string.navigation_version_company)));
        menu.scrollToPosition(0);
        host.settle(100);

        assertTrue(host.tap(app.getString(R.string.navigation_website)));
        // Website leaves the app with ACTION_VIEW on the about URL, and the drawer closes, so it
        // is opened again before the next item.
        assertEquals(app.getString(R.string.url_about), leaving(Intent.ACTION_VIEW).getDataString());
        drawer.openDrawer(GravityCompat.START);
        slide(drawer);
        assertTrue(host.tap(app.getString(R.string.navigation_contact_us)));
        // Contact us sends a chooser; the wrapped ACTION_SEND intent's text contains Build.MODEL.
        Intent mail = leaving(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
    }

    /**
     * Returns the first intent in host.outside with the given action, or null; a null makes the
     * caller's next call throw, which fails the test.
     */
    private Intent leaving(String action) {
        for (Intent intent : host.outside) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** Robolectric does not draw, so the drawer's slide runs here as drawing frames would run it. */
    private void slide(DrawerLayout drawer) {
        // Thirty frames of 20 ms give the drawer time to finish its slide.
        for (int i = 0; i < 30; i++) {
            drawer.computeScroll();
            host.settle(20);
        }
    }

    @Test
    public void comingBackReopensTheScreenLeftAndLeavingReleasesTheObservers() {
        MainActivity main = gallery(3);
        // The photo observer must be registered on the images URI while the main screen is up.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .contains(main.photoContentObserver));
        assertTrue(host.tap("settings"));
        Activity settings = host.top();

        // The system drops the screens but keeps the app; the next launch shows settings again.
        Host again = new Host();
        // MainActivity.lastActivity still points at the screen left, so the new launch goes
        // straight back to settings.
        again.launch(new Intent(app, StartupActivity.class));
        assertEquals(SettingsActivity.class, again.top().getClass());

        // Once settings finishes and Back leaves the main screen, no activity is left and the
        // observer is no longer registered.
        settings.setResult(Activity.RESULT_OK);
        settings.finish();
        host.settle(300);
        host.back();
        assertNull(host.top());
        assertFalse(shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .contains(main.photoContentObserver));
    }

    @Test
    public void excludedAlbumsAreNotShown() {
        // The exclusion is stored as the Downloads folder's full path before launch, so only the
        // two Camera items show.
        app.getSharedPreferences(MainActivity.PREF_EXCLUDE_ALBUM, Context.MODE_PRIVATE).edit()
                .putStringSet(MainActivity.DATA_EXCLUDE_ALBUM, Collections.singleton(new File(folder, "Downloads").getPath()))
                .commit();
        MainActivity main = gallery(2);
        waitFor(() -> main.spinnerFolders.getCount() == 3);
        // All items (2), Camera, add/remove.
        assertEquals(3, main.spinnerFolders.getCount());
        assertEquals("2", text(main, R.id.total_items));
    }

    @Test
    public void aSyncRecordMarksItsItemSyncedAndNewOnlyHidesIt() throws Exception {
        // Records a.jpg as synced before launch, so it shows in the synced colour and only two
        // items count as new.
        SyncDatabaseDbHelper syncDatabase = new SyncDatabaseDbHelper(null, app);
        syncDatabase.addEntryItemInfoSimple(record("Camera/a.jpg", 1000), false);
        MainActivity main = gallery(3);
        int synced = ContextCompat.getColor(app, R.color.itemSynced);
        int fresh = ContextCompat.getColor(app, R.color.item_new);
        // In newest-first order, child 0 is b.png, still new, and child 2 is a.jpg, synced.
        assertEquals(fresh, colour(main.gridView.getChildAt(0)));
        assertEquals(synced, colour(main.gridView.getChildAt(2)));
        assertEquals("2 new", text(main, R.id.new_items));

        // A record written while the screen is up shows with the next media store change.
        syncDatabase.addEntryItemInfoSimple(record("Downloads/b.png", 3000), false);
        // The b.png record alone causes no reload; inserting new.jpg does, and b.png is then child
        // 1 after new.jpg.
        addToMediaStore(picture("Camera/new.jpg", 4000));
        waitFor(() -> rows(main) == 4);
        host.settle(300);
        assertEquals(fresh, colour(main.gridView.getChildAt(0)));
        assertEquals(synced, colour(main.gridView.getChildAt(1)));
        // "2 new" is new.jpg and the clip; both pictures from before are now synced.
        assertEquals("2 new", text(main, R.id.new_items));

        // The new-items type keeps just those two.
        choose("main_spinner_display_type", app.getString(R.string.display_type_new_items));
        assertEquals(2, rows(main));
        syncDatabase.close();
    }

    /**
     * An item's key is its full path's String.hashCode as text, so moving the folder changes every
     * key; the dates reuse the file's time in seconds.
     */
    private ItemInfoSimple record(String path, long seconds) {
        ItemInfoSimple record = new ItemInfoSimple();
        record.itemHashCodeStr = String.valueOf(new File(folder, path).getPath().hashCode());
        record.dateAdded = seconds;
        record.dateModified = seconds;
        return record;
    }

    @Test
    public void theListAndGridButtonsSwitchTheView() {
        MainActivity main = gallery(3);
        // The list button hides the grid, sets display type 2 and shows the list button as
        // selected.
        assertTrue(host.tap("see_with_list_view"));
        assertEquals(View.GONE, main.gridView.getVisibility());
        assertEquals(View.VISIBLE, main.listView.getVisibility());
        assertEquals(2, main.showType.currentDisplayType);
        assertEquals(MainActivity.iconBitmaps.listSelectedDrawable, main.buttonShowWithListView.getBackground());
        // File names and the clip's size of eight bytes are in the list rows once they are bound.
        waitFor(() -> host.screen().contains("\"a.jpg\""));
        assertTrue(host.screen().contains("\"clip.mp4\""));
        assertTrue(host.screen().contains("\"8 B\""));

        // The grid button restores the grid and its own selected background.
        assertTrue(host.tap("see_with_grid_view"));
        assertEquals(View.VISIBLE, main.gridView.getVisibility());
        assertEquals(View.GONE, main.listView.getVisibility());
        assertEquals(MainActivity.iconBitmaps.gridSelectedDrawable, main.buttonShowWithGridView.getBackground());
    }

    @Test
    public void theDragSelectionStyleShowsTheGridAsARecyclerView() {
        // The selection style is stored as a string resource id; the drag style shows the grid in
        // recyclerView instead of gridView.
        app.getSharedPreferences("Pref_SelectionStyle", Context.MODE_PRIVATE).edit()
                .putInt("Data_SelectionStyle", R.string.settings_range_selection_drag).commit();
        MainActivity main = gallery(3);
        RecyclerView grid = main.recyclerView;
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, main.gridView.getVisibility());
        assertEquals(3, grid.getAdapter().getItemCount());
        // Position 1 is the clip. Tapping its circle must show its mask in the rebound view after
        // the settle.
        View video = grid.getLayoutManager().findViewByPosition(1);
        assertEquals(View.VISIBLE, video.findViewById(R.id.grid_type_image).getVisibility());
        video.findViewById(R.id.checkmark_image).performClick();
        host.settle(300);
        assertEquals(View.VISIBLE, grid.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.thumbnail_mask).getVisibility());
    }

    @Test
    public void aTypeWhoseColumnsAreNotKnownClosesTheCursorItOpened() {
        // The installed provider is kept first, so the wrapper below can forward each query to it.
        ContentProvider standIn = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        List<Cursor> cursors = new ArrayList<>();
        // The wrapper records every cursor it hands out, so the test can later check that all of
        // them were closed.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreStandIn() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                cursors.add(standIn.query(uri, projection, selection, selectionArgs, sortOrder));
                return cursors.get(cursors.size() - 1);
            }
        });
        // Only the content resolver is supplied, since this call needs nothing else.
        PhotoVideoPreviewer previewer = new PhotoVideoPreviewer(null, app.getContentResolver(), null, null, null, null);
        previewer.clean();
        // Type 1 yields no items; the three queries it makes must each leave its cursor closed.
        assertTrue(previewer.getBasicItemInfoFromGallery(1).isEmpty());
        assertEquals(3, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}
