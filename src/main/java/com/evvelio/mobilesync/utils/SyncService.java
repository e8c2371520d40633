/*
 * Sends a list of items to one receiver and reports how it goes. startSync puts the request in
 * static fields and starts the service; onStartCommand copies them and runs doSync on a new
 * thread, which lets only one send run at a time. send first looks for a URL that answers GET
 * /status, then reads the name, sub-folder and collision options and uploads each item with
 * upload. It records each result in the sync database and in a report, and broadcasts progress as
 * it goes. The static request fields and the cancel and running flags are shared by every caller
 * and thread.
 */
package com.evvelio.mobilesync.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.MainActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Sends items to a receiver (GET /status first, then one POST /upload per item) and tells how it
 * goes through local broadcasts, which SyncServiceProgressReceiver hands to MainActivity, and, while
 * the app is not in front, through notifications. startSync hands it a request; started again
 * without a new one (Retry), it sends the last request again.
 */
public class SyncService extends Service {
    /**
     * Item broadcasts carry the extras built by itemIntent; ACTION_ALL_FILES_CANCELED,
     * ACTION_RESULT_REPORT, ACTION_INITIAL_REQUEST_FAILED and ACTION_LICENSE_STATE go without
     * them.
     */
    public static final String ACTION_ALL_FILES_PROGRESS = "com.evvelio.mobilesync.SyncServiceStatusAllFilesProgress.BROADCAST";
    public static final String ACTION_ALL_FILES_CANCELED = "com.evvelio.mobilesync.SyncServiceStatusAllFilesCanceled.BROADCAST";
    public static final String ACTION_SINGLE_ITEM_SKIPPED = "com.evvelio.mobilesync.SyncServiceStatusSingleItemSkipped.BROADCAST";
    public static final String ACTION_SINGLE_ITEM_PROGRESS = "com.evvelio.mobilesync.SyncServiceStatusSingleItemProgress.BROADCAST";
    public static final String ACTION_SINGLE_ITEM_FINISHED = "com.evvelio.mobilesync.SyncServiceStatusSingleItemFinished.BROADCAST";
    public static final String ACTION_RESULT_REPORT = "com.evvelio.mobilesync.SyncServiceResultReport.BROADCAST";
    public static final String ACTION_TRANSFER_FAILED = "com.evvelio.mobilesync.SyncServiceStatusTransferFailed.BROADCAST";
    public static final String ACTION_INITIAL_REQUEST_FAILED = "com.evvelio.mobilesync.SyncServiceStatusInitialRequestFailed.BROADCAST";
    public static final String ACTION_LICENSE_STATE = "com.evvelio.mobilesync.SyncServiceLicenseState.BROADCAST";
    /**
     * Extras of the item broadcasts: the item (ItemInfo), its index, the number of items and, while
     * it is sent, the percent of its bytes sent.
     */
    public static final String EXTRA_ITEM = "item";
    /**
     * The index is zero-based: the progress notification shows index + 1, so index 2 of 10 reads
     * as item 3 of 10.
     */
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_PERCENT = "percent";
    /**
     * Extra of the result broadcast: the report as JSON, as kept under PREF_SEND_RESULT_REPORT.
     */
    public static final String EXTRA_REPORT = "report";

    private static final String NOTIFICATION_CHANNEL = "com.evvelio.mobilesync.sync";
    /**
     * The result notification always uses the same id, so each new result replaces the one before
     * it.
     */
    private static final int PROGRESS_NOTIFICATION_ID = 2001;
    private static final int RESULT_NOTIFICATION_ID = 2002;
    /**
     * A read timeout while waiting for an upload answer ends as an IOException, which send treats
     * as the receiver being gone.
     */
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int READ_TIMEOUT_MS = 30000;

    /**
     * cancel is volatile because setCancel runs on another thread, and the send thread checks it
     * before each item.
     */
    private static volatile boolean cancel;
    /**
     * running is only set inside the lock on SyncService.class, so two doSync calls can never both
     * get past the check.
     */
    private static boolean running;
    /**
     * These fields are not cleared once read, which is what lets a later start with no new request
     * send the last one again.
     */
    private static TargetInfo requestTarget;
    private static ArrayList<ItemInfo> requestItems;
    private static String requestOpenFolder;

    /**
     * The JSON body of an upload answer.
     */
    private static class UploadAnswer {
        /**
         * "saved" and "skipped" count as success; any other result is a failure, and code is then
         * the reason passed to SyncServerResponseErrorMap.
         */
        String result;
        int code;
    }

