package com.evvelio.mobilesync.classes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.utils.ActivityMessageHandlerHelper;
import com.evvelio.mobilesync.utils.DeleteFileOnSDCardThread;
import com.evvelio.mobilesync.utils.DeleteItemSuccessInfo;
import com.evvelio.mobilesync.utils.DeleteResults;
import com.evvelio.mobilesync.utils.FolderInfo;
import com.evvelio.mobilesync.utils.GlobalUtils;
import com.evvelio.mobilesync.utils.Item;
import com.evvelio.mobilesync.utils.ItemInfo;
import com.evvelio.mobilesync.utils.MainActivityRuntimeUtil;
import com.evvelio.mobilesync.utils.PhotoVideoPreviewer;
import com.evvelio.mobilesync.utils.SyncHelper;
import com.evvelio.mobilesync.utils.SyncService;
import com.evvelio.mobilesync.utils.SyncServiceResultReport;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Owns MainActivity's Handler on the main looper and handles the codes sent to it.
 */
public class MainActivityMessageHandler {
    /**
     * Sent when the selected items were deleted as far as the media store could (obj: DeleteResults).
     */
    public static final int DELETE_ITEMS_FINISHED = 11;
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
    private final ActivityMessageHandlerHelper activityMessageHandlerHelper = new ActivityMessageHandlerHelper();

    public MainActivityMessageHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // an album screen result without a code
                break;
            case 2: // a media store load finished
            case 5: // the album to show (obj: spinner position, none: the one shown) or the album table changed
                FolderInfo folderInfo = mainActivity.folderInfo;
                if (msg.obj != null) {
                    mainActivity.showType.spinnerPos = folderInfo.getFolderAbsPath((Integer) msg.obj).first;
                    mainActivity.showType.folderAbsPath = folderInfo.getFolderAbsPath((Integer) msg.obj).second;
                }
                ArrayList<Pair<String, String>> albums = new ArrayList<>(folderInfo.getFolderNameCountList());
                folderInfo.getAlbumDisplayData(mainActivity.albumDBHelper, mainActivity.showType);
                // The album shown may have moved in the list.
                for (int i = 0; i < folderInfo.getSize(); i++) {
                    if (folderInfo.getFolderAbsPath(i).second.equals(mainActivity.showType.folderAbsPath)) {
                        mainActivity.showType.spinnerPos = i;
                    }
                }
                // The spinner is told only of a change, as it answers each with a selection (message 5).
                if (!albums.equals(folderInfo.getFolderNameCountList())) {
                    mainActivity.spinnerFolderListAdapter.notifyDataSetChanged();
                }
                if (mainActivity.spinnerFolders.getSelectedItemPosition() != mainActivity.showType.spinnerPos) {
                    mainActivity.spinnerFolders.setSelection(mainActivity.showType.spinnerPos);
                }
                MainActivityRuntimeUtil.changeItemsDisplayType(mainActivity, true);
                break;
            case 3: // the items to show changed
                MainActivityRuntimeUtil.changeItemsDisplayType(mainActivity, true);
                break;
            case 6: // load the gallery
                if (mainActivity.photoVideoPreviewer == null) {
                    mainActivity.albumDBHelper.initialAlbumAbsPathSet();
                    mainActivity.photoVideoPreviewer = new PhotoVideoPreviewer(mHandler, mainActivity.mContentResolver,
                            MainActivity.itemDisplayManager, MainActivity.itemCacheManager,
                            mainActivity.syncDatabaseDbHelper, mainActivity.albumDBHelper);
                    mainActivity.thumbnailQueueManager.startProcessing();
                }
                if (mainActivity.photoContentObserver == null) {
                    mainActivity.photoContentObserver = new ItemChangeContentObserver(mainActivity, 1);
                    mainActivity.videoContentObserver = new ItemChangeContentObserver(mainActivity, 2);
                    mainActivity.mContentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            true, mainActivity.photoContentObserver);
                    mainActivity.mContentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            true, mainActivity.videoContentObserver);
                }
                mainActivity.photoVideoPreviewer.load(3, PhotoVideoPreviewer.LoadType.GET_NEW_ITEMS,
                        mainActivity.folderInfo, null, false);
                break;
            case 15: // a thumbnail was decoded
                MainActivity.itemDisplayManager.refreshView(mainActivity.gridAdapter, mainActivity.listAdapter,
                        mainActivity.recycleViewAdapter);
                break;
            case 105: // the synced items were read again from the sync database
                MainActivity.itemCacheManager.setSynced(mainActivity.syncDatabaseDbHelper.getSyncedItems(true));
                MainActivityRuntimeUtil.changeItemsDisplayType(mainActivity, false);
                break;
            case 107: // an item was tapped
                MainActivity.itemDisplayManager.refreshView(mainActivity.gridAdapter, mainActivity.listAdapter,
                        mainActivity.recycleViewAdapter);
                MainActivityRuntimeUtil.updateButtonStatusBarAppBadge(mainActivity);
                break;
            case DELETE_ITEMS_FINISHED:
                // Items left (e.g. on an SD card) go on through the card's granted tree, codes 10 to 19.
                mainActivity.deleteResultsRef = (DeleteResults) msg.obj;
                if (!mainActivity.deleteResultsRef.itemsLeftInfoList.isEmpty()) {
                    new DeleteFileOnSDCardThread(mainActivity, mHandler, mainActivity.deleteResultsRef).start();
                    break;
                }
                // Nothing is left, so the delete has ended.
            case 19: // the SD card's run ended; its items stay kept for a card granted after code 17
                mainActivity.deleteProgressBar.setVisibility(View.INVISIBLE);
                break;
            case 9: // the SD card's tree was granted: the items left go on through it
                if (mainActivity.deleteResultsRef != null) {
                    mainActivity.deleteProgressBar.setVisibility(View.VISIBLE);
                    new DeleteFileOnSDCardThread(mainActivity, mHandler, mainActivity.deleteResultsRef).start();
                }
                break;
            case 10: // no SD card tree is granted: the run stopped to ask for one
                mainActivity.deleteProgressBar.setVisibility(View.INVISIBLE);
                activityMessageHandlerHelper.showSelectSDCardRootDialog(mainActivity, msg);
                break;
            case 14: // an item on the SD card was deleted: the media store drops its row
                DeleteItemSuccessInfo deleteItemSuccessInfo = (DeleteItemSuccessInfo) msg.obj;
                GlobalUtils.refreshMediaDatabase(mainActivity, new String[] {deleteItemSuccessInfo.itemAbsPath},
                        new String[] {deleteItemSuccessInfo.itemMime});
                break;
            case 17: // the items lie on another card than the granted one (obj: the text saying so)
                activityMessageHandlerHelper.showSDCardRootNotMatchDialog(mainActivity, msg);
                break;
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
