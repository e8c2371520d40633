/*
 * Robolectric tests of selection on the main screen: circle taps, long-press ranges, drag
 * selection, the options popup and its actions, the date picker, deletion including the granted SD
 * card tree, and the sync log. setUp dates the three files in the month two months back, so the
 * date picker and the file times agree whatever the current date is. gallery() launches a later
 * start with storage granted and waits for the three items and the sync count view. selected()
 * turns the cells' masks into a string such as "-+-" in grid order b, clip, a. Each action settles
 * the Host before the next one reads state.
 */
package com.evvelio.mobilesync.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.utils.CalendarRange;
import com.evvelio.mobilesync.utils.FirstLaunchCheck;
import com.evvelio.mobilesync.utils.ItemInfoSimple;
import com.evvelio.mobilesync.utils.PermissionHelper;
import com.evvelio.mobilesync.utils.SDCardHelper;
import com.evvelio.mobilesync.utils.SyncDatabaseDbHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubs.mediastore.MediaStoreStandIn;
import stubs.start.Host;

/**
 * Selecting on the main screen and the options popup, over the media stand-in serving, taken two
 * months ago, Camera/a.jpg (day 10, 00:00:00), Camera/clip.mp4 (day 20, 23:59:59) and
 * Downloads/b.png (day 21, 00:00:00); the grid shows b, clip, a.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySelectionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private File folder;
    private final Host host = new Host();
    /**
     * Shifted two months back in setUp. time() clones it, so each call sets a day in that month
     * without moving this one; days 10, 20 and 21 exist in every month.
     */
    private final Calendar month = Calendar.getInstance();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MainActivity keeps its last screen in statics, so they are cleared to make each test
        // start from a launch with no earlier screen.
        MainActivity.lastActivity = null;
        MainActivity.isLastActivityStarted = false;
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        month.add(Calendar.MONTH, -2);
        folder = tmp.newFolder("media");
        picture("Camera/a.jpg", 10, 0, 0, 0);
        File clip = new File(folder, "Camera/clip.mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
        // The clip gets the last second of day 20 and b.png the first second of day 21, so the
        // date range test checks both ends of a day.
        clip.setLastModified(time(20, 23, 59, 59));
        picture("Downloads/b.png", 21, 0, 0, 0);
        MediaStoreStandIn.install(folder);
        app.getSharedPreferences("POLICY", Context.MODE_PRIVATE).edit().putBoolean("IS_POLICY_AGREED", true).commit();
    }

    private long time(int day, int hour, int minute, int second) {
        Calendar time = (Calendar) month.clone();
        // Milliseconds are zeroed, so each time is a whole second in local time.
        time.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day, hour, minute, second);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    private void picture(String path, int day, int hour, int minute, int second) throws Exception {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        // The image format is the last three characters of the path, so the path must end in jpg
        // or png.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), path.substring(path.length() - 3), file);
        file.setLastModified(time(day, hour, minute, second));
    }

    private void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            host.settle(100);
        }
    }

    /** The main screen of a later launch, storage allowed, once it shows its three items. */
    private MainActivity gallery() {
        new FirstLaunchCheck(app.getString(R.string.first_launch_version_string),
                app.getSharedPreferences(FirstLaunchCheck.PREF_NAME, Context.MODE_PRIVATE)).updateIsFirstLaunch(false);
        shadowOf(app).grantPermissions(PermissionHelper.readWritePermissions);
        MainActivity main = (MainActivity) host.launch(new Intent(app, StartupActivity.class));
        // It also waits for syncMenuItemCountTextView, since syncCount reads it and it is null
        // before it is set.
        waitFor(() -> main.gridView.getCount() == 3 && main.syncMenuItemCountTextView != null);
        assertEquals(3, main.gridView.getCount());
        return main;
    }

    private static View cell(MainActivity main, int position) {
        // Picks the laid-out cell from recyclerView in the drag style and from gridView otherwise;
        // it can be null for a position not yet laid out.
        return main.recyclerView.getVisibility() == View.VISIBLE
                ? main.recyclerView.getLayoutManager().findViewByPosition(position) : main.gridView.getChildAt(position);
    }

    /** Which of the three cells show as selected (grey mask), e.g. "+-+". */
    private String selected(MainActivity main) {
        // Settles first, so the masks reflect the last action.
        host.settle(200);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            cells.append(cell(main, i).findViewById(R.id.thumbnail_mask).getVisibility() == View.VISIBLE ? '+' : '-');
        }
        return cells.toString();
    }

    /**
     * Clicking the circle toggles one item, then settles so the mask and counts update.
     */
    private void tapCircle(MainActivity main, int position) {
        cell(main, position).findViewById(R.id.checkmark_image).performClick();
        host.settle(200);
    }

    /**
     * Opens the options popup, then taps the entry by its text; both taps must find their views.
     */
    private void menu(String entry) {
        assertTrue(host.tap("options"));
        assertTrue(host.tap(entry));
    }

    private String syncCount(MainActivity main) {
        return main.syncMenuItemCountTextView.getText().toString();
    }

    @Test
    public void aTappedCircleSelectsItsItemAndTheSyncButtonCountsTheSelection() {
        MainActivity main = gallery();
        // Without a selection the button counts the new items.
        assertEquals("3", syncCount(main));
        assertEquals(MainActivity.iconBitmaps.countBgUnselectedDrawable, main.syncMenuItemCountTextView.getBackground());
        // Selecting the clip switches the sync button to selection state: the count becomes 1, on
        // the selected bubble with the pressed icon.
        tapCircle(main, 1);
        assertEquals("-+-", selected(main));
        assertEquals(MainActivity.SYNC_ICON_SELECTION, main.syncIconState);
        assertEquals("1", syncCount(main));
        assertEquals(MainActivity.iconBitmaps.countBgSelectedDrawable, main.syncMenuItemCountTextView.getBackground());
        assertEquals(MainActivity.iconBitmaps.syncPressedDrawable, main.syncMenuItemImageButton.getDrawable());
        // The two bubbles keep their own colours.
        assertEquals(ContextCompat.getColor(app, R.color.sync_zero_selected),
                MainActivity.iconBitmaps.countBgUnselectedDrawable.getColor().getDefaultColor());
        // Deselecting it goes back to counting the three new items with the plain icon.
        tapCircle(main, 1);
        assertEquals("---", selected(main));
        assertEquals("3", syncCount(main));
        assertEquals(MainActivity.iconBitmaps.syncDrawable, main.syncMenuItemImageButton.getDrawable());
    }

    @Test
    public void aLongPressStartsARangeTheNextTapFillsWithTheInverseOfItsFirstCell() {
        MainActivity main = gallery();
        tapCircle(main, 1);
        // A long press starts range mode, shown by an animation on that thumbnail.
        cell(main, 0).findViewById(R.id.thumbnail_image).performLongClick();
        host.settle(200);
        assertNotNull(cell(main, 0).findViewById(R.id.thumbnail_image).getAnimation());
        // The range runs from cell 0, which was not selected, to cell 2, so all three are
        // selected; the clip, already selected, stays so.
        cell(main, 2).findViewById(R.id.thumbnail_image).performClick();
        // The first cell was not selected, so the whole range is.
        assertEquals("+++", selected(main));
        assertFalse(main.selectionRange.isInSelectionRangeModel());
        assertNull(cell(main, 0).findViewById(R.id.thumbnail_image).getAnimation());
        // Now cell 0 is selected, so the range from 0 to 1 deselects both, leaving "--+" and a
        // sync count of 1.
        cell(main, 0).findViewById(R.id.thumbnail_image).performLongClick();
        cell(main, 1).findViewById(R.id.checkmark_image).performClick();
        assertEquals("--+", selected(main));
        assertEquals("1", syncCount(main));

        // Another type ends the range mode, Back ends it too, then clears the selection, then leaves.
        cell(main, 0).findViewById(R.id.thumbnail_image).performLongClick();
        // Choosing Photos ends the range mode; All items restores the three cells before the next
        // long press.
        assertTrue(host.tap("main_spinner_display_type"));
        assertTrue(host.tap(app.getString(R.string.display_type_photos)));
        assertFalse(main.selectionRange.isInSelectionRangeModel());
        assertTrue(host.tap("main_spinner_display_type"));
        assertTrue(host.tap(app.getString(R.string.all_items)));
        // The first Back ends the range and keeps the selection, the second clears the selection
        // and the third finishes the screen.
        cell(main, 0).findViewById(R.id.thumbnail_image).performLongClick();
        host.back();
        assertFalse(main.selectionRange.isInSelectionRangeModel());
        assertEquals("--+", selected(main));
        host.back();
        assertEquals("---", selected(main));
        assertFalse(main.isFinishing());
        host.back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void draggingFromALongPressSelectsFromTheFirstCellsState() {
        app.getSharedPreferences("Pref_SelectionStyle", Context.MODE_PRIVATE).edit()
                .putInt("Data_SelectionStyle", R.string.settings_range_selection_drag).commit();
        MainActivity main = gallery();
        waitFor(() -> cell(main, 2) != null);
        // The suffixes count cells from 1. The drag from the first cell, which is unselected,
        // selects all three; the drag from the second, which is selected, deselects the second and
        // third, leaving "+--".
        host.drag("thumbnail_image#1", "thumbnail_image#3");
        assertEquals("+++", selected(main));
        assertEquals("3", syncCount(main));
        host.drag("thumbnail_image#2", "thumbnail_image#3");
        assertEquals("+--", selected(main));
    }

    @Test
    public void thePopupSelectsAllNewOrSyncedAndMarksTheSelectionSyncedOrNew() {
        MainActivity main = gallery();
        int synced = ContextCompat.getColor(app, R.color.itemSynced);
        int fresh = ContextCompat.getColor(app, R.color.item_new);
        // After select all, the popup offers deselect all in its place.
        menu(app.getString(R.string.main_menu_select_all));
        assertEquals("+++", selected(main));
        assertTrue(host.tap("options"));
        assertNull(host.find(app.getString(R.string.main_menu_select_all)));
        assertTrue(host.tap(app.getString(R.string.main_menu_deselect_all)));
        assertEquals("---", selected(main));

        // Cell 2 is a.jpg. Marking it synced recolours it and clears the selection, so two items
        // are new and the sync count drops to 2.
        tapCircle(main, 2);
        menu(app.getString(R.string.main_menu_mark_selected_synced));
        waitFor(() -> ((ColorDrawable) cell(main, 2).findViewById(R.id.thumbnail_image).getBackground()).getColor() == synced);
        assertEquals("---", selected(main));
        assertEquals("2 new", ((TextView) main.findViewById(R.id.new_items)).getText().toString());
        assertEquals("2", syncCount(main));

        // Select new picks b.png and the clip, and select synced picks only a.jpg; marking a.jpg
        // new brings the new count back to 3.
        menu(app.getString(R.string.main_menu_select_new));
        assertEquals("++-", selected(main));
        menu(app.getString(R.string.main_menu_deselect_all));
        menu(app.getString(R.string.main_menu_select_synced));
        assertEquals("--+", selected(main));
        menu(app.getString(R.string.main_menu_mark_selected_new));
        waitFor(() -> ((ColorDrawable) cell(main, 2).findViewById(R.id.thumbnail_image).getBackground()).getColor() == fresh);
        assertEquals("3 new", ((TextView) main.findViewById(R.id.new_items)).getText().toString());
    }

    @Test
    public void selectByDatePicksTheShownItemsTakenFromTheFirstDaysStartToTheLastDaysEnd() {
        MainActivity main = gallery();
        // The picker is passed the number of years between now and the files' month, which is 0
        // unless two months back falls in the previous year.
        menu(app.getString(R.string.main_menu_select_by_date));
        Activity picker = host.top();
        assertEquals(CalendarPickerActivity.class, picker.getClass());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - month.get(Calendar.YEAR),
                picker.getIntent().getIntExtra(CalendarRange.START_DATE, -1));
        // Days 10 to 20 take a.jpg (day 10, 00:00:00) and the clip (day 20, 23:59:59) but not
        // b.png (day 21, 00:00:00), giving "-++".
        day(picker, 10);
        day(picker, 20);
        assertTrue(host.tap(app.getString(R.string.done)));
        assertEquals(main, host.top());
        assertEquals("-++", selected(main));

        // Opened again it shows the days picked; Cancel selects nothing and does not come back.
        menu(app.getString(R.string.main_menu_deselect_all));
        // The reopened picker shows day 20 with the picked background; Cancel returns to the main
        // screen without selecting anything.
        menu(app.getString(R.string.main_menu_select_by_date));
        assertEquals(0xFF4FC3F7, ((ColorDrawable) day(host.top(), 20).getBackground()).getColor());
        assertTrue(host.tap(app.getString(R.string.cancel)));
        assertEquals(main, host.top());
        assertEquals("---", selected(main));
    }

    /** The day's cell in the month two months back of the calendar screen; picks it when it was not picked. */
    private TextView day(Activity picker, int day) {
        // Scrolls half a screen at a time until the month title, formatted as "MMMM yyyy" in the
        // default locale, is on screen.
        RecyclerView months = picker.findViewById(R.id.calender_picker);
        String title = new SimpleDateFormat("MMMM yyyy").format(month.getTime());
        while (host.find(title) == null) {
            months.scrollBy(0, months.getHeight() / 2);
            host.settle(100);
        }
        ViewGroup monthView = (ViewGroup) host.find(title).getParent().getParent();
        // The month view is the title's grandparent; week rows start at child 2, and each has
        // seven day cells matched by their text.
        for (int row = 2; row < monthView.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) monthView.getChildAt(row);
            for (int i = 0; i < 7; i++) {
                TextView cell = (TextView) week.getChildAt(i);
                if (cell.getText().toString().equals(String.valueOf(day))) {
                    // Only a cell without a ColorDrawable background is clicked, so a day already
                    // picked stays picked.
                    if (!(cell.getBackground() instanceof ColorDrawable)) {
                        cell.performClick();
                        host.settle(100);
                    }
                    return cell;
                }
            }
        }
        return null;
    }

    @Test
    public void theSyncLogSurvivesEmptyingAndAVersionChange() throws Exception {
        // A record added after deleteTable must still be stored, so emptying the log leaves it
        // usable.
        SyncDatabaseDbHelper log = new SyncDatabaseDbHelper(null, app);
        ItemInfoSimple synced = new ItemInfoSimple();
        synced.itemHashCodeStr = "97";
        log.addEntryItemInfoSimple(synced, false);
        log.deleteTable();
        log.addEntryItemInfoSimple(synced, false);
        assertTrue(log.getSyncedItems(false).contains("97"));
        log.close();

        // A log written by another version is reset by the first open, which initial makes.
        SQLiteDatabase stored = SQLiteDatabase.openDatabase(app.getDatabasePath(SyncDatabaseDbHelper.DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // The stored version is raised past DATABASE_VERSION before initial runs.
        stored.setVersion(SyncDatabaseDbHelper.DATABASE_VERSION + 1);
        stored.close();
        // initial runs on its own thread; get waits up to ten seconds and rethrows any failure, so
        // an error or hang fails the test.
        FutureTask<Object> open = new FutureTask<>(new SyncDatabaseDbHelper(null, app)::initial, null);
        new Thread(open).start();
        open.get(10, TimeUnit.SECONDS);
        assertTrue(log.getSyncedItems(false).isEmpty());
    }

    @Test
    public void deleteAsksThenRemovesTheFilesAndTheGalleryAndCountsFollow() {
        MainActivity main = gallery();
        // Cell 0 is b.png; the dialog's text is the plural for one item, and Cancel leaves the
        // file in place.
        tapCircle(main, 0);
        menu(app.getString(R.string.main_menu_delete_selected_files));
        assertTrue(host.screen().contains(app.getResources().getQuantityString(R.plurals.dialog_delete_items, 1, 1)));
        assertTrue(host.tap(app.getString(R.string.cancel)));
        assertTrue(new File(folder, "Downloads/b.png").exists());

        // Delete removes the file; the total and the sync count, which counts the new items left,
        // both drop to 2, and the progress bar is hidden again.
        menu(app.getString(R.string.main_menu_delete_selected_files));
        assertTrue(host.tap(app.getString(R.string.delete)));
        waitFor(() -> main.gridView.getCount() == 2);
        assertFalse(new File(folder, "Downloads/b.png").exists());
        assertEquals("2", ((TextView) main.findViewById(R.id.total_items)).getText().toString());
        assertEquals("2", syncCount(main));
        assertEquals(View.INVISIBLE, main.deleteProgressBar.getVisibility());
    }

    @Test
    public void anItemTheMediaStoreCouldNotDeleteGoesThroughTheGrantedSDCardTree() {
        MainActivity main = gallery();
        // The clip is selected, then its file is removed directly, so the media store cannot
        // delete its row.
        tapCircle(main, 1);
        // Gone behind the media store's back, so it cannot delete the row: left for the SD card's tree.
        assertTrue(new File(folder, "Camera/clip.mp4").delete());
        // Deleting it ends with the request for SD card access and the progress bar hidden.
        menu(app.getString(R.string.main_menu_delete_selected_files));
        assertTrue(host.tap(app.getString(R.string.delete)));
        waitFor(() -> host.find(app.getString(R.string.ask_for_delete_permission)) != null);
        assertEquals(View.INVISIBLE, main.deleteProgressBar.getVisibility());

        // OK opens the tree picker; a folder that is not a card's root is refused, the root is kept.
        assertTrue(host.tap(app.getString(R.string.ok)));
        // OK sends ACTION_OPEN_DOCUMENT_TREE as the first intent leaving the app.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, host.outside.get(0).getAction());
        // A DCIM folder inside the card is refused with the not-SD-card message, and its OK closes
        // it.
        host.answerOutside(Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/1234-ABCD%3ADCIM")));
        assertTrue(host.screen().contains(app.getString(R.string.dialog_not_sd_card_message)));
        assertTrue(host.tap(app.getString(R.string.ok)));
        // The card's root tree URI is accepted and stored under Data_SDWrite in Pref_SDWrite.
        String root = "content://com.android.externalstorage.documents/tree/1234-ABCD%3A";
        host.answerOutside(Activity.RESULT_OK, new Intent().setData(Uri.parse(root)));
        assertEquals(root, app.getSharedPreferences("Pref_SDWrite", Context.MODE_PRIVATE).getString("Data_SDWrite", null));
        // The run goes on through the tree (message 9) and ends (19).
        waitFor(() -> main.deleteProgressBar.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, main.deleteProgressBar.getVisibility());

        // Items on another card than the granted one (code 17) say so, and OK offers the picker again.
        main.mHandle.obtainMessage(17, "On card 5678-EF01").sendToTarget();
        // The message's text is shown as sent, and OK sends the tree picker intent again.
        host.settle(200);
        assertTrue(host.screen().contains("On card 5678-EF01"));
        assertTrue(host.tap(app.getString(R.string.ok)));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, host.outside.get(0).getAction());
    }

    @Test
    public void sdCardNamesComeFromTreeUrisAndPaths() {
        // Only a volume's root counts as an SD card root, and primary storage does not count.
        assertTrue(SDCardHelper.checkIfSDCardRoot(Uri.parse("content://com.android.externalstorage.documents/tree/1234-ABCD%3A")));
        assertFalse(SDCardHelper.checkIfSDCardRoot(Uri.parse("content://com.android.externalstorage.documents/tree/1234-ABCD%3ADCIM")));
        assertFalse(SDCardHelper.checkIfSDCardRoot(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A")));
        assertEquals("1234-ABCD", SDCardHelper.getSDNameFromDocumentUri("content://com.android.externalstorage.documents/tree/1234-ABCD%3A"));
        String notSet = app.getString(R.string.settings_privacy_sd_card_write_not_set);
        assertEquals(notSet, SDCardHelper.getSDNameFromDocumentUri(notSet));
        // A name is taken from a /storage/<name>/ path; /sdcard paths and null give null.
        assertEquals("1234-ABCD", SDCardHelper.getSDNameFromAbsPath("/storage/1234-ABCD/DCIM"));
        assertNull(SDCardHelper.getSDNameFromAbsPath("/sdcard/DCIM"));
        assertNull(SDCardHelper.getSDNameFromAbsPath(null));
    }
}
