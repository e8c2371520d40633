package com.evvelio.mobilesync.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.AlbumListViewAdapter;
import com.evvelio.mobilesync.databinding.ActivityAlbumListBinding;
import com.evvelio.mobilesync.utils.AlbumDBHelper;
import com.evvelio.mobilesync.utils.AlbumItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Lets the user mark which albums the main screen shows. Returns RESULT_OK with the handler code
 * in "ALBUM_DB_MESSAGE_CODE".
 */
public class AlbumListActivity extends AppCompatActivity {
    private AlbumDBHelper albumDBHelper;
    private ArrayList<AlbumItem> albumItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAlbumListBinding binding = ActivityAlbumListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The marks are changed on these items only; nothing is stored before Done.
        albumDBHelper = new AlbumDBHelper(this, null);
        albumItems = albumDBHelper.getAlbumItems();
        AlbumListViewAdapter adapter = new AlbumListViewAdapter(this, R.layout.item_album_list_view, albumItems, null);
        binding.albumListView.setAdapter(adapter);
        binding.albumListView.setOnItemClickListener((parent, view, position, id) -> {
            AlbumItem albumItem = albumItems.get(position);
            albumItem.checked = albumItem.checked == 0 ? 1 : 0;
            adapter.notifyDataSetChanged();
        });

        binding.albumHeaderDone.setOnClickListener(view -> saveAlbums());
    }

    /**
     * Stores the marks in the Display column and the unmarked paths in PREF_EXCLUDE_ALBUM, then
     * asks the main screen to reload its albums and items.
     */
    private void saveAlbums() {
        Set<String> excludeAlbums = new HashSet<>();
        for (AlbumItem albumItem : albumItems) {
            if (albumItem.checked == 0) {
                excludeAlbums.add(albumItem.albumAbsPath);
            }
        }
        // updateEntries skips paths its map does not hold, so the map is read from the table first.
        albumDBHelper.initialAlbumAbsPathSet();
        albumDBHelper.updateEntries(albumItems, 0, false, false);
        getSharedPreferences(MainActivity.PREF_EXCLUDE_ALBUM, MODE_PRIVATE).edit()
                .putStringSet(MainActivity.DATA_EXCLUDE_ALBUM, excludeAlbums).apply();
        MainActivity.excludeAlbumSet.clear();
        MainActivity.excludeAlbumSet.addAll(excludeAlbums);

        Intent intent = new Intent();
        // Message 5 without obj reads the album table again and shows the items the marks let through.
        intent.putExtra("ALBUM_DB_MESSAGE_CODE", 5);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Back keeps nothing. The result is still RESULT_OK, without a handler code, so the main screen
     * does not open this screen again on its next resume.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        albumDBHelper.close();
    }
}
