/*
 * Reads photo and video rows from the MediaStore, turns them into ItemInfo and then Item objects,
 * and feeds the new ones into ItemCacheManager, marking an item as synced when its path hash is in
 * the sync database set. The constructor resolves every projection column index once through
 * initialCursor, and getBasicItemInfoFromGallery depends on those indices. load runs each request
 * on a one-thread pool and posts message 2 to the handler when a non-delete load finishes.
 * stopLoading sets a flag that the row and item loops check as they go. A static counter, shared
 * by all instances, lets getIsLoading report whether any load task is running.
 */
package com.evvelio.mobilesync.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PhotoVideoPreviewer {
    private static final String TAG = "MS-PhotoVideoPreviewer";

    private final Handler mHandler;
    private final ItemDisplayManager itemDisplayManager;
    private final SyncDatabaseDbHelper syncDatabaseDbHelper;
    private final AlbumDBHelper albumDBHelper;
    /**
     * Set by stopLoading and reset to false when each load task starts, so a stop only affects the
     * task that is already running.
     */
    private boolean toStop;
    /**
     * Guards toStop and the column index fields. The static threadCounter is changed and read
     * under the static load lock, which every instance shares.
     */
    private final ReadWriteLock previewerReadWriteLock = new ReentrantReadWriteLock();
    private final Lock previewerReadLock = previewerReadWriteLock.readLock();
    private final Lock previewerWriteLock = previewerReadWriteLock.writeLock();
    private final ItemCacheManager itemCacheManager;
    /**
     * With a single thread, loads on one instance run one at a time in the order they were
     * submitted.
     */
    private final ExecutorService pool;
    private final static int poolSize = 1;
    /**
     * Static, so every instance serialises its changes to threadCounter through this one lock.
     */
    private static final ReadWriteLock loadReadWriteLock = new ReentrantReadWriteLock();
    private static final Lock loadReadLock = loadReadWriteLock.readLock();
    private static final Lock loadWriteLock = loadReadWriteLock.writeLock();

    private ContentResolver contentResolver;
    /**
     * Counts load tasks that have started and not yet finished, across all instances; it goes up
     * at the start of a task and down in that task's finally block.
     */
    private static int threadCounter = 0;

    /**
     * Only the constructor stores the result of initialCursor here; later calls to initialCursor
     * do not change it.
     */
    private boolean initialized = false;

    /**
     * A value of -1 means the column was not resolved; initialCursor fills these in by name.
     */
    private int index_display_name_photo = -1, index_display_name_video = -1;
    private int index_data_photo = -1, index_data_video = -1;
    private int index_date_added_photo = -1, index_date_added_video = -1;
    private int index_date_modified_photo = -1, index_date_modified_video = -1;
    private int index_width_photo = -1, index_width_video = -1;
    private int index_height_photo = -1, index_height_video = -1;
    private int index_size_photo = -1, index_size_video = -1;
    private int index_mime_type_photo = -1, index_mime_type_video = -1;
    private int index_folder_display_name_photo = -1, index_folder_display_name_video = -1;

    private static final String MIME_TYPE  = MediaStore.MediaColumns.MIME_TYPE;
    private static final String DISPLAY_NAME  = MediaStore.MediaColumns.DISPLAY_NAME;
    private static final String DATE_ADDED = MediaStore.MediaColumns.DATE_ADDED;
    private static final String DATE_MODIFIED = MediaStore.MediaColumns.DATE_MODIFIED;
    private static final String DATA = MediaStore.MediaColumns.DATA;
    private static final String SIZE = MediaStore.MediaColumns.SIZE;
    private static final String WIDTH = MediaStore.MediaColumns.WIDTH;
    private static final String HEIGHT = MediaStore.MediaColumns.HEIGHT;
    private static final String FOLDER_DISPLAY_NAME_PHOTO = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME;
    private static final String FOLDER_DISPLAY_NAME_VIDEO = MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME;

    /**
     * Indices are looked up by column name, so the order of these entries can change without
     * breaking the index fields.
     */
    private static final String[] projectionPhoto = new String[] {
        DISPLAY_NAME,
        FOLDER_DISPLAY_NAME_PHOTO,
        DATA,
        DATE_ADDED,
        DATE_MODIFIED,
        WIDTH,
        HEIGHT,
        SIZE,
        MIME_TYPE
    };

    private static final String[] projectionVideo = new String[] {
        DISPLAY_NAME,
        FOLDER_DISPLAY_NAME_VIDEO,
        DATA,
        DATE_ADDED,
        DATE_MODIFIED,
        WIDTH,
        HEIGHT,
        SIZE,
        MIME_TYPE
    };

    /**
     * DELETE_ITEMS reads both photos and videos whatever itemType is passed to load; the other
     * three add items to the cache.
     */
    public enum LoadType {
        GET_NEW_ITEMS,
        GET_NEW_IMAGES,
        GET_NEW_VIDEOS,
        DELETE_ITEMS
    };

    public static  String ITEMS_ALL_ABS_PATH = null;

    /**
     * The pool is created before initialCursor runs. A null resolver leaves initialized false, and
     * every later gallery read then returns an empty list.
     */
    public PhotoVideoPreviewer
        (
            Handler handler,
            ContentResolver contentResolver,
            final ItemDisplayManager itemDisplayManager,
            final ItemCacheManager itemCacheManager,
            final SyncDatabaseDbHelper syncDatabaseDbHelper,
            final AlbumDBHelper albumDBHelper
        ){

        this.mHandler = handler;
        this.contentResolver = contentResolver;
        this.itemDisplayManager = itemDisplayManager;
        this.itemCacheManager = itemCacheManager;
        this.syncDatabaseDbHelper = syncDatabaseDbHelper;
        this.albumDBHelper = albumDBHelper;
        this.toStop = false;

        this.pool = Executors.newFixedThreadPool(poolSize);
        this.initialized = initialCursor();
    }

    /**
     * Resets all indices, then queries each media table with no filter only to learn its column
     * layout, closing the cursor at once. It returns false for a null resolver or for any missing
     * column. If the photo check fails, the video indices are never set. A null cursor counts as
     * success but leaves that type's indices at -1, which later makes that type's gallery read
     * return empty.
     */
    public boolean initialCursor() {
        clean();

        previewerWriteLock.lock();
        try {
            if (contentResolver == null) {
                return false;
            }

            // clean has already released the write lock before this point; it is taken again here,
            // so the reset and the lookup are two separate locked steps.
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projectionPhoto, null, null, null);

            if(cursor != null) {
                index_display_name_photo = cursor.getColumnIndex(DISPLAY_NAME);
                index_data_photo = cursor.getColumnIndex(DATA);
                index_date_added_photo = cursor.getColumnIndex(DATE_ADDED);
                index_date_modified_photo = cursor.getColumnIndex(DATE_MODIFIED);
                index_width_photo = cursor.getColumnIndex(WIDTH);
                index_height_photo = cursor.getColumnIndex(HEIGHT);
                index_size_photo = cursor.getColumnIndex(SIZE);
                index_mime_type_photo = cursor.getColumnIndex(MIME_TYPE);
                index_folder_display_name_photo = cursor.getColumnIndex(FOLDER_DISPLAY_NAME_PHOTO);

                cursor.close();

                if (index_display_name_photo == -1 || index_data_photo == -1
                        || index_date_added_photo == -1 || index_date_modified_photo == -1
                        || index_width_photo == -1 || index_height_photo == -1
                        || index_size_photo == -1 || index_mime_type_photo == -1
                        || index_folder_display_name_photo == -1) {
                    return false;
                }
            }

            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projectionVideo, null, null, null);

            if(cursor != null) {
                index_display_name_video = cursor.getColumnIndex(DISPLAY_NAME);
                index_data_video = cursor.getColumnIndex(DATA);
                index_date_added_video = cursor.getColumnIndex(DATE_ADDED);
                index_date_modified_video = cursor.getColumnIndex(DATE_MODIFIED);
                index_width_video = cursor.getColumnIndex(WIDTH);
                index_height_video = cursor.getColumnIndex(HEIGHT);
                index_size_video = cursor.getColumnIndex(SIZE);
                index_mime_type_video = cursor.getColumnIndex(MIME_TYPE);
                index_folder_display_name_video = cursor.getColumnIndex(FOLDER_DISPLAY_NAME_VIDEO);

                cursor.close();

                // The folder column is checked in a separate branch, but the result is the same:
                // false.
                if (index_display_name_video == -1 || index_data_video == -1
                    || index_date_added_video == -1 || index_date_modified_video == -1
                    || index_width_video == -1 || index_height_video == -1
                    || index_size_video == -1 || index_mime_type_video == -1) {
                    return false;
                } else if (index_folder_display_name_video == -1) {
                    return false;
                }
            }
        }
        finally {
            // Runs on every return path, including the early false returns, so the write lock is
            // never left held.
            previewerWriteLock.unlock();
        }

        return true;
    }

    public void clean() {
        previewerWriteLock.lock();
        try {
            index_display_name_photo = -1;
            index_display_name_video = -1;
            index_data_photo = -1;
            index_data_video = -1;
            index_date_added_photo = -1;
            index_date_added_video = -1;
            index_date_modified_photo = -1;
            index_date_modified_video = -1;
            index_width_photo = -1;
            index_width_video = -1;
            index_height_photo = -1;
            index_height_video = -1;
            index_size_photo = -1;
            index_size_video = -1;
            index_mime_type_photo = -1;
            index_mime_type_video = -1;
            index_folder_display_name_photo = -1;
            index_folder_display_name_video = -1;
        }
        finally {
            previewerWriteLock.unlock();
        }
    }

    /**
     * The read lock lets loop checks run alongside each other while still waiting for a writer in
     * stopLoading or in the start of a load.
     */
    public boolean isToStop() {
        previewerReadLock.lock();
        try {
            return toStop;
        }
        finally {
            previewerReadLock.unlock();
        }
    }

    /**
     * Does not interrupt anything; the running task sees the flag at its next row or item check
     * and returns early.
     */
    public void stopLoading() {
        previewerWriteLock.lock();
        try {
            toStop = true;
        }
        finally {
            previewerWriteLock.unlock();
        }
    }

    // itemType: 1 = photos, 2 = videos
    public ArrayList<ItemInfo> getBasicItemInfoFromGallery(int itemType) {
        // Every early exit returns this empty list, so callers never receive null.
        ArrayList<ItemInfo> itemList = new ArrayList<>();

        if(!initialized) {
            return itemList;
        }

        if (contentResolver == null) {
            return itemList;
        }

        Cursor cursor;
        int index_display_name, index_data, index_date_added, index_date_modified;
        int index_width, index_height, index_size, index_mime_type;
        int index_folder_display_name;

        // The instance indices are copied to locals so the rest of the method is the same for both
        // types; any other itemType returns the empty list.
        if (itemType == 1) {
            index_display_name = index_display_name_photo;
            index_data = index_data_photo;
            index_date_added = index_date_added_photo;
            index_date_modified = index_date_modified_photo;
            index_width = index_width_photo;
            index_height = index_height_photo;
            index_size = index_size_photo;
            index_mime_type = index_mime_type_photo;
            index_folder_display_name = index_folder_display_name_photo;

            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projectionPhoto, null, null, null);
        } else if (itemType == 2) {
            index_display_name = index_display_name_video;
            index_data = index_data_video;
            index_date_added = index_date_added_video;
            index_date_modified = index_date_modified_video;
            index_width = index_width_video;
            index_height = index_height_video;
            index_size = index_size_video;
            index_mime_type = index_mime_type_video;
            index_folder_display_name = index_folder_display_name_video;

            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projectionVideo, null, null, null);
        } else {
            return itemList;
        }

        if(cursor == null) {
            return itemList;
        }

        // If initialCursor never resolved a column for this type, nothing can be read, so the
        // cursor is closed and the empty list is returned.
        if (index_display_name == -1 || index_folder_display_name == -1 || index_data == -1
            || index_date_added == -1 || index_date_modified == -1 || index_width == -1
            || index_height == -1 || index_mime_type == -1 || index_size == -1) {
            cursor.close();
            return itemList;
        }

        // The stop flag is checked on each row; on a stop, the rows read so far are still
        // returned.
        while (cursor.moveToNext()) {
            if(isToStop()) {
                break;
            }

            // A row whose getter throws is skipped and logged, and the remaining rows are still
            // read.
            try {
                ItemInfo item = new ItemInfo(
                        cursor.getString(index_display_name),
                        cursor.getString(index_data),
                        cursor.getString(index_folder_display_name),
                        cursor.getString(index_mime_type),
                        cursor.getLong(index_date_added),
                        cursor.getLong(index_date_modified),
                        cursor.getLong(index_size)
                );

                itemList.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();

        return itemList;
    }

    /**
     * Returns true for null inputs or a stop, and false only when the cache manager is null and a
     * new item reaches the add step. A null hashIntSet therefore adds nothing.
     */
    private boolean loadFromItemInfoList(ArrayList<ItemInfo> itemList, Set<String> hashIntSet, int itemType,
                                         FilterItemsParam filterItemsParam) {
        if(itemList == null || hashIntSet == null) {
            return true;
        }

        for (ItemInfo item: itemList) {
            if(isToStop()) {
                return true;
            }
            if(item == null) {
                continue;
            }
            // The cache key is the decimal string of the path's hashCode (an int of 42 becomes
            // "42"), so two paths with the same hash count as the same item.
            String hashIntStr = String.valueOf(item.ABS_PATH.hashCode());
            if(itemCacheManager != null && itemCacheManager.isHashCodeStrExist(hashIntStr)) {
                continue;
            }

            Item newItem = new Item(itemType, item);

            previewerReadLock.lock();
            try {
                // The read lock is held across the synced check and the cache add, so a
                // stopLoading or a new load start waits until this item is stored.
                if (hashIntSet.contains(newItem.getHashCodeStr())) {
                    newItem.setIsSynced(true);
                }

                if(itemCacheManager != null) {
                    itemCacheManager.add(newItem);
                } else {
                    return false;
                }
            }
            finally {
                previewerReadLock.unlock();
            }
        }

        return true;
    }

    private Set<String> getItemsHashItemInfoList(ArrayList<ItemInfo> itemPhotoList, ArrayList<ItemInfo> itemVideoList) {
        Set<String> hashIntSet = new HashSet<>();

        if(itemPhotoList != null) {
            for (ItemInfo item: itemPhotoList) {
                String hashIntStr = String.valueOf(item.ABS_PATH.hashCode());
                hashIntSet.add(hashIntStr);
            }
        }

        if(itemVideoList != null) {
            for (ItemInfo item: itemVideoList) {
                String hashIntStr = String.valueOf(item.ABS_PATH.hashCode());
                hashIntSet.add(hashIntStr);
            }
        }

        return hashIntSet;
    }

    // itemType: 1 = photos, 2 = videos, 3 = both
    public void load(final int itemType, final LoadType loadType, final FolderInfo currentFolder,
                     final FilterItemsParam filterItemsParam, final boolean existScannedActiveFolder) {
        try {
            // Only queues the work and returns at once; the caller learns of completion through
            // handler message 2 or by polling getIsLoading.
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    // The per-instance lock is taken before the static one; the static lock is
                    // otherwise taken alone, so no other path takes them in the opposite order.
                    previewerWriteLock.lock();
                    loadWriteLock.lock();
                    try {
                        // The counter rises only when the task actually starts, so a task still
                        // waiting in the queue does not make getIsLoading return true.
                        threadCounter++;
                        toStop = false;
                    } finally {
                        loadWriteLock.unlock();
                        previewerWriteLock.unlock();
                    }

                    try {
                        ArrayList<ItemInfo> itemPhotoList = new ArrayList<>();
                        ArrayList<ItemInfo> itemVideoList = new ArrayList<>();

                        // For an unknown itemType, the default branch returns; the outer finally
                        // still decrements the counter.
                        if (loadType == LoadType.DELETE_ITEMS) {
                            itemPhotoList = getBasicItemInfoFromGallery(1);
                            itemVideoList = getBasicItemInfoFromGallery(2);
                        } else {
                            switch (itemType) {
                                case 3:
                                    itemPhotoList = getBasicItemInfoFromGallery(1);
                                    itemVideoList = getBasicItemInfoFromGallery(2);
                                    break;
                                case 1:
                                    itemPhotoList = getBasicItemInfoFromGallery(itemType);
                                    break;
                                case 2:
                                    itemVideoList = getBasicItemInfoFromGallery(itemType);
                                    break;
                                default:
                                    return;
                            }
                        }

                        // This check stops work after the gallery reads but before any database or
                        // cache changes.
                        if (isToStop()) {
                            return;
                        }

                        Set<String> hashIntSet = null;

                        //synced items
                        if ( (loadType == LoadType.GET_NEW_ITEMS
                                || loadType == LoadType.GET_NEW_IMAGES || loadType == LoadType.GET_NEW_VIDEOS)
                            && syncDatabaseDbHelper != null) {
                            // hashIntSet stays null when syncDatabaseDbHelper is null, and
                            // loadFromItemInfoList then adds nothing for any load type.
                            hashIntSet = syncDatabaseDbHelper.getSyncedItems(false);

                            if (loadType == LoadType.GET_NEW_ITEMS) {
                                // Only the full load passes both lists to the sync database here;
                                // the image-only and video-only loads skip this update.
                                syncDatabaseDbHelper.updateEntryItemInfoList
                                        (itemPhotoList, itemVideoList, 106,
                                                false, false);
                            }
                        }

                        if (loadType == LoadType.GET_NEW_ITEMS) {
                            loadFromItemInfoList(itemPhotoList, hashIntSet, 1, filterItemsParam);
                            loadFromItemInfoList(itemVideoList, hashIntSet, 2, filterItemsParam);
                            if(isToStop()) {
                                return;
                            }

                            if (itemCacheManager != null) {
                                // A full load works out the removal set with findUnusedFolders;
                                // single-type loads only add, through updateAlbumDBAdd.
                                Set<String> removeSet = itemCacheManager.findUnusedFolders();
                                // The removal set is computed after the new items are added, so
                                // albums that received new items are seen as in use.
                                itemCacheManager.updateAlbumDB(albumDBHelper, removeSet, true);
                            }

                            // Message 2 is sent only after the cache and album database updates; a
                            // stop before this point returns without any message.
                            Message message = mHandler.obtainMessage();
                            message.what = 2;
                            mHandler.sendMessage(message);
                        } else if (loadType == LoadType.GET_NEW_IMAGES) {
                            loadFromItemInfoList(itemPhotoList, hashIntSet, 1, filterItemsParam);
                            if(isToStop()) {
                                return;
                            }

                            if (itemCacheManager != null) {
                                itemCacheManager.updateAlbumDBAdd(albumDBHelper, true);
                            }

                            Message message = mHandler.obtainMessage();
                            message.what = 2;
                            mHandler.sendMessage(message);
                        } else if (loadType == LoadType.GET_NEW_VIDEOS) {
                            loadFromItemInfoList(itemVideoList, hashIntSet, 2, filterItemsParam);
                            if(isToStop()) {
                                return;
                            }

                            if (itemCacheManager != null) {
                                itemCacheManager.updateAlbumDBAdd(albumDBHelper, true);
                            }

                            Message message = mHandler.obtainMessage();
                            message.what = 2;
                            mHandler.sendMessage(message);
                        } else if (loadType == LoadType.DELETE_ITEMS) {
                            // This branch finds the cached hash strings missing from the fresh
                            // gallery lists and removes them. Unlike the other branches, it sends
                            // no message here.
                            Set<String> items = itemCacheManager.findGoneHashCodeStrs(itemPhotoList, itemVideoList);

                            itemCacheManager.deleteItemsInMemoryWithHashCode(items,
                                    itemDisplayManager, currentFolder, syncDatabaseDbHelper, albumDBHelper,
                                    true, filterItemsParam.showNewOnly, filterItemsParam.itemType,
                                    filterItemsParam.folderAbsPath, false);
                        }
                    } finally {
                        // Runs on every exit from the task, including the early returns, so the
                        // counter always returns to its previous value.
                        loadWriteLock.lock();
                        try {
                            threadCounter--;
                        }
                        finally {
                            loadWriteLock.unlock();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached when execute rejects the task; after shutdown, the pool rejects every later
            // load call too, and those end up here as well.
            pool.shutdown();
            pool.shutdownNow();

            e.printStackTrace();
        }

    }

    /**
     * Because the counter is static, this returns true while any instance has a load task running,
     * not only this one.
     */
    public boolean getIsLoading() {
        loadReadLock.lock();
        try {
            return threadCounter>0;
        }
        finally {
            loadReadLock.unlock();
        }
    }

}
