package com.evvelio.mobilesync.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.SingleCheckListViewAdapter;
import com.evvelio.mobilesync.databinding.ActivityFilenamesBinding;

/**
 * Chooses how the grid selects a range: tap (GridView) or drag (RecyclerView). Pref_SelectionStyle /
 * Data_SelectionStyle keeps the label's string id, as MainActivityInitialUtil reads it. The screen
 * has no layout of its own and uses the file-names one.
 */
public class RangeSelectionActivity extends AppCompatActivity {
    private static final int[] styles = {R.string.settings_range_selection_tap, R.string.settings_range_selection_drag};
    public SingleCheckListViewAdapter singleCheckListViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFilenamesBinding binding = ActivityFilenamesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.fileNameHeaderText.setText(R.string.settings_range_selection);

        String[] data = {getString(styles[0]), getString(styles[1])};
        singleCheckListViewAdapter = new SingleCheckListViewAdapter(this, R.layout.item_text_check_mark, data);
        // Any stored value other than the drag id counts as tap, the default.
        int selectionStyle = getSharedPreferences("Pref_SelectionStyle", MODE_PRIVATE).getInt("Data_SelectionStyle", styles[0]);
        singleCheckListViewAdapter.selectPos = (selectionStyle == styles[1]) ? 1 : 0;
        binding.filenamesListView.setAdapter(singleCheckListViewAdapter);
        binding.fileNameBackToSetting.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Both Back and the on-screen back arrow save the choice.
     */
    @Override
    public void onBackPressed() {
        getSharedPreferences("Pref_SelectionStyle", MODE_PRIVATE).edit().putInt("Data_SelectionStyle", styles[singleCheckListViewAdapter.selectPos]).apply();
        super.onBackPressed();
    }
}
