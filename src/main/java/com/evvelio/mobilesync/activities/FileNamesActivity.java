/*
 * Shows the file-naming options as a single-choice list, starts on the stored choice and saves the
 * chosen index when the screen is left by either back route. The rows are
 * SettingsTargetNameCodes.fileNameData as it stands after languageUpdate, and the stored number is
 * a position in that array.
 */
package com.evvelio.mobilesync.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.SingleCheckListViewAdapter;
import com.evvelio.mobilesync.databinding.ActivityFilenamesBinding;
import com.evvelio.mobilesync.utils.SettingsTargetNameCodes;

/**
 * Chooses how sent files are named. The index into SettingsTargetNameCodes.fileNameDataInternal
 * (FileNameOptions) is kept in Pref_FileName / Data_FileName.
 */
public class FileNamesActivity extends AppCompatActivity {
    public SingleCheckListViewAdapter singleCheckListViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFilenamesBinding binding = ActivityFilenamesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SettingsTargetNameCodes.languageUpdate(this);
        singleCheckListViewAdapter = new SingleCheckListViewAdapter(this, R.layout.item_text_check_mark, SettingsTargetNameCodes.fileNameData);
        // Reads the same Pref_FileName / Data_FileName pair that onBackPressed writes, with the
        // row count passed alongside.
        singleCheckListViewAdapter.selectPos = SettingsTargetNameCodes.getStoredIndex(this, "Pref_FileName", "Data_FileName",
                SettingsTargetNameCodes.fileNameData.length);
        binding.filenamesListView.setAdapter(singleCheckListViewAdapter);
        binding.fileNameBackToSetting.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Both Back and the on-screen back arrow save the choice.
     */
    @Override
    public void onBackPressed() {
        // Saved on every exit, changed or not; apply updates memory at once and queues the disk
        // write.
        getSharedPreferences("Pref_FileName", MODE_PRIVATE).edit().putInt("Data_FileName", singleCheckListViewAdapter.selectPos).apply();
        super.onBackPressed();
    }
}
