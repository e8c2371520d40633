package com.evvelio.mobilesync.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.evvelio.mobilesync.classes.MainItemGridViewAdapter;
import com.evvelio.mobilesync.classes.MainItemListViewAdapter;
import com.evvelio.mobilesync.classes.MainItemRecycleViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The items the main screen shows, in display order, with their selection and thumbnails. Readers
 * take displayReadLock.
 */
public class ItemDisplayManager {
    private final ReadWriteLock displayReadWriteLock = new ReentrantReadWriteLock();
    public final Lock displayReadLock = displayReadWriteLock.readLock();
    private final List<Item> displayList = new ArrayList<>();
    private final Handler mHandler;
    private final Context context;

    public ItemDisplayManager(Handler handler, Context context) {
        mHandler = handler;
        this.context = context;
    }

    public List<Item> getDisplayList() {
        return displayList;
    }

    public int getDisplaySize() {
        // TODO(gallery)
        return 0;
    }

    /**
     * Null when position is out of range.
     */
    public Item getItemByPosition(int position) {
        // TODO(gallery)
        return null;
    }

    public Bitmap getBitmapFromMemCache(Item item) {
        // TODO(gallery)
        return null;
    }

    public void addBitmapToMemoryCache(Item item, Bitmap bitmap) {
        // TODO(gallery)
    }

    /**
     * Fills LIST_VIEW_DISPLAY and LIST_VIEW_DISPLAY_2 of the item at position.
     */
    public void setItemInfoListText(int position) {
        // TODO(gallery)
    }

    public boolean getItemSelection(int position) {
        // TODO(selection)
        return false;
    }

    public void setItemSelection(int position, boolean selected) {
        // TODO(selection)
    }

    public void toggleSelected(int position) {
        // TODO(selection)
    }

    public int getItemSelectedCount() {
        // TODO(selection)
        return 0;
    }

    public Set<Integer> getItemSelectedPositions() {
        // TODO(selection)
        return new HashSet<>();
    }

    public boolean isItemPositionSelected(int position) {
        // TODO(selection)
        return false;
    }

    public void deselectAll() {
        // TODO(selection)
    }

    public void clear() {
        // TODO(gallery)
    }

    public void clearThumbnailCache() {
        // TODO(gallery)
    }

    public void refreshView(MainItemGridViewAdapter gridAdapter, MainItemListViewAdapter listAdapter,
                            MainItemRecycleViewAdapter recycleViewAdapter) {
        // TODO(gallery)
    }

    /**
     * How many years back the oldest shown item was taken; the calendar starts there.
     */
    public int getFirstYearDiff() {
        // TODO(selection)
        return 0;
    }
}
