/*
 * Drives the settings screen. onCreate wires each row to start its child screen, and onResume
 * reads every stored choice from shared preferences or the managers into the rows' value texts.
 * Adding a paired target needs the camera permission, so the QR screen is started either directly
 * or from onRequestPermissionsResult once access is granted. The SD-card row starts the document
 * tree picker, whose answer returns through onActivityResult. Back and Done both return RESULT_OK
 * to the caller.
 */
package com.evvelio.mobilesync.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.DialogBuilder;
import com.evvelio.mobilesync.databinding.ActivitySettingsBinding;
import com.evvelio.mobilesync.utils.DefaultTargetParams;
import com.evvelio.mobilesync.utils.GlobalUtils;
import com.evvelio.mobilesync.utils.NSDServiceBrowser;
import com.evvelio.mobilesync.utils.PairedTargetsManager;
import com.evvelio.mobilesync.utils.PermissionHelper;
import com.evvelio.mobilesync.utils.SDCardHelper;
import com.evvelio.mobilesync.utils.SettingsTargetNameCodes;
import com.evvelio.mobilesync.utils.TargetInfo;

/**
 * The settings screen. Each row opens its choice and shows the stored value, read again on every
 * resume so a choice made on a child screen shows on return.
 */
public class SettingsActivity extends AppCompatActivity {
    private ActivitySettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.settingDoneButton.setOnClickListener(view -> onBackPressed());
        binding.settingPairingContentPairedTargets.setOnClickListener(view -> open(PairedTargetsActivity.class));
        binding.settingPairingAddTarget.setOnClickListener(view -> {
            // Without the camera permission only the request is made; the QR screen opens from
            // onRequestPermissionsResult once it is granted.
            if (PermissionHelper.checkPermission(this, PermissionHelper.CAMERA_PERMISSION)) {
                // Both places that start the QR screen use request code 108.
                startActivityForResult(new Intent(this, AddPairedTargetQRActivity.class), 108);
            } else {
                PermissionHelper.askPermission(this, PermissionHelper.CAMERA_PERMISSION);
            }
        });
        binding.settingAutomationContentDefaultTarget.setOnClickListener(view -> open(DefaultTargetActivity.class));
        binding.settingAutomationSyncing.setOnClickListener(view -> open(AutomaticSyncingActivity.class));
        binding.settingFileHandlingSubFolders.setOnClickListener(view -> open(SubFoldersActivity.class));
        binding.settingFileHandlingFileNames.setOnClickListener(view -> open(FileNamesActivity.class));
        binding.settingFileHandlingFileCollision.setOnClickListener(view -> open(CollisionHandlingActivity.class));
        binding.settingRangeSelection.setOnClickListener(view -> open(RangeSelectionActivity.class));
        // The picker's answer arrives in onActivityResult with READ_WRITE_REQUEST_CODE, where it
        // is stored only if it is a card root.
        binding.settingPrivacySdWrite.setOnClickListener(view ->
                GlobalUtils.findSDCardRoot(this, MainActivity.READ_WRITE_REQUEST_CODE));
    }

    private void open(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SettingsTargetNameCodes.languageUpdate(this);

        // A count of zero shows the "none" string rather than 0; any other count is shown as its
        // number, for example 3 shows "3".
        int pairedTargets = PairedTargetsManager.getInstance().GetPairedTargets(this).size();
        binding.settingPairingContentPairedTargetsSelect.setText(pairedTargets == 0
                ? getString(R.string.settings_pairing_paired_targets_none) : String.valueOf(pairedTargets));

        TargetInfo defaultTarget = DefaultTargetParams.LoadDefaultTargetIntoTargetInfo(this, NSDServiceBrowser.getInstance());
        // A null result means no default target could be loaded, which the row shows as "not set".
        if (defaultTarget == null) {
            binding.settingAutomationContentDefaultTargetSelect.setText(R.string.settings_automation_default_target_not_set);
        } else {
            binding.settingAutomationContentDefaultTargetSelect.setText(defaultTarget.targetName);
        }

        // Each of these three rows maps the index stored under its own pref and key to a label in
        // the matching SettingsTargetNameCodes array; the array's length is passed along with the
        // names.
        binding.settingFileHandlingSubFolderSelect.setText(SettingsTargetNameCodes.subFolderData[SettingsTargetNameCodes.getStoredIndex(
                this, "Pref_SubFolder", "Data_SubFolder", SettingsTargetNameCodes.subFolderData.length)]);
        binding.settingFileHandlingFileNamesSelect.setText(SettingsTargetNameCodes.fileNameData[SettingsTargetNameCodes.getStoredIndex(
                this, "Pref_FileName", "Data_FileName", SettingsTargetNameCodes.fileNameData.length)]);
        binding.settingFileHandlingFileCollisionSelect.setText(SettingsTargetNameCodes.fileCollisionData[SettingsTargetNameCodes.getStoredIndex(
                this, "Pref_FileCollision", "Data_FileCollision", SettingsTargetNameCodes.fileCollisionData.length)]);

        // Auto-sync reads as off until something else has been stored.
        boolean autoSync = getSharedPreferences("Pref_AutoSync", Context.MODE_PRIVATE).getBoolean("Data_AutoSync", false);
        binding.settingAutomationSyncingSelect.setText(autoSync ? R.string.settings_on : R.string.settings_off);

        // Any stored value other than the drag id counts as tap, the default.
        int selectionStyle = getSharedPreferences("Pref_SelectionStyle", Context.MODE_PRIVATE)
                .getInt("Data_SelectionStyle", R.string.settings_range_selection_tap);
        // The pref stores a string resource id, not an index, so the comparison is against the
        // R.string id itself.
        binding.settingRangeSelectionSelect.setText(selectionStyle == R.string.settings_range_selection_drag
                ? R.string.settings_range_selection_drag : R.string.settings_range_selection_tap);

        // The "not set" text passes through getSDNameFromDocumentUri unchanged.
        String notSet = getString(R.string.settings_privacy_sd_card_write_not_set);
        // When nothing is stored, the value is the localized "not set" text instead of a URI
        // string.
        String sdWrite = getSharedPreferences("Pref_SDWrite", Context.MODE_PRIVATE).getString("Data_SDWrite", notSet);
        // The label and the card name are combined through one formatted string,
        // settings_sd_card_write_value.
        binding.settingPrivacySdWriteText.setText(getString(R.string.settings_sd_card_write_value,
                getString(R.string.settings_privacy_sd_card_write), SDCardHelper.getSDNameFromDocumentUri(sdWrite)));
    }

    /**
     * Done and Back both return RESULT_OK, so MainActivity does not reopen this screen.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the super call.
        if (requestCode == PermissionHelper.CAMERA_PERMISSION) {
            // An empty grantResults array, which Android gives when the request is interrupted,
            // counts as denied and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, AddPairedTargetQRActivity.class), 108);
            } else {
                PermissionHelper.showPermissionToast(requestCode, this, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * The picked tree keeps its grant and is stored in Pref_SDWrite only when it is a card's root,
     * as MainActivity does for the tree picked while deleting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, or results that carry no URI, are ignored.
        if (requestCode == MainActivity.READ_WRITE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uriTree = data.getData();
            getContentResolver().takePersistableUriPermission(uriTree,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // A pick that is not a root is not stored; the dialog's OK opens the picker again, and
            // that answer comes back here as well.
            if (SDCardHelper.checkIfSDCardRoot(uriTree)) {
                SharedPreferences.Editor editor = getSharedPreferences("Pref_SDWrite", Context.MODE_PRIVATE).edit();
                // The URI is stored in its string form, which onResume reads back to show the card
                // name in the row.
                editor.putString("Data_SDWrite", uriTree.toString());
                editor.apply();
            } else {
                DialogBuilder.createAndShowNotSDCardRootDialog(this);
            }
        }
    }
}
