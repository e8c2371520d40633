/*
 * The start: stands in for an Android phone. Robolectric is the host; this boots the app from the
 * manifest's launcher activity and then does what the user asks on the command line, printing what the
 * screen shows after each step. Run it with the README's start command:
 *   mvn -q test -Dtest=Start -Dstart.do="tap:Agree;allow;wait:2000" [-Dstart.png=/tmp/screen.png]
 *       [-Dstart.media=<folder of pictures and videos, sub-folders are albums>]
 * Steps, separated by ';': tap:<text or view id name>, long:<text or id>, back, allow, deny, wait:<ms>,
 * swipe:<left|right|up|down>:<text or id>, drag:<text or id>:<text or id> (a long press on the first, moved over
 * the views between to the second, then lifted, as a drag selection is made),
 * scan[:<text>] (the QR screen reads the text, by default the receiver's pairing URL), link[:<url>] (the
 * pairing deep link, by default the receiver's, opens the app again), alarm (the alarms the app set go off and
 * the jobs it scheduled run, e.g. automatic sending).
 * The receiver stand-in runs during the start and saves into -Dstart.receiver=<folder> (default a temporary
 * folder).
 */
package stubs.start;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.mediastore.MediaStoreStandIn;
import stubs.receiver.Receiver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        String folder = System.getProperty("start.receiver");
        Receiver receiver = Receiver.start(0, "start-receiver", "Start receiver",
                folder != null ? new File(folder) : Files.createTempDirectory("receiver").toFile());
        String media = System.getProperty("start.media");
        if (media != null) {
            MediaStoreStandIn.install(new File(media));
        }
        Host host = new Host();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        host.launch(main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        System.out.println(host.screen());
        String steps = System.getProperty("start.do", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            boolean done = true;
            if (step.startsWith("tap:")) {
                done = host.tap(step.substring(4));
            } else if (step.startsWith("long:")) {
                done = host.longTap(step.substring(5));
            } else if (step.startsWith("drag:")) {
                String[] parts = step.split(":", 3);
                done = parts.length == 3 && host.drag(parts[1], parts[2]);
            } else if (step.startsWith("swipe:")) {
                String[] parts = step.split(":", 3);
                done = parts.length == 3 && host.swipe(parts[2], parts[1]);
            } else if (step.equals("back")) {
                host.back();
            } else if (step.equals("allow") || step.equals("deny")) {
                done = host.answerPermissions(step.equals("allow"));
            } else if (step.startsWith("scan")) {
                done = host.scan(step.startsWith("scan:") ? step.substring(5) : receiver.pairingUrl());
            } else if (step.startsWith("link")) {
                host.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(step.startsWith("link:") ? step.substring(5) : receiver.pairingUrl())));
            } else if (step.equals("alarm")) {
                host.fireAlarms(3000);
            } else if (step.startsWith("wait:")) {
                host.settle(Long.parseLong(step.substring(5)));
            }
            if (!done) {
                System.out.println("(nothing to do that on)");
            }
            for (Intent intent : host.outside) {
                System.out.println("(opens outside the app: " + intent + ")");
            }
            host.outside.clear();
            System.out.println(host.screen());
        }
        String png = System.getProperty("start.png");
        if (png != null) {
            if (host.top() == null) {
                System.out.println("(the app closed: no screen to draw)");
            } else {
                host.png(png);
                System.out.println("(screen drawn to " + png + ")");
            }
        }
        receiver.stop();
    }
}
