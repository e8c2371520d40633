/*
 * Tests sending the phone's items to a Receiver on loopback, both from the main screen's sync
 * button and from automatic sending. Each test checks the report dialog, the bytes that arrive and
 * the state the app keeps afterwards. setUp resets singletons, clears the policy and first-launch
 * gates, grants read/write permissions, gives thumbnails a stub bitmap and installs
 * MediaStoreStandIn on a temporary media folder. Every receiver writes into a single received
 * folder. A typical test writes files with picture(), pairs a receiver as default with
 * pairAsDefault, opens the main screen once the new-item count shows, starts a send, and then
 * calls assertReport and assertReceived. SlowLink sits between the app and the receiver when a
 * test needs an upload held or cut partway through.
 */
package com.evvelio.mobilesync.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evvelio.mobilesync.FreshSingletons;
import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.PairedTargetProperties;
import com.evvelio.mobilesync.utils.DefaultTargetParams;
import com.evvelio.mobilesync.utils.FirstLaunchCheck;
import com.evvelio.mobilesync.utils.NSDServiceBrowser;
import com.evvelio.mobilesync.utils.PairedTargetKey;
import com.evvelio.mobilesync.utils.PairedTargetsManager;
import com.evvelio.mobilesync.utils.PermissionHelper;
import com.evvelio.mobilesync.utils.ServerStatusManager;
import com.evvelio.mobilesync.utils.WiFiNetworkListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import stubs.mediastore.MediaStoreStandIn;
import stubs.receiver.Receiver;
import stubs.start.Host;

/**
 * Sending the phone's items (media stand-in) to the receiver stand-in on loopback, from the main
 * screen's sync button and by automatic sending.
 */
@RunWith(RobolectricTestRunner.class)
public class SendingTest {
    /**
     * Holds the media and received folders, both deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Receiver> receivers = new ArrayList<>();
    /**
     * media holds what the phone offers; received is where every receiver writes, so results are
     * read from there.
     */
    private File media;
    private File received;
    private Host host;

    @Before
    public void setUp() throws IOException {
        FreshSingletons.reset();
        app.getSharedPreferences("POLICY", Context.MODE_PRIVATE).edit().putBoolean("IS_POLICY_AGREED", true).apply();
        new FirstLaunchCheck(app.getString(R.string.first_launch_version_string),
                app.getSharedPreferences(FirstLaunchCheck.PREF_NAME, Context.MODE_PRIVATE)).updateIsFirstLaunch(false);
        shadowOf(app).grantPermissions(PermissionHelper.readWritePermissions);
        // Makes thumbnail requests return an 8×8 bitmap. The detail rows render this as
        // <thumbnail_image>.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        media = tmp.newFolder("media");
        received = tmp.newFolder("received");
        MediaStoreStandIn.install(media);
        host = new Host();
    }

    @After
    public void tearDown() throws IOException {
        // Closing the details screen would otherwise bring it back.
        MainActivity.lastActivity = null;
        // Finishing a screen can bring another one to the front, so the loop runs until no screen
        // is left.
        while (host.top() != null) {
            host.top().finish();
            host.settle(20);
        }
        for (Receiver receiver : receivers) {
            receiver.stop();
        }
        NSDServiceBrowser.getInstance().endService(true, true);
        WiFiNetworkListener.getInstance().endListenToWiFi();
        ServerStatusManager.getInstance().stopService();
        settleUntil(() -> ReflectionHelpers.getField(NSDServiceBrowser.getInstance(), "mHandler") == null);
    }

