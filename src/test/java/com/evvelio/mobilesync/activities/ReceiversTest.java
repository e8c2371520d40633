/*
 * Exercises discovery, pairing, default-target status, and QR-code and deep-link pairing against
 * Receiver instances served on loopback, each driven through a Host that launches activities and
 * advances the looper. Before any screen starts, setUp resets the app singletons, marks the policy
 * agreed, clears the first-launch check and grants internet permission. Receivers made through
 * receiver() are kept in a list. tearDown finishes every screen, stops those receivers, ends
 * discovery, Wi-Fi listening and status polling, and then waits for the browser's handler to
 * clear, so nothing carries over into the next test. settleUntil is the shared bounded wait.
 */
package com.evvelio.mobilesync.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvelio.mobilesync.FreshSingletons;
import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.DialogBuilder;
import com.evvelio.mobilesync.classes.MainDefaultServerBonjourServerAdapter;
import com.evvelio.mobilesync.classes.PairedTargetProperties;
import com.evvelio.mobilesync.utils.BonjourServerInfo;
import com.evvelio.mobilesync.utils.DefaultTargetParams;
import com.evvelio.mobilesync.utils.FirstLaunchCheck;
import com.evvelio.mobilesync.utils.NSDServiceBrowser;
import com.evvelio.mobilesync.utils.PairedTargetKey;
import com.evvelio.mobilesync.utils.PairedTargetsManager;
import com.evvelio.mobilesync.utils.PermissionHelper;
import com.evvelio.mobilesync.utils.ServerStatusManager;
import com.evvelio.mobilesync.utils.TargetInfo;
import com.evvelio.mobilesync.utils.TargetUsageDBHelper;
import com.evvelio.mobilesync.utils.WiFiNetworkListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.receiver.Receiver;
import stubs.start.Host;

