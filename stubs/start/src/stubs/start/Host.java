/*
 * Stand-in for the Android system's part of running the app (the activity manager and the user's hand),
 * used by the start (Start) and by the tests: under Robolectric an activity that starts another only records
 * the intent, so this host builds the started activity, delivers results back to the one that asked for
 * them, runs the services the app starts, fires its alarms and runs its scheduled jobs, answers permission
 * requests, and finds and taps views by their text or id name. Its home launcher takes app-icon badge counts.
 * It also prints what the screen shows.
 */
package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Host {
    /** One running activity and the request that started it (-1 when none). */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Intents that leave the app (browser, mail, pickers), in the order they were sent. */
    public final List<Intent> outside = new ArrayList<>();
    private Toast lastToast;
    private ShadowActivity.PermissionsRequest answered;
    private int serviceStarts;

    /** The permissions of protection level "normal" that the app asks for: Android grants them at install. */
    private static final String[] NORMAL_PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED};
    private static final String BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    /** The app whose content providers were created. */
    private static Application started;

    /**
     * The phone's Wi-Fi is this machine's loopback interface, so mDNS and HTTP stay on it. Its home launcher
     * takes badge counts. As the app's process starts, Android creates the content providers its manifest
     * declares (Robolectric does not).
     */
    public Host() {
        // A spinner tells its listener of a new selection once, at its next layout, as on a device (Robolectric
        // otherwise also tells it at once).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NORMAL_PERMISSIONS);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getLoopbackAddress());
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "launcher";
        home.activityInfo.name = "launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE_COUNT_UPDATE), home);
        if (started == app) {
            return;
        }
        started = app;
        // ProcessLifecycleOwner is one object for all tests: it forgets the activities of earlier ones.
        LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(processLifecycleOwner, "mStartedCounter", 0);
        ReflectionHelpers.setField(processLifecycleOwner, "mResumedCounter", 0);
        ReflectionHelpers.setField(processLifecycleOwner, "mPauseSent", true);
        ReflectionHelpers.setField(processLifecycleOwner, "mStopSent", true);
        try {
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(classOf(new ComponentName(app, provider.name), ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity the intent names, as the launcher or another app would. */
    public Activity launch(Intent intent) {
        open(intent, -1);
        settle(300);
        return top();
    }

    /** Opens the top (singleTask) activity again with the intent, e.g. a deep link: paused, onNewIntent, resumed. */
    public void newIntent(Intent intent) {
        stack.get(stack.size() - 1).controller.pause().newIntent(intent).resume();
        settle(300);
    }

    /**
     * The camera gives no frame here: hands the text to the scanner view in front as its decoder thread hands
     * a decoded QR code; false when no scanner view shows.
     */
    public boolean scan(String text) {
        View view = find("zxing_barcode_scanner");
        if (view == null) {
            return false;
        }
        Handler resultHandler = ReflectionHelpers.getField(((DecoratedBarcodeView) view).getBarcodeView(), "resultHandler");
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        resultHandler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
        settle(300);
        return true;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The counts the launcher took for the app icon's badge, in order. */
    public List<Integer> badgeCounts() {
        List<Integer> counts = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (BADGE_COUNT_UPDATE.equals(intent.getAction())) {
                counts.add(intent.getIntExtra("badge_count", -1));
            }
        }
        return counts;
    }

    /** Runs the main looper and lets background threads work for about ms milliseconds of real time. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            while (step()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Carries out one pending start (of an activity or a service) or finish; false when there was none. */
    private boolean step() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(classOf(service.getComponent(), Service.class), service).create().startCommand(0, ++serviceStarts);
            return true;
        }
        if (stack.isEmpty()) {
            return false;
        }
        Entry entry = stack.get(stack.size() - 1);
        Activity activity = entry.controller.get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started != null) {
            open(started.intent, started.requestCode);
            return true;
        }
        if (activity.isFinishing()) {
            entry.controller.pause();
            stack.remove(stack.size() - 1);
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> parent = stack.get(stack.size() - 1).controller;
                parent.restart();
                if (entry.requestCode >= 0) {
                    shadowOf(parent.get()).receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                parent.resume();
            }
            entry.controller.stop().destroy();
            return true;
        }
        return false;
    }

    private void open(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                outside.add(intent);
            }
            return;
        }
        Class<? extends Activity> cls = classOf(intent.getComponent(), Activity.class);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(new Entry(controller, intent, requestCode));
        controller.setup();
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).controller.stop();
        }
    }

    private static <T> Class<? extends T> classOf(ComponentName component, Class<T> kind) {
        try {
            return Class.forName(component.getClassName()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Plays the alarm manager and the job scheduler: fires the alarms the app set, then runs the jobs it
     * scheduled as if their conditions (network, battery) held, and lets them work for about ms.
     */
    public void fireAlarms(long ms) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarmManager = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            alarmManager.fireAlarm(alarm);
        }
        settle(100);
        JobScheduler jobScheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : jobScheduler.getAllPendingJobs()) {
            jobScheduler.cancel(job.getId());
            Robolectric.buildService(classOf(job.getService(), JobService.class)).create().get().onStartJob(null);
        }
        settle(ms);
    }

    /** Returns from the outside activity opened last (e.g. a picker) with the given result, as its user would. */
    public void answerOutside(int resultCode, Intent data) {
        Intent intent = outside.remove(outside.size() - 1);
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1).controller;
        controller.pause();
        shadowOf(controller.get()).receiveResult(intent, resultCode, data);
        controller.resume();
        settle(200);
    }

    /** Answers the last permission request of the top activity as the user would. */
    public boolean answerPermissions(boolean allow) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // As the permission screen answers: through the activity's result dispatch, which also ends the request.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, data), ClassParameter.from(String.class, "permission"));
        settle(200);
        return true;
    }

    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle(300);
    }

    /** The windows the user sees, topmost first: dialogs and popups, then the top activity. */
    private List<View> windows() {
        List<View> hidden = new ArrayList<>();
        for (int i = 0; i < stack.size() - 1; i++) {
            hidden.add(stack.get(i).controller.get().getWindow().getDecorView());
        }
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View activity = top() == null ? null : top().getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            if (view != activity && !hidden.contains(view) && view.getVisibility() == View.VISIBLE) {
                roots.add(view);
            }
        }
        if (activity != null) {
            roots.add(activity);
        }
        return roots;
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * The first visible view, topmost window first, whose text or id name is the given label; "label#n" is the
     * n-th one, e.g. "thumbnail_image#3" the third cell's picture.
     */
    public View find(String label) {
        String[] parts = label.split("#(?=\\d+$)");
        int[] left = {parts.length > 1 ? Integer.parseInt(parts[1]) : 1};
        for (View root : windows()) {
            View found = find(root, parts[0], left);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String label, int[] left) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((view instanceof TextView && label.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                || label.equals(idName(view))) && --left[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps what shows the label: a popup-menu entry, a list or grid row (its own click listener if it has one), a
     * spinner (opens its drop-down), or the view (or its clickable parent). A label further down a list is scrolled
     * to first; the id name of a closed drawer opens it, as the user's swipe from the screen edge would.
     */
    public boolean tap(String label) {
        View view = find(label);
        for (RecyclerView list = scrollable(); view == null && list != null; list = scrollable()) {
            list.scrollBy(0, list.getHeight() / 2);
            settle(100);
            view = find(label);
        }
        if (view == null) {
            return openDrawer(label);
        }
        View child = view;
        for (View parent = parentOf(view); parent != null; child = parent, parent = parentOf(parent)) {
            if (parent instanceof Spinner) {
                // A tap on a spinner opens its drop-down.
                parent.performClick();
                settle(300);
                return true;
            }
            if (parent instanceof AdapterView) {
                // A row, or a view in it, with its own click listener takes the touch itself, as on a device.
                for (View touched = view; touched != parent; touched = parentOf(touched)) {
                    if (touched.hasOnClickListeners()) {
                        touched.performClick();
                        settle(300);
                        return true;
                    }
                }
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                settle(300);
                return true;
            }
        }
        View target = view;
        while (!target.isClickable() && parentOf(target) != null) {
            target = parentOf(target);
        }
        (target.isClickable() ? target : view).performClick();
        settle(300);
        return true;
    }

    /** The first shown RecyclerView that can still scroll down. */
    private RecyclerView scrollable() {
        for (View root : windows()) {
            RecyclerView list = scrollable(root);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static RecyclerView scrollable(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && view.canScrollVertically(1)) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = scrollable(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private boolean openDrawer(String label) {
        Activity activity = top();
        int id = activity == null ? 0 : activity.getResources().getIdentifier(label, "id", activity.getPackageName());
        View drawer = id == 0 ? null : activity.findViewById(id);
        if (drawer == null || !(drawer.getParent() instanceof DrawerLayout)) {
            return false;
        }
        ((DrawerLayout) drawer.getParent()).openDrawer(drawer, false);
        settle(300);
        return true;
    }

    public boolean longTap(String label) {
        if (!longPress(find(label))) {
            return false;
        }
        settle(300);
        return true;
    }

    /** Long-presses the view, or the nearest parent that takes a long press; false when none does. */
    private static boolean longPress(View view) {
        while (view != null && !view.isLongClickable()) {
            view = parentOf(view);
        }
        if (view == null) {
            return false;
        }
        view.performLongClick();
        return true;
    }

    /**
     * A quick stroke of the finger across the view with the label, three quarters of its size in the direction
     * (left, right, up or down); "left" shows a horizontal pager's next page.
     */
    public boolean swipe(String label, String direction) {
        View view = find(label);
        if (view == null) {
            return false;
        }
        float dx = direction.equals("left") ? -0.75f : direction.equals("right") ? 0.75f : 0;
        float dy = direction.equals("up") ? -0.75f : direction.equals("down") ? 0.75f : 0;
        float x = view.getWidth() * (0.5f - dx / 2);
        float y = view.getHeight() * (0.5f - dy / 2);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action,
                    x + dx * view.getWidth() * i / 10, y + dy * view.getHeight() * i / 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        settle(500);
        return true;
    }

    /**
     * One gesture: the finger goes down on the view with the first label, holds (a long press), moves in steps
     * over the views between to the one with the second label, and lifts, all within the list that holds them.
     */
    public boolean drag(String fromLabel, String toLabel) {
        View from = find(fromLabel);
        View to = find(toLabel);
        View list = from;
        while (list != null && !(list instanceof RecyclerView)) {
            list = parentOf(list);
        }
        if (to == null || list == null) {
            return false;
        }
        int[] origin = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        list.getLocationInWindow(origin);
        from.getLocationInWindow(start);
        to.getLocationInWindow(end);
        float x = start[0] - origin[0] + from.getWidth() / 2f;
        float y = start[1] - origin[1] + from.getHeight() / 2f;
        float dx = end[0] - start[0] + (to.getWidth() - from.getWidth()) / 2f;
        float dy = end[1] - start[1] + (to.getHeight() - from.getHeight()) / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float step = Math.min(i, 10) / 10f;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * step, y + dy * step, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
            if (i == 0) {
                longPress(from);
            }
            settle(50);
        }
        settle(300);
        return true;
    }

    private static View parentOf(View view) {
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** What the screen shows, as indented lines: texts, buttons, images by id, lists with their size. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(top() == null ? "(no activity)" : top().getClass().getSimpleName()).append('\n');
        List<View> roots = windows();
        for (View root : roots) {
            if (top() == null || root != top().getWindow().getDecorView()) {
                sb.append("-- window over it\n");
            } else if (roots.size() > 1) {
                sb.append("-- the activity\n");
            }
            describe(root, 1, sb);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && lastToast != toast) {
            lastToast = toast;
            sb.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        List<Integer> badge = badgeCounts();
        if (!badge.isEmpty()) {
            sb.append("-- app icon badge: ").append(badge.get(badge.size() - 1)).append('\n');
        }
        return sb.toString();
    }

    private static void describe(View view, int depth, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = null;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                line = (view.isClickable() ? "[" + text + "]" : "\"" + text + "\"");
                if (view instanceof Checkable) {
                    line += ((Checkable) view).isChecked() ? " (checked)" : "";
                }
            }
        } else if (view instanceof ImageView && idName(view) != null) {
            line = "<" + idName(view) + (view.isSelected() ? ", selected" : "") + ">";
        } else if (view instanceof AdapterView) {
            line = idName(view) + ": " + ((AdapterView<?>) view).getCount() + " rows";
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            line = idName(view) + ": " + ((RecyclerView) view).getAdapter().getItemCount() + " rows";
        }
        if (line != null) {
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(line).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + (line == null ? 0 : 1), sb);
            }
        }
    }

    /** Draws the top window (a dialog when one shows) into a PNG file. */
    public void png(String path) throws IOException {
        View root = windows().get(0);
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
