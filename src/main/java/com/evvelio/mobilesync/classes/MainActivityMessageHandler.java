package com.evvelio.mobilesync.classes;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evvelio.mobilesync.activities.MainActivity;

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
        // TODO(receivers) 21
        // TODO(sending) the sync progress and auto-sync request codes
        switch (msg.what) {
            case ALBUM_RELOAD:
                mainActivity.folderInfo.getAlbumDisplayData(mainActivity.albumDBHelper, mainActivity.showType);
                mainActivity.spinnerFolderListAdapter.notifyDataSetChanged();
                mHandler.sendEmptyMessage(6);
                break;
        }
        return true;
    }
}