/**
 * Finding, pairing and watching receivers, against the receiver stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Gives each Receiver its own folder, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Receivers still running. tearDown stops each one, and stop() removes a receiver from the
     * list first so it is not stopped twice.
     */
    private final List<Receiver> receivers = new ArrayList<>();
    private Host host;

    @Before
    public void setUp() {
        // Runs before any screen, so the test starts from new singleton instances rather than ones
        // left over by an earlier test.
        FreshSingletons.reset();
        app.getSharedPreferences("POLICY", Context.MODE_PRIVATE).edit().putBoolean("IS_POLICY_AGREED", true).apply();
        new FirstLaunchCheck(app.getString(R.string.first_launch_version_string),
                app.getSharedPreferences(FirstLaunchCheck.PREF_NAME, Context.MODE_PRIVATE)).updateIsFirstLaunch(false);
        shadowOf(app).grantPermissions(PermissionHelper.internetPermission);
        host = new Host();
    }

    @After
    public void tearDown() throws IOException {
        closeApp();
        for (Receiver receiver : receivers) {
            receiver.stop();
        }
        NSDServiceBrowser.getInstance().endService(true, true);
        WiFiNetworkListener.getInstance().endListenToWiFi();
        ServerStatusManager.getInstance().stopService();
        // Waits until the browser's private mHandler reads null. The discovery test uses the same
        // sign to tell that discovery has ended.
        settleUntil(() -> ReflectionHelpers.getField(NSDServiceBrowser.getInstance(), "mHandler") == null);
    }

    private Receiver receiver(int port, String serviceName, String serverName) throws IOException {
        // Most tests pass port 0. The status test passes a saved port to bring a receiver back at
        // the address a paired target already holds. Tests read the port actually in use through
        // port().
        Receiver receiver = Receiver.start(port, serviceName, serverName, folder.newFolder());
        receivers.add(receiver);
        return receiver;
    }

    private void stop(Receiver receiver) throws IOException {
        // Taken off the list before stopping, so tearDown does not stop it again.
        receivers.remove(receiver);
        receiver.stop();
    }

    private MainActivity launchMain() {
        return (MainActivity) host.launch(new Intent(app, MainActivity.class));
    }

    private void closeApp() {
        // Finishing the top screen can expose another one, so the loop settles and checks again
        // until no screen is left.
        while (host.top() != null) {
            host.top().finish();
            host.settle(20);
        }
    }

    private void settleUntil(BooleanSupplier condition) {
        // Checks up to 300 times, settling the host 100 ms between checks. The final assertTrue
        // checks once more, so a condition that never holds fails the test instead of passing
        // silently.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            host.settle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static PairedTargetProperties paired(Receiver receiver, String serviceName, String serverName) {
        // Builds a paired entry by hand with the receiver's live port and host name localhost,
        // which resolves here, and sets favourHostName to true.
        PairedTargetProperties target = new PairedTargetProperties(serviceName);
        target.targetName = serverName;
        target.hostName = "localhost";
        target.ipAddress = "127.0.0.1";
        target.port = receiver.port();
        target.favourHostName = true;
        return target;
    }

    private static String row(MainDefaultServerBonjourServerAdapter adapter, int position) {
        // Inflates the row into a throwaway parent and joins the server_name and host_name texts
        // as "name / host", the form the assertions compare, for example "Beta PC /
        // pc-beta.local".
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        android.view.View row = adapter.getView(position, null, parent);
        return ((TextView) row.findViewById(R.id.server_name)).getText() + " / " + ((TextView) row.findViewById(R.id.host_name)).getText();
    }

    private static PairedTargetProperties stored(String serviceName) {
        // Can be null when nothing is paired under the name; the deep-link test waits for it to
        // become non-null.
        return PairedTargetsManager.getInstance().GetPairedTarget(new PairedTargetKey(serviceName), RuntimeEnvironment.getApplication());
    }

    @Test
    public void discoveryListsFoundReceiversDefaultFirstWhileAnUnmeteredNetworkIsUp() throws IOException {
        // Alpha is only discovered, while Beta is also paired and set as the default. Beta is
        // therefore expected in row 0 even though it starts second.
        receiver(0, "pc-alpha", "Alpha PC");
        Receiver beta = receiver(0, "pc-beta", "Beta PC");
        PairedTargetProperties betaTarget = paired(beta, "pc-beta", "Beta PC");
        PairedTargetsManager.getInstance().AddOrUpdatePairedTarget(betaTarget, app);
        DefaultTargetParams.SetDefaultTarget(app, "pc-beta");

        // The adapter is read once; the condition below reads its rows again on every check.
        MainDefaultServerBonjourServerAdapter found = launchMain().discoveredDevicesAdapter;
        // A first resolution may come before the TXT record with the display name: the row follows the next one.
        settleUntil(() -> found.getCount() == 2 && row(found, 0).equals("Beta PC / pc-beta.local")
                && row(found, 1).equals("Alpha PC / pc-alpha.local"));

        // An unmetered Wi-Fi that comes up while the metered mobile network stays the default is the one
        // whose loss ends discovery; an unmetered mobile network that comes up after it does not take its place.
        ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
        // Wi-Fi and then mobile each gain NOT_METERED and NOT_VCN_MANAGED, with a settle between
        // them so each change is delivered on its own. Mobile stays the active network throughout.
        ShadowConnectivityManager shadow = shadowOf(connectivityManager);
        Network mobile = connectivityManager.getActiveNetwork();
        Network wifi = ShadowNetwork.newInstance(1);
        for (Network network : new Network[] {wifi, mobile}) {
            NetworkCapabilities unmetered = connectivityManager.getNetworkCapabilities(network);
            shadowOf(unmetered).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            shadowOf(unmetered).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED);
            shadow.setNetworkCapabilities(network, unmetered);
            host.settle(100);
        }
        // Every registered callback is told Wi-Fi was lost. According to the comment above, this
        // is the loss that ends discovery.
        shadow.getNetworkCallbacks().forEach(callback -> callback.onLost(wifi));
        // Only the paired receiver stays listed, as not found.
        settleUntil(() -> found.getCount() == 1 && ReflectionHelpers.getField(NSDServiceBrowser.getInstance(), "mHandler") == null);
        // Once Wi-Fi is lost, the paired Beta row shows its stored host name, localhost, instead
        // of the discovered pc-beta.local.
        assertEquals("Beta PC / localhost", row(found, 0));
        shadow.getNetworkCallbacks().forEach(callback -> callback.onAvailable(wifi));
        // Wi-Fi becoming available again restarts discovery, and Alpha is listed again next to
        // Beta.
        settleUntil(() -> found.getCount() == 2);
    }

    @Test
    public void lastUseIsKeptPerExactNameAndForgottenWithTheTable() {
        TargetUsageDBHelper usage = new TargetUsageDBHelper(app);
        usage.initialize();
        // Names that differ only in case are kept as separate rows. updateEntry changes only
        // "office", from 2 to 3, and calling initialize again leaves both values readable.
        usage.addEntry("Office", 1, false);
        usage.addEntry("office", 2, false);
        usage.updateEntry("office", 3, false);
        usage.initialize();
        assertEquals(1, usage.getMostRecentUsedTime("Office"));
        assertEquals(3, usage.getMostRecentUsedTime("office"));

        // After deleteTable the name is gone. addEntry still works afterwards, and the new time 4
        // survives another initialize.
        usage.deleteTable();
        assertFalse(usage.hasTargetName("Office"));
        usage.addEntry("Office", 4, false);
        usage.initialize();
        assertEquals(4, usage.getMostRecentUsedTime("Office"));
    }

    @Test
    public void choosingAFoundReceiverAsksAndPairsIt() throws IOException {
        Receiver alpha = receiver(0, "pc-alpha", "Alpha PC");
        MainActivity main = launchMain();
        settleUntil(() -> main.discoveredDevicesAdapter.getCount() == 1);
        BonjourServerInfo found = (BonjourServerInfo) main.discoveredDevicesAdapter.getItem(0);
        // A one-element array, because the lambda cannot assign a local variable but can record
        // that pairing finished.
        boolean[] paired = {false};

        DialogBuilder.createAndShowConfirmPairTargetDialog(main, found, () -> paired[0] = true, null);
        host.settle(100);
        // The question shows the display name and the discovered host name.
        assertTrue(host.screen().contains("Pair this phone with Alpha PC (pc-alpha.local)?"));
        host.tap("OK");
        // The callback runs only after OK and the pairing that follows, so the test settles until
        // it has run.
        settleUntil(() -> paired[0]);

        PairedTargetProperties target = stored("pc-alpha");
        assertEquals("Alpha PC", target.targetName);
        assertEquals(alpha.port(), target.port);
        // pc-alpha.local does not resolve here, so the address URL, tried after it, is the one kept.
        assertFalse(target.favourHostName);
    }

    @Test
    public void statusBarShowsTheDefaultTargetOnlineOrOfflineAcrossARestart() throws IOException {
        Receiver alpha = receiver(0, "pc-alpha", "Alpha PC");
        PairedTargetProperties alphaTarget = paired(alpha, "pc-alpha", "Alpha PC");
        PairedTargetsManager.getInstance().AddOrUpdatePairedTarget(alphaTarget, app);
        launchMain();
        // With a paired target but no default, the status bar says so and loading the default
        // gives null.
        assertTrue(host.screen().contains("No default target"));
        assertNull(DefaultTargetParams.LoadDefaultTargetIntoTargetInfo(app, NSDServiceBrowser.getInstance()));

        DefaultTargetParams.SetDefaultTarget(app, "pc-alpha");
        // Setting the default while MainActivity is open is enough for the status bar to show the
        // target and its state.
        settleUntil(() -> host.screen().contains("Alpha PC · online"));
        TargetInfo defaultTarget = DefaultTargetParams.LoadDefaultTargetIntoTargetInfo(app, NSDServiceBrowser.getInstance());
        assertEquals("pc-alpha", defaultTarget.serviceName);
        assertEquals(alpha.port(), defaultTarget.port);

        // The app closes and starts again: the paired default target is still there.
        closeApp();
        // A fresh Host after every screen is finished, so the default target below must come from
        // what was stored.
        host = new Host();
        launchMain();
        settleUntil(() -> host.screen().contains("Alpha PC · online"));

        // The port is saved before stopping, so the receiver can return at the address the paired
        // entry holds.
        int port = alpha.port();
        stop(alpha);
        // Status polling is expected to notice both the loss and the return without any user
        // action.
        settleUntil(() -> host.screen().contains("Alpha PC · offline"));
        receiver(port, "pc-alpha", "Alpha PC");
        settleUntil(() -> host.screen().contains("Alpha PC · online"));
    }

    @Test
    public void scanningTheQrCodePairsTheReceiverAndClosesTheScreen() throws IOException {
        Receiver alpha = receiver(0, "pc-alpha", "Alpha PC");
        // Granted ahead of time so the QR screen can use the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        launchMain();
        assertTrue(host.tap("nav_view"));
        assertTrue(host.tap("Scan QR code to pair"));
        assertEquals(AddPairedTargetQRActivity.class, host.top().getClass());

        // Text that is no pairing URL, and a receiver that does not answer, are said; scanning goes on.
        assertTrue(host.scan("https://example.com/"));
        assertTrue(host.screen().contains("This is not the pairing code of a receiver."));
        host.tap("OK");
        int closedPort;
        // Binds a free loopback port and closes it through try-with-resources, leaving a known
        // port where nothing is expected to listen.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // A well-formed pairing URL that points at the closed port, so the app reports that
        // nothing answered and scanning continues.
        assertTrue(host.scan("mobilesync://pair?host=localhost&ip=127.0.0.1&port=" + closedPort));
        settleUntil(() -> host.screen().contains("did not answer"));
        host.tap("OK");

        assertTrue(host.scan(alpha.pairingUrl()));
        // After pairing by QR code, the question names localhost instead of a discovered .local
        // host name.
        settleUntil(() -> host.screen().contains("Pair this phone with Alpha PC (localhost)?"));
        host.tap("OK");
        // MainActivity on top means the QR screen closed once pairing finished.
        settleUntil(() -> host.top() instanceof MainActivity);
        // localhost resolves, and the host-name URL is tried first.
        assertTrue(stored("pc-alpha").favourHostName);
        // Either kind of key finds the target.
        assertTrue(PairedTargetsManager.getInstance().DoesPairedTargetExist(
                PairedTargetProperties.GetKeyFromKeyVal("127.0.0.1:" + alpha.port()), app));
        // The address key for the closed port finds nothing, so the failed scan earlier paired
        // nothing.
        assertFalse(PairedTargetsManager.getInstance().DoesPairedTargetExist(
                PairedTargetProperties.GetKeyFromKeyVal("127.0.0.1:" + closedPort), app));
    }

    @Test
    public void openingThePairingDeepLinkPairsTheReceiver() throws IOException {
        Receiver alpha = receiver(0, "pc-alpha", "Alpha PC");
        launchMain();
        // Delivers the pairing URL as a VIEW intent to the running main screen, the route a tapped
        // link takes.
        host.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(alpha.pairingUrl())));
        settleUntil(() -> host.screen().contains("Pair this phone with Alpha PC (localhost)?"));
        host.tap("OK");
        settleUntil(() -> stored("pc-alpha") != null);
    }
}
