package com.evvelio.mobilesync.utils;

import android.content.Context;

import com.evvelio.mobilesync.classes.PairedTargetProperties;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls the paired targets' status while MainActivity is in front and reports online / offline
 * through the PairedTargetsCallback listeners.
 */
public class ServerStatusManager {
    public enum IsOnlineCheckType {
        EITHER
    }

    private static final int POLL_INTERVAL_MS = 2000;
    private static final int TIMEOUT_MS = 1000;
    private static final ServerStatusManager instance = new ServerStatusManager();
    private ScheduledExecutorService mPoller = null;

    public static ServerStatusManager getInstance() {
        return instance;
    }

    /**
     * Asks every paired target at once and then every POLL_INTERVAL_MS; does nothing while already
     * polling.
     */
    public synchronized void startService(Context context) {
        if (mPoller != null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        mPoller = Executors.newSingleThreadScheduledExecutor();
        mPoller.scheduleWithFixedDelay(() -> checkPairedTargets(appContext), 0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopService() {
        if (mPoller != null) {
            mPoller.shutdownNow();
            mPoller = null;
        }
    }

    /**
     * A target is online when the URL form it was paired with, or else the other form, answers
     * with the target's own service name.
     */
    private static void checkPairedTargets(Context context) {
        PairedTargetsManager pairedTargetsManager = PairedTargetsManager.getInstance();
        for (PairedTargetProperties target : pairedTargetsManager.GetPairedTargets(context)) {
            QRCodeServerInfo serverInfo = new QRCodeServerInfo(target);
            String hostUrl = serverInfo.GetHostConnectionString();
            String ipUrl = serverInfo.GetIPAddressConnectionString();
            boolean online = answersAs(target.favourHostName ? hostUrl : ipUrl, target)
                    || answersAs(target.favourHostName ? ipUrl : hostUrl, target);
            pairedTargetsManager.SetTargetOnline(target, online, context);
        }
    }

    private static boolean answersAs(String url, PairedTargetProperties target) {
        ServerStatusInfo statusInfo = IsTargetOnline(url, IsOnlineCheckType.EITHER, false);
        return statusInfo != null && statusInfo.statusResponse != null
                && target.serviceName.equals(statusInfo.statusResponse.serviceName);
    }

    /**
     * Asks url ("http://host:port") for its status; null when it does not answer. With retry a
     * failed request is made once more.
     */
    public static ServerStatusInfo IsTargetOnline(String url, IsOnlineCheckType checkType, boolean retry) {
        if (url == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "/status").openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                JsonObject answer = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
                ServerStatusInfo statusInfo = new ServerStatusInfo();
                statusInfo.isMobileSyncServer = answer.has("serverName") || answer.has("serviceName");
                statusInfo.isLegacy = !answer.has("serviceName");
                statusInfo.statusResponse = new Gson().fromJson(answer, ServerStatusInfo.StatusResponse.class);
                return statusInfo;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // no answer, or one that is not a JSON object
            return retry ? IsTargetOnline(url, checkType, false) : null;
        }
    }
}
