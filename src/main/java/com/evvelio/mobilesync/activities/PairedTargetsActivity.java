/*
 * Shows the paired receivers from PairedTargetsManager in a list and lets the user remove one. The
 * list is loaded once at creation into an ArrayAdapter whose rows show each target's name and host
 * name. Tapping a row opens a confirmation dialog. Confirming removes the target through the
 * manager and then drops it from the adapter, so the list updates without a reload.
 */
package com.evvelio.mobilesync.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.PairedTargetProperties;
import com.evvelio.mobilesync.databinding.ActivityDefaultTransferBinding;
import com.evvelio.mobilesync.databinding.DialogConfirmDeletePairTargetBinding;
import com.evvelio.mobilesync.databinding.PairedTargetBinding;
import com.evvelio.mobilesync.utils.PairedTargetKey;
import com.evvelio.mobilesync.utils.PairedTargetsManager;

/**
 * The paired receivers (paired_target rows); tapping a row asks whether to remove it. The screen
 * has no layout of its own and uses the default-target one.
 */
public class PairedTargetsActivity extends AppCompatActivity {
    private ArrayAdapter<PairedTargetProperties> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDefaultTransferBinding binding = ActivityDefaultTransferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.defaultTargetHeaderText.setText(R.string.settings_pairing_paired_targets);
        binding.defaultTargetBackToSetting.setOnClickListener(view -> onBackPressed());

        // getView is overridden and builds each row itself through view binding, so the layout id
        // passed to the super constructor does not drive inflation of the list rows.
        adapter = new ArrayAdapter<PairedTargetProperties>(this, R.layout.paired_target) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is rebound rather than inflated again; bind works because
                // convertView was produced by this same getView from paired_target.
                PairedTargetBinding row = convertView == null ? PairedTargetBinding.inflate(getLayoutInflater(), parent, false)
                        : PairedTargetBinding.bind(convertView);
                PairedTargetProperties target = getItem(position);
                row.serverName.setText(target.targetName);
                row.hostName.setText(target.hostName);
                return row.getRoot();
            }
        };
        // Loaded only here, so targets paired elsewhere while this screen is open appear only
        // after it is created again.
        adapter.addAll(PairedTargetsManager.getInstance().GetPairedTargets(this));
        binding.defaultTargetListView.setAdapter(adapter);
        binding.defaultTargetListView.setOnItemClickListener((parent, view, position, id) -> confirmRemove(adapter.getItem(position)));
    }

    /**
     * dialog_confirm_delete_pair_target; OK removes the target (PairedTargetsManager tells its
     * callbacks) and its row.
     */
    private void confirmRemove(PairedTargetProperties target) {
        DialogConfirmDeletePairTargetBinding dialogBinding = DialogConfirmDeletePairTargetBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).create();
        dialogBinding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.okButton.setOnClickListener(v -> {
            dialog.dismiss();
            // Removal is keyed by the target's serviceName. The adapter row is removed after the
            // manager call, using the same target object the row was built from.
            PairedTargetsManager.getInstance().RemovePairedTarget(new PairedTargetKey(target.serviceName), this);
            adapter.remove(target);
        });
        dialog.show();
    }
}
