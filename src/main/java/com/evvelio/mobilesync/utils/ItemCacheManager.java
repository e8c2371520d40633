package com.evvelio.mobilesync.utils;

import android.os.Handler;

import com.evvelio.mobilesync.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Every media item read from the media store, keyed by its hash string, and the album data
 * derived from them.
 */
public class ItemCacheManager {
    private final Handler mHandler;
    private final MainActivity mainActivity;

    public ItemCacheManager(Handler handler, MainActivity mainActivity) {
        mHandler = handler;
        this.mainActivity = mainActivity;
    }

    public boolean isHashCodeStrExist(String hashCodeStr) {
        // TODO(gallery)
        return false;
    }

    public void add(Item item) {
        // TODO(gallery)
    }

    /**
     * The set updateAlbumDB takes as its removal set.
     */
    public Set<String> findUsefulFolders() {
        // TODO(gallery)
        return new HashSet<>();
    }

    public void updateAlbumDB(AlbumDBHelper albumDBHelper, Set<String> removeSet, boolean asyncFlag) {
        // TODO(gallery)
    }

    public void updateAlbumDBAdd(AlbumDBHelper albumDBHelper, boolean asyncFlag) {
        // TODO(gallery)
    }

    /**
     * Returns the hash strings of cached items no longer in photos or videos.
     */
    public Set<String> updateKnownFiles(ArrayList<ItemInfo> photos, ArrayList<ItemInfo> videos) {
        // TODO(gallery)
        return new HashSet<>();
    }

    public void deleteItemsInMemoryWithHashCode(Set<String> hashCodeStrSet, ItemDisplayManager itemDisplayManager,
                                                FolderInfo folderInfo, SyncDatabaseDbHelper syncDatabaseDbHelper,
                                                AlbumDBHelper albumDBHelper, boolean asyncFlag, boolean showNewOnly,
                                                int itemType, String folderAbsPath, boolean postMessage) {
        // TODO(gallery)
    }

    public void clear() {
        // TODO(gallery)
    }
}
