/*
 * Holds the filtered, sorted list the main screen's views bind to, plus the per-item selection
 * flags and the thumbnail cache those views read. filterItems builds the new list from the cached
 * items outside any lock, then swaps it in under the write lock. The position-based getters and
 * the selection methods read the list under the read lock, and give null or false for a position
 * the current list lacks. refreshView then tells whichever adapters exist to rebind. deleteItems
 * is static and works only on the list it is given, never on displayList.
 */
package com.evvelio.mobilesync.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.classes.MainItemGridViewAdapter;
import com.evvelio.mobilesync.classes.MainItemListViewAdapter;
import com.evvelio.mobilesync.classes.MainItemRecycleViewAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Predicate;

/**
 * The items the main screen shows, in display order, with their selection and thumbnails. Readers
 * take displayReadLock. The list changes only on the UI thread (filterItems, clear), which then
 * refreshes the adapters.
 */
public class ItemDisplayManager {
    /**
     * Selection flags live on the items themselves, so selectItems and deselectAll change them
     * under the read lock; only replacing or clearing the list takes the write lock.
     */
    private final ReadWriteLock displayReadWriteLock = new ReentrantReadWriteLock();
    public final Lock displayReadLock = displayReadWriteLock.readLock();
    private final Lock displayWriteLock = displayReadWriteLock.writeLock();
    private final List<Item> displayList = new ArrayList<>();
    private final Handler mHandler;
    private final Context context;
    /**
     * Volatile because clearThumbnailCache swaps in a whole new cache rather than emptying this
     * one, and a thread reading the field afterwards must get the new, empty cache.
     */
    private volatile ItemThumbnailLRUCache thumbnails = new ItemThumbnailLRUCache();

    public ItemDisplayManager(Handler handler, Context context) {
        mHandler = handler;
        this.context = context;
    }

    /**
     * Returns the list itself, not a copy, so a holder of this reference sees every later
     * filterItems or clear.
     */
    public List<Item> getDisplayList() {
        return displayList;
    }

    /**
     * Shows the items that pass the filter (type 3 is both, folder ITEMS_ALL_ABS_PATH is every album
     * but the excluded ones), newest first. Items no longer shown lose their selection.
     */
    public void filterItems(List<Item> items, FilterItemsParam filterItemsParam) {
        // Filtering and sorting run on a local list, so the write lock is held only for the swap
        // below.
        List<Item> shown = new ArrayList<>();
        for (Item item : items) {
            String folder = item.getFolderAbsPath();
            // An item in an excluded album is left out even when folderAbsPath names that very
            // album, and with showNewOnly every synced item is left out.
            if ((filterItemsParam.itemType == 3 || item.getType() == filterItemsParam.itemType)
                    && !(filterItemsParam.showNewOnly && item.getIsSynced())
                    && !MainActivity.excludeAlbumSet.contains(folder)
                    && (filterItemsParam.folderAbsPath.equals(PhotoVideoPreviewer.ITEMS_ALL_ABS_PATH)
                        || filterItemsParam.folderAbsPath.equals(folder))) {
                shown.add(item);
            }
        }
        // Newest added first, ties broken by path ascending: items added at 200 and 150 come out
        // 200 then 150; two added at 150 with paths /a/x.jpg and /a/y.jpg come out x before y, so
        // equal dates keep one fixed order on every rebuild.
        shown.sort((a, b) -> a.getItemInfo().DATE_ADDED_LONG != b.getItemInfo().DATE_ADDED_LONG
                ? Long.compare(b.getItemInfo().DATE_ADDED_LONG, a.getItemInfo().DATE_ADDED_LONG)
                : a.getAbsPath().compareTo(b.getAbsPath()));
        // A hash set, so each old item is checked against the new list with one lookup rather than
        // a scan; membership follows Item's equality.
        Set<Item> kept = new HashSet<>(shown);
        displayWriteLock.lock();
        try {
            // Runs before the clear, so an item hidden by the new filter does not come back
            // already selected when a later filter shows it again.
            for (Item item : displayList) {
                if (!kept.contains(item)) {
                    item.setIsSelected(false);
                }
            }
            displayList.clear();
            displayList.addAll(shown);
        } finally {
            displayWriteLock.unlock();
        }
    }

    public int getDisplaySize() {
        displayReadLock.lock();
        try {
            return displayList.size();
        } finally {
            displayReadLock.unlock();
        }
    }

    /**
     * Null when position is out of range.
     */
    public Item getItemByPosition(int position) {
        displayReadLock.lock();
        try {
            // The bounds check and the get share one lock hold, so a swap in filterItems cannot
            // shrink the list between them.
            return position >= 0 && position < displayList.size() ? displayList.get(position) : null;
        } finally {
            displayReadLock.unlock();
        }
    }

    public Bitmap getBitmapFromMemCache(Item item) {
        return thumbnails.getBitmapFromMemCache(item);
    }

    public void addBitmapToMemoryCache(Item item, Bitmap bitmap) {
        thumbnails.addBitmapToMemoryCache(item, bitmap);
    }

