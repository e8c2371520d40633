package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.FailTransferredItemsActivity;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.databinding.DialogAskSdWritePermissionBinding;
import com.evvelio.mobilesync.databinding.DialogAvailableDevicesBinding;
import com.evvelio.mobilesync.databinding.DialogConfirmDeleteFilesBinding;
import com.evvelio.mobilesync.databinding.DialogConfirmPairTargetBinding;
import com.evvelio.mobilesync.databinding.DialogDefaultTargetOfflineBinding;
import com.evvelio.mobilesync.databinding.DialogGenericOkMessageBinding;
import com.evvelio.mobilesync.databinding.DialogInitialRequestFailBinding;
import com.evvelio.mobilesync.databinding.DialogLicenseExpireBinding;
import com.evvelio.mobilesync.databinding.DialogNotSdCardBinding;
import com.evvelio.mobilesync.databinding.DialogOsVersionLowerThanMinimumBinding;
import com.evvelio.mobilesync.databinding.DialogSdCardRootNotMatchBinding;
import com.evvelio.mobilesync.databinding.DialogSendAllFilesBinding;
import com.evvelio.mobilesync.databinding.DialogSendCompleteBinding;
import com.evvelio.mobilesync.databinding.DialogTransferBinding;
import com.evvelio.mobilesync.utils.ActivityStackHelper;
import com.evvelio.mobilesync.utils.BonjourServerInfo;
import com.evvelio.mobilesync.utils.GlobalUtils;
import com.evvelio.mobilesync.utils.PairedTargetKey;
import com.evvelio.mobilesync.utils.PairedTargetUtil;
import com.evvelio.mobilesync.utils.PairedTargetsManager;
import com.evvelio.mobilesync.utils.QRCodeServerInfo;
import com.evvelio.mobilesync.utils.QRCodeUtil;
import com.evvelio.mobilesync.utils.ServerStatusInfo;
import com.evvelio.mobilesync.utils.ServerStatusManager;
import com.evvelio.mobilesync.utils.SyncService;
import com.evvelio.mobilesync.utils.SyncServiceItemReport;
import com.evvelio.mobilesync.utils.SyncServiceResultReport;
import com.evvelio.mobilesync.utils.TargetInfo;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Builds and shows the app's dialogs, and holds the characters a destination name or path may
 * not contain.
 */
public class DialogBuilder {
    /**
     * Characters not allowed in a destination file name.
     */
    public static Set<Character> invalidFileSet;
    /**
     * Characters not allowed in a destination sub-folder path; '/' separates its folders.
     */
    public static Set<Character> invalidPathChSet;

    public static void initialStaticVars() {
        invalidPathChSet = new HashSet<>();
        for (char c : "\\:*?\"<>|".toCharArray()) {
            invalidPathChSet.add(c);
        }
        invalidFileSet = new HashSet<>(invalidPathChSet);
        invalidFileSet.add('/');
    }

    /**
     * Asks whether to delete count items from the phone; onDelete runs on Delete.
     */
    public static void createAndShowConfirmDeleteDialog(AppCompatActivity activity, int count, Runnable onDelete) {
        DialogConfirmDeleteFilesBinding binding = DialogConfirmDeleteFilesBinding.inflate(activity.getLayoutInflater());
        binding.dialogMessage.setText(activity.getResources().getQuantityString(R.plurals.dialog_delete_items, count, count));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        binding.deleteButton.setOnClickListener(v -> {
            dialog.dismiss();
            onDelete.run();
        });
        dialog.show();
    }

