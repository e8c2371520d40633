package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.databinding.DialogAskSdWritePermissionBinding;
import com.evvelio.mobilesync.databinding.DialogConfirmDeleteFilesBinding;
import com.evvelio.mobilesync.databinding.DialogConfirmPairTargetBinding;
import com.evvelio.mobilesync.databinding.DialogGenericOkMessageBinding;
import com.evvelio.mobilesync.databinding.DialogNotSdCardBinding;
import com.evvelio.mobilesync.databinding.DialogOsVersionLowerThanMinimumBinding;
import com.evvelio.mobilesync.databinding.DialogSdCardRootNotMatchBinding;
import com.evvelio.mobilesync.utils.BonjourServerInfo;
import com.evvelio.mobilesync.utils.GlobalUtils;
import com.evvelio.mobilesync.utils.MainActivityRuntimeUtil;
import com.evvelio.mobilesync.utils.PairedTargetUtil;
import com.evvelio.mobilesync.utils.PairedTargetsManager;
import com.evvelio.mobilesync.utils.QRCodeServerInfo;
import com.evvelio.mobilesync.utils.QRCodeUtil;
import com.evvelio.mobilesync.utils.ServerStatusInfo;
import com.evvelio.mobilesync.utils.ServerStatusManager;
import com.evvelio.mobilesync.utils.SyncServiceResultReport;

import java.util.HashSet;
import java.util.Set;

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

    public static void createAndShowCompleteDialog(MainActivity mainActivity, SyncServiceResultReport syncServiceResultReport) {
        // TODO(sending)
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
    public static void createAndShowSDCardNotMathDialog(AppCompatActivity activity, String message) {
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
