package com.evvelio.mobilesync.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.SingleCheckListViewAdapter;
import com.evvelio.mobilesync.databinding.ActivityAutomaticSyncingBinding;
import com.evvelio.mobilesync.utils.AutoSync;
import com.evvelio.mobilesync.utils.GlobalUtils;

/**
 * Turns automatic syncing on or off. The choice is kept in Pref_AutoSync / Data_AutoSync (boolean,
 * default off) and arms or disarms the repeating alarm when the screen closes.
 */
public class AutomaticSyncingActivity extends AppCompatActivity {
    public SingleCheckListViewAdapter singleCheckListViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAutomaticSyncingBinding binding = ActivityAutomaticSyncingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Row 0 is off, row 1 on.
        String[] data = {getString(R.string.settings_off), getString(R.string.settings_on)};
        singleCheckListViewAdapter = new SingleCheckListViewAdapter(this, R.layout.item_text_check_mark, data);
        singleCheckListViewAdapter.selectPos = getSharedPreferences("Pref_AutoSync", MODE_PRIVATE).getBoolean("Data_AutoSync", false) ? 1 : 0;
        binding.automaticSyncingListView.setAdapter(singleCheckListViewAdapter);
        binding.automaticSyncingBackToSetting.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Both Back and the on-screen back arrow save the choice and apply it to the alarm.
     */
    @Override
    public void onBackPressed() {
        getSharedPreferences("Pref_AutoSync", MODE_PRIVATE).edit().putBoolean("Data_AutoSync", singleCheckListViewAdapter.selectPos == 1).apply();
        setupRepeatAlarm(getApplicationContext());
        super.onBackPressed();
    }

    /**
     * Arms or disarms the repeating alarm according to the stored choice.
     */
    public static void setupRepeatAlarm(Context context) {
        boolean enable = context.getSharedPreferences("Pref_AutoSync", Context.MODE_PRIVATE).getBoolean("Data_AutoSync", false);
        GlobalUtils.setEnableDisableRepeatAlarm(context, AutoSync.class, enable);
    }
}
