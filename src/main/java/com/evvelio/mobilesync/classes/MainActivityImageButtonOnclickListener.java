/*
 * Routes taps on the main screen by view id. Options opens the popup menu and settings starts
 * SettingsActivity for a result, and both return at once. Every other id sets grid (display type
 * 1) or list (2) in showType. The code then shows the matching view, highlights the chosen button
 * and frame halves, and refreshes the thumbnail queue.
 */
package com.evvelio.mobilesync.classes;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.activities.SettingsActivity;
import com.evvelio.mobilesync.utils.ActivityStackHelper;
import com.evvelio.mobilesync.utils.IconBitmaps;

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
        switch (view.getId()) {
            case R.id.options:
                mainActivity.showPopupMenu();
                return;
            case R.id.settings:
                mainActivity.startActivityForResult(new Intent(mainActivity, SettingsActivity.class),
                        MainActivity.SETTINGS_ACTIVITY);
                MainActivity.lastActivity = ActivityStackHelper.settingsActivity;
                MainActivity.isLastActivityStarted = true;
                return;
            case R.id.see_with_grid_view:
            case R.id.grid_list_frame_left:
            case R.id.grid_list_frame_grid_bg:
                mainActivity.showType.currentDisplayType = 1;
                break;
            // Any id not listed above selects the list.
            default:
                mainActivity.showType.currentDisplayType = 2;
                break;
        }
        // The grid shows as the GridView (tap selection) or the RecyclerView (drag selection).
        boolean grid = mainActivity.showType.currentDisplayType == 1;
        // For example, grid with gridDisplayType 4 hides gridView and listView and shows
        // recyclerView. In list mode both grid views are GONE whatever gridDisplayType holds.
        mainActivity.gridView.setVisibility(grid && mainActivity.showType.gridDisplayType == 3 ? View.VISIBLE : View.GONE);
        mainActivity.recyclerView.setVisibility(grid && mainActivity.showType.gridDisplayType == 4 ? View.VISIBLE : View.GONE);
        mainActivity.listView.setVisibility(grid ? View.GONE : View.VISIBLE);
        IconBitmaps icons = MainActivity.iconBitmaps;
        mainActivity.buttonShowWithGridView.setBackground(grid ? icons.gridSelectedDrawable : icons.gridUnselectedDrawable);
        mainActivity.buttonShowWithListView.setBackground(grid ? icons.listUnselectedDrawable : icons.listSelectedDrawable);
        // In grid mode the left frame and grid background take the selected color, while the list
        // background and right frame take the other. List mode swaps them.
        int selected = ContextCompat.getColor(mainActivity, R.color.grid_list_selected_background);
        int unselected = ContextCompat.getColor(mainActivity, R.color.grid_list_unselected_background);
        mainActivity.viewGridListFrameLeft.setBackgroundColor(grid ? selected : unselected);
        mainActivity.viewGridListFrameGridBg.setBackgroundColor(grid ? selected : unselected);
        mainActivity.viewGridListFrameListBg.setBackgroundColor(grid ? unselected : selected);
        mainActivity.viewGridListFrameRight.setBackgroundColor(grid ? unselected : selected);
        // Runs last, after the views' visibility has been switched.
        mainActivity.refreshThumbnailQueue();
    }
}
