/*
 * Shows the subfolder options as a single-choice list and pre-selects the position stored in the
 * "Pref_SubFolder" preferences. Leaving through the header back control or the system Back button
 * stores the adapter's current position. It then sets RESULT_OK with a "Start_SubFolderActivity"
 * extra for the calling activity.
 */
package com.evvelio.mobilesync.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.DeepLinkManager;
import com.evvelio.mobilesync.classes.SingleCheckListViewAdapter;
import com.evvelio.mobilesync.utils.GlobalConstants;
import com.evvelio.mobilesync.utils.ScreenHelper;
import com.evvelio.mobilesync.utils.SettingsTargetNameCodes;

public class SubFoldersActivity extends AppCompatActivity {
    public SingleCheckListViewAdapter singleCheckListViewAdapter;
    public String[] data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subfolders);

        // Runs before subFolderData is read, so the list reflects whatever this call sets.
        SettingsTargetNameCodes.languageUpdate(this);
        data = SettingsTargetNameCodes.subFolderData;

        findViewById(R.id.sub_folder_back_to_setting).setOnClickListener(view ->
        {
            saveSettings();
            finish();
        });

        SharedPreferences sharedPref = getSharedPreferences("Pref_SubFolder", Context.MODE_PRIVATE);
        int selectedSubFolderIndex = 0;
        try {
            // getInt throws if the key holds a value that is not an int. In that case the index
            // stays 0, the first entry.
            selectedSubFolderIndex = sharedPref.getInt("Data_SubFolder", 0);
        } catch (Exception ignore) {}

        // The stored index is used directly, so it must be within the bounds of data.
        String selectedSubFolderText = data[selectedSubFolderIndex];

        singleCheckListViewAdapter = new SingleCheckListViewAdapter(this, R.layout.item_text_check_mark, data);
        // The index is mapped back to a position by matching text. The first equal label wins, so
        // with duplicate labels an earlier position can be chosen.
        for (int i = 0; i < data.length; i++)  {
            if (selectedSubFolderText.equals(data[i]))
            {
                singleCheckListViewAdapter.selectPos = i;
                break;
            }
        }

        ((ListView)findViewById(R.id.subFoldersListView)).setAdapter(singleCheckListViewAdapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change. Both titles are made visible first, so a back label hidden
        // earlier can reappear. It is then hidden again only if it overlaps the header, allowing
        // for headerOffset.
        TextView title1 = findViewById(R.id.sub_folder_back_text);
        TextView title2 = findViewById(R.id.sub_folder_header_text);
        if (title1 == null || title2 == null)
            return;

        title1.setVisibility(View.VISIBLE);
        title2.setVisibility(View.VISIBLE);

        if (ScreenHelper.isViewOverlapHorizontal(title1, title2, GlobalConstants.headerOffset))
            title1.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pending deep-link data is handled on every resume, not only on first start.
        DeepLinkManager.getInstance().HandleDeepLinkRequestData(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public void onBackPressed() {
        // Saving comes before super.onBackPressed, which finishes the activity, so setResult is
        // already in place when it closes.
        saveSettings();
        super.onBackPressed();
    }

    /** sub folder save **/
    protected void saveSettings() {
        SharedPreferences sharedPref = getSharedPreferences("Pref_SubFolder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // Stores a position, not the label text; onCreate turns it back into an index into the
        // same data array.
        editor.putInt("Data_SubFolder", singleCheckListViewAdapter.selectPos);
        editor.apply();
        Intent intent = new Intent();
        intent.putExtra("Start_SubFolderActivity", MainActivity.RETURN_FROM_SETTINGS);
        setResult(RESULT_OK, intent);
    }
}
