/*
 * Runs the app's main screen. onCreate keeps only a task-root instance, sets the layout and passes
 * the activity to MainActivityInitialUtil.InitialApp, which sets up the views, adapters and
 * managers held in the public fields. Each onResume compares the storage permission with a static
 * flag and posts integer codes to mHandle when it has changed. It then either restarts the child
 * screen named by the static lastActivity, or registers the paired-target callback, starts
 * ServerStatusManager and handles deep links; onPause undoes the registration and service.
 * Child-activity and permission results update the same static state and post further codes to
 * mHandle.
 */
package com.evvelio.mobilesync.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.DeepLinkManager;
import com.evvelio.mobilesync.classes.DialogBuilder;
import com.evvelio.mobilesync.classes.DisplayTypeAdapter;
import com.evvelio.mobilesync.classes.FolderListAdapter;
import com.evvelio.mobilesync.classes.ItemChangeContentObserver;
import com.evvelio.mobilesync.classes.MainActivityMessageHandler;
import com.evvelio.mobilesync.classes.MainDefaultServerBonjourServerAdapter;
import com.evvelio.mobilesync.classes.MainItemGridViewAdapter;
import com.evvelio.mobilesync.classes.MainItemListViewAdapter;
import com.evvelio.mobilesync.classes.MainItemRecycleViewAdapter;
import com.evvelio.mobilesync.classes.PairedTargetProperties;
import com.evvelio.mobilesync.classes.SelectionRange;
import com.evvelio.mobilesync.classes.ShowType;
import com.evvelio.mobilesync.classes.StatusBarServerAdapter;
import com.evvelio.mobilesync.classes.SyncServiceProgressReceiver;
import com.evvelio.mobilesync.utils.AlbumDBHelper;
import com.evvelio.mobilesync.utils.AppIconBadge;
import com.evvelio.mobilesync.utils.AutoSyncRequestReceiver;
import com.evvelio.mobilesync.utils.CalendarRange;
import com.evvelio.mobilesync.utils.DeleteResults;
import com.evvelio.mobilesync.utils.FirstLaunchCheck;
import com.evvelio.mobilesync.utils.FolderInfo;
import com.evvelio.mobilesync.utils.GlobalUtils;
import com.evvelio.mobilesync.utils.IconBitmaps;
import com.evvelio.mobilesync.utils.Item;
import com.evvelio.mobilesync.utils.ItemCacheManager;
import com.evvelio.mobilesync.utils.ItemDisplayManager;
import com.evvelio.mobilesync.utils.MainActivityInitialUtil;
import com.evvelio.mobilesync.utils.MainActivityRuntimeUtil;
import com.evvelio.mobilesync.utils.NSDServiceBrowser;
import com.evvelio.mobilesync.utils.PairedTargetKey;
import com.evvelio.mobilesync.utils.PairedTargetsCallback;
import com.evvelio.mobilesync.utils.PairedTargetsManager;
import com.evvelio.mobilesync.utils.PermissionHelper;
import com.evvelio.mobilesync.utils.PhotoVideoPreviewer;
import com.evvelio.mobilesync.utils.SDCardHelper;
import com.evvelio.mobilesync.utils.ServerStatusManager;
import com.evvelio.mobilesync.utils.SettingsTargetNameCodes;
import com.evvelio.mobilesync.utils.SyncDatabaseDbHelper;
import com.evvelio.mobilesync.utils.SyncServiceResultReport;
import com.evvelio.mobilesync.utils.TargetUsageDBHelper;
import com.evvelio.mobilesync.utils.ThumbnailQueueManager;
import com.evvelio.mobilesync.utils.WiFiNetworkListener;
import com.google.gson.Gson;
import com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener;
import com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor;

import java.util.HashSet;
import java.util.Set;

/**
 * Most state sits in public fields, and the helpers MainActivityInitialUtil,
 * MainActivityRuntimeUtil and DialogBuilder are handed this instance. The static fields, such as
 * lastActivity, isLastActivityStarted, itemCacheManager and itemDisplayManager, are shared by
 * every instance and outlive a recreated activity within the same process.
 */
