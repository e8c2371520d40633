/*
 * Keeps a SQLite table with one row per album folder, holding its name, path, item count, a
 * display flag and details of its thumbnail image. Three of those columns are mirrored into static
 * in-memory maps, so lookups by album path or thumbnail hash need no query. initialAlbumAbsPathSet
 * loads the maps from the table and should run before the add, remove and update methods, because
 * those consult the maps to decide whether a row exists. Every write takes a static write lock
 * shared by all instances, changes the maps and the table together, and can post a Handler message
 * with a caller-chosen what code. Each public mutator can run on its own new thread, while the
 * read methods build album lists, folder-picker lists and selection sets.
 */
package com.evvelio.mobilesync.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

import androidx.core.util.Pair;

import com.evvelio.mobilesync.classes.AppAssert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AlbumDBHelper extends SQLiteOpenHelper {
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade or onDowngrade on the next open,
     * and both drop and recreate the table, so every stored album row is lost.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * File name that SQLiteOpenHelper opens or creates in the app's database directory for the
     * given Context.
     */
    public static final String DATABASE_NAME = "AlbumDb.db";

    /**
     * Receives completion messages from the mutators; it may be null, and every post checks for
     * that, so a null handler only means no notifications.
     */
    private final Handler mHandler;

    /**
     * _id INTEGER PRIMARY KEY is SQLite's rowid alias, so inserts that leave it out get a fresh
     * id. Album_Abs_Path has no UNIQUE constraint; one row per path is kept only by the map checks
     * in the add methods. Display holds AlbumItem.checked, and the folder queries treat 1 as
     * shown.
     */
    private static final String SQL_CREATE_TABLE =
            "CREATE TABLE if not exists Album_Information"
                    + " (_id INTEGER PRIMARY KEY, "
                    + "Album_Name TEXT, "
                    + "Album_Abs_Path TEXT, "
                    + "Thumbnail_Hash_Code TEXT, "
                    + "Thumbnail_Abs_Path TEXT, "
                    + "Thumbnail_Create_Time INTEGER, "
                    + "Thumbnail_Modified_Time INTEGER, "
                    + "Thumbnail_Type INTEGER, "
                    + "Thumbnail_Rotation INTEGER, "
                    + "Display INTEGER, "
                    + "Item_Count INTEGER)";

    private static final String SQL_DELETE_TABLE =
            "DROP TABLE IF EXISTS Album_Information";

    /**
     * IS compares like = but also matches NULL to NULL, so a null album path selects rows whose
     * path is NULL instead of matching nothing.
     */
    private static final String SQL_DELETE_ENTRY_SELECTION =
            "Album_Abs_Path is?";

    /**
     * Same predicate as the delete selection; the update methods bind the album path to its one
     * placeholder.
     */
    private static final String SQL_UPDATE_ENTRY_SELECTION =
            "Album_Abs_Path is?";

    private static final String SQL_GET_ALL_ABS_PATH =
            "SELECT Album_Abs_Path FROM Album_Information";

    /**
     * Static, so every AlbumDBHelper instance in the process serializes on the same lock, matching
     * the static maps below. The write lock is reentrant, which lets onDowngrade hold it while
     * calling onUpgrade, which locks it again. A thread holding only the read lock cannot also
     * take the write lock, so methods that may open the database, and thus run onUpgrade, take the
     * write lock even when they only read.
     */
    private final static ReadWriteLock databaseReadWriteLock = new ReentrantReadWriteLock();
    private final static Lock databaseWriteLock = databaseReadWriteLock.writeLock();
    private final static Lock databaseReadLock = databaseReadWriteLock.readLock();

    private static final String[] albumItemThumbnailInfoProjection = {
            "Thumbnail_Hash_Code",
            "Thumbnail_Create_Time",
            "Thumbnail_Modified_Time",
            "Album_Abs_Path"};

    /**
     * Album path to thumbnail hash; its key set is the set of known albums, and the add, update
     * and remove methods test it to decide whether a row exists.
     */
    private static final Map<String, String> albumAbsPathToThumbnailHashCodeMap = new HashMap<>();
    /**
     * Reverse of the map above, thumbnail hash to album path. If two albums share a hash the later
     * put wins, so only one of them is found by that hash.
     */
    private static final Map<String, String> thumbnailToAlbumAbsPathMap = new HashMap<>();
    /**
     * Thumbnail hash to thumbnail file path, kept in step with the two maps above on each load,
     * add, update and remove.
     */
    private static final Map<String, String> thumbnailHashCodeAbsPathMap = new HashMap<>();

    /**
     * Only records the handler; SQLiteOpenHelper opens the database lazily on the first
     * getReadableDatabase or getWritableDatabase call, which is when onCreate, onUpgrade or
     * onDowngrade run.
     */
    public AlbumDBHelper(Context context, Handler handler) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mHandler = handler;
    }

    /**
     * Runs on the first open when the file has no stored version; "if not exists" also lets
     * onUpgrade call it right after dropping the table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * Empties the table with DELETE but keeps its schema, unlike SQL_DELETE_TABLE, which drops it.
     * The maps are emptied with it.
     */
    public void deleteTable() {
        databaseWriteLock.lock();
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL("delete from Album_Information");
            albumAbsPathToThumbnailHashCodeMap.clear();
            thumbnailToAlbumAbsPathMap.clear();
            thumbnailHashCodeAbsPathMap.clear();
        } finally {
            databaseWriteLock.unlock();
        }
    }

    /**
     * Drops the table and recreates it empty, whatever the two version numbers are. The static
     * maps are left as they are here; a later initialAlbumAbsPathSet reloads them from the
     * now-empty table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Discard the data and start over
        databaseWriteLock.lock();
        try {
            db.execSQL(SQL_DELETE_TABLE);
            onCreate(db);
        } finally {
            databaseWriteLock.unlock();
        }
    }

    /**
     * SQLiteOpenHelper's default downgrade throws, so this override sends a lower target version
     * through the same drop-and-recreate path; the nested lock in onUpgrade succeeds because the
     * write lock is reentrant.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        databaseWriteLock.lock();
        try {
            onUpgrade(db, oldVersion, newVersion);
        } finally {
            databaseWriteLock.unlock();
        }
    }

    /**
     * Closes any database object this helper has opened; a later getReadableDatabase or
     * getWritableDatabase call opens it again.
     */
    protected void onDestroy() {
        close();
    }

    /**
     * Rebuilds all three maps from the table: it clears them, queries every row's path, thumbnail
     * hash and thumbnail path, and puts each into the maps. If the database cannot be opened, the
     * cursor is null or a column is missing, the maps stay empty. Example: rows (pA,h1,tA) and
     * (pB,h2,tB) give pA→h1, pB→h2, h1→pA, h2→pB, h1→tA and h2→tB.
     */
    public void initialAlbumAbsPathSet() {
        databaseWriteLock.lock();
        try {
            final String[] projection = {"Album_Abs_Path",
                    "Thumbnail_Hash_Code",
                    "Thumbnail_Abs_Path"};
            // Clearing before the open means a failed open leaves no entries from an earlier load
            // behind.
            albumAbsPathToThumbnailHashCodeMap.clear();
            thumbnailToAlbumAbsPathMap.clear();
            thumbnailHashCodeAbsPathMap.clear();
            SQLiteDatabase database = getReadableDatabase();
            if (database == null || !database.isOpen()) {
                return;
            }
            Cursor cursor = database.query(
                    "Album_Information",
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null);
            if (cursor == null) {
                return;
            }
            int albumAbsPathIndex = cursor.getColumnIndex("Album_Abs_Path");
            int thumbnailHashCodeIndex = cursor.getColumnIndex("Thumbnail_Hash_Code");
            int thumbnailAbsPathIndex = cursor.getColumnIndex("Thumbnail_Abs_Path");
            if (albumAbsPathIndex == -1 || thumbnailAbsPathIndex == -1 || thumbnailHashCodeIndex == -1) {
                return;
            }
            // The isOpen test stops the scan if the database is closed part way, keeping whatever
            // rows were read so far.
            while (database.isOpen() && cursor.moveToNext()) {
                String albumAbsPath = cursor.getString(albumAbsPathIndex);
                String thumbnailHashCode = cursor.getString(thumbnailHashCodeIndex);
                String bitmapAbsPath = cursor.getString(thumbnailAbsPathIndex);
                albumAbsPathToThumbnailHashCodeMap.put(albumAbsPath, thumbnailHashCode);
                thumbnailToAlbumAbsPathMap.put(thumbnailHashCode, albumAbsPath);
                thumbnailHashCodeAbsPathMap.put(thumbnailHashCode, bitmapAbsPath);
            }
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            databaseWriteLock.unlock();
        }
    }

    /**
     * Returns a copy of the known album paths, so the caller can iterate it while other threads
     * change the map. It reflects what initialAlbumAbsPathSet and the mutators put into the map,
     * not a fresh query.
     */
    public Set<String> getAlbumAbsPathSet() {
        databaseReadLock.lock();
        try {
            return new HashSet<>(albumAbsPathToThumbnailHashCodeMap.keySet());
        } finally {
            databaseReadLock.unlock();
        }
    }

    /**
     * Turns a set of thumbnail hashes into the album paths that use them, skipping null hashes and
     * hashes missing from the reverse map. Example: input {h1, h9, null} with only h1→pA known
     * gives {pA}. A null argument yields an empty set without taking the lock.
     */
    public Set<String> getAlbumSetToUpdateThumbnail(Set<String> updateThumbnailSet) {
        Set<String> updateAlbumAbsPathSet = new HashSet<>();
        if (updateThumbnailSet == null) {
            return updateAlbumAbsPathSet;
        }
        // The read lock is enough here because only the map is read and no database is opened.
        databaseReadLock.lock();
        for (String thumbnailHashCode : updateThumbnailSet) {
            if (thumbnailHashCode == null || !thumbnailToAlbumAbsPathMap.containsKey(thumbnailHashCode)) {
                continue;
            }
            String albumAbsPath = thumbnailToAlbumAbsPathMap.get(thumbnailHashCode);
            if (albumAbsPath == null) {
                continue;
            }
            updateAlbumAbsPathSet.add(albumAbsPath);
        }
        databaseReadLock.unlock();
        return updateAlbumAbsPathSet;
    }

    /**
     * Inserts one album row unless its path is already in the map, filling the three maps before
     * the insert. It returns without a message if the item or database is null or the path is
     * known. When the database is not open, the maps still change and the message is still posted,
     * but no row is written.
     */
    private void addEntry(AlbumItem albumItem, int eventType, boolean needPostMessage) {
        databaseWriteLock.lock();
        try {
            final SQLiteDatabase database = getWritableDatabase();
            if (albumItem == null || database == null) {
                return;
            }

            if (albumAbsPathToThumbnailHashCodeMap.containsKey(albumItem.albumAbsPath)) {
                // Keep one entry per album path
                return;
            }
            albumAbsPathToThumbnailHashCodeMap.put(albumItem.albumAbsPath,
                    albumItem.bitmapAbsPathHashCode);
            thumbnailToAlbumAbsPathMap.put(albumItem.bitmapAbsPathHashCode, albumItem.albumAbsPath);
            thumbnailHashCodeAbsPathMap.put(albumItem.bitmapAbsPathHashCode, albumItem.bitmapAbsPath);

            final ContentValues values = new ContentValues();
            values.put("Album_Name", albumItem.albumName);
            values.put("Album_Abs_Path", albumItem.albumAbsPath);
            values.put("Thumbnail_Hash_Code", albumItem.bitmapAbsPathHashCode);
            values.put("Thumbnail_Abs_Path", albumItem.bitmapAbsPath);
            values.put("Thumbnail_Type", albumItem.bitmapType);
            values.put("Thumbnail_Rotation", albumItem.bitmapRotation);
            values.put("Thumbnail_Create_Time", albumItem.bitmapCreateTime);
            values.put("Thumbnail_Modified_Time", albumItem.bitmapModifyTime);
            values.put("Thumbnail_Type", albumItem.bitmapType);
            values.put("Item_Count", albumItem.itemCount);
            values.put("Display", albumItem.checked);

            if (database.isOpen()) {
                database.insert("Album_Information", null, values);
            }
            if (!needPostMessage || mHandler == null) {
                return;
            }
            // obtainMessage takes a pooled Message already targeted at this handler; what carries
            // the caller's eventType so the handler can tell which operation finished, and
            // sendMessage queues it on the handler's looper thread.
            final Message completeMessage = mHandler.obtainMessage();
            completeMessage.what = eventType;
            mHandler.sendMessage(completeMessage);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            databaseWriteLock.unlock();
        }
    }

    /**
     * With needNewThread true the work runs on a fresh Thread and this call returns at once, so
     * completion is visible only through the handler message. Calls started this way run in
     * whatever order their threads acquire the write lock, not the order in which they were made.
     */
    public void addEntry(final AlbumItem albumItem, final int eventType,
                         final boolean needPostMessage, boolean needNewThread) {
        if (needNewThread) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    addEntry(albumItem, eventType, needPostMessage);
                }
            }).start();
        } else {
            addEntry(albumItem, eventType, needPostMessage);
        }
    }

    /**
     * Inserts each new album in one pass under a single hold of the lock. Null items and known
     * paths are skipped, and a closed database stops the loop, yet the message is still posted
     * once afterwards whatever number of rows went in. Example: items for pA (known), null and pB
     * give one insert, for pB. A path repeated within the list is inserted once, because its first
     * occurrence enters the map before the second is checked.
     */
    private void addEntries(ArrayList<AlbumItem> albumItemArrayList, int eventType,
                                 boolean needPostMessage) {
        databaseWriteLock.lock();
        try {
            final SQLiteDatabase database = getWritableDatabase();
            if (database != null && albumItemArrayList != null) {
                for (AlbumItem albumItem : albumItemArrayList) {
                    if (!database.isOpen()) {
                        break;
                    }
                    if (albumItem == null) {
                        continue;
                    }
                    if (albumAbsPathToThumbnailHashCodeMap.containsKey(albumItem.albumAbsPath)) {
                        // Keep one entry per album path
                        continue;
                    }
                    albumAbsPathToThumbnailHashCodeMap.put(albumItem.albumAbsPath,
                            albumItem.bitmapAbsPathHashCode);
                    thumbnailToAlbumAbsPathMap.put(albumItem.bitmapAbsPathHashCode,
                            albumItem.albumAbsPath);
                    thumbnailHashCodeAbsPathMap.put(albumItem.bitmapAbsPathHashCode, albumItem.bitmapAbsPath);

                    final ContentValues values = new ContentValues();
                    values.put("Album_Name", albumItem.albumName);
                    values.put("Album_Abs_Path", albumItem.albumAbsPath);
                    values.put("Thumbnail_Hash_Code",
                            albumItem.bitmapAbsPathHashCode);
                    values.put("Thumbnail_Abs_Path", albumItem.bitmapAbsPath);
                    values.put("Thumbnail_Type", albumItem.bitmapType);
                    values.put("Thumbnail_Rotation", albumItem.bitmapRotation);
                    values.put("Thumbnail_Create_Time",
                            albumItem.bitmapCreateTime);
                    values.put("Thumbnail_Modified_Time",
                            albumItem.bitmapModifyTime);
                    values.put("Thumbnail_Type", albumItem.bitmapType);
                    values.put("Item_Count", albumItem.itemCount);
                    values.put("Display", albumItem.checked);
                    database.insert("Album_Information", null, values);
                }
            }

            if (!needPostMessage || mHandler == null) {
                return;
            }
            final Message completeMessage = mHandler.obtainMessage();
            completeMessage.what = eventType;
            mHandler.sendMessage(completeMessage);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            databaseWriteLock.unlock();
        }
    }

    /**
     * Same threading rule as the single-item addEntry; the list object itself is handed to the new
     * thread, so the caller should leave it unchanged until the work is done.
     */
    public void addEntries(final ArrayList<AlbumItem> albumItemArrayList,
                           final int eventType, final boolean needPostMessage,
                           boolean needNewThread) {
        if (needNewThread) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    addEntries(albumItemArrayList, eventType, needPostMessage);
                }
            }).start();
        } else {
            addEntries(albumItemArrayList, eventType, needPostMessage);
        }
    }

    /**
     * Deletes the row for one album path and drops its entries from the three maps. An unknown
     * path returns at once with no message; for a known path the message is posted even if the
     * database could not be opened.
     */
    private void removeEntryByAbsPath(String albumAbsPath, int eventType, boolean needPostMessage) {
        databaseWriteLock.lock();
        try {
            if (!albumAbsPathToThumbnailHashCodeMap.containsKey(albumAbsPath)) {
                return;
            }

            final SQLiteDatabase database = getWritableDatabase();
            if (database != null && database.isOpen()) {
                // Define 'where' part of query.
                final String selection = SQL_DELETE_ENTRY_SELECTION;
                // Specify arguments in placeholder order.
                final String[] selectionArgs = {albumAbsPath};

                int result = database.delete(
                        "Album_Information", selection, selectionArgs);
                // result is the number of rows matched; 0 or 1 is expected because the add methods
                // keep at most one row per path.
                AppAssert.appAssert(result == 0 || result == 1);
                // The hash is read before the path is removed, since it is the key for the two
                // hash-keyed maps.
                String thumbnail = albumAbsPathToThumbnailHashCodeMap.get(albumAbsPath);
                albumAbsPathToThumbnailHashCodeMap.remove(albumAbsPath);
                thumbnailToAlbumAbsPathMap.remove(thumbnail);
                thumbnailHashCodeAbsPathMap.remove(thumbnail);
            }
            if (needPostMessage && mHandler != null) {
                final Message completeMessage = mHandler.obtainMessage();
                completeMessage.what = eventType;
                mHandler.sendMessage(completeMessage);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            databaseWriteLock.unlock();
        }
    }

    public void removeEntryByAbsPath(final String albumAbsPath, final int eventType,
                                     final boolean needPostMessage, boolean needNewThread) {
        if (needNewThread) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    removeEntryByAbsPath(albumAbsPath, eventType, needPostMessage);
                }
            }).start();
        } else {
            removeEntryByAbsPath(albumAbsPath, eventType, needPostMessage);
        }
    }

    /**
     * Deletes the rows for every path in the set, then drops those paths and their hashes from the
     * maps. Unlike the single-path version it does not check the map first, so unknown paths are
     * still sent to the database and match no row. An empty set, or a database that cannot be
     * opened, returns with no message.
     */
    private void removeEntryByAbsPathSet(Set<String> existAbsPathSet, int eventType, boolean needPostMessage) {
        databaseWriteLock.lock();
        try {
            if (existAbsPathSet.size() <= 0) {
                return;
            }

            final SQLiteDatabase database = getWritableDatabase();
            if (database == null || !database.isOpen()) {
                return;
            }

            // Define 'where' part of query.
            final String selection = SQL_DELETE_ENTRY_SELECTION;
            // The selection has one placeholder, so delete one path at a time.
            int result = 0;
            for (String albumAbsPath : existAbsPathSet) {
                result += database.delete(
                        "Album_Information", selection, new String[]{albumAbsPath});
            }
            // result is the total row count across the deletes: for {pA, pB, pC}, each with one
            // row, it is 3, equal to the set size, while an unknown path or a missing row makes it
            // smaller.
            AppAssert.appAssert(result == existAbsPathSet.size());
            for (String albumAbsPath : existAbsPathSet) {
                String thumbnail = albumAbsPathToThumbnailHashCodeMap.get(albumAbsPath);
                albumAbsPathToThumbnailHashCodeMap.remove(albumAbsPath);
                thumbnailToAlbumAbsPathMap.remove(thumbnail);
                thumbnailHashCodeAbsPathMap.remove(thumbnail);
            }
            if (needPostMessage && mHandler != null) {
                final Message completeMessage = mHandler.obtainMessage();
                completeMessage.what = eventType;
                mHandler.sendMessage(completeMessage);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            databaseWriteLock.unlock();
        }
    }

    /**
     * Threading as in addEntry; the set is iterated twice later on the worker thread, so it should
     * not change until the work finishes.
     */
    public void removeEntryByAbsPathSet(final Set<String> existAbsPathSet,
                                        final int eventType, final boolean needPostMessage,
                                        boolean needNewThread) {
        if (needNewThread) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    removeEntryByAbsPathSet(existAbsPathSet, eventType, needPostMessage);
                }
            }).start();
        } else {
            removeEntryByAbsPathSet(existAbsPathSet, eventType, needPostMessage);
        }
    }

    /**
     * Rewrites every column of the row for an album already in the map. An unknown path, a null
     * item or a null database returns silently without a message. The message is posted only when
     * the database was open and the update ran.
     */
    private void updateEntry(AlbumItem albumItem, int eventType, boolean needPostMessage) {
        databaseWriteLock.lock();
        try {
            final SQLiteDatabase database = getWritableDatabase();
            if (albumItem == null || database == null) {
                return;
            }

            if (!albumAbsPathToThumbnailHashCodeMap.containsKey(albumItem.albumAbsPath)) {
                return;
            }
            // The album's old thumbnail hash leaves the two hash-keyed maps.
            String oldThumbnail = albumAbsPathToThumbnailHashCodeMap.put(albumItem.albumAbsPath,
                    albumItem.bitmapAbsPathHashCode);
            // put returned the previous hash. Example: pA had h1 and the item brings h2, so the
            // map now holds pA→h2, h1 leaves both hash maps, then h2→pA and h2→new thumbnail path
            // go in. With an unchanged hash the removes and puts cancel out and only the thumbnail
            // path is refreshed.
            thumbnailToAlbumAbsPathMap.remove(oldThumbnail);
            thumbnailHashCodeAbsPathMap.remove(oldThumbnail);
            thumbnailToAlbumAbsPathMap.put(albumItem.bitmapAbsPathHashCode, albumItem.albumAbsPath);
            thumbnailHashCodeAbsPathMap.put(albumItem.bitmapAbsPathHashCode, albumItem.bitmapAbsPath);

            final ContentValues values = new ContentValues();
            values.put("Album_Name", albumItem.albumName);
            values.put("Album_Abs_Path", albumItem.albumAbsPath);
            values.put("Thumbnail_Hash_Code",
                    albumItem.bitmapAbsPathHashCode);
            values.put("Thumbnail_Abs_Path", albumItem.bitmapAbsPath);
            values.put("Thumbnail_Type", albumItem.bitmapType);
            values.put("Thumbnail_Rotation", albumItem.bitmapRotation);
            values.put("Thumbnail_Create_Time", albumItem.bitmapCreateTime);
            values.put("Thumbnail_Modified_Time", albumItem.bitmapModifyTime);
            values.put("Thumbnail_Type", albumItem.bitmapType);
            values.put("Item_Count", albumItem.itemCount);
            values.put("Display", albumItem.checked);

            if (database.isOpen()) {
                // Define 'where' part of query.
                final String selection = SQL_UPDATE_ENTRY_SELECTION;
                // Specify arguments in placeholder order.
                final String[] selectionArgs = {albumItem.albumAbsPath};
                int result = database.update(
                        "Album_Information", values, selection, selectionArgs);
                // Exactly one row is expected, since the path was found in the map and the add
                // methods keep at most one row per path.
                AppAssert.appAssert(result == 1);

                if (!needPostMessage || mHandler == null) {
                    return;
                }
                final Message completeMessage = mHandler.obtainMessage();
                completeMessage.what = eventType;
                mHandler.sendMessage(completeMessage);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            databaseWriteLock.unlock();
        }
    }

    /**
     * Threading as in addEntry; the item object is read later on the worker thread.
     */
    public void updateEntry(final AlbumItem albumItem, final int eventType,
                            final boolean needPostMessage, boolean needNewThread) {
        if (needNewThread) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateEntry(albumItem, eventType, needPostMessage);
                }
            }).start();
        } else {
            updateEntry(albumItem, eventType, needPostMessage);
        }
    }

    /**
     * Applies the single-item update to each item whose path is known, skipping nulls and unknown
     * paths, all under one hold of the lock; the loop stops if the database closes. The message is
     * posted once at the end whatever number of rows changed, but not when the database fails to
     * open at the start. A null list throws inside the try, which is caught and printed, so
     * nothing changes and no message goes out.
     */
    private void updateEntries(ArrayList<AlbumItem> albumItemArrayList, int eventType,
                                boolean needPostMessage) {
        databaseWriteLock.lock();
        try {
            final SQLiteDatabase database = getWritableDatabase();
            if (database == null || !database.isOpen()) {
                return;
            }

            for (AlbumItem albumItem : albumItemArrayList) {
                if (!database.isOpen()) {
                    break;
                }
                if (albumItem == null) {
                    continue;
                }
                if (!albumAbsPathToThumbnailHashCodeMap.containsKey(albumItem.albumAbsPath)) {
                    continue;
                }

                String oldThumbnail = albumAbsPathToThumbnailHashCodeMap.put(albumItem.albumAbsPath,
                        albumItem.bitmapAbsPathHashCode);
                thumbnailToAlbumAbsPathMap.remove(oldThumbnail);
                thumbnailHashCodeAbsPathMap.remove(oldThumbnail);
                thumbnailToAlbumAbsPathMap.put(albumItem.bitmapAbsPathHashCode,
                        albumItem.albumAbsPath);
                thumbnailHashCodeAbsPathMap.put(albumItem.bitmapAbsPathHashCode, albumItem.bitmapAbsPath);

                final ContentValues values = new ContentValues();
                values.put("Album_Name", albumItem.albumName);
                values.put("Album_Abs_Path", albumItem.albumAbsPath);
                values.put("Thumbnail_Hash_Code",
                        albumItem.bitmapAbsPathHashCode);
                values.put("Thumbnail_Abs_Path", albumItem.bitmapAbsPath);
                values.put("Thumbnail_Type", albumItem.bitmapType);
                values.put("Thumbnail_Rotation", albumItem.bitmapRotation);
                values.put("Thumbnail_Create_Time", albumItem.bitmapCreateTime);
                values.put("Thumbnail_Modified_Time", albumItem.bitmapModifyTime);
                values.put("Thumbnail_Type", albumItem.bitmapType);
                values.put("Item_Count", albumItem.itemCount);
                values.put("Display", albumItem.checked);

                // Define 'where' part of query.
                final String selection = SQL_UPDATE_ENTRY_SELECTION;
                // Specify arguments in placeholder order.
                final String[] selectionArgs = {albumItem.albumAbsPath};
                int result = database.update(
                        "Album_Information", values, selection, selectionArgs);
                AppAssert.appAssert(result == 1);
            }

            if (!needPostMessage || mHandler == null) {
                return;
            }
            final Message completeMessage = mHandler.obtainMessage();
            completeMessage.what = eventType;
            mHandler.sendMessage(completeMessage);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            databaseWriteLock.unlock();
        }
    }

    /**
     * Threading as in addEntries; the list is read later on the worker thread.
     */
    public void updateEntries(final ArrayList<AlbumItem> albumItems,
                              final int eventType, final boolean needPostMessage,
                              boolean needNewThread) {
        if (needNewThread) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateEntries(albumItems, eventType, needPostMessage);
                }
            }).start();
        } else {
            updateEntries(albumItems, eventType, needPostMessage);
        }
    }

    /**
     * Reads every row under the write lock, since the first open may run onUpgrade or
     * onDowngrade, which take it. Any exception clears the list, so callers get either all rows
     * or none, never a partial list.
     */
    public ArrayList<AlbumItem> getAlbumItems() {
        databaseWriteLock.lock();
        ArrayList<AlbumItem> albumItems = new ArrayList<>();
        try {
            final String[] projection = {
                    "Album_Name",
                    "Album_Abs_Path",
                    "Thumbnail_Hash_Code",
                    "Thumbnail_Abs_Path",
                    "Thumbnail_Create_Time",
                    "Thumbnail_Modified_Time",
                    "Thumbnail_Type",
                    "Thumbnail_Rotation",
                    "Item_Count",
                    "Display"
            };
            SQLiteDatabase database = getReadableDatabase();
            if (database == null || !database.isOpen()) {
                return albumItems;
            }
            Cursor cursor = database.query(
                    "Album_Information",
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null);
            int albumNameIndex = cursor.getColumnIndex("Album_Name");
            int albumAbsPathIndex = cursor.getColumnIndex("Album_Abs_Path");
            int thumbnailHashCodeIndex = cursor.getColumnIndex("Thumbnail_Hash_Code");
            int thumbnailAbsPathIndex = cursor.getColumnIndex("Thumbnail_Abs_Path");
            int thumbnailCreateTimeIndex = cursor.getColumnIndex("Thumbnail_Create_Time");
            int thumbnailModifiedTimeIndex = cursor.getColumnIndex("Thumbnail_Modified_Time");
            int thumbnailTypeIndex = cursor.getColumnIndex("Thumbnail_Type");
            int thumbnailRotationIndex = cursor.getColumnIndex("Thumbnail_Rotation");
            int itemCountIndex = cursor.getColumnIndex("Item_Count");
            int displayIndex = cursor.getColumnIndex("Display");
            // Every projected column must be present; if any lookup gave -1, the empty list comes
            // back.
            if (albumNameIndex == -1 || albumAbsPathIndex == -1 || thumbnailHashCodeIndex == -1 || thumbnailAbsPathIndex == -1
                    || thumbnailCreateTimeIndex == -1 || thumbnailModifiedTimeIndex == -1 || thumbnailTypeIndex == -1 || thumbnailRotationIndex == -1
                    || itemCountIndex == -1 || displayIndex == -1) {
                return albumItems;
            }
            // No ORDER BY is given, so rows come back in SQLite's default scan order.
            while (database.isOpen() && cursor.moveToNext()) {
                AlbumItem albumItem = new AlbumItem();
                albumItem.albumName = cursor.getString(albumNameIndex);
                albumItem.albumAbsPath = cursor.getString(albumAbsPathIndex);
                albumItem.bitmapAbsPathHashCode = cursor.getString(thumbnailHashCodeIndex);
                albumItem.bitmapAbsPath = cursor.getString(thumbnailAbsPathIndex);
                albumItem.bitmapCreateTime = cursor.getLong(thumbnailCreateTimeIndex);
                albumItem.bitmapModifyTime = cursor.getLong(thumbnailModifiedTimeIndex);
                albumItem.bitmapType = cursor.getInt(thumbnailTypeIndex);
                albumItem.bitmapRotation = cursor.getInt(thumbnailRotationIndex);
                albumItem.itemCount = cursor.getInt(itemCountIndex);
                // Display comes back in checked, the same field the add and update methods write
                // into it.
                albumItem.checked = cursor.getInt(displayIndex);
                albumItems.add(albumItem);
            }
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            albumItems.clear();
        } finally {
            databaseWriteLock.unlock();
        }
        return albumItems;
    }

    /**
     * Builds (album name, item count as text) pairs for rows whose Display is 1, then puts a pair
     * of ITEMS_ALL_ABS_PATH and the summed count first. Example: rows (A,3,1), (B,5,0) and (C,2,1)
     * give [(ITEMS_ALL_ABS_PATH,"5"), (A,"3"), (C,"2")]. An exception yields an empty list, and a
     * database that will not open or a missing column yields an empty list without the total pair.
     * It takes the write lock for the same reason as getAlbumItems.
     */
    public ArrayList<Pair<String, String>> getFolderNameCount() {
        databaseWriteLock.lock();
        ArrayList<Pair<String, String>> folderNameCounts = new ArrayList<>();
        try {
            final String[] projection = {
                    "Album_Name",
                    "Item_Count",
                    "Display"
            };
            SQLiteDatabase database = getReadableDatabase();
            if (database == null || !database.isOpen()) {
                return folderNameCounts;
            }
            Cursor cursor = database.query(
                    "Album_Information",
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null);
            int albumNameIndex = cursor.getColumnIndex("Album_Name");
            int itemCountIndex = cursor.getColumnIndex("Item_Count");
            int displayIndex = cursor.getColumnIndex("Display");
            if (albumNameIndex == -1 || itemCountIndex == -1 || displayIndex == -1) {
                return folderNameCounts;
            }
            int total = 0;
            while (database.isOpen() && cursor.moveToNext()) {
                String albumName = cursor.getString(albumNameIndex);
                int itemCount = cursor.getInt(itemCountIndex);
                if (cursor.getInt(displayIndex) != 1) {
                    continue;
                }
                Pair<String, String> nameCount = new Pair<>(albumName, String.valueOf(itemCount));
                folderNameCounts.add(nameCount);
                total += itemCount;
            }
            Pair<String, String> nameCount = new Pair<>(PhotoVideoPreviewer.ITEMS_ALL_ABS_PATH, String.valueOf(total));
            // Inserting at index 0 after the loop puts the total first, even though it is known
            // only once all rows have been read.
            folderNameCounts.add(0, nameCount);
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            folderNameCounts.clear();
        } finally {
            databaseWriteLock.unlock();
        }
        return folderNameCounts;
    }

    /**
     * Returns two parallel lists for shown albums: paths in first and "name count" labels in
     * second, with ITEMS_ALL_ABS_PATH and the total placed at the front of both, so index i in one
     * matches index i in the other. Example: rows (A,pA,3,1) and (C,pC,2,1) give
     * [ITEMS_ALL_ABS_PATH, pA, pC] and [ITEMS_ALL_ABS_PATH + " 5", "A 3", "C 2"]. Early returns
     * leave both lists empty and an exception clears both, so the pairing holds in each case.
     */
    public Pair<ArrayList<String>, ArrayList<String>> getFolderInfoList() {
        databaseWriteLock.lock();
        ArrayList<String> listAbsPaths = new ArrayList<>();
        ArrayList<String> listNameCounts = new ArrayList<>();
        Pair<ArrayList<String>, ArrayList<String>> folderInfoList = new Pair<>(listAbsPaths, listNameCounts);
        try {
            final String[] projection = {
                    "Album_Name",
                    "Album_Abs_Path",
                    "Item_Count",
                    "Display"
            };
            SQLiteDatabase database = getReadableDatabase();
            if (database == null || !database.isOpen()) {
                return folderInfoList;
            }
            Cursor cursor = database.query(
                    "Album_Information",
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null);
            int albumNameIndex = cursor.getColumnIndex("Album_Name");
            int albumAbsPathIndex = cursor.getColumnIndex("Album_Abs_Path");
            int itemCountIndex = cursor.getColumnIndex("Item_Count");
            int displayIndex = cursor.getColumnIndex("Display");
            if (albumNameIndex == -1 || albumAbsPathIndex == -1 || itemCountIndex == -1 || displayIndex == -1) {
                return folderInfoList;
            }
            int total = 0;
            while (database.isOpen() && cursor.moveToNext()) {
                String albumName = cursor.getString(albumNameIndex);
                String albumAbsPath = cursor.getString(albumAbsPathIndex);
                int itemCount = cursor.getInt(itemCountIndex);
                if (cursor.getInt(displayIndex) != 1) {
                    continue;
                }
                listAbsPaths.add(albumAbsPath);
                listNameCounts.add(albumName + " " + String.valueOf(itemCount));
                total += itemCount;
            }
            listAbsPaths.add(0, PhotoVideoPreviewer.ITEMS_ALL_ABS_PATH);
            listNameCounts.add(0, PhotoVideoPreviewer.ITEMS_ALL_ABS_PATH + " " + String.valueOf(total));
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            folderInfoList.first.clear();
            folderInfoList.second.clear();
        } finally {
            databaseWriteLock.unlock();
        }
        return folderInfoList;
    }

    /**
     * Collects the paths of albums whose checked value is 1 by reading the full table through
     * getAlbumItems first. That call takes and releases the write lock itself, so it runs before
     * the read lock here, which only guards the loop over the returned local list. Any failure
     * inside getAlbumItems gives an empty list and so an empty set.
     */
    public Set<String> getAlbumSetSelected() {
        ArrayList<AlbumItem> albumItems = getAlbumItems();
        if (albumItems == null) {
            return new HashSet<>();
        }
        try {
            databaseReadLock.lock();
            Set<String> albumSetSelected = new HashSet<>();
            for (AlbumItem item : albumItems) {
                if (item == null) {
                    continue;
                }
                if (item.checked == 1) {
                    albumSetSelected.add(item.albumAbsPath);
                }
            }
            return albumSetSelected;
        } finally {
            databaseReadLock.unlock();
        }
    }
}
