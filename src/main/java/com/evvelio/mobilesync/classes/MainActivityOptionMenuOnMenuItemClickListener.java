package com.evvelio.mobilesync.classes;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.evvelio.mobilesync.activities.MainActivity;

/**
 * Runs the main_menu_* items of the options popup.
 */
public class MainActivityOptionMenuOnMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private final MainActivity mainActivity;

    public MainActivityOptionMenuOnMenuItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // TODO(selection)
        return false;
    }
}