    /**
     * Sends items to target in the service; openFolder is the album open in the app, which some
     * sub-folder options use.
     */
    public static void startSync(Context context, TargetInfo target, ArrayList<ItemInfo> items, String openFolder) {
        // The fields are set before startService so that onStartCommand, which runs later on the
        // main thread, reads this request.
        requestTarget = target;
        requestItems = items;
        requestOpenFolder = openFolder;
        context.startService(new Intent(context, SyncService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = getApplicationContext();
        // Copied into locals, so a startSync that arrives while this thread runs cannot change
        // what this run sends.
        TargetInfo target = requestTarget;
        ArrayList<ItemInfo> items = requestItems;
        String openFolder = requestOpenFolder;
        // The network and disk work runs off the main thread. stopSelf(startId) only stops the
        // service if no later start has come in since.
        new Thread(() -> {
            doSync(context, target, items, openFolder);
            stopSelf(startId);
        }).start();
        // The service is not restarted if the system kills it, so an unfinished send is not
        // resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Removes every notification this service posted.
     */
    public static void ClearAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling by id also removes the ongoing progress notification, which the user cannot
        // swipe away.
        notificationManager.cancel(PROGRESS_NOTIFICATION_ID);
        notificationManager.cancel(RESULT_NOTIFICATION_ID);
    }

    /**
     * Asks the running send to stop after the current item.
     */
    public static void setCancel(boolean cancel) {
        SyncService.cancel = cancel;
    }

    /**
     * Sends items to target on the calling thread. While another send runs it does nothing, so no
     * item goes twice.
     */
    public static void doSync(Context context, TargetInfo target, ArrayList<ItemInfo> items, String openFolder) {
        synchronized (SyncService.class) {
            if (running) {
                return;
            }
            running = true;
        }
        // cancel is reset only after the guard: a cancel set before this send began does not stop
        // it, and a second doSync that returns early leaves cancel alone.
        cancel = false;
        try {
            send(context, target, items, openFolder);
        } finally {
            // Cleared in finally so that an exception from send does not block every later send.
            running = false;
        }
    }

    /**
     * The URL target answers its status at: the form it answered at when it was paired, else the
     * other; null when neither answers. retry asks each once more when it does not answer.
     */
    static String findTargetUrl(TargetInfo target, boolean retry) {
        QRCodeServerInfo serverInfo = new QRCodeServerInfo(target.hostName, target.ipAddress, target.port);
        String hostUrl = serverInfo.GetHostConnectionString();
        String ipUrl = serverInfo.GetIPAddressConnectionString();
        // With favourHostName the host form is tried first, e.g. hostUrl, then ipUrl. A null form
        // makes IsTargetOnline return null, so that form is skipped.
        for (String url : target.favourHostName ? new String[]{hostUrl, ipUrl} : new String[]{ipUrl, hostUrl}) {
            if (ServerStatusManager.IsTargetOnline(url, ServerStatusManager.IsOnlineCheckType.EITHER, retry) != null) {
                return url;
            }
        }
        return null;
    }

    private static void send(Context context, TargetInfo target, ArrayList<ItemInfo> items, String openFolder) {
        // The first request.
        String url = findTargetUrl(target, false);
        // When neither form answers, no report is saved and no notification is posted.
        if (url == null) {
            broadcast(context, new Intent(ACTION_INITIAL_REQUEST_FAILED));
            return;
        }

        // The options are read once per send; option() falls back to the first code when the
        // stored index is out of range.
        String fileNameOption = option(context, "Pref_FileName", "Data_FileName", SettingsTargetNameCodes.fileNameDataInternal);
        String subFolderOption = option(context, "Pref_SubFolder", "Data_SubFolder", SettingsTargetNameCodes.subFolderDataInternal);
        String collision = option(context, "Pref_FileCollision", "Data_FileCollision", SettingsTargetNameCodes.fileCollisionDataInternal);
        SyncDatabaseDbHelper syncDatabaseDbHelper = new SyncDatabaseDbHelper(null, context);
        SyncServiceResultReport report = new SyncServiceResultReport();
        // Once the receiver stops answering, the items left fail without being tried.
        boolean receiverGone = false;
        boolean licenseExpired = false;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            ItemInfo itemInfo = items.get(i);
            // Every remaining item still gets a report entry. With 5 items, where item 1 is saved
            // and item 2 throws, items 3 to 5 fail with NO_ANSWER untried: sentCount is 1 and the
            // list holds 4 entries.
            if (cancel || receiverGone) {
                report.syncServiceItemReportArrayList.add(receiverGone
                        ? new SyncServiceItemReport(itemInfo, SyncServiceItemReport.FAILED, SyncServerResponseErrorMap.NO_ANSWER)
                        : new SyncServiceItemReport(itemInfo, SyncServiceItemReport.CANCELLED, SyncServerResponseErrorMap.CANCELLED));
                continue;
            }
            broadcast(context, itemIntent(ACTION_ALL_FILES_PROGRESS, itemInfo, i, count));
            // notify does nothing while the app is in front, so this notification only shows in
            // the background.
            notify(context, PROGRESS_NOTIFICATION_ID, context.getString(R.string.sync_notification_progress, i + 1, count), true);
            File file = new File(itemInfo.ABS_PATH);
            // Missing or unreadable files are skipped without contacting the receiver, and the
            // send goes on.
            if (!file.isFile() || !file.canRead()) {
                report.syncServiceItemReportArrayList.add(new SyncServiceItemReport(itemInfo,
                        SyncServiceItemReport.CLIENT_SKIPPED, SyncServerResponseErrorMap.FILE_NOT_FOUND));
                broadcast(context, itemIntent(ACTION_SINGLE_ITEM_SKIPPED, itemInfo, i, count));
                continue;
            }
            // The modified time is scaled by 1000 before it goes to FileHandleHelper, e.g. 1500
            // becomes 1500000.
            DestinationInfo destinationInfo = FileHandleHelper.generateFileTransferInfoWithFileHandleOptions(itemInfo.DISPLAY_NAME,
                    itemInfo.FOLDER_ABS_PATH, openFolder, itemInfo.DATE_MODIFIED_LONG * 1000, fileNameOption, subFolderOption,
                    itemInfo.FOLDER_NAME);
            UploadAnswer answer;
            try {
                answer = upload(context, url, destinationInfo, collision, file, itemIntent(ACTION_SINGLE_ITEM_PROGRESS, itemInfo, i, count));
            } catch (IOException e) {
                receiverGone = true;
                report.syncServiceItemReportArrayList.add(new SyncServiceItemReport(itemInfo,
                        SyncServiceItemReport.FAILED, SyncServerResponseErrorMap.NO_ANSWER));
                broadcast(context, itemIntent(ACTION_TRANSFER_FAILED, itemInfo, i, count));
                continue;
            }
            // A null answer only comes from a 402 status.
            if (answer == null) {
                licenseExpired = true;
                break;
            }
            if ("saved".equals(answer.result) || "skipped".equals(answer.result)) {
                // A file the receiver already has counts as synced too.
                ItemInfoSimple itemInfoSimple = new ItemInfoSimple();
                // The key is the string form of ABS_PATH.hashCode(), the same form getNewItems
                // tests, so the item no longer counts as new.
                itemInfoSimple.itemHashCodeStr = String.valueOf(itemInfo.ABS_PATH.hashCode());
                itemInfoSimple.dateAdded = itemInfo.DATE_ADDED_LONG;
                itemInfoSimple.dateModified = itemInfo.DATE_MODIFIED_LONG;
                syncDatabaseDbHelper.addEntryItemInfoSimple(itemInfoSimple, false);
                if ("saved".equals(answer.result)) {
                    report.sentCount++;
                } else {
                    // A skipped item counts as synced but not as sent, and is listed as
                    // SERVER_SKIPPED with FILE_EXISTS.
                    report.syncServiceItemReportArrayList.add(new SyncServiceItemReport(itemInfo,
                            SyncServiceItemReport.SERVER_SKIPPED, SyncServerResponseErrorMap.FILE_EXISTS));
                }
                broadcast(context, itemIntent(ACTION_SINGLE_ITEM_FINISHED, itemInfo, i, count));
            } else {
                // The code is either the receiver's own code or the HTTP status when the body was
                // not upload JSON.
                report.syncServiceItemReportArrayList.add(new SyncServiceItemReport(itemInfo, SyncServiceItemReport.FAILED, answer.code));
                broadcast(context, itemIntent(ACTION_TRANSFER_FAILED, itemInfo, i, count));
            }
        }
        syncDatabaseDbHelper.close();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(PROGRESS_NOTIFICATION_ID);
        if (licenseExpired) {
            // The receiver's licence has run out: nothing more is sent, and there is no report.
            broadcast(context, new Intent(ACTION_LICENSE_STATE));
            notify(context, RESULT_NOTIFICATION_ID, context.getString(R.string.dialog_license_expire_message), false);
            return;
        }

        String json = new Gson().toJson(report);
        // The stored copy outlives the broadcast, which only reaches receivers registered at that
        // moment.
        context.getSharedPreferences("PREF_SEND_RESULT_REPORT", Context.MODE_PRIVATE).edit().putString("DATA_SEND_RESULT_REPORT", json).apply();
        // The cancelled broadcast is sent before the report.
        if (report.getCount(SyncServiceItemReport.CANCELLED) > 0) {
            broadcast(context, new Intent(ACTION_ALL_FILES_CANCELED));
        }
        broadcast(context, new Intent(ACTION_RESULT_REPORT).putExtra(EXTRA_REPORT, json));
        // For example, 10 items of which 2 were skipped by the receiver and 1 failed give 7 of 10.
        notify(context, RESULT_NOTIFICATION_ID, context.getString(R.string.sync_notification_result, report.sentCount, count), false);
    }

    /**
     * POSTs the file to url's /upload; null when the receiver answers 402 (its licence has run out).
     * An answer that is no upload JSON gives a failure with the HTTP status as its code.
     */
    private static UploadAnswer upload(Context context, String url, DestinationInfo destinationInfo, String collision, File file,
                                       Intent progress) throws IOException {
        // Path and name are URL-encoded; collision is one of the fixed codes and is added as it
        // is.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "/upload?path=" + URLEncoder.encode(destinationInfo.destPath, "UTF-8")
                + "&name=" + URLEncoder.encode(destinationInfo.destName, "UTF-8") + "&collision=" + collision).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The body length is declared up front from file.length(), so the file is streamed rather
        // than buffered. Writing a different number of bytes makes the connection throw an
        // IOException.
        connection.setFixedLengthStreamingMode(file.length());
        try {
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                int percent = 0;
                // read returns -1 at the end of the stream, which ends the loop.
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                    sent += read;
                    // A broadcast is only sent when the whole percent changes. For a file of
                    // 10,485,760 bytes, the first 65,536 bytes give 0 (no broadcast) and 131,072
                    // bytes give 1.
                    if (sent * 100 / file.length() != percent) {
                        percent = (int) (sent * 100 / file.length());
                        broadcast(context, new Intent(progress).putExtra(EXTRA_PERCENT, percent));
                    }
                }
            }
            // This waits for the receiver's answer, bounded by READ_TIMEOUT_MS.
            int status = connection.getResponseCode();
            if (status == 402) {
                return null;
            }
            UploadAnswer answer = null;
            // Statuses of 400 and above are read from the error stream. A missing or non-JSON body
            // throws a RuntimeException here, which leads to the status-code failure below.
            try (InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                answer = new Gson().fromJson(new InputStreamReader(body, StandardCharsets.UTF_8), UploadAnswer.class);
            } catch (RuntimeException ignore) {
            }
            // For example, a 500 with an HTML body gives result null and code 500, which send
            // reports as a failure.
            if (answer == null || answer.result == null) {
                answer = new UploadAnswer();
                answer.code = status;
            }
            return answer;
        } finally {
            // Disconnects in finally, so the connection is also released when the write throws.
            connection.disconnect();
        }
    }

    private static String option(Context context, String prefName, String key, String[] codes) {
        // For example, a stored collision index of 5 with 3 codes gives index 0, which is
        // "rename".
        return codes[SettingsTargetNameCodes.getStoredIndex(context, prefName, key, codes.length)];
    }

    private static Intent itemIntent(String action, ItemInfo itemInfo, int index, int count) {
        return new Intent(action).putExtra(EXTRA_ITEM, itemInfo).putExtra(EXTRA_INDEX, index).putExtra(EXTRA_COUNT, count);
    }

    private static void broadcast(Context context, Intent intent) {
        // Local broadcasts only reach receivers registered within this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Posts text as a notification that opens MainActivity, only while the app is not in front.
     */
    private static void notify(Context context, int id, String text, boolean ongoing) {
        if (SyncHelper.isAppInForeground()) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; creating a channel that already exists again does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    context.getString(R.string.sync_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // NEW_TASK is needed because the activity is started from a context that is not an
        // activity.
        Intent open = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A progress notification is ongoing and stays when tapped; a result notification goes
        // away when tapped.
        notificationManager.notify(id, new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.navigation_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
