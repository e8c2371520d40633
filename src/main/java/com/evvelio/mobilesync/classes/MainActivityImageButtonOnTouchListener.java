/*
 * Swaps an image button's bitmap between pressed and unpressed as a touch starts and ends. It uses
 * the options icons when the view's id is R.id.options and the settings icons for any other view,
 * all taken from the static MainActivity.iconBitmaps.
 */
package com.evvelio.mobilesync.classes;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.evvelio.mobilesync.R;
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
        boolean options = view.getId() == R.id.options;
        Bitmap pressed = options ? MainActivity.iconBitmaps.optionSelected : MainActivity.iconBitmaps.settingSelected;
        Bitmap unpressed = options ? MainActivity.iconBitmaps.optionUnselected : MainActivity.iconBitmaps.settingUnselected;
        // Moves leave the icon unchanged. ACTION_CANCEL also restores it, so the button does not
        // keep its pressed look when a parent takes the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageButton) view).setImageBitmap(pressed);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ((ImageButton) view).setImageBitmap(unpressed);
        }
        // The click still follows.
        return false;
    }
}
