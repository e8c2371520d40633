package com.evvelio.mobilesync.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.databinding.ActivityAlbumListBinding;

/**
 * Lets the user mark which albums the main screen shows. Returns RESULT_OK with the handler code
 * in "ALBUM_DB_MESSAGE_CODE".
 */
public class AlbumListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityAlbumListBinding.inflate(getLayoutInflater()).getRoot());
        // TODO(screens)
    }
}
