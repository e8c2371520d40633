package com.evvelio.mobilesync.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.databinding.ActivitySkippedItemBinding;

/**
 * Lists the failed, skipped and cancelled items of the last send, given in
 * "FailTransferredItemsActivity_Input".
 */
public class FailTransferredItemsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivitySkippedItemBinding.inflate(getLayoutInflater()).getRoot());
        // TODO(sending)
    }
}