    /**
     * The counts of a finished send; "show detail" opens the items not sent. Either button ends the
     * keeping of the report, so later intents do not show it again (MainActivity.onNewIntent). A
     * complete dialog still showing is replaced.
     */
    public static void createAndShowCompleteDialog(MainActivity mainActivity, SyncServiceResultReport syncServiceResultReport) {
        if (mainActivity.completeDialog != null) {
            mainActivity.completeDialog.dismiss();
        }
        DialogSendCompleteBinding binding = DialogSendCompleteBinding.inflate(mainActivity.getLayoutInflater());
        binding.dialogMessageSuccess.setText(mainActivity.getString(R.string.dialog_send_complete_success_count, syncServiceResultReport.sentCount));
        binding.dialogMessageServerSkipped.setText(mainActivity.getString(R.string.dialog_send_complete_server_skipped_count,
                syncServiceResultReport.getCount(SyncServiceItemReport.SERVER_SKIPPED)));
        binding.dialogMessageClientSkipped.setText(mainActivity.getString(R.string.dialog_send_complete_client_skipped_count,
                syncServiceResultReport.getCount(SyncServiceItemReport.CLIENT_SKIPPED)));
        binding.dialogMessageFailed.setText(mainActivity.getString(R.string.dialog_send_complete_failed_count,
                syncServiceResultReport.getCount(SyncServiceItemReport.FAILED)));
        binding.dialogMessageCancelled.setText(mainActivity.getString(R.string.dialog_send_complete_cancelled_count,
                syncServiceResultReport.getCount(SyncServiceItemReport.CANCELLED)));
        binding.dialogErrorShowDetail.setVisibility(syncServiceResultReport.syncServiceItemReportArrayList.isEmpty() ? View.GONE : View.VISIBLE);
        AlertDialog dialog = new AlertDialog.Builder(mainActivity).setView(binding.getRoot()).setCancelable(false).create();
        mainActivity.completeDialog = dialog;
        SharedPreferences.Editor keptReport = mainActivity.getSharedPreferences("PREF_SEND_RESULT_REPORT", Context.MODE_PRIVATE).edit()
                .remove("DATA_SEND_RESULT_REPORT");
        binding.okButton.setOnClickListener(v -> {
            dialog.dismiss();
            keptReport.apply();
        });
        binding.dialogErrorShowDetail.setOnClickListener(v -> {
            dialog.dismiss();
            keptReport.apply();
            Intent i = new Intent(mainActivity, FailTransferredItemsActivity.class);
            i.putExtra("FailTransferredItemsActivity_Input", syncServiceResultReport.syncServiceItemReportArrayList);
            mainActivity.startActivityForResult(i, MainActivity.FAILED_DETAIL_ACTIVITY);
            MainActivity.lastActivity = ActivityStackHelper.failTransferItemsActivity;
            MainActivity.isLastActivityStarted = true;
        });
        dialog.show();
    }

