package com.evvelio.mobilesync.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.databinding.ActivityDefaultTransferBinding;

/**
 * Chooses the default target among the paired and found receivers.
 */
public class DefaultTargetActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDefaultTransferBinding binding = ActivityDefaultTransferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.defaultTargetBackToSetting.setOnClickListener(view -> onBackPressed());
        // TODO(settings) the receivers' list once [receivers] has landed
    }
}
