/*
 * Shows the file-collision options as a single-choice list, starts on the stored choice and writes
 * the chosen index back when the screen is left. The rows are
 * SettingsTargetNameCodes.fileCollisionData as it stands after languageUpdate has run, and the
 * stored number is a position in that array.
 */
package com.evvelio.mobilesync.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.SingleCheckListViewAdapter;
import com.evvelio.mobilesync.databinding.ActivityCollisionHandlingBinding;
import com.evvelio.mobilesync.utils.SettingsTargetNameCodes;

/**
 * Chooses what the receiver does with a file whose name it already has. The index into
 * SettingsTargetNameCodes.fileCollisionDataInternal is kept in Pref_FileCollision / Data_FileCollision.
 */
public class CollisionHandlingActivity extends AppCompatActivity {
    public SingleCheckListViewAdapter singleCheckListViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollisionHandlingBinding binding = ActivityCollisionHandlingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SettingsTargetNameCodes.languageUpdate(this);
        singleCheckListViewAdapter = new SingleCheckListViewAdapter(this, R.layout.item_text_check_mark, SettingsTargetNameCodes.fileCollisionData);
        // The row count goes to getStoredIndex together with the same Pref_FileCollision /
        // Data_FileCollision pair that onBackPressed writes, so reading and saving use one key.
        singleCheckListViewAdapter.selectPos = SettingsTargetNameCodes.getStoredIndex(this, "Pref_FileCollision", "Data_FileCollision",
                SettingsTargetNameCodes.fileCollisionData.length);
        binding.collisionHandlingListView.setAdapter(singleCheckListViewAdapter);
        binding.fileCollisionBackToSetting.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Both Back and the on-screen back arrow save the choice.
     */
    @Override
    public void onBackPressed() {
        // selectPos is saved on every exit, even when it did not change; apply updates the
        // preferences in memory at once and writes to disk in the background, before
        // super.onBackPressed closes the screen.
        getSharedPreferences("Pref_FileCollision", MODE_PRIVATE).edit().putInt("Data_FileCollision", singleCheckListViewAdapter.selectPos).apply();
        super.onBackPressed();
    }
}
