package com.evvelio.mobilesync.classes;

import android.view.View;

import com.evvelio.mobilesync.activities.MainActivity;

/**
 * Clicks on the main screen's buttons (options, grid, list, their frames, settings), told apart by
 * view id.
 */
public class MainActivityImageButtonOnclickListener implements View.OnClickListener {
    private final MainActivity mainActivity;

    public MainActivityImageButtonOnclickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // TODO(gallery)
    }
}
