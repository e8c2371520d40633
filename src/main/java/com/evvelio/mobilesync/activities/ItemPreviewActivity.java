package com.evvelio.mobilesync.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.databinding.ActivityViewModeBinding;
import com.evvelio.mobilesync.utils.DeleteResults;

/**
 * Full-screen preview of the items of the main screen, starting at "Start_Location".
 */
public class ItemPreviewActivity extends AppCompatActivity {
    public ProgressBar deleteProgressBar;
    public DeleteResults deleteResultsRef;
    /**
     * Receives the codes of DeleteFileOnSDCardThread (10, 14, 17, 19).
     */
    public Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityViewModeBinding binding = ActivityViewModeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        deleteProgressBar = binding.viewModeDeleteFileProgress;
        // TODO(preview)
    }
}