public class MainActivity extends AppCompatActivity {
    // Debug info
    public static final String TAG = "MS-MobileSync";
    public static final boolean printLog = false;
    public static final boolean printDNS = true;
    public static final boolean printTime = true;

    /**
     * Static, so it outlives the activity instance; onNewIntent fills it from stored JSON, and
     * onResume reads its failed-item list when reopening the failed-transfer screen.
     */
    public static SyncServiceResultReport syncServiceResultReport;

    // Intent request code
    public static final int PREVIEW_ACTIVITY = 103;
    /**
     * Request codes matched in onActivityResult; the QR scanner is started with the literal 108,
     * which none of these constants covers.
     */
    public static final int SETTINGS_ACTIVITY = 101;
    public static final int ALBUM_LIST_ACTIVITY = 100;
    public static final int RETURN_FROM_SETTINGS = 102;
    public static final int FIRST_LAUNCH_ACTIVITY = 104;
    public static final int FAILED_DETAIL_ACTIVITY = 105;
    public static final int CALENDAR_PICKER_ACTIVITY = 106;

    //Permission request code
    public static final int READ_WRITE_REQUEST_CODE = 43;

    //sync icon status
    public static final int SYNC_ICON_NO_SELECTION_NEW = 0;
    public static final int SYNC_ICON_NO_SELECTION_NO_NEW = 1;
    public static final int SYNC_ICON_SELECTION = 2;

    //item_check
    public static final Set<String> excludeAlbumSet = new HashSet<String>();

