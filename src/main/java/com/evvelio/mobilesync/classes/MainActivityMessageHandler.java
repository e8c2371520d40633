package com.evvelio.mobilesync.classes;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.utils.MainActivityRuntimeUtil;

/**
 * Owns MainActivity's Handler on the main looper and handles the codes sent to it.
 */
public class MainActivityMessageHandler {
    /**
     * Sent after the album screen stored new marks: the folder spinner and the gallery reload.
     */
    public static final int ALBUM_RELOAD = 4;

    public final Handler mHandler;
    private final MainActivity mainActivity;

    public MainActivityMessageHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    private boolean handleMessage(Message msg) {
        // TODO(gallery) 2, 3, 5, 6, 15, 105, 107 and the album result code (0 is ignored)
        // TODO(selection) 9, 10, 14, 17, 19
        switch (msg.what) {
            case 21:
                // start bonjour service; the Wi-Fi listener ends and restarts it as unmetered networks
                // are lost and found
                mainActivity.nsdServiceBrowser.addAdapter(mainActivity.discoveredDevicesAdapter);
                mainActivity.nsdServiceBrowser.addAdapter(mainActivity.statusBarServerAdapter);
                mainActivity.nsdServiceBrowser.startService(mainActivity.getApplicationContext());
                mainActivity.wiFiNetworkListener.startListenToWiFi(mainActivity.getApplicationContext());
                mainActivity.wiFiNetworkListener.registerCurrentListener();
                break;
            case 22:
                // sent by StatusBarServerAdapter when the found or paired targets change
                MainActivityRuntimeUtil.setDefaultTargetStatusBar(mainActivity);
                break;
            // TODO(sending) the sync progress and auto-sync request codes
            case ALBUM_RELOAD:
                mainActivity.folderInfo.getAlbumDisplayData(mainActivity.albumDBHelper, mainActivity.showType);
                mainActivity.spinnerFolderListAdapter.notifyDataSetChanged();
                mHandler.sendEmptyMessage(6);
                break;
        }
        return true;
    }
}
