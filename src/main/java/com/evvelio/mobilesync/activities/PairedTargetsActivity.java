package com.evvelio.mobilesync.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.databinding.ActivityDefaultTransferBinding;

/**
 * The paired receivers (paired_target rows); a row can be removed. The screen has no layout of its
 * own and uses the default-target one.
 */
public class PairedTargetsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDefaultTransferBinding binding = ActivityDefaultTransferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.defaultTargetHeaderText.setText(R.string.settings_pairing_paired_targets);
        binding.defaultTargetBackToSetting.setOnClickListener(view -> onBackPressed());
        // TODO(settings) the paired targets once [receivers] has landed
    }
}
