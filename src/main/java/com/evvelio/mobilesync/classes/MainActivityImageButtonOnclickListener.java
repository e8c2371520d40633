package com.evvelio.mobilesync.classes;

import android.content.Intent;
import android.view.View;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.activities.SettingsActivity;
import com.evvelio.mobilesync.utils.ActivityStackHelper;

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
        if (view.getId() == R.id.settings) {
            mainActivity.startActivityForResult(new Intent(mainActivity, SettingsActivity.class), MainActivity.SETTINGS_ACTIVITY);
            MainActivity.lastActivity = ActivityStackHelper.settingsActivity;
            MainActivity.isLastActivityStarted = true;
            return;
        }
        // TODO(gallery)
    }
}
