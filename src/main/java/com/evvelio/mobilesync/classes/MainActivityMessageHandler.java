package com.evvelio.mobilesync.classes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.utils.Item;
import com.evvelio.mobilesync.utils.ItemInfo;
import com.evvelio.mobilesync.utils.MainActivityRuntimeUtil;
import com.evvelio.mobilesync.utils.SyncHelper;
import com.evvelio.mobilesync.utils.SyncService;
import com.evvelio.mobilesync.utils.SyncServiceResultReport;
import com.google.gson.Gson;

/**
 * Owns MainActivity's Handler on the main looper and handles the codes sent to it.
 */
public class MainActivityMessageHandler {
    /**
     * Sent after the album screen stored new marks: the folder spinner and the gallery reload.
     */
    public static final int ALBUM_RELOAD = 4;
    /**
     * SyncService's broadcasts, each passed on by SyncServiceProgressReceiver with the broadcast's
     * intent as obj, and an automatic send's request (AutoSyncRequestReceiver).
     */
    public static final int SYNC_ALL_FILES_PROGRESS = 30;
    public static final int SYNC_ALL_FILES_CANCELED = 31;
    public static final int SYNC_SINGLE_ITEM_SKIPPED = 32;
    public static final int SYNC_SINGLE_ITEM_PROGRESS = 33;
    public static final int SYNC_SINGLE_ITEM_FINISHED = 34;
    public static final int SYNC_RESULT_REPORT = 35;
    public static final int SYNC_TRANSFER_FAILED = 36;
    public static final int SYNC_INITIAL_REQUEST_FAILED = 37;
    public static final int SYNC_LICENSE_STATE = 38;
    public static final int AUTO_SYNC_REQUEST = 39;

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
            case SYNC_SINGLE_ITEM_FINISHED:
                // The item is synced now (message 105 shows it so).
                mHandler.sendEmptyMessage(105);
            case SYNC_ALL_FILES_PROGRESS:
            case SYNC_SINGLE_ITEM_PROGRESS:
            case SYNC_SINGLE_ITEM_SKIPPED:
            case SYNC_TRANSFER_FAILED:
                showTransferProgress((Intent) msg.obj);
                break;
            case SYNC_ALL_FILES_CANCELED:
            case SYNC_INITIAL_REQUEST_FAILED:
            case SYNC_LICENSE_STATE:
            case SYNC_RESULT_REPORT:
                // The send has ended.
                if (mainActivity.progressDialog != null) {
                    mainActivity.progressDialog.dismiss();
                    mainActivity.progressDialog = null;
                }
                if (msg.what == SYNC_INITIAL_REQUEST_FAILED) {
                    DialogBuilder.createAndShowInitialRequestFailDialog(mainActivity);
                } else if (msg.what == SYNC_LICENSE_STATE) {
                    DialogBuilder.createAndShowLicenseExpireDialog(mainActivity);
                } else if (msg.what == SYNC_RESULT_REPORT) {
                    MainActivity.syncServiceResultReport = new Gson().fromJson(((Intent) msg.obj).getStringExtra(SyncService.EXTRA_REPORT),
                            SyncServiceResultReport.class);
                    DialogBuilder.createAndShowCompleteDialog(mainActivity, MainActivity.syncServiceResultReport);
                }
                break;
            case AUTO_SYNC_REQUEST:
                // Not while a send runs.
                if (mainActivity.progressDialog == null) {
                    SyncHelper.sendNewItemsToDefaultTarget(mainActivity);
                }
                break;
            case ALBUM_RELOAD:
                mainActivity.folderInfo.getAlbumDisplayData(mainActivity.albumDBHelper, mainActivity.showType);
                mainActivity.spinnerFolderListAdapter.notifyDataSetChanged();
                mHandler.sendEmptyMessage(6);
                break;
        }
        return true;
    }

    /**
     * Shows the item of a SyncService broadcast in the transfer dialog, opening the dialog when it
     * does not show: the item's name and place, its thumbnail when the gallery holds one, and how
     * much of the whole send is done.
     */
    private void showTransferProgress(Intent intent) {
        if (mainActivity.progressDialog == null) {
            DialogBuilder.createAndShowTransferDialog(mainActivity);
        }
        ItemInfo itemInfo = intent.getParcelableExtra(SyncService.EXTRA_ITEM);
        int index = intent.getIntExtra(SyncService.EXTRA_INDEX, 0);
        int count = intent.getIntExtra(SyncService.EXTRA_COUNT, 1);
        // An item that starts has none of its bytes sent, one that ended counts whole.
        int percent = intent.getIntExtra(SyncService.EXTRA_PERCENT, SyncService.ACTION_ALL_FILES_PROGRESS.equals(intent.getAction()) ? 0 : 100);
        AlertDialog dialog = mainActivity.progressDialog;
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(mainActivity.getString(R.string.dialog_transfer_item,
                itemInfo.DISPLAY_NAME, index + 1, count));
        ((ProgressBar) dialog.findViewById(R.id.transfer_progress)).setProgress((index * 100 + percent) / count);
        Bitmap thumbnail = MainActivity.itemDisplayManager.getBitmapFromMemCache(new Item(1, itemInfo));
        ImageView image = dialog.findViewById(R.id.current_transfer_image);
        if (thumbnail != null) {
            image.setImageBitmap(thumbnail);
        } else {
            image.setImageResource(R.drawable.default_bitmap);
        }
    }
}
