/*
 * Drives SettingsActivity and MainActivity through a Robolectric host that launches activities,
 * taps views by text or id name, presses back and settles pending work. Each test then checks both
 * what the rows show and what other code reads from the stored preferences. The choice tests pick
 * an option and compare the row text with what an upload would use, via SettingsTargetNameCodes
 * and FileHandleHelper. Paired targets are written straight through PairedTargetsManager before
 * the screen opens, and one test starts a Receiver that discovery has to find. setUp resets
 * singletons before every test, and tearDown stops the receiver, discovery, Wi-Fi listening and
 * status polling afterwards.
 */
package com.evvelio.mobilesync.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.evvelio.mobilesync.FreshSingletons;
import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.PairedTargetProperties;
import com.evvelio.mobilesync.utils.AutoSync;
import com.evvelio.mobilesync.utils.DefaultTargetParams;
import com.evvelio.mobilesync.utils.DestinationInfo;
import com.evvelio.mobilesync.utils.FileHandleHelper;
import com.evvelio.mobilesync.utils.FirstLaunchCheck;
import com.evvelio.mobilesync.utils.NSDServiceBrowser;
import com.evvelio.mobilesync.utils.PairedTargetKey;
import com.evvelio.mobilesync.utils.PairedTargetsManager;
import com.evvelio.mobilesync.utils.PermissionHelper;
import com.evvelio.mobilesync.utils.ServerStatusManager;
import com.evvelio.mobilesync.utils.SettingsTargetNameCodes;
import com.evvelio.mobilesync.utils.WiFiNetworkListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import stubs.receiver.Receiver;
import stubs.start.Host;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * JUnit creates this folder for each test and deletes it afterwards; the receiver test passes
     * a new subfolder of it to Receiver.start.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();
    /**
     * Set only by the receiver test, which is why tearDown checks it for null before stopping it.
     */
    private Receiver receiver;

    @Before
    public void setUp() {
        // Runs before every test because pairings, the default target and discovery state live in
        // getInstance singletons that outlast a single test.
        FreshSingletons.reset();
    }

    /** Ends what the receiver test started: the receiver stand-in, discovery and status polling. */
    @After
    public void tearDown() throws IOException {
        if (receiver != null) {
            receiver.stop();
        }
        NSDServiceBrowser.getInstance().endService(true, true);
        WiFiNetworkListener.getInstance().endListenToWiFi();
        ServerStatusManager.getInstance().stopService();
        // Discovery may stop asynchronously, so this settles until NSDServiceBrowser's private
        // mHandler field, read by reflection, is null, and gives up after 100 rounds so teardown
        // cannot hang.
        for (int i = 0; i < 100 && ReflectionHelpers.getField(NSDServiceBrowser.getInstance(), "mHandler") != null; i++) {
            host.settle(100);
        }
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void openSettings() {
        host.launch(new Intent(app, SettingsActivity.class));
    }

    /** The text a settings row shows, by the id name of its view. */
    private String shown(String idName) {
        // Casts to TextView, so the id name must belong to a text view or the cast throws
        // ClassCastException.
        return ((TextView) host.find(idName)).getText().toString();
    }

    /** What the upload reads: the code at the stored index. */
    private String storedCode(String[] codes, String pref, String key) {
        // Passing codes.length lets getStoredIndex bound the index to the array; the defaults test
        // expects a missing, out-of-range or wrongly typed value to give the default entry rather
        // than an exception.
        return codes[SettingsTargetNameCodes.getStoredIndex(app, pref, key, codes.length)];
    }

    private DestinationInfo destination() {
        // GregorianCalendar counts months from zero, so month 7 is the eighth month, which is why
        // the expected paths and names read 08.
        long taken = new GregorianCalendar(2020, 7, 25, 16, 12, 1).getTimeInMillis();
        // Builds the destination the way an upload would, from the stored file-name and sub-folder
        // codes, so the tests check the effect of a choice and not only its label.
        return FileHandleHelper.generateFileTransferInfoWithFileHandleOptions("IMG_1.jpg", "/storage/emulated/0/DCIM/Camera",
                "/storage/emulated/0/DCIM", taken,
                storedCode(SettingsTargetNameCodes.fileNameDataInternal, "Pref_FileName", "Data_FileName"),
                storedCode(SettingsTargetNameCodes.subFolderDataInternal, "Pref_SubFolder", "Data_SubFolder"), "Camera");
    }

    private MainActivity startApp() {
        // Stores the policy agreement, clears the first-launch flag and grants storage
        // permissions, so StartupActivity passes straight through to MainActivity instead of
        // stopping at the policy dialog or the intro shown in StartupActivityTest.
        prefs("POLICY").edit().putBoolean("IS_POLICY_AGREED", true).apply();
        new FirstLaunchCheck(app.getString(R.string.first_launch_version_string), prefs(FirstLaunchCheck.PREF_NAME))
                .updateIsFirstLaunch(false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
        host.launch(new Intent(app, StartupActivity.class));
        // The cast fails if anything else, such as the intro, is on top.
        return (MainActivity) host.top();
    }

    private void settleUntil(BooleanSupplier condition) {
        // At most 150 settle(100) rounds; the final assertTrue fails the test if the condition
        // never held, so later steps do not run against a stale screen.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            host.settle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void pair(String serviceName, String targetName) {
        // Writes the target straight into PairedTargetsManager with a loopback address, so it
        // counts as paired without going through discovery or a QR code.
        PairedTargetProperties target = new PairedTargetProperties(serviceName);
        target.targetName = targetName;
        target.hostName = serviceName + ".local";
        target.ipAddress = "127.0.0.1";
        PairedTargetsManager.getInstance().AddOrUpdatePairedTarget(target, app);
    }

    @Test
    public void gearOpensSettingsAndTheRangeSelectionChoiceSwapsTheMainView() {
        MainActivity main = startApp();
        // The grid starts visible, so the checks after Done show that the choice really swapped
        // the view.
        assertEquals(View.VISIBLE, main.gridView.getVisibility());

        assertTrue(host.tap("settings"));
        assertEquals(SettingsActivity.class, host.top().getClass());
        assertTrue(host.tap("Range selection"));
        assertTrue(host.tap("Drag"));
        // Back closes the choice screen, and the settings row must already show the new choice.
        host.back();
        assertEquals("Drag", shown("setting_range_selection_select"));

        assertTrue(host.tap("Done"));
        assertEquals(main, host.top());
        // Coming back through Done must rebuild the main view: the grid is gone, the recycler is
        // shown and the display type has changed to 4.
        assertEquals(View.GONE, main.gridView.getVisibility());
        assertEquals(View.VISIBLE, main.recyclerView.getVisibility());
        assertEquals(4, main.showType.gridDisplayType);

        // Back leaves settings too, and the main screen does not reopen it.
        assertTrue(host.tap("settings"));
        host.back();
        // Settles so that any delayed reopening of settings would already have happened before the
        // top activity is checked.
        host.settle(300);
        assertEquals(main, host.top());
    }

    @Test
    public void subFolderChoiceShapesTheDestinationPath() {
        openSettings();
        assertTrue(host.tap("Sub-folders"));
        assertTrue(host.tap("Date taken: year / month / day"));
        assertTrue(host.tap("sub_folder_back_to_setting"));
        assertEquals("Date taken: year / month / day", shown("setting_file_handling_sub_folder_select"));
        // The year, month and day of the taken time become three nested folders.
        assertEquals("2020/08/25", destination().destPath);
    }

    @Test
    public void fileNameChoiceShapesTheDestinationName() {
        openSettings();
        assertTrue(host.tap("File names"));
        assertTrue(host.tap("Date taken and original name"));
        host.back();
        assertEquals("Date taken and original name", shown("setting_file_handling_file_names_select"));
        // The date of the taken time is put before the original name, joined by one space.
        assertEquals("2020-08-25 IMG_1.jpg", destination().destName);
    }

    @Test
    public void collisionChoiceIsTheCodeAnUploadSends() {
        openSettings();
        assertTrue(host.tap("Existing files"));
        assertTrue(host.tap("Skip"));
        assertTrue(host.tap("file_collision_back_to_setting"));
        assertEquals("Skip", shown("setting_file_handling_file_collision_select"));
        // Checks the internal code that the collision choice maps to, not just the label shown on
        // the row.
        assertEquals("skip", storedCode(SettingsTargetNameCodes.fileCollisionDataInternal, "Pref_FileCollision", "Data_FileCollision"));
    }

    @Test
    public void automaticSyncingArmsAndDisarmsTheAlarm() {
        // Turning automatic sending on must schedule an alarm and enable the AutoSync component,
        // and turning it off must cancel the alarm and disable the component; both are read back
        // through Robolectric.
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ComponentName autoSync = new ComponentName(app, AutoSync.class);
        openSettings();
        assertTrue(host.tap("Automatic sending"));
        assertTrue(host.tap("On"));
        host.back();
        assertEquals("On", shown("setting_automation_syncing_select"));
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(autoSync));

        assertTrue(host.tap("Automatic sending"));
        assertTrue(host.tap("Off"));
        host.back();
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(autoSync));
    }

    @Test
    public void sdCardWriteStoresOnlyACardRoot() {
        openSettings();
        assertTrue(host.tap("SD card write access: Not set"));
        // Tapping the row starts the system folder picker, which the test then answers as the
        // picker would.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, host.outside.get(0).getAction());
        // A folder inside the card is refused.
        host.answerOutside(android.app.Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.android.externalstorage.documents/tree/1234-ABCD%3ADCIM")));
        // This URI names DCIM inside the card rather than the card itself, so nothing is stored
        // under Data_SDWrite.
        assertNull(prefs("Pref_SDWrite").getString("Data_SDWrite", null));

        assertTrue(host.tap("SD card write access: Not set"));
        host.answerOutside(android.app.Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.android.externalstorage.documents/tree/1234-ABCD%3A")));
        // The second URI names the card's root, so it is kept and the row shows the volume id.
        assertEquals("SD card write access: 1234-ABCD", shown("setting_privacy_sd_write_text"));
    }

    @Test
    public void choosingAFoundReceiverPairsItAndTheStatusBarShowsItAsTheDefaultTarget() throws IOException {
        // Only pc-alpha is advertised by a running receiver, while pc-beta is paired but never
        // advertised, so the target list has to mix found and paired-only entries.
        receiver = Receiver.start(0, "pc-alpha", "Alpha PC", folder.newFolder());
        pair("pc-beta", "Beta PC");
        // Internet permission is granted so that the app can reach the receiver over the network.
        shadowOf(app).grantPermissions(PermissionHelper.internetPermission);
        MainActivity main = startApp();
        // Waits for the main screen's device list to hold two entries before settings is opened.
        settleUntil(() -> main.discoveredDevicesAdapter.getCount() == 2);
        assertTrue(host.tap("settings"));
        assertEquals("No default target", shown("setting_automation_content_default_target_select"));
        assertTrue(host.tap("Default target"));
        // A paired receiver that is not found is listed too.
        assertNotNull(host.find("Beta PC"));
        // Tapping a found receiver that is not yet paired asks for confirmation, naming both its
        // target name and its host name.
        assertTrue(host.tap("Alpha PC"));
        assertTrue(host.screen().contains("Pair this phone with Alpha PC (pc-alpha.local)?"));
        assertTrue(host.tap("OK"));
        // Pairing finishes asynchronously, so the test settles until the default-target screen has
        // closed and settings is back on top.
        settleUntil(() -> host.top() instanceof SettingsActivity);
        assertEquals("Alpha PC", shown("setting_automation_content_default_target_select"));
        assertTrue(host.tap("Done"));
        // After Done, the status bar has to report the new default as online, which requires
        // status polling to reach the receiver.
        settleUntil(() -> host.screen().contains("Alpha PC · online"));
    }

    @Test
    public void removingAPairedTargetAsksFirstAndAddTargetOpensTheQrScreen() {
        pair("pc-alpha", "Alpha PC");
        pair("pc-beta", "Beta PC");
        openSettings();
        // The row shows how many targets are paired, here the two written by pair().
        assertEquals("2", shown("setting_pairing_content_paired_targets_select"));
        assertTrue(host.tap("Paired targets"));
        assertTrue(host.tap("Alpha PC"));
        assertTrue(host.screen().contains("Remove this paired target?"));
        // Cancel must leave the target in place, which the next tap proves by finding it again.
        assertTrue(host.tap("Cancel"));
        assertTrue(host.tap("Alpha PC"));
        assertTrue(host.tap("OK"));
        assertNull(host.find("Alpha PC"));
        assertNotNull(host.find("Beta PC"));
        host.back();
        assertEquals("1", shown("setting_pairing_content_paired_targets_select"));
        // Gone from storage too, which is what the next start reads.
        assertNull(PairedTargetsManager.getInstance().GetPairedTarget(new PairedTargetKey("pc-alpha"), app));

        assertTrue(host.tap("Add a target with a QR code"));
        // The QR screen is expected only after the permission request has been answered with a
        // grant.
        assertTrue(host.answerPermissions(true));
        assertEquals(AddPairedTargetQRActivity.class, host.top().getClass());
    }

    @Test
    public void aRemovedDefaultTargetStaysUnsetWhenPairedAgain() {
        pair("pc-alpha", "Alpha PC");
        // Sets pc-alpha as the default, removes it and pairs it again; the default must not come
        // back, so loading it gives null.
        DefaultTargetParams.SetDefaultTarget(app, "pc-alpha");
        PairedTargetsManager.getInstance().RemovePairedTarget(new PairedTargetKey("pc-alpha"), app);
        pair("pc-alpha", "Alpha PC");
        assertNull(DefaultTargetParams.LoadDefaultTargetIntoTargetInfo(app, NSDServiceBrowser.getInstance()));
    }

    @Test
    public void defaultsShowWhenNothingOrAnUnknownValueIsStored() {
        openSettings();
        // First pass: with nothing stored, every row shows its default.
        assertDefaultsShown();
        assertEquals("Off", shown("setting_automation_syncing_select"));
        host.back();

        // The second pass stores values that no choice can produce: an index past the end, a
        // negative index, and a string where an int is expected.
        prefs("Pref_FileName").edit().putInt("Data_FileName", 4).apply();
        prefs("Pref_FileCollision").edit().putInt("Data_FileCollision", -1).apply();
        prefs("Pref_SubFolder").edit().putString("Data_SubFolder", "3").apply();
        // A string id from another build matches neither style.
        prefs("Pref_SelectionStyle").edit().putInt("Data_SelectionStyle", 7).apply();
        openSettings();
        assertDefaultsShown();
        // The defaults must also hold for what an upload reads: the original name, no sub-folder
        // and rename on a collision.
        assertEquals("IMG_1.jpg", destination().destName);
        assertEquals("", destination().destPath);
        assertEquals("rename", storedCode(SettingsTargetNameCodes.fileCollisionDataInternal, "Pref_FileCollision", "Data_FileCollision"));
    }

    private void assertDefaultsShown() {
        assertEquals("None", shown("setting_file_handling_sub_folder_select"));
        assertEquals("Original name", shown("setting_file_handling_file_names_select"));
        assertEquals("Rename", shown("setting_file_handling_file_collision_select"));
        assertEquals("Tap", shown("setting_range_selection_select"));
    }
}