    /**
     * Nothing is selected: asks whether to send all new items; Send runs onSend.
     */
    public static void createAndShowSendAllFilesDialog(MainActivity mainActivity, Runnable onSend) {
        DialogSendAllFilesBinding binding = DialogSendAllFilesBinding.inflate(mainActivity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(mainActivity).setView(binding.getRoot()).setCancelable(false).create();
        mainActivity.sendDialog = dialog;
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        binding.okButton.setOnClickListener(v -> {
            dialog.dismiss();
            onSend.run();
        });
        dialog.show();
    }

    /**
     * The default target does not answer; OK runs onOk.
     */
    public static void createAndShowDefaultTargetOfflineDialog(MainActivity mainActivity, Runnable onOk) {
        DialogDefaultTargetOfflineBinding binding = DialogDefaultTargetOfflineBinding.inflate(mainActivity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(mainActivity).setView(binding.getRoot()).setCancelable(false).create();
        binding.okButton.setOnClickListener(v -> {
            dialog.dismiss();
            onOk.run();
        });
        dialog.show();
    }

    /**
     * The receivers found on the network (MainActivity.discoveredDevicesAdapter), or what to check
     * while there are none. Send takes the chosen one as target, pairing it first when it is not
     * paired yet, and hands it to onTarget.
     */
    public static void createAndShowAvailableDevicesDialog(MainActivity mainActivity, Consumer<TargetInfo> onTarget) {
        DialogAvailableDevicesBinding binding = DialogAvailableDevicesBinding.inflate(mainActivity.getLayoutInflater());
        MainDefaultServerBonjourServerAdapter adapter = mainActivity.discoveredDevicesAdapter;
        binding.availableListView.setAdapter(adapter);
        DataSetObserver emptyObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                int emptyVisibility = adapter.getCount() == 0 ? View.VISIBLE : View.GONE;
                binding.noTargetFound.setVisibility(emptyVisibility);
                binding.noServerText.setVisibility(emptyVisibility);
                binding.moreInfoText.setVisibility(emptyVisibility);
            }
        };
        emptyObserver.onChanged();
        adapter.registerDataSetObserver(emptyObserver);
        binding.moreInfoText.setOnClickListener(v -> mainActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(mainActivity.getString(R.string.url_support)))));
        AlertDialog dialog = new AlertDialog.Builder(mainActivity).setView(binding.getRoot()).setCancelable(false).create();
        mainActivity.sendDialog = dialog;
        dialog.setOnDismissListener(d -> adapter.unregisterDataSetObserver(emptyObserver));
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        binding.sendButton.setOnClickListener(v -> {
            int position = binding.availableListView.getCheckedItemPosition();
            BonjourServerInfo bonjourServerInfo = position == ListView.INVALID_POSITION ? null : (BonjourServerInfo) adapter.getItem(position);
            if (bonjourServerInfo == null) {
                return;
            }
            dialog.dismiss();
            Context context = mainActivity.getApplicationContext();
            PairedTargetKey key = PairedTargetProperties.GetKeyFromKeyVal(bonjourServerInfo.serviceName);
            Runnable send = () -> onTarget.accept(new TargetInfo(PairedTargetsManager.getInstance().GetPairedTarget(key, context)));
            if (PairedTargetsManager.getInstance().DoesPairedTargetExist(key, context)) {
                send.run();
            } else {
                createAndShowConfirmPairTargetDialog(mainActivity, bonjourServerInfo, send, null);
            }
        });
        dialog.show();
    }

    /**
     * The transfer's progress (MainActivityMessageHandler fills it in); Cancel asks SyncService to
     * stop after the current item.
     */
    public static void createAndShowTransferDialog(MainActivity mainActivity) {
        DialogTransferBinding binding = DialogTransferBinding.inflate(mainActivity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(mainActivity).setView(binding.getRoot()).setCancelable(false).create();
        mainActivity.progressDialog = dialog;
        binding.cancelButton.setOnClickListener(v -> {
            SyncService.setCancel(true);
            binding.cancelButton.setEnabled(false);
        });
        dialog.show();
    }

    /**
     * The receiver did not answer the first request: Retry starts SyncService again, which sends its
     * last request again.
     */
    public static void createAndShowInitialRequestFailDialog(MainActivity mainActivity) {
        DialogInitialRequestFailBinding binding = DialogInitialRequestFailBinding.inflate(mainActivity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(mainActivity).setView(binding.getRoot()).setCancelable(false).create();
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        binding.retryButton.setOnClickListener(v -> {
            dialog.dismiss();
            mainActivity.startService(new Intent(mainActivity, SyncService.class));
        });
        dialog.show();
    }

    /**
     * The receiver refused the transfer because its licence has run out (402); OK opens the support
     * page.
     */
    public static void createAndShowLicenseExpireDialog(MainActivity mainActivity) {
        DialogLicenseExpireBinding binding = DialogLicenseExpireBinding.inflate(mainActivity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(mainActivity).setView(binding.getRoot()).setCancelable(false).create();
        mainActivity.licenseStateDialog = dialog;
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        binding.okButton.setOnClickListener(v -> {
            dialog.dismiss();
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainActivity.getString(R.string.url_support))));
        });
        dialog.show();
    }

    /**
     * The picked document tree is not the root of an SD card; OK opens the tree picker again.
     */
    public static void createAndShowNotSDCardRootDialog(AppCompatActivity activity) {
        DialogNotSdCardBinding binding = DialogNotSdCardBinding.inflate(activity.getLayoutInflater());
        showFindSDCardRootDialog(activity, binding.getRoot(), binding.okButton, binding.cancelButton);
    }

    /**
     * Asks for write access to the SD card, with message as its text; OK opens the tree picker.
     */
    public static void createAndShowAskPermissionDialog(AppCompatActivity activity, String message) {
        DialogAskSdWritePermissionBinding binding = DialogAskSdWritePermissionBinding.inflate(activity.getLayoutInflater());
        binding.dialogMessage.setText(message);
        showFindSDCardRootDialog(activity, binding.getRoot(), binding.okButton, binding.cancelButton);
    }

    /**
     * The OS is too old for the document tree picker.
     */
    public static void createAndShowOSVersionDialog(AppCompatActivity activity) {
        DialogOsVersionLowerThanMinimumBinding binding = DialogOsVersionLowerThanMinimumBinding.inflate(activity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
        binding.okButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The granted SD card is not the card of the files, as message says; OK opens the tree picker
     * to grant the right one.
     */
    public static void createAndShowSDCardNotMatchDialog(AppCompatActivity activity, String message) {
        DialogSdCardRootNotMatchBinding binding = DialogSdCardRootNotMatchBinding.inflate(activity.getLayoutInflater());
        binding.dialogMessage.setText(message);
        showFindSDCardRootDialog(activity, binding.getRoot(), binding.okButton, binding.cancelButton);
    }

    /**
     * Shows view as a dialog whose OK opens the document tree picker (GlobalUtils.findSDCardRoot);
     * the pick comes back to the activity's onActivityResult with READ_WRITE_REQUEST_CODE. Cancel
     * only closes it.
     */
    private static void showFindSDCardRootDialog(AppCompatActivity activity, View view, Button okButton, Button cancelButton) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        okButton.setOnClickListener(v -> {
            dialog.dismiss();
            GlobalUtils.findSDCardRoot(activity, MainActivity.READ_WRITE_REQUEST_CODE);
        });
        dialog.show();
    }

    /**
     * Asks whether to pair the found receiver. OK checks it online, host-name URL first, and adds
     * it (PairedTargetUtil.AddBonjourInfoAsPairedTarget). onPaired runs once it is paired,
     * onNotPaired on Cancel or after the message that it did not answer; either may be null.
     */
    public static void createAndShowConfirmPairTargetDialog(AppCompatActivity activity, BonjourServerInfo bonjourServerInfo, Runnable onPaired, Runnable onNotPaired) {
        DialogConfirmPairTargetBinding binding = DialogConfirmPairTargetBinding.inflate(activity.getLayoutInflater());
        binding.dialogMessage.setText(activity.getString(R.string.dialog_pair_target_message_name, bonjourServerInfo.serverName, bonjourServerInfo.hostName));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).setCancelable(false).create();
        binding.cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (onNotPaired != null) {
                onNotPaired.run();
            }
        });
        binding.okButton.setOnClickListener(v -> {
            dialog.dismiss();
            Context context = activity.getApplicationContext();
            new Thread(() -> {
                PairedTargetUtil.AddBonjourInfoAsPairedTarget(bonjourServerInfo, context);
                boolean paired = PairedTargetsManager.getInstance().DoesPairedTargetExist(PairedTargetProperties.GetKeyFromKeyVal(bonjourServerInfo.serviceName), context);
                activity.runOnUiThread(() -> {
                    if (paired && onPaired != null) {
                        onPaired.run();
                    } else if (!paired && !activity.isFinishing()) {
                        createAndShowGenericOkMessageDialog(activity, activity.getString(R.string.dialog_pair_target_no_answer, bonjourServerInfo.hostName), onNotPaired);
                    }
                });
            }).start();
        });
        dialog.show();
    }

    /**
     * Pairs the receiver that a QR code's or deep link's text names (QRCodeUtil.ParseServerInfo):
     * asks its status at the host name, else at the address, then confirms as for a found
     * receiver. Unreadable text or no answer is said in a message, after which onNotPaired runs.
     */
    public static void createAndShowPairTargetDialog(AppCompatActivity activity, String pairingText, Runnable onPaired, Runnable onNotPaired) {
        QRCodeServerInfo serverInfo = QRCodeUtil.ParseServerInfo(pairingText);
        if (serverInfo == null) {
            createAndShowGenericOkMessageDialog(activity, activity.getString(R.string.dialog_pair_target_unreadable), onNotPaired);
            return;
        }
        new Thread(() -> {
            ServerStatusInfo statusInfo = ServerStatusManager.IsTargetOnline(serverInfo.GetHostConnectionString(), ServerStatusManager.IsOnlineCheckType.EITHER, false);
            if (statusInfo == null || !statusInfo.isMobileSyncServer) {
                statusInfo = ServerStatusManager.IsTargetOnline(serverInfo.GetIPAddressConnectionString(), ServerStatusManager.IsOnlineCheckType.EITHER, false);
            }
            ServerStatusInfo answer = statusInfo;
            activity.runOnUiThread(() -> {
                if (activity.isFinishing()) {
                    return;
                }
                if (answer == null || !answer.isMobileSyncServer || answer.isLegacy) {
                    createAndShowGenericOkMessageDialog(activity, activity.getString(R.string.dialog_pair_target_no_answer, serverInfo.m_host), onNotPaired);
                    return;
                }
                BonjourServerInfo bonjourServerInfo = new BonjourServerInfo();
                bonjourServerInfo.serviceName = answer.statusResponse.serviceName;
                bonjourServerInfo.serverName = answer.statusResponse.serverName != null ? answer.statusResponse.serverName : answer.statusResponse.serviceName;
                bonjourServerInfo.hostName = serverInfo.m_host;
                bonjourServerInfo.hostAddress = serverInfo.m_ipAddress;
                bonjourServerInfo.port = serverInfo.m_port;
                createAndShowConfirmPairTargetDialog(activity, bonjourServerInfo, onPaired, onNotPaired);
            });
        }).start();
    }

    /**
     * dialog_generic_ok_message with the given text; onOk (may be null) runs when it closes.
     */
    public static void createAndShowGenericOkMessageDialog(AppCompatActivity activity, String message, Runnable onOk) {
        DialogGenericOkMessageBinding binding = DialogGenericOkMessageBinding.inflate(activity.getLayoutInflater());
        binding.dialogMessage.setText(message);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).setCancelable(false).create();
        binding.okButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (onOk != null) {
                onOk.run();
            }
        });
        dialog.show();
    }
}