    // UI variable
    public Context mContext;
    public Spinner spinnerFolders;
    public Spinner spinnerDisplayType;
    public FolderListAdapter spinnerFolderListAdapter;
    public DisplayTypeAdapter spinnerDisplayTypeAdapter;
    public GridView gridView;
    public ImageButton buttonShowWithGridView;
    public ListView listView;
    public ImageButton buttonShowWithListView;
    public ImageButton buttonSettings;
    public TextView textViewTotalItems;
    public TextView textViewNewItems;
    public ImageButton buttonPopup;
    public MainItemGridViewAdapter gridAdapter;
    public MainItemListViewAdapter listAdapter;
    public TextView statusDefaultTarget;
    public View serverStatusBackGround;
    public MainDefaultServerBonjourServerAdapter discoveredDevicesAdapter;
    /**
     * Stops onResume from starting the remembered child twice. It is set when onResume starts the
     * child, cleared in onPause, and cleared again when a child returns RESULT_OK.
     */
    public static boolean isLastActivityStarted;
    public MenuItem syncMenuItem;
    public ImageButton syncMenuItemImageButton;
    public TextView syncMenuItemCountTextView;
    public AlertDialog completeDialog;
    public MainItemRecycleViewAdapter recycleViewAdapter;
    public StatusBarServerAdapter statusBarServerAdapter;
    // RecycleView
    public RecyclerView recyclerView;
    public DragSelectionProcessor dragSelectionProcessor;
    public DragSelectTouchListener dragSelectTouchListener;
    //delete progress bar
    public ProgressBar deleteProgressBar;
    //add from callback
    public static int previewSelectedItem = 0;
    // error message icon
    public AppIconBadge appIconBadge;
    //permission
    public AlertDialog descriptionDialog;
    // default server
    public static final String DATA_EXCLUDE_ALBUM = "DATA_EXCLUDE_ALBUM";
    public static final String PREF_EXCLUDE_ALBUM = "PREF_EXCLUDE_ALBUM";
    public String defaultTargetNameDefault;
    public AlertDialog progressDialog;
    public AlertDialog sendDialog;
    public AlertDialog licenseStateDialog;
    //Item List
    public static ItemCacheManager itemCacheManager;
    public ThumbnailQueueManager thumbnailQueueManager;
    public static ItemDisplayManager itemDisplayManager;
    public static String[] displayTypes;
    // Modify from callback
    public ItemChangeContentObserver photoContentObserver;
    public ItemChangeContentObserver videoContentObserver;
    public PhotoVideoPreviewer photoVideoPreviewer;
    //WiFi Network Listener
    public WiFiNetworkListener wiFiNetworkListener;
    // Show parse
    public ShowType showType;
    /**
     * Static name of the child screen onResume should show. It is null before the first resume,
     * one of the literal names compared in onResume, or "none" after a child returned RESULT_OK;
     * "none" makes onResume do the normal registration work instead of starting a child.
     */
    public static String lastActivity = null;
    public FirstLaunchCheck firstLaunchCheck;
    // Refresh Activity
    public FolderInfo folderInfo;
    // Plus view
    public View viewGridListFrameGridBg;
    public View viewGridListFrameListBg;
    public View viewGridListFrameLeft;
    public View viewGridListFrameRight;
    // NSD variable
    public AutoSyncRequestReceiver autoSyncRequestReceiver;
    public NSDServiceBrowser nsdServiceBrowser;
    public Item itemDefault;
    //Handler
    public Handler mHandle;
    public MainActivityMessageHandler mainActivityMessageHandler;
    // ContentResolver
    public ContentResolver mContentResolver;
    // Database
    public TargetUsageDBHelper targetUsageDBHelper;
    public AlbumDBHelper albumDBHelper;
    public SyncDatabaseDbHelper syncDatabaseDbHelper;
    //option for item list
    public static int alphaThreshold = 10;
    public static IconBitmaps iconBitmaps;
    //Selection Range, for show and unselect view
    public SelectionRange selectionRange;
    // sync service request receiver
    public SyncServiceProgressReceiver syncServiceProgressReceiver;
    public DeleteResults deleteResultsRef;
    public int syncIconState;
    //SharedPreferences For Legacy
    public static String m_legacyDisplayName;
    public static int transferForceRepeatSearchServerCount = 0;
    public static final int transferForceRepeatSearchServerMaxTimes = 1;
    public static final int transferForceRepeatSingleTimeTryTimes = 3;
    public Runnable textViewResizeRunnable;
    /**
     * Every notification, whether a target was added, removed or updated or its server status
     * changed, does the same thing: it refreshes both target adapters through RefreshAdapterData.
     * Registered in onResume and unregistered in onPause, so it only acts while the screen is
     * resumed.
     */
    public PairedTargetsCallback m_pairedTargetscallback = new PairedTargetsCallback() {
        @Override
        public void PairedTargetAdded(PairedTargetProperties properties) {
            RefreshAdapterData();
        }

        @Override
        public void PairedTargetRemoved(PairedTargetKey key) {
            RefreshAdapterData();
        }

        @Override
        public void PairedTargetUpdated(PairedTargetProperties properties) {
            RefreshAdapterData();
        }

        @Override
        public void ServerStatusChanged(PairedTargetProperties properties) {
            RefreshAdapterData();
        }

        @Override
        public void ServerStatusChanged(PairedTargetKey key, boolean connected) {
            RefreshAdapterData();
        }
    };
    //variable for running in foreground
    public boolean runInForeground = false;
    //refresh thumbnail Queue;
    public void refreshThumbnailQueue(){
        // 1: grid view, 2: list view
        if (showType.currentDisplayType == 1) {
            // Queues from the first visible position of the view that matches currentDisplayType;
            // any value other than 1 or 2 queues nothing.
            thumbnailQueueManager.queueThumbnail(gridView.getFirstVisiblePosition());
        } else if (showType.currentDisplayType == 2) {
            thumbnailQueueManager.queueThumbnail(listView.getFirstVisiblePosition());
        }
    }
    //clear thumbnail cache
    public void clearThumbnailCache(){
        itemDisplayManager.clearThumbnailCache();
    }
    //Create popupMenu
    public void showPopupMenu(){
        // setUpPopupMenu may return null. The menu is shown only when it exists and the activity
        // is not finishing, and any exception from show() is printed and swallowed rather than
        // ending the activity.
        PopupMenu popupMenu = MainActivityInitialUtil.setUpPopupMenu(this);
        if (!this.isFinishing() && popupMenu != null) {
            try {
                popupMenu.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * Check if we are running on a clean install of the app, or
         * whether we are being restored. (and the previous instance
         * has been brought into memory, but is not in the foreground.
         * In this case finish this activity, the original one will take
         * over.
         */
        if (!isTaskRoot()) {
            // A second copy launched onto an existing task finishes before setContentView and
            // InitialApp, so its fields stay unset. Calling finish() inside onCreate makes the
            // system skip onStart and onResume, but onDestroy still runs.
            finish();
            return;
        }
        setContentView(R.layout.main_activity);
        // onResume dereferences firstLaunchCheck and nsdServiceBrowser without null checks, and
        // nothing else in this class assigns them, so they must be set by the time it first runs.
        MainActivityInitialUtil.InitialApp(this);
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return; // If there is no intent data bail
        }

        // The stored result report is checked on every new intent, not only deep links. When
        // present it is parsed with Gson into the static report and the completion dialog is
        // shown; this method does not remove the string, so a later new intent finds the same
        // report.
        SharedPreferences pref = getSharedPreferences("PREF_SEND_RESULT_REPORT",
                MODE_PRIVATE);
        if (pref == null) {
            return;
        }
        String strResultReport = pref.getString("DATA_SEND_RESULT_REPORT", null);
        if (strResultReport != null){
            Gson gson = new Gson();
            syncServiceResultReport = gson.fromJson(strResultReport, SyncServiceResultReport.class);
            DialogBuilder.createAndShowCompleteDialog(this, syncServiceResultReport);
        }

        String action = intent.getAction();
        Uri data = intent.getData();

        // Only a VIEW intent with a data Uri is passed on; the activity itself acts on pending
        // deep links in onResume through HandleDeepLinkRequestData.
        if (Intent.ACTION_VIEW.equals(action) && (data != null)) {

            DeepLinkManager deepLinkManager = DeepLinkManager.getInstance();
            deepLinkManager.NotifyDeepLinkRequest(data);
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // Reapplied on every resume, so a language chosen in another screen takes effect on
        // return.
        SettingsTargetNameCodes.languageUpdate(this);
        // Check if we have read/write permission
        runInForeground = true;
        // The permission branch runs only when the permission differs from the static flag set at
        // the last check. Example: the flag is false and permission is now granted, so the first
        // branch runs; the flag is true and permission is still granted, so nothing happens here.
        boolean writePermission = PermissionHelper.checkPermission(this, PermissionHelper.READ_WRITE_PERMISSION);
        if (writePermission != PermissionHelper.readWriteExternalFlag) {
            if (writePermission) {
                PermissionHelper.readWriteExternalFlag = true;
                // get first page from photo gallery
                if (mContentResolver != null && (photoVideoPreviewer != null) && (videoContentObserver != null)) {
                    mContentResolver.unregisterContentObserver(photoContentObserver);
                    mContentResolver.unregisterContentObserver(videoContentObserver);
                    photoContentObserver = null;
                    videoContentObserver = null;
                }
                Message message = mHandle.obtainMessage();
                message.what = 6;
                mHandle.sendMessage(message);
            } else {
                PermissionHelper.readWriteExternalFlag = false;
                // On losing access, both item managers are emptied and code 3 is posted, so no
                // items read under the old permission are kept.
                if (itemDisplayManager != null){
                    itemDisplayManager.clear();
                }
                if (itemCacheManager != null){
                    itemCacheManager.clear();
                }
                if (mHandle != null){
                    Message message = mHandle.obtainMessage();
                    message.what = 3;
                    mHandle.sendMessage(message);
                }
            }
        }
        // Each named child starts only while isLastActivityStarted is false. Starting a child
        // pauses this activity, and onPause clears the flag. A child that returns without
        // RESULT_OK leaves lastActivity unchanged, so it is started again on the next resume.
        // While a child is named, the callback registration and server status start below are
        // skipped.
        if (lastActivity != null) {
            if (lastActivity.equals("firstLaunchActivity") && !isLastActivityStarted) {
                // The intro is restarted only while the first-launch check still reports a first
                // launch; otherwise this branch does nothing.
                if (firstLaunchCheck.isFirstLaunch()) {
                    Intent i = new Intent(this, IntroViewPagerActivity.class);
                    startActivityForResult(i, FIRST_LAUNCH_ACTIVITY);
                    isLastActivityStarted = true;
                }
            } else if (lastActivity.equals("albumActivity") && !isLastActivityStarted) {
                Intent i = new Intent(this, AlbumListActivity.class);
                startActivityForResult(i, ALBUM_LIST_ACTIVITY);
                isLastActivityStarted = true;
            } else if (lastActivity.equals("settingsActivity") && !isLastActivityStarted) {
                Intent i = new Intent(this, SettingsActivity.class);
                startActivityForResult(i, SETTINGS_ACTIVITY);
                isLastActivityStarted = true;
            } else if (lastActivity.equals("previewActivity") && !isLastActivityStarted) {
                // Reopens the preview at the saved position with the current ShowType and
                // FolderInfo, under the extra keys the preview expects.
                Intent i = new Intent(this, ItemPreviewActivity.class);
                i.putExtra("Start_Location", previewSelectedItem);
                i.putExtra("MS-com.evvelio.mobilesync.classes.ShowType", showType);
                i.putExtra("MS-com.evvelio.mobilesync.utils.FolderInfo", folderInfo);
                startActivityForResult(i, PREVIEW_ACTIVITY);
                isLastActivityStarted = true;
            } else if (lastActivity.equals("failTransferItemsActivity") && !isLastActivityStarted){
                // Without a stored report nothing is started, and lastActivity keeps this name.
                if (syncServiceResultReport != null){
                    Intent i = new Intent(this, FailTransferredItemsActivity.class);
                    i.putExtra("FailTransferredItemsActivity_Input",syncServiceResultReport.syncServiceItemReportArrayList);
                    startActivityForResult(i,FAILED_DETAIL_ACTIVITY);
                    isLastActivityStarted = true;
                }
            }else if (lastActivity.equals("calendarPickerActivity") && !isLastActivityStarted){
                if (itemDisplayManager != null){
                    // The year difference of the first displayed item is passed as the picker's
                    // start-date extra.
                    int firstItemYearDiff = itemDisplayManager.getFirstYearDiff();
                    Intent i = new Intent(this,CalendarPickerActivity.class);
                    i.putExtra("com.evvelio.mobilesync.utils.CalendarRange.startDate",firstItemYearDiff);
                    startActivityForResult(i,CALENDAR_PICKER_ACTIVITY);
                    lastActivity = "calendarPickerActivity";
                    isLastActivityStarted = true;
                }
            } else if (lastActivity.equals("none")) {
                //register pairedtarget callback
                PairedTargetsManager.getInstance().RegisterCallback(m_pairedTargetscallback);
                /* get target status from server*/
                ServerStatusManager serverStatusManager = ServerStatusManager.getInstance();
                // Paired with stopService in onPause, so status polling runs only while this
                // screen is resumed.
                serverStatusManager.startService(getApplicationContext());

                RefreshAdapterData();
                DeepLinkManager.getInstance().HandleDeepLinkRequestData(this);
            }
        } else {
            // A null lastActivity means the first resume in this process. On a first launch the
            // intro starts and lastActivity is set, so later resumes take the firstLaunchActivity
            // branch. Registration, the server status service and the adapter refresh run in both
            // cases, but deep links are handled only when it is not a first launch.
            if (firstLaunchCheck.isFirstLaunch()) {
                Intent i = new Intent(this, IntroViewPagerActivity.class);
                startActivityForResult(i, FIRST_LAUNCH_ACTIVITY);
                lastActivity = "firstLaunchActivity";
                isLastActivityStarted = true;
            }
            //register pairedtarget callback
            PairedTargetsManager.getInstance().RegisterCallback(m_pairedTargetscallback);
            /* get target status from server*/
            ServerStatusManager serverStatusManager = ServerStatusManager.getInstance();
            serverStatusManager.startService(getApplicationContext());

            RefreshAdapterData();
            if (!firstLaunchCheck.isFirstLaunch()) {
                DeepLinkManager.getInstance().HandleDeepLinkRequestData(this);
            }
        }
        // Runs on every resume, including those that only start a child screen.
        nsdServiceBrowser.updateDataSet();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This lets the app know we're not running in the foreground
        runInForeground = false;
        // Clearing this is what lets the next onResume start the remembered child again.
        isLastActivityStarted = false;
        // An active range selection is reset when leaving the screen, and the views are refreshed
        // so they match the reset state.
        if (selectionRange != null && selectionRange.isInSelectionRangeModel() ){
            selectionRange.reset();
            itemDisplayManager.refreshView(gridAdapter, listAdapter, recycleViewAdapter);
        }
        //stop server status service
        ServerStatusManager serverStatusManager = ServerStatusManager.getInstance();
        // Stopping the service and unregistering the callback mirror the start and registration in
        // onResume.
        serverStatusManager.stopService();
        //unregister callback
        PairedTargetsManager.getInstance().UnregisterCallback(m_pairedTargetscallback);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and also for an instance that finished in onCreate.
        MainActivityRuntimeUtil.clearUp(this);
    }
    @Override
    public void onBackPressed() {
        // if navigation drawer open - close it
        DrawerLayout drawer;
        // Back is consumed in stages. One press closes an open drawer and also resets an active
        // range selection or, failing that, deselects any selected items. super.onBackPressed runs
        // only when the drawer was already closed and there was nothing to clear. Example: drawer
        // open with 3 items selected; the first press closes the drawer and deselects all, and the
        // second press leaves.
        drawer = findViewById(R.id.drawer_layout);
        boolean closeApp = false;
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            closeApp = true;
        }
        boolean closeSelectionRange = false;
        if (selectionRange != null){
            if (selectionRange.isInSelectionRangeModel()){
                selectionRange.reset();
                itemDisplayManager.refreshView(gridAdapter, listAdapter, recycleViewAdapter);
            }else if (itemDisplayManager != null && itemDisplayManager.getItemSelectedCount() > 0){
                itemDisplayManager.deselectAll();
                itemDisplayManager.refreshView(gridAdapter, listAdapter, recycleViewAdapter);
            }else {
                closeSelectionRange = true;
            }
        }else{
            closeSelectionRange = true;
        }
        // Buttons, status bar and badge are updated on every back press, including the one that
        // leaves the screen.
        MainActivityRuntimeUtil.updateButtonStatusBarAppBadge(this);
        if (closeApp && closeSelectionRange){
            super.onBackPressed();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the framework display the menu, with the sync button set up by the
        // helper.
        MainActivityRuntimeUtil.setTopRightSyncButton(this, menu);
        return true;
    }
    /* Callback when permission granted*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionHelper.READ_WRITE_PERMISSION: // read/write storage
                // An empty grantResults array, as from an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Message message = mHandle.obtainMessage();
                    message.what = 6;
                    mHandle.sendMessage(message);
                    // Setting the flag here means the onResume that follows sees no change and
                    // does not post code 6 a second time.
                    PermissionHelper.readWriteExternalFlag = true;

                } else {
                    PermissionHelper.showPermissionToast(requestCode, this, Toast.LENGTH_LONG);
                    PermissionHelper.readWriteExternalFlag = false;
                }
                // The description dialog opened with the storage request is closed whatever the
                // answer.
                ClosePermissionDescriptionDlg();
                break;
            case PermissionHelper.WIFI_PERMISSION:
                // Code 21 is posted whether or not the Wi-Fi permission was granted.
                Message message = mHandle.obtainMessage();
                message.what = 21;
                mHandle.sendMessage(message);
                break;
            case PermissionHelper.CAMERA_PERMISSION:
                // The QR screen is started with request code 108 whatever the answer. On a grant
                // the method returns; on a denial the toast is also shown and control falls
                // through into default.
                Intent i = new Intent(this, AddPairedTargetQRActivity.class);
                startActivityForResult(i, 108);
                if (grantResults.length != 0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                PermissionHelper.showPermissionToast(requestCode, this, Toast.LENGTH_LONG);
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The last two branches also require RESULT_OK, so a cancelled failed-detail or
        // calendar-picker result changes nothing.
        if (requestCode == READ_WRITE_REQUEST_CODE){
            if (resultCode == AppCompatActivity.RESULT_OK) {
                if (data != null && mContentResolver != null) {
                    Uri uriTree = data.getData();
                    if (uriTree != null){
                        // The persistable grant keeps tree access after a restart. The Uri is
                        // stored and code 9 posted only when osVersionHigherThan LOLLIPOP holds
                        // and the tree is the SD card root; a tree that is not the root gets a
                        // dialog, and nothing is stored.
                        mContentResolver.takePersistableUriPermission(uriTree,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        if (GlobalUtils.osVersionHigherThan(Build.VERSION_CODES.LOLLIPOP)){
                            if (SDCardHelper.checkIfSDCardRoot(uriTree)){
                                String uriTreeString = uriTree.toString();
                                SharedPreferences sharedPreferences = this.getSharedPreferences(
                                        "Pref_SDWrite", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("Data_SDWrite", uriTreeString);
                                editor.apply();
                                // apply() updates the in-memory preferences at once, so whatever
                                // handles code 9 already sees the stored Uri even before the disk
                                // write ends.
                                Message message = mHandle.obtainMessage();
                                message.what = 9;
                                mHandle.sendMessage(message);
                            }else{
                                DialogBuilder.createAndShowNotSDCardRootDialog(this);
                            }
                        }
                    }
                }
            } else {
                //If user cancelled, reset delete button status
                if (deleteProgressBar != null){
                    // A cancelled tree picker hides the delete progress bar again.
                    deleteProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        } else if (requestCode == ALBUM_LIST_ACTIVITY) {
            // Waiting pop up
            Message finishWaiting = mHandle.obtainMessage();
            // Code 5 with obj 0 is posted on every return from the album list. Only on RESULT_OK
            // is the ALBUM_DB_MESSAGE_CODE extra (0 when absent) forwarded unchanged as the what
            // of a second message.
            finishWaiting.what = 5;
            finishWaiting.obj = 0;
            mHandle.sendMessage(finishWaiting);
            if (resultCode == RESULT_OK) {
                lastActivity = "none";
                isLastActivityStarted = false;
                int message = data.getIntExtra("ALBUM_DB_MESSAGE_CODE", 0);
                Message albumDBChange = mHandle.obtainMessage();
                albumDBChange.what = message;
                mHandle.sendMessage(albumDBChange);
            }
        } else if (requestCode == SETTINGS_ACTIVITY) {
            // Status bar, target name and view mode are reapplied after any settings result, since
            // settings may have changed them even when the result is not OK.
            MainActivityRuntimeUtil.setDefaultTargetStatusBar(this);
            MainActivityRuntimeUtil.setDefaultTargetName(this);
            MainActivityRuntimeUtil.setUseGridViewRecyclerView(this);
            if (resultCode == RESULT_OK) {
                lastActivity = "none";
                isLastActivityStarted = false;
            }
        } else if (requestCode == PREVIEW_ACTIVITY) {
            // Code 3 and the badge update follow every return from the preview, whatever its
            // result.
            Message message = mHandle.obtainMessage();
            message.what = 3;
            mHandle.sendMessage(message);
            MainActivityRuntimeUtil.updateButtonStatusBarAppBadge(this);
            if (resultCode == RESULT_OK) {
                lastActivity = "none";
                isLastActivityStarted = false;
            }
        } else if (requestCode == FIRST_LAUNCH_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                lastActivity = "none";
                isLastActivityStarted = false;
                // Clearing the first-launch flag keeps onResume's firstLaunchActivity branch from
                // starting the intro again.
                if (firstLaunchCheck != null) {
                    firstLaunchCheck.updateIsFirstLaunch(false);
                }
                // With Wi-Fi permission, code 21 is posted directly. Without it, permission is
                // requested only on versions above M, and the grant callback then posts 21.
                if (PermissionHelper.checkPermission(this, PermissionHelper.WIFI_PERMISSION)) {
                    // start bonjour service
                    Message message = mHandle.obtainMessage();
                    message.what = 21;
                    mHandle.sendMessage(message);
                } else {
                    if (GlobalUtils.osVersionHigherThan(Build.VERSION_CODES.M)) {
                        PermissionHelper.askPermission(this, PermissionHelper.WIFI_PERMISSION);
                    }
                }
                // Storage is handled the same way, with the description dialog shown next to the
                // request; onRequestPermissionsResult closes it. If storage is already allowed,
                // code 6 is posted at once.
                if (!PermissionHelper.checkPermission(this, PermissionHelper.READ_WRITE_PERMISSION)) {
                    if (GlobalUtils.osVersionHigherThan(Build.VERSION_CODES.M)) {
                        PermissionHelper.askPermission(this, PermissionHelper.READ_WRITE_PERMISSION);
                        //permission description dialog
                        ShowPermissionDescriptionDlg();
                    }
                } else {
                    // refresh screen
                    Message message = mHandle.obtainMessage();
                    message.what = 6;
                    mHandle.sendMessage(message);
                }
            }
        }else if (resultCode == AppCompatActivity.RESULT_OK && requestCode == FAILED_DETAIL_ACTIVITY){
            lastActivity = "none";
            isLastActivityStarted = false;

        }else if (resultCode == AppCompatActivity.RESULT_OK && requestCode == CALENDAR_PICKER_ACTIVITY){
            lastActivity = "none";
            isLastActivityStarted = false;
            try{
                // Any exception from reading the CalendarRange or selecting by it, including one
                // from a null data Intent, is printed and ignored. lastActivity is already "none",
                // so the picker is not reopened.
                CalendarRange calendarRange = data.getParcelableExtra(CalendarRange.TAG);
                MainActivityRuntimeUtil.selectByRange(this, calendarRange);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /* refresh data */
    void RefreshAdapterData() {
        // Callers on any thread, including the paired-target callbacks, end up updating the
        // adapters on the UI thread. When already on it, as from onResume, runOnUiThread runs the
        // code at once.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                discoveredDevicesAdapter.notifyDataSetChanged();
                statusBarServerAdapter.notifyDataSetChanged();
            }
        });
    }
    /* Show permission description dialog */
    private void ShowPermissionDescriptionDlg(){
        // The dialog is created once and reused; a fresh layout replaces its view on each call.
        if(null == descriptionDialog){
            descriptionDialog = new AlertDialog.Builder(this).create();
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.permission_description, null);
        descriptionDialog.setView(layout);
        descriptionDialog.getWindow().setGravity(Gravity.TOP);
        descriptionDialog.getWindow().setBackgroundDrawableResource(R.drawable.fill_stroke);
        // The width is set through the window attributes after show(): the display width minus
        // dip2px of 60, that is 30 for each side.
        descriptionDialog.show();
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int dialogWidth = point.x - StartupActivity.dip2px(this,30*2f);
        WindowManager.LayoutParams layoutParams = descriptionDialog.getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        descriptionDialog.getWindow().setAttributes(layoutParams);
    }
    private void ClosePermissionDescriptionDlg(){
        // Only dismissed, not cleared, so the next ShowPermissionDescriptionDlg reuses the same
        // dialog.
        if(null != descriptionDialog){
            descriptionDialog.dismiss();
        }
    }
}
