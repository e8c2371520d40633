package com.evvelio.mobilesync.utils;

import android.os.Handler;
import android.os.Message;

import com.evvelio.mobilesync.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Every media item read from the media store, keyed by its hash string, and the album data
 * derived from them.
 */
public class ItemCacheManager {
    private final Handler mHandler;
    private final MainActivity mainActivity;
    private final ReadWriteLock cacheReadWriteLock = new ReentrantReadWriteLock();
    private final Lock cacheReadLock = cacheReadWriteLock.readLock();
    private final Lock cacheWriteLock = cacheReadWriteLock.writeLock();
    private final Map<String, Item> items = new HashMap<>();

    public ItemCacheManager(Handler handler, MainActivity mainActivity) {
        mHandler = handler;
        this.mainActivity = mainActivity;
    }

    public boolean isHashCodeStrExist(String hashCodeStr) {
        cacheReadLock.lock();
        try {
            return items.containsKey(hashCodeStr);
        } finally {
            cacheReadLock.unlock();
        }
    }

    public void add(Item item) {
        cacheWriteLock.lock();
        try {
            items.put(item.getHashCodeStr(), item);
        } finally {
            cacheWriteLock.unlock();
        }
    }

    /**
     * A copy of the cached items, in no order.
     */
    public List<Item> getItems() {
        cacheReadLock.lock();
        try {
            return new ArrayList<>(items.values());
        } finally {
            cacheReadLock.unlock();
        }
    }

    /**
     * Marks each cached item synced when syncedSet holds its hash string, and new otherwise.
     */
    public void setSynced(Set<String> syncedSet) {
        for (Item item : getItems()) {
            item.setIsSynced(syncedSet.contains(item.getHashCodeStr()));
        }
    }

    /**
     * The set updateAlbumDB takes as its removal set: albums of the album table that no cached
     * item lies in any more.
     */
    public Set<String> findUnusedFolders() {
        Set<String> removeSet = mainActivity.albumDBHelper.getAlbumAbsPathSet();
        for (Item item : getItems()) {
            removeSet.remove(item.getFolderAbsPath());
        }
        return removeSet;
    }

    /**
     * Removes the albums of removeSet from the album table, then writes the others as
     * updateAlbumDBAdd does.
     */
    public void updateAlbumDB(final AlbumDBHelper albumDBHelper, final Set<String> removeSet, boolean asyncFlag) {
        writeAlbumDB(() -> albumDBHelper.removeEntryByAbsPathSet(removeSet, 0, false, false), albumDBHelper, asyncFlag);
    }

    /**
     * Adds the albums of the cached items to the album table and updates the count and thumbnail
     * of those it holds. Message 5 without obj follows, so the album spinner and the items shown
     * are read again.
     */
    public void updateAlbumDBAdd(AlbumDBHelper albumDBHelper, boolean asyncFlag) {
        writeAlbumDB(() -> {}, albumDBHelper, asyncFlag);
    }

    private void writeAlbumDB(final Runnable removal, final AlbumDBHelper albumDBHelper, boolean asyncFlag) {
        Runnable write = () -> {
            removal.run();
            // One album per folder, new ones added in path order; its thumbnail is the item added last.
            Map<String, AlbumItem> albums = new TreeMap<>();
            for (Item item : getItems()) {
                ItemInfo info = item.getItemInfo();
                AlbumItem album = albums.get(info.FOLDER_ABS_PATH);
                if (album == null || album.bitmapCreateTime < info.DATE_ADDED_LONG) {
                    int count = album == null ? 0 : album.itemCount;
                    album = new AlbumItem(info.FOLDER_NAME, info.FOLDER_ABS_PATH, item.getHashCodeStr(), info.ABS_PATH,
                            info.DATE_ADDED_LONG, info.DATE_MODIFIED_LONG, item.getType(), info.ROTATION_INT,
                            info.IS_FLIPPED, MainActivity.excludeAlbumSet.contains(info.FOLDER_ABS_PATH) ? 0 : 1, count);
                    albums.put(info.FOLDER_ABS_PATH, album);
                }
                album.itemCount++;
            }
            // Albums the table holds keep their Display value.
            ArrayList<AlbumItem> known = new ArrayList<>();
            for (AlbumItem stored : albumDBHelper.getAlbumItems()) {
                AlbumItem album = albums.remove(stored.albumAbsPath);
                if (album != null) {
                    album.checked = stored.checked;
                    known.add(album);
                }
            }
            albumDBHelper.updateEntries(known, 0, false, false);
            albumDBHelper.addEntries(new ArrayList<>(albums.values()), 0, false, false);
            Message message = mHandler.obtainMessage();
            message.what = 5;
            mHandler.sendMessage(message);
        };
        if (asyncFlag) {
            new Thread(write).start();
        } else {
            write.run();
        }
    }

    /**
     * Returns the hash strings of cached items no longer in photos or videos.
     */
    public Set<String> findGoneHashCodeStrs(ArrayList<ItemInfo> photos, ArrayList<ItemInfo> videos) {
        Set<String> known = new HashSet<>();
        for (ItemInfo info : photos) {
            known.add(String.valueOf(info.ABS_PATH.hashCode()));
        }
        for (ItemInfo info : videos) {
            known.add(String.valueOf(info.ABS_PATH.hashCode()));
        }
        cacheReadLock.lock();
        try {
            Set<String> gone = new HashSet<>(items.keySet());
            gone.removeAll(known);
            return gone;
        } finally {
            cacheReadLock.unlock();
        }
    }

    /**
     * Drops the items of hashCodeStrSet from the cache and their sync records, then updates the
     * album table, whose message 5 rebuilds the shown list on the UI thread from showType; the
     * filter arguments are not needed for that. postMessage adds message 3.
     */
    public void deleteItemsInMemoryWithHashCode(Set<String> hashCodeStrSet, ItemDisplayManager itemDisplayManager,
                                                FolderInfo folderInfo, SyncDatabaseDbHelper syncDatabaseDbHelper,
                                                AlbumDBHelper albumDBHelper, boolean asyncFlag, boolean showNewOnly,
                                                int itemType, String folderAbsPath, boolean postMessage) {
        if (hashCodeStrSet.isEmpty()) {
            return;
        }
        cacheWriteLock.lock();
        try {
            items.keySet().removeAll(hashCodeStrSet);
        } finally {
            cacheWriteLock.unlock();
        }
        syncDatabaseDbHelper.deleteEntryHashCode(hashCodeStrSet, 0, asyncFlag, false);
        updateAlbumDB(albumDBHelper, findUnusedFolders(), asyncFlag);
        if (postMessage) {
            Message message = mHandler.obtainMessage();
            message.what = 3;
            mHandler.sendMessage(message);
        }
    }

    public void clear() {
        cacheWriteLock.lock();
        try {
            items.clear();
        } finally {
            cacheWriteLock.unlock();
        }
    }
}
