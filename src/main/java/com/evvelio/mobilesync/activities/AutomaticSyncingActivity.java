package com.evvelio.mobilesync.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.databinding.ActivityAutomaticSyncingBinding;

/**
 * Turns automatic syncing on or off.
 */
public class AutomaticSyncingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityAutomaticSyncingBinding.inflate(getLayoutInflater()).getRoot());
        // TODO(settings)
    }

    /**
     * Arms or disarms the repeating alarm according to the stored choice.
     */
    public static void setupRepeatAlarm(Context context) {
        // TODO(sending)
    }
}
