package com.evvelio.mobilesync.classes;

import android.view.MotionEvent;
import android.view.View;

import com.evvelio.mobilesync.activities.MainActivity;

/**
 * Shows the pressed or unpressed icon of the options and settings buttons.
 */
public class MainActivityImageButtonOnTouchListener implements View.OnTouchListener {
    private final MainActivity mainActivity;

    public MainActivityImageButtonOnTouchListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // TODO(gallery)
        return false;
    }
}
