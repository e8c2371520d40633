/*
 * Drives the full-screen preview opened from the gallery, over three files whose modification
 * times put b.png at position 0, clip.mp4 at 1 and a.jpg at 2. Each test starts from a launched
 * MainActivity and opens a preview by clicking a grid cell or by starting the activity directly.
 * The tests then check the header text, the pages of the pager RecyclerView, the thumbnail strip,
 * selection, deletion and the video's kept position. Waits call host.settle in 100 ms steps until
 * a condition holds, then leave the outcome to the assertions.
 */
package com.evvelio.mobilesync.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.utils.FirstLaunchCheck;
import com.evvelio.mobilesync.utils.PermissionHelper;

import org.junit.After;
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
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubs.mediastore.MediaStoreStandIn;
import stubs.start.Host;

/**
 * The preview opened from the gallery over the media stand-in, which shows Downloads/b.png (40x30),
 * Camera/clip.mp4 and Camera/a.jpg (40x30, EXIF: turn 90 degrees), newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemPreviewActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private File folder;
    private Host host = new Host();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainActivity.lastActivity = null;
        MainActivity.isLastActivityStarted = false;
        MainActivity.excludeAlbumSet.clear();
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        folder = tmp.newFolder("media");
        File a = picture("Camera/a.jpg", 1000);
        ExifInterface exif = new ExifInterface(a.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Saving the EXIF tag rewrites the file, so its modification time is set again afterwards
        // to keep a.jpg the oldest.
        a.setLastModified(1000_000);
        File clip = new File(folder, "Camera/clip.mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
        clip.setLastModified(2000_000);
        picture("Downloads/b.png", 3000);
        MediaStoreStandIn.install(folder);
        app.getSharedPreferences("POLICY", Context.MODE_PRIVATE).edit().putBoolean("IS_POLICY_AGREED", true).commit();
        new FirstLaunchCheck(app.getString(R.string.first_launch_version_string),
                app.getSharedPreferences(FirstLaunchCheck.PREF_NAME, Context.MODE_PRIVATE)).updateIsFirstLaunch(false);
        shadowOf(app).grantPermissions(PermissionHelper.readWritePermissions);
        main = gallery();
    }

    /** The preview left open is no screen for the next test's main screen to reopen. */
    @After
    public void tearDown() {
        MainActivity.lastActivity = null;
    }

    private File picture(String path, long seconds) throws Exception {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        // The last three letters of path, png or jpg, choose the ImageIO format; seconds become
        // the file's modification time in milliseconds.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), path.substring(path.length() - 3), file);
        file.setLastModified(seconds * 1000);
        return file;
    }

    private void waitFor(BooleanSupplier done) {
        // At most 100 steps of 100 ms. A condition still false after that just returns, and the
        // caller's assertion then fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            host.settle(100);
        }
    }

    /** The app launched anew, once its grid shows the three items. */
    private MainActivity gallery() {
        MainActivity main = (MainActivity) host.launch(new Intent(app, StartupActivity.class));
        // open() clicks by child index, and this wait makes sure children exist for all three
        // items.
        waitFor(() -> main.gridView.getChildAt(2) != null);
        return main;
    }

    /** Taps the grid cell at position. */
    private ItemPreviewActivity open(int position) {
        main.gridView.getChildAt(position).findViewById(R.id.thumbnail_image).performClick();
        host.settle(500);
        return (ItemPreviewActivity) host.top();
    }

    private static String header(ItemPreviewActivity preview) {
        return ((TextView) preview.findViewById(R.id.view_mode_header)).getText().toString();
    }

    private static View page(ItemPreviewActivity preview, int position) {
        RecyclerView pager = preview.findViewById(R.id.view_model_view_pager);
        // Null when the pager has no view laid out for that position, which the video test waits
        // for.
        return pager.getLayoutManager().findViewByPosition(position);
    }

    /** The page's picture, once its loader has shown it. */
    private Bitmap picture(ItemPreviewActivity preview, int position) {
        ImageView image = page(preview, position).findViewById(R.id.image_preview);
        // The loader sets the drawable later, so it is awaited before visibility and the bitmap
        // are checked.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, image.getVisibility());
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static VideoView video(ItemPreviewActivity preview, int position) {
        return page(preview, position).findViewById(R.id.video_preview);
    }

    @Test
    public void aTappedThumbnailFillsTheScreenAndAVideoPlays() {
        ItemPreviewActivity preview = open(0);
        assertEquals("b.png", header(preview));
        // b.png has no EXIF turn, so it keeps its 40 px width.
        assertEquals(40, picture(preview, 0).getWidth());

        // Returns to the gallery, so the next open clicks a grid cell again.
        host.back();
        preview = open(1);
        assertEquals("clip.mp4", header(preview));
        VideoView video = video(preview, 1);
        waitFor(video::isPlaying);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(new File(folder, "Camera/clip.mp4").getPath(), shadowOf(video).getVideoPath());
    }

    @Test
    public void swipingMovesThroughTheItemsAndTheStripFollowsAndJumps() {
        ItemPreviewActivity preview = open(0);
        // A left swipe moves to the next item, position 1.
        assertTrue(host.swipe("view_model_view_pager", "left"));
        waitFor(() -> header(preview).equals("clip.mp4"));
        assertEquals("clip.mp4", header(preview));
        RecyclerView strip = preview.findViewById(R.id.view_model_recycle_view);
        // The strip marks the current item's thumbnail as selected and unmarks the one before.
        assertTrue(strip.getLayoutManager().findViewByPosition(1).findViewById(R.id.recycle_view_image).isSelected());
        assertFalse(strip.getLayoutManager().findViewByPosition(0).findViewById(R.id.recycle_view_image).isSelected());

        // Clicking the strip's third thumbnail jumps the pager to position 2 without a swipe.
        strip.getLayoutManager().findViewByPosition(2).performClick();
        host.settle(500);
        assertEquals("a.jpg", header(preview));
        assertEquals(View.VISIBLE, page(preview, 2).getVisibility());
        assertTrue(host.swipe("view_model_view_pager", "right"));
        waitFor(() -> header(preview).equals("clip.mp4"));
        assertEquals("clip.mp4", header(preview));
    }

    @Test
    public void theSelectionMadeHereShowsOnTheMainScreenAfterBack() {
        ItemPreviewActivity preview = open(1);
        assertTrue(host.tap("view_model_selected"));
        assertTrue(preview.findViewById(R.id.view_model_selected).isSelected());
        assertTrue(host.tap("view_model_back"));
        assertEquals(main, host.top());
        assertEquals("none", MainActivity.lastActivity);
        // The selection lands in MainActivity's static itemDisplayManager, which the gallery reads
        // to show the mask at the same position.
        assertEquals(1, MainActivity.itemDisplayManager.getItemSelectedCount());
        assertTrue(MainActivity.itemDisplayManager.getItemSelection(1));
        assertEquals(View.VISIBLE, main.gridView.getChildAt(1).findViewById(R.id.thumbnail_mask).getVisibility());

        // Selecting again in the preview takes it back.
        open(1);
        assertTrue(host.tap("view_model_selected"));
        // The system back carries the unselect to the gallery as view_model_back carried the
        // select.
        host.back();
        assertEquals(0, MainActivity.itemDisplayManager.getItemSelectedCount());
    }

    @Test
    public void deleteAfterTheConfirmRemovesTheFileAndItsRowAndMovesOn() {
        ItemPreviewActivity preview = open(0);
        assertTrue(host.tap("view_mode_option"));
        assertTrue(host.tap(app.getString(R.string.main_menu_delete_selected_files)));
        // The confirm text is the delete message for a quantity of one.
        assertTrue(host.screen().contains(app.getResources().getQuantityString(R.plurals.dialog_delete_items, 1)));
        assertTrue(host.tap(app.getString(R.string.delete)));
        // The pager moves on to clip.mp4, which now takes position 0.
        waitFor(() -> header(preview).equals("clip.mp4"));
        File b = new File(folder, "Downloads/b.png");
        assertFalse(b.exists());
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DATA + "=?", new String[] {b.getPath()}, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertEquals("clip.mp4", header(preview));
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.view_model_view_pager)).getAdapter().getItemCount());
        assertFalse(preview.deleteProgressBar.getVisibility() == View.VISIBLE);

        host.back();
        // The gallery also loses the deleted item after back.
        waitFor(() -> main.gridView.getCount() == 2);
        assertEquals(2, main.gridView.getCount());
    }

    @Test
    public void aStartPastTheEndShowsTheLastItemTurnedByItsExif() {
        // Position 7 is past the three items, and the preview opens on the last one, a.jpg.
        main.startActivityForResult(new Intent(main, ItemPreviewActivity.class).putExtra("Start_Location", 7), 103);
        host.settle(500);
        ItemPreviewActivity preview = (ItemPreviewActivity) host.top();
        assertEquals("a.jpg", header(preview));
        Bitmap turned = picture(preview, 2);
        // The 40x30 picture turned by its EXIF 90 degrees comes out 30 wide and 40 high.
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
    }

    @Test
    public void aVideoGoesOnWhereItWasLeftUntilTheAppStartsAgain() {
        ItemPreviewActivity preview = open(1);
        // The video played to 4 s, then the user swiped to the next item and went back.
        video(preview, 1).seekTo(4000);
        assertTrue(host.swipe("view_model_view_pager", "left"));
        // An effectively final copy for the lambda below, since preview is assigned again later.
        ItemPreviewActivity swiped = preview;
        // Waits until page 1 has left the pager's layout after the swipe.
        waitFor(() -> page(swiped, 1) == null);
        host.back();

        preview = open(1);
        VideoView video = video(preview, 1);
        // The kept position is applied only once the player reports it is prepared, so the test
        // calls the listener itself.
        assertEquals(0, video.getCurrentPosition());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(4000, video.getCurrentPosition());
        host.back();

        // A new Host and launch play a new start of the app, after which the clip begins at 0.
        host = new Host();
        main = gallery();
        video = video(open(1), 1);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(0, video.getCurrentPosition());
    }
}
