/*
 * Shows one of three filtered views of the SyncServiceItemReport list passed in the intent; each
 * header button filters the whole list again by its status and replaces the ListView adapter.
 * showItems marks the pressed button, puts the match count in the header and builds an adapter
 * whose rows get the reason text from the report code and the thumbnail from the main screen's
 * memory cache. The list is read once in onCreate and not changed here.
 */
package com.evvelio.mobilesync.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.databinding.ActivitySkippedItemBinding;
import com.evvelio.mobilesync.databinding.ItemSkippedBinding;
import com.evvelio.mobilesync.utils.Item;
import com.evvelio.mobilesync.utils.SyncServerResponseErrorMap;
import com.evvelio.mobilesync.utils.SyncServiceItemReport;

import java.util.ArrayList;

/**
 * Lists the failed, skipped and cancelled items of the last send, given in
 * "FailTransferredItemsActivity_Input"; the header's buttons switch between the three, failed
 * first. Done and Back return RESULT_OK.
 */
public class FailTransferredItemsActivity extends AppCompatActivity {
    private ActivitySkippedItemBinding binding;
    private ArrayList<SyncServiceItemReport> itemReports;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySkippedItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The unchecked cast needs the sender to put an ArrayList of SyncServiceItemReport under
        // this key; the SuppressWarnings covers only this cast.
        itemReports = (ArrayList<SyncServiceItemReport>) getIntent().getSerializableExtra("FailTransferredItemsActivity_Input");
        binding.failItemsButton.setOnClickListener(v -> showItems(binding.failItemsButton, SyncServiceItemReport.FAILED));
        binding.skippedItemButton.setOnClickListener(v -> showItems(binding.skippedItemButton, SyncServiceItemReport.CLIENT_SKIPPED));
        binding.cancelledItemsButton.setOnClickListener(v -> showItems(binding.cancelledItemsButton, SyncServiceItemReport.CANCELLED));
        binding.skippedItemDone.setOnClickListener(v -> onBackPressed());
        // The failed view is shown first, so the failed button starts out marked.
        showItems(binding.failItemsButton, SyncServiceItemReport.FAILED);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * The items of status, skipped ones by the app and by the receiver together; rows show the
     * name, the thumbnail when the gallery holds one, and the reason.
     */
    private void showItems(TextView button, int status) {
        // Only the pressed button gets the accent color and the other two go back to the primary
        // text color, so one button at a time looks active.
        for (TextView tab : new TextView[]{binding.failItemsButton, binding.skippedItemButton, binding.cancelledItemsButton}) {
            tab.setTextColor(ContextCompat.getColor(this, tab == button ? R.color.colorAccent : R.color.text_primary));
        }
        ArrayList<SyncServiceItemReport> shown = new ArrayList<>();
        for (SyncServiceItemReport itemReport : itemReports) {
            // SERVER_SKIPPED reports join CLIENT_SKIPPED in the skipped view; no other view merges
            // statuses. For example reports with CLIENT_SKIPPED, SERVER_SKIPPED and FAILED give a
            // skipped count of 2 and a failed count of 1.
            if (itemReport.status == status || (status == SyncServiceItemReport.CLIENT_SKIPPED
                    && itemReport.status == SyncServiceItemReport.SERVER_SKIPPED)) {
                shown.add(itemReport);
            }
        }
        // shown.size() both picks the plural form and fills the format, so a view with no matches
        // still sets its count text.
        binding.failTransferCountText.setText(getResources().getQuantityString(R.plurals.skipped_items_count_format, shown.size(), shown.size()));
        binding.skippedItemList.setAdapter(new ArrayAdapter<SyncServiceItemReport>(this, R.layout.item_skipped, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is rebound with bind instead of being inflated again.
                ItemSkippedBinding row = convertView == null ? ItemSkippedBinding.inflate(getLayoutInflater(), parent, false)
                        : ItemSkippedBinding.bind(convertView);
                SyncServiceItemReport itemReport = getItem(position);
                row.displayName.setText(itemReport.displayName);
                row.failReason.setText(SyncServerResponseErrorMap.getReason(FailTransferredItemsActivity.this, itemReport.code));
                Item item = new Item();
                // The cache is queried with a bare Item whose only set field is the hash of the
                // report's absolute path.
                item.setHashCode(itemReport.absPath.hashCode());
                // itemDisplayManager is a static on MainActivity and may be null here; then every
                // row gets the default bitmap.
                Bitmap thumbnail = MainActivity.itemDisplayManager == null ? null : MainActivity.itemDisplayManager.getBitmapFromMemCache(item);
                if (thumbnail != null) {
                    row.thumbnailImage.setImageBitmap(thumbnail);
                } else {
                    row.thumbnailImage.setImageResource(R.drawable.default_bitmap);
                }
                return row.getRoot();
            }
        });
    }
}
