/*
 * Lists receivers from the shared NSDServiceBrowser through MainDefaultServerBonjourServerAdapter
 * and stores a tapped one as the default target. The adapter is registered with the browser in
 * onCreate and removed in onDestroy, so the browser stops feeding it once the screen is gone. A
 * tap on a paired receiver stores it at once; an unpaired one goes through the confirm-pair dialog
 * first, and its success callback stores it.
 */
package com.evvelio.mobilesync.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.classes.DialogBuilder;
import com.evvelio.mobilesync.classes.MainDefaultServerBonjourServerAdapter;
import com.evvelio.mobilesync.classes.PairedTargetProperties;
import com.evvelio.mobilesync.databinding.ActivityDefaultTransferBinding;
import com.evvelio.mobilesync.utils.BonjourServerInfo;
import com.evvelio.mobilesync.utils.DefaultTargetParams;
import com.evvelio.mobilesync.utils.NSDServiceBrowser;
import com.evvelio.mobilesync.utils.PairedTargetsManager;

/**
 * Chooses the default target among the found receivers, then the paired ones not found. A found
 * receiver that is not paired yet is paired first; the screen closes once the choice is stored.
 */
public class DefaultTargetActivity extends AppCompatActivity {
    private MainDefaultServerBonjourServerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDefaultTransferBinding binding = ActivityDefaultTransferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.defaultTargetBackToSetting.setOnClickListener(view -> onBackPressed());

        adapter = new MainDefaultServerBonjourServerAdapter(this);
        adapter.notifyDataSetChanged();
        binding.defaultTargetListView.setAdapter(adapter);
        NSDServiceBrowser.getInstance().addAdapter(adapter);

        binding.defaultTargetListView.setOnItemClickListener((parent, view, position, id) -> {
            BonjourServerInfo info = (BonjourServerInfo) adapter.getItem(position);
            // Pairing is checked by the key that PairedTargetProperties.GetKeyFromKeyVal derives
            // from the service name, not by the name itself.
            if (PairedTargetsManager.getInstance().DoesPairedTargetExist(PairedTargetProperties.GetKeyFromKeyVal(info.serviceName), this)) {
                setDefaultTarget(info.serviceName);
            } else {
                // Nothing is stored unless the dialog runs its success callback, so declining
                // leaves the screen open with the old default.
                DialogBuilder.createAndShowConfirmPairTargetDialog(this, info, () -> setDefaultTarget(info.serviceName), null);
            }
        });
    }

    /**
     * Storing and closing stay together, so the screen closes only after the choice has been
     * handed to DefaultTargetParams.
     */
    private void setDefaultTarget(String serviceName) {
        DefaultTargetParams.SetDefaultTarget(this, serviceName);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NSDServiceBrowser.getInstance().removeAdapter(adapter);
    }
}