    /** A picture of size random bytes at path under the media folder. */
    private File picture(String path, int size) throws IOException {
        File file = new File(media, path);
        // Creates the sub-folder in the path, such as Camera or Downloads, before writing.
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        // Seeded with the path's hash, so a path gets the same bytes on every run and files of
        // equal size usually differ. assertReceived relies on that to tell them apart.
        new Random(path.hashCode()).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private Receiver receiver(int port) throws IOException {
        // Every receiver here answers as pc-alpha / Alpha PC and writes into received. The port is
        // 0 or a saved one.
        Receiver receiver = Receiver.start(port, "pc-alpha", "Alpha PC", received);
        receivers.add(receiver);
        return receiver;
    }

    private void pairAsDefault(String serviceName, int port) {
        // Stores a paired entry with host name localhost favoured, then makes it the default
        // target.
        PairedTargetProperties target = new PairedTargetProperties(serviceName);
        target.targetName = serviceName;
        target.hostName = "localhost";
        target.ipAddress = "127.0.0.1";
        target.port = port;
        target.favourHostName = true;
        PairedTargetsManager.getInstance().AddOrUpdatePairedTarget(target, app);
        DefaultTargetParams.SetDefaultTarget(app, serviceName);
    }

    private static boolean online(String serviceName) {
        PairedTargetProperties target = PairedTargetsManager.getInstance().GetPairedTarget(new PairedTargetKey(serviceName),
                RuntimeEnvironment.getApplication());
        // Also false when nothing is paired under the name.
        return target != null && target.online;
    }

    /** The main screen once it shows newItems new items (and the default target's state is known). */
    private MainActivity launchMain(int newItems) {
        MainActivity main = (MainActivity) host.launch(new Intent(app, MainActivity.class));
        // Matches the count as a whole quoted text, so "2 new" cannot match inside "12 new".
        settleUntil(() -> host.screen().contains("\"" + newItems + " new\""));
        host.settle(500);
        return main;
    }

    private void settleUntil(BooleanSupplier condition) {
        // Checks up to 200 times, 50 ms apart. On failure the assertion message is the full screen
        // dump.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            host.settle(50);
        }
        assertTrue(host.screen(), condition.getAsBoolean());
    }

    private void assertShows(String text) {
        String screen = host.screen();
        assertTrue(screen, screen.contains(text));
    }

    private void waitForText(String text) {
        settleUntil(() -> host.screen().contains(text));
    }

    /** The sync button with nothing selected: all new items, once asked. */
    private void sendAllNew() {
        // With nothing selected, the sync button asks before sending. The check uses the dialog
        // text from resources, then confirms with Send.
        assertTrue(host.tap("customActionItem"));
        assertShows(app.getString(R.string.dialog_send_all_message));
        assertTrue(host.tap("Send"));
    }