    /**
     * Fills LIST_VIEW_DISPLAY (date) and LIST_VIEW_DISPLAY_2 (size) of the item at position.
     */
    public void setItemInfoListText(int position) {
        Item item = getItemByPosition(position);
        if (item == null) {
            return;
        }
        ItemInfo info = item.getItemInfo();
        // Media store dates are seconds and Date takes milliseconds, so 90 becomes 90,000. The
        // text is stored in the item's ItemInfo and stays there until the next call for that
        // position.
        info.LIST_VIEW_DISPLAY = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                .format(new Date(info.DATE_MODIFIED_LONG * 1000));
        info.LIST_VIEW_DISPLAY_2 = Formatter.formatShortFileSize(context, info.SIZE_LONG);
    }

    public boolean getItemSelection(int position) {
        Item item = getItemByPosition(position);
        return item != null && item.getIsSelected();
    }

    public void setItemSelection(int position, boolean selected) {
        Item item = getItemByPosition(position);
        if (item != null) {
            item.setIsSelected(selected);
        }
    }

    public void toggleSelected(int position) {
        Item item = getItemByPosition(position);
        if (item != null) {
            item.toggleSelected();
        }
    }

    public int getItemSelectedCount() {
        // Counts by collecting every selected position, so each call is a full pass over the list
        // under the read lock.
        return getItemSelectedPositions().size();
    }

    public Set<Integer> getItemSelectedPositions() {
        Set<Integer> positions = new HashSet<>();
        displayReadLock.lock();
        try {
            for (int i = 0; i < displayList.size(); i++) {
                if (displayList.get(i).getIsSelected()) {
                    positions.add(i);
                }
            }
        } finally {
            displayReadLock.unlock();
        }
        return positions;
    }

    /**
     * The selected items, in display order.
     */
    public ArrayList<Item> getSelectedItems() {
        ArrayList<Item> selected = new ArrayList<>();
        displayReadLock.lock();
        try {
            for (Item item : displayList) {
                if (item.getIsSelected()) {
                    selected.add(item);
                }
            }
        } finally {
            displayReadLock.unlock();
        }
        return selected;
    }

    /**
     * Selects the shown items that pass the test; the others keep their selection.
     */
    public void selectItems(Predicate<Item> test) {
        // Only the items' flags change, not the list, so the read lock is enough here, as in
        // deselectAll.
        displayReadLock.lock();
        try {
            for (Item item : displayList) {
                if (test.test(item)) {
                    item.setIsSelected(true);
                }
            }
        } finally {
            displayReadLock.unlock();
        }
    }

    /**
     * Deletes the items' media-store rows, and so their files. Those the media store did not
     * delete (e.g. on an SD card) are left for DeleteFileOnSDCardThread.
     */
    public static DeleteResults deleteItems(ContentResolver contentResolver, List<Item> items) {
        DeleteResults deleteResults = new DeleteResults();
        for (Item item : items) {
            ItemInfo info = item.getItemInfo();
            // Type 1 goes to the images table; every other type is treated as a video.
            Uri table = item.getType() == 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Matches the row whose DATA column equals the item's path. A count of 0 means no row
            // was removed, and the item goes to the left list with its hash string. The calls
            // block, which is why deleteSelectedItems runs this on its own thread.
            if (contentResolver.delete(table, MediaStore.MediaColumns.DATA + "=?", new String[] {info.ABS_PATH}) > 0) {
                deleteResults.itemsDeletedInfoList.add(new DeleteItemSuccessInfo(info.ABS_PATH, info.MIME_TYPE));
            } else {
                deleteResults.itemsLeftInfoList.add(new DeleteItemFailInfo(item.getHashCodeStr(), info.ABS_PATH, info.MIME_TYPE));
            }
        }
        return deleteResults;
    }

    public boolean isItemPositionSelected(int position) {
        return getItemSelection(position);
    }

    public void deselectAll() {
        displayReadLock.lock();
        try {
            for (Item item : displayList) {
                item.setIsSelected(false);
            }
        } finally {
            displayReadLock.unlock();
        }
    }

    public void clear() {
        displayWriteLock.lock();
        try {
            displayList.clear();
        } finally {
            displayWriteLock.unlock();
        }
    }

    public void clearThumbnailCache() {
        thumbnails = new ItemThumbnailLRUCache();
    }

    public void refreshView(MainItemGridViewAdapter gridAdapter, MainItemListViewAdapter listAdapter,
                            MainItemRecycleViewAdapter recycleViewAdapter) {
        // A null adapter is skipped, so callers pass whatever adapters they have.
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (recycleViewAdapter != null) {
            recycleViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * How many years back the oldest shown item was taken; the calendar starts there.
     */
    public int getFirstYearDiff() {
        // Starting from now, in seconds like the media store dates, makes an empty list give 0
        // years.
        long oldest = System.currentTimeMillis() / 1000;
        displayReadLock.lock();
        try {
            for (Item item : displayList) {
                oldest = Math.min(oldest, item.getItemInfo().DATE_ADDED_LONG);
            }
        } finally {
            displayReadLock.unlock();
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(oldest * 1000);
        // Compares calendar years, not elapsed time: an item added in December of last year gives
        // 1 in January, though only a month has passed.
        return Calendar.getInstance().get(Calendar.YEAR) - then.get(Calendar.YEAR);
    }
}
