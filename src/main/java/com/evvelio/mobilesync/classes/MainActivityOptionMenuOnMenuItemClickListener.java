/*
 * Handles each options-popup choice through the shared MainActivity.itemDisplayManager. The select
 * cases pass it a predicate over the shown items. The mark cases add or remove the selected items'
 * entries in the activity's sync database and then clear the selection. Every case that breaks
 * reaches the single handler message at the end. Date selection and delete return early, because
 * their effect arrives later, from the calendar screen's result or the confirm dialog's callback.
 */
package com.evvelio.mobilesync.classes;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.CalendarPickerActivity;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.utils.ActivityStackHelper;
import com.evvelio.mobilesync.utils.CalendarRange;
import com.evvelio.mobilesync.utils.Item;
import com.evvelio.mobilesync.utils.ItemDisplayManager;
import com.evvelio.mobilesync.utils.MainActivityRuntimeUtil;

/**
 * Runs the main_menu_* items of the options popup. Selections end with message 107, which shows
 * them; marks are shown by the sync database's message 105.
 */
public class MainActivityOptionMenuOnMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Hosting activity: the context for the picker intent and the owner of the handler and the
     * sync database helper used below.
     */
    private final MainActivity mainActivity;

    public MainActivityOptionMenuOnMenuItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Read from MainActivity's static field on every click rather than held by this listener.
        ItemDisplayManager itemDisplayManager = MainActivity.itemDisplayManager;
        switch (item.getItemId()) {
            case R.id.main_menu_select_all:
                // Every shown item matches.
                itemDisplayManager.selectItems(shown -> true);
                break;
            case R.id.main_menu_select_new:
                // Only items not yet synced match.
                itemDisplayManager.selectItems(shown -> !shown.getIsSynced());
                break;
            case R.id.main_menu_select_synced:
                itemDisplayManager.selectItems(Item::getIsSynced);
                break;
            case R.id.main_menu_select_by_date:
                // The result selects the range (MainActivity.onActivityResult).
                Intent intent = new Intent(mainActivity, CalendarPickerActivity.class);
                // getFirstYearDiff goes in as START_DATE, which CalendarRange documents as how
                // many years back the picker's first month lies.
                intent.putExtra(CalendarRange.START_DATE, itemDisplayManager.getFirstYearDiff());
                mainActivity.startActivityForResult(intent, MainActivity.CALENDAR_PICKER_ACTIVITY);
                MainActivity.lastActivity = ActivityStackHelper.calendarPickerActivity;
                MainActivity.isLastActivityStarted = true;
                // Returns before message 107, since nothing is selected until the picked range
                // comes back.
                return true;
            case R.id.main_menu_deselect_all:
                itemDisplayManager.deselectAll();
                break;
            case R.id.main_menu_mark_selected_synced:
                // The selected items are read before deselectAll; the other order would pass an
                // empty selection.
                mainActivity.syncDatabaseDbHelper.addEntryItem(itemDisplayManager.getSelectedItems(), 105, true, true);
                itemDisplayManager.deselectAll();
                break;
            case R.id.main_menu_mark_selected_new:
                // Removes the selected items' entries, which makes them new again; the same
                // read-then-clear order applies.
                mainActivity.syncDatabaseDbHelper.deleteEntryItem(itemDisplayManager.getSelectedItems(), 105, true, true);
                itemDisplayManager.deselectAll();
                break;
            case R.id.main_menu_delete_selected_files:
                // Only the selected count goes to the dialog, and deletion runs in its confirm
                // callback, so nothing is redrawn here.
                DialogBuilder.createAndShowConfirmDeleteDialog(mainActivity, itemDisplayManager.getItemSelectedCount(),
                        () -> MainActivityRuntimeUtil.deleteSelectedItems(mainActivity));
                return true;
            default:
                // Unknown ids return false, so the click is not consumed and other menu handling
                // can take it.
                return false;
        }
        // Reached only by the cases that break.
        mainActivity.mHandle.sendEmptyMessage(107);
        return true;
    }
}