    private void assertReceived(String path, File sent) throws IOException {
        // path is relative to received and also serves as the failure message. The bytes must
        // match the sent file exactly.
        assertArrayEquals(path, Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(received, path).toPath()));
    }

    private void assertReport(int sent, int serverSkipped, int failed, int cancelled) {
        waitForText("Transfer finished");
        String screen = host.screen();
        // Matches the whole block in order, including the quotes and two-space indent of the
        // rendering. The plain "Skipped" line is expected to be 0 in every test.
        assertTrue(screen, screen.contains("\"Sent: " + sent + "\"\n  \"Skipped by the target: " + serverSkipped
                + "\"\n  \"Skipped: 0\"\n  \"Failed: " + failed + "\"\n  \"Cancelled: " + cancelled + "\""));
    }

    private String keptReport() {
        // The report kept in preferences. It is null once the user has seen it, and test 1 expects
        // JSON-like text containing sentCount.
        return app.getSharedPreferences("PREF_SEND_RESULT_REPORT", Context.MODE_PRIVATE).getString("DATA_SEND_RESULT_REPORT", null);
    }

    @Test
    public void syncButtonSendsTheNewItemsToTheOnlineDefaultTargetAndTheyBecomeSynced() throws IOException {
        File a = picture("Camera/a.jpg", 70_000);
        File b = picture("Downloads/b.jpg", 30_000);
        // The receiver has another a.jpg: the collision setting's default, rename, gives a free name.
        Files.write(new File(received, "a.jpg").toPath(), new byte[] {1, 2, 3});
        pairAsDefault("pc-alpha", receiver(0).port());
        launchMain(2);
        // Waits until status polling marks the target online, so the send goes straight to the
        // default target.
        settleUntil(() -> online("pc-alpha"));

        sendAllNew();
        assertReport(2, 0, 0, 0);
        // The receiver already has a.jpg, so the default rename setting places the new file at "a
        // (1).jpg" and leaves the old one untouched.
        assertReceived("a (1).jpg", a);
        assertReceived("b.jpg", b);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(received, "a.jpg").toPath()));
        // Both items now count as synced.
        assertShows("\"0 new\"");
        assertTrue(keptReport().contains("\"sentCount\":2"));

        // Once seen, the report is not shown again by a later intent.
        assertTrue(host.tap("OK"));
        // Tapping OK on the report clears the kept copy, so the later intent has nothing to show.
        assertNull(keptReport());
        host.newIntent(new Intent(app, MainActivity.class));
        assertFalse(host.screen().contains("Transfer finished"));
    }

    @Test
    public void selectedItemsAreSentWithoutAsking() throws IOException {
        // a.jpg is dated in 2000, so b.jpg is the newest and comes first. Tapping the first
        // checkmark selects b only.
        picture("Camera/a.jpg", 1000).setLastModified(noonOnAugust25(2000));
        File b = picture("Downloads/b.jpg", 2000);
        pairAsDefault("pc-alpha", receiver(0).port());
        launchMain(2);
        settleUntil(() -> online("pc-alpha"));

        // The newest, b.jpg, shows first.
        assertTrue(host.tap("checkmark_image"));
        // With a selection, the sync button sends at once without the confirmation dialog.
        assertTrue(host.tap("customActionItem"));
        assertReport(1, 0, 0, 0);
        assertReceived("b.jpg", b);
        // The item that was not selected stays on the phone.
        assertFalse(new File(received, "a.jpg").exists());
    }

    private static long noonOnAugust25(int year) {
        // Uses the default time zone, so the file-name test reads back the 25th in that same zone.
        // The milliseconds field is left as it was.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.AUGUST, 25, 12, 0, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void anOfflineDefaultTargetIsSaidAndAFoundReceiverIsPickedAndPairedFirst() throws IOException {
        File a = picture("Camera/a.jpg", 1000);
        int closedPort;
        // Bound and then closed, leaving a loopback port where nothing is expected to listen.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        launchMain(1);
        // Without a default target the list comes at once; nothing found or paired yet.
        sendAllNew();
        // With no default target, the "Send to" chooser opens straight away and finds nothing yet.
        waitForText("\"Send to\"");
        assertShows("No target found");
        assertTrue(host.tap("Cancel"));

        // The default is paired at the closed port, so the status check cannot reach it and the
        // app reports it offline.
        pairAsDefault("pc-old", closedPort);
        sendAllNew();
        waitForText("Target offline");
        assertTrue(host.tap("OK"));
        // The paired default target is listed though not found.
        waitForText("\"pc-old\"");

        // A receiver started while the chooser is open is discovered and listed next to the
        // unreachable pc-old.
        receiver(0);
        waitForText("\"Alpha PC\"");
        assertFalse(host.screen().contains("No target found"));
        // Choosing a discovered receiver that is not yet paired asks to pair it before anything is
        // sent.
        assertTrue(host.tap("Alpha PC"));
        assertTrue(host.tap("Send"));
        waitForText("Pair this phone with Alpha PC");
        assertTrue(host.tap("OK"));
        assertReport(1, 0, 0, 0);
        assertReceived("a.jpg", a);
        // After the send, the receiver is stored as paired under its service name.
        assertTrue(PairedTargetsManager.getInstance().DoesPairedTargetExist(new PairedTargetKey("pc-alpha"), app));
    }

    @Test
    public void collisionSkipKeepsTheReceiversFileAndTheDetailsSayWhy() throws IOException {
        picture("Camera/a.jpg", 1000);
        File b = picture("Camera/b.jpg", 1000);
        Files.write(new File(received, "a.jpg").toPath(), new byte[] {1, 2, 3});
        // The collision setting is stored as 2, which this test expects to mean skip.
        app.getSharedPreferences("Pref_FileCollision", Context.MODE_PRIVATE).edit().putInt("Data_FileCollision", 2).apply();
        pairAsDefault("pc-alpha", receiver(0).port());
        launchMain(2);
        settleUntil(() -> online("pc-alpha"));

        sendAllNew();
        // One item sent, and one skipped by the target because a.jpg already exists there.
        assertReport(1, 1, 0, 0);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(received, "a.jpg").toPath()));
        assertReceived("b.jpg", b);
        // A file the receiver already has counts as synced.
        assertShows("\"0 new\"");

        assertTrue(host.tap("Show details"));
        assertEquals(FailTransferredItemsActivity.class, host.top().getClass());
        // The details screen opens on a list with no items; the skipped item appears only under
        // the Skipped tab.
        assertShows("\"0 items\"");
        assertTrue(host.tap("Skipped"));
        assertShows("\"1 item\"\n  skipped_item_list: 1 rows\n    <thumbnail_image>\n    \"a.jpg\"\n    \"The target already has a file with this name.\"");
        assertTrue(host.tap("Done"));
        assertEquals(MainActivity.class, host.top().getClass());
        // After Done, the remembered screen is "none", so a later launch does not bring the
        // details screen back.
        assertEquals("none", MainActivity.lastActivity);
    }

    @Test
    public void fileNameAndSubFolderSettingsShapeWhereTheFileLandsWithInvalidCharactersReplaced() throws IOException {
        // The colon in the name is expected to be replaced, which gives a-b.jpg on the receiver.
        File photo = picture("Camera/a:b.jpg", 1000);
        photo.setLastModified(noonOnAugust25(2020));
        // Date taken and original name; sub-folders year / month / day taken.
        app.getSharedPreferences("Pref_FileName", Context.MODE_PRIVATE).edit().putInt("Data_FileName", 2).apply();
        app.getSharedPreferences("Pref_SubFolder", Context.MODE_PRIVATE).edit().putInt("Data_SubFolder", 8).apply();
        pairAsDefault("pc-alpha", receiver(0).port());
        launchMain(1);
        settleUntil(() -> online("pc-alpha"));

        sendAllNew();
        assertReport(1, 0, 0, 0);
        // Traced: the last-modified time 2020-08-25 gives the folders 2020/08/25, and the name
        // becomes that date, a space, then the original name with ':' changed to '-'.
        assertReceived("2020/08/25/2020-08-25 a-b.jpg", photo);
    }

    /**
     * A slow network path to a port: forwards the phone's bytes at about 2 MB/s; cut() drops it, as when
     * the receiver's computer leaves the network.
     */
    /** A link to the receiver that holds the upload once holdAfter bytes have gone through, until released or cut. */
    private static class SlowLink {
        /**
         * Listens on a free loopback port with backlog 50. The app is paired to this port instead
         * of the receiver's.
         */
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /**
         * Every socket on both sides, so cut() can close them all. A copy-on-write list because
         * the accept thread adds to it while cut() may be iterating.
         */
        final List<Socket> sockets = new CopyOnWriteArrayList<>();
        /**
         * Counts upload bytes only, meaning phone to receiver. Replies are not counted.
         */
        final AtomicLong forwarded = new AtomicLong();
        /**
         * Volatile so that release(), called from the test thread, is seen by the pipe threads.
         */
        volatile long holdAfter;

        SlowLink(int port, long holdAfter) throws IOException {
            this.holdAfter = holdAfter;
            // Accepts connections until server.close() makes accept throw, which ends the loop
            // quietly.
            new Thread(() -> {
                try {
                    while (true) {
                        Socket phone = server.accept();
                        // Each phone connection gets its own new connection to the real receiver
                        // port.
                        Socket receiver = new Socket(InetAddress.getLoopbackAddress(), port);
                        sockets.add(phone);
                        sockets.add(receiver);
                        // Two threads per connection pair, one for each direction. Only the upload
                        // direction is ever held.
                        pipe(phone, receiver, true);
                        pipe(receiver, phone, false);
                    }
                } catch (IOException cut) {
                }
            }).start();
        }

        private void pipe(Socket from, Socket to, boolean upload) {
            new Thread(() -> {
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        // The hold check runs before each write, so up to one 16 KiB buffer can
                        // pass the limit. With holdAfter 100,000 and full reads, six buffers reach
                        // 98,304, a seventh is still written (114,688), and the next one waits.
                        while (upload && forwarded.get() >= holdAfter) {
                            Thread.sleep(10);
                        }
                        out.write(buffer, 0, read);
                        // Adds nothing for replies, so only upload bytes move the count toward
                        // holdAfter.
                        forwarded.addAndGet(upload ? read : 0);
                    }
                } catch (IOException | InterruptedException ended) {
                }
            }).start();
        }

        void release() {
            // Long.MAX_VALUE means the hold condition can never be true again.
            holdAfter = Long.MAX_VALUE;
        }

        void cut() throws IOException {
            // Closing the server ends the accept loop and refuses new connections. Closing every
            // socket makes both ends see their connections drop.
            server.close();
            for (Socket socket : sockets) {
                socket.close();
            }
        }
    }

    @Test
    public void cancelStopsAfterTheCurrentItemAndTheRestAreCancelled() throws IOException {
        File a = picture("Camera/a.jpg", 1_500_000);
        picture("Camera/b.jpg", 1_500_000);
        picture("Camera/c.jpg", 1_500_000);
        // Held once a.jpg's upload has begun.
        SlowLink link = new SlowLink(receiver(0).port(), 100_000);
        pairAsDefault("pc-alpha", link.server.getLocalPort());
        launchMain(3);
        settleUntil(() -> online("pc-alpha"));

        sendAllNew();
        waitForText("\"a.jpg\n1 of 3\"");
        assertShows("\"Sending\"");
        // Cancel is tapped while a.jpg is held. Releasing afterwards lets a.jpg finish, which
        // shows that cancelling waits for the current item.
        assertTrue(host.tap("Cancel"));
        link.release();
        // a.jpg sent; b.jpg and c.jpg cancelled without being started.
        assertReport(1, 0, 0, 2);
        assertReceived("a.jpg", a);
        assertFalse(new File(received, "b.jpg").exists());
        // The cancelled items remain new.
        assertShows("\"2 new\"");
    }

    @Test
    public void aReceiverGoneMidwayFailsTheRest() throws IOException {
        File a = picture("Camera/a.jpg", 1_500_000);
        picture("Camera/b.jpg", 1_500_000);
        picture("Camera/c.jpg", 1_500_000);
        // Held halfway through b.jpg's upload.
        SlowLink link = new SlowLink(receiver(0).port(), 2_250_000);
        pairAsDefault("pc-alpha", link.server.getLocalPort());
        launchMain(3);
        settleUntil(() -> online("pc-alpha"));

        sendAllNew();
        waitForText("\"b.jpg\n2 of 3\"");
        // Both connections drop and new ones are refused. b.jpg fails partway, and c.jpg fails as
        // well.
        link.cut();
        assertReport(1, 0, 2, 0);
        assertReceived("a.jpg", a);
        assertTrue(host.tap("Show details"));
        assertShows("\"2 items\"\n  skipped_item_list: 2 rows\n    <thumbnail_image>\n    \"b.jpg\"\n    \"The target stopped answering.\"\n"
                + "    <thumbnail_image>\n    \"c.jpg\"\n    \"The target stopped answering.\"");
    }

    @Test
    public void aReceiverThatDoesNotAnswerTheFirstRequestIsOfferedARetry() throws IOException {
        File a = picture("Camera/a.jpg", 1000);
        Receiver receiver = receiver(0);
        int port = receiver.port();
        pairAsDefault("pc-alpha", port);
        launchMain(1);
        settleUntil(() -> online("pc-alpha"));
        // It goes away before the status check notices.
        ServerStatusManager.getInstance().stopService();
        receivers.remove(receiver);
        receiver.stop();

        sendAllNew();
        waitForText("Connection failed");
        // The receiver is brought back on the same port before Retry, so the retried send reaches
        // it.
        receiver(port);
        assertTrue(host.tap("Retry"));
        assertReport(1, 0, 0, 0);
        assertReceived("a.jpg", a);
    }

    @Test
    public void aReceiverWhoseLicenceRanOutRefusesAndTheAppSaysSo() throws IOException {
        picture("Camera/a.jpg", 1000);
        // A minimal HTTP server on loopback. /status reports the target as present, and /upload
        // refuses with 402.
        HttpServer expired = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        expired.createContext("/status", exchange -> answer(exchange, 200, "{\"serviceName\": \"pc-old\", \"serverName\": \"Old PC\"}"));
        // The 402 answer is expected to produce the licence message instead of a transfer report.
        expired.createContext("/upload", exchange -> answer(exchange, 402, "{}"));
        expired.start();
        try {
            pairAsDefault("pc-old", expired.getAddress().getPort());
            launchMain(1);
            settleUntil(() -> online("pc-old"));

            sendAllNew();
            waitForText("License expired");
            // No report is shown or kept, and the item still counts as new.
            assertFalse(host.screen().contains("Transfer finished"));
            assertNull(keptReport());
            assertShows("\"1 new\"");
        } finally {
            expired.stop(0);
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        // Drains the request body before replying, so the upload the app writes is fully read.
        exchange.getRequestBody().readAllBytes();
        byte[] body = json.getBytes();
        // Declares the exact body length, so the response is sent with a fixed length instead of
        // chunked.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void automaticSendingOn() {
        // The automatic-sending switch the tests below turn on before the main screen starts.
        app.getSharedPreferences("Pref_AutoSync", Context.MODE_PRIVATE).edit().putBoolean("Data_AutoSync", true).apply();
    }

    @Test
    public void automaticSendingWithTheAppInFrontGoesThroughTheMainScreen() throws IOException {
        File a = picture("Camera/a.jpg", 1000);
        automaticSendingOn();
        pairAsDefault("pc-alpha", receiver(0).port());
        launchMain(1);
        settleUntil(() -> online("pc-alpha"));

        // Fires due alarms through the host; this is expected to start automatic sending.
        host.fireAlarms(500);
        assertReport(1, 0, 0, 0);
        assertReceived("a.jpg", a);
        // With the app in front, the result appears in the main screen's report and no
        // notification is posted.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void automaticSendingInTheBackgroundNotifiesAndTheReportShowsOnReturn() throws IOException {
        File a = picture("Camera/a.jpg", 1000);
        automaticSendingOn();
        pairAsDefault("pc-alpha", receiver(0).port());
        launchMain(1);
        // The user leaves the app.
        host.top().finish();
        host.settle(1500);

        host.fireAlarms(500);
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        // Sending in the background is expected to end with exactly one active notification.
        settleUntil(() -> notificationManager.getActiveNotifications().length == 1);
        assertReceived("a.jpg", a);
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Sent 1 of 1 items. Tap to see the details.", shadowOf(notification).getContentText());

        // Tapping it opens the app, which clears the notifications and shows the kept report.
        host.launch(shadowOf(notification.contentIntent).getSavedIntent());
        assertReport(1, 0, 0, 0);
        assertEquals(0, notificationManager.getActiveNotifications().length);
    }
}
