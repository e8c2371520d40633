/*
 * Keeps a SQLite record of which media items have been synced, each row holding a path hash string
 * with its created and modified times, and mirrors those hashes in a static in-memory set. Each
 * add, update and delete operation has a private worker that takes the static write lock, changes
 * the table and the set together, and often posts a Message with a caller-chosen code to the
 * Handler given at construction. A public wrapper runs that worker either on the caller's thread
 * or on a newly started thread. The set starts empty and is filled from the table by
 * getSyncedItems(false). updateEntryItemInfoList prunes rows whose media disappeared or whose
 * times changed.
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

public class SyncDatabaseDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "SyncDb.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops the table, so every stored
     * row is lost on a version change.
     */
    public static final int DATABASE_VERSION = 1;
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME + " ("
                    + SyncDatabaseSchema.SyncDatabaseEntry._ID + " INTEGER PRIMARY KEY,"
                    + SyncDatabaseSchema.SyncDatabaseEntry.PATH_HASH_CODE + " TEXT,"
                    + SyncDatabaseSchema.SyncDatabaseEntry.CREATED_TIME + " INTEGER,"
                    + SyncDatabaseSchema.SyncDatabaseEntry.MODIFIED_TIME + " INTEGER)";
    /**
     * Also used as the WHERE clause for updates. For hash strings made only of digits and an
     * optional minus sign, such as the String.valueOf(int) values built in
     * updateEntryItemInfoList, LIKE has no wildcard to expand and matches the text exactly.
     */
    private static final String SQL_DELETE_ENTRY_SELECTION = SyncDatabaseSchema.SyncDatabaseEntry.PATH_HASH_CODE + " LIKE?";

    private final Handler mHandler;
    private static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME;


    /**
     * Static, so every instance of this helper shares one cache. It is only read or changed while
     * the static lock below is held, which keeps it in step with the table rows.
     */
    private static final Set<String> syncedItemsSet = new HashSet<>();
    /**
     * A reentrant lock is required: onDowngrade calls onUpgrade, and getWritableDatabase can run
     * onUpgrade while a worker already holds the write lock, so the same thread takes the write
     * lock twice.
     */
    private static final ReadWriteLock databaseReadWriteLock = new ReentrantReadWriteLock();
    private static final Lock databaseWriteLock = databaseReadWriteLock.writeLock();
    private static final Lock databaseReadLock = databaseReadWriteLock.readLock();

    /**
     * Columns read by updateEntryItemInfoList to compare the stored times against the current
     * media times.
     */
    private static final String[] entryProjection = {
            SyncDatabaseSchema.SyncDatabaseEntry.PATH_HASH_CODE,
            SyncDatabaseSchema.SyncDatabaseEntry.CREATED_TIME,
            SyncDatabaseSchema.SyncDatabaseEntry.MODIFIED_TIME
    };


    /**
     * The handler may be null. Every send is guarded, so operations then run without posting
     * messages.
     */
    public SyncDatabaseDbHelper(Handler mHandler, Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mHandler = mHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This runs inside getWritableDatabase or getReadableDatabase, often on a thread that
        // already holds the write lock; reentrancy lets it lock again instead of deadlocking.
        databaseWriteLock.lock();
        try {
            // Drops the whole table and recreates it empty. The static cache is not changed here.
            db.execSQL(SQL_DELETE_TABLE);
            onCreate(db);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        databaseWriteLock.lock();
        try {
            onUpgrade(db, oldVersion, newVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }

    protected void onDestroy() {
        close();
    }

    /**
     * Opening the database is what makes SQLiteOpenHelper create or upgrade the file. Closing it
     * right away leaves only that side effect.
     */
    public void initial()
    {
        databaseWriteLock.lock();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }

    /**
     * Deletes all rows but keeps the table, and empties syncedItemsSet to match.
     */
    public void deleteTable()
    {
        databaseWriteLock.lock();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME);
            db.close();
            // The cache is cleared only after the table delete succeeded. If the SQL throws,
            // control jumps to the catch, and both keep their old contents.
            syncedItemsSet.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }

    private void addEntryItem(final Item item, final String hashCodeStr, final int IntentMessageID) {
        databaseWriteLock.lock();
        try{
            if(item!=null) {
                SQLiteDatabase db = this.getWritableDatabase();
                if (db != null) {
                    String addHashCodeStr = item.getHashCodeStr();
                    // An already-synced hash writes nothing, but it still posts a message, with
                    // the item's own hash as the payload.
                    if (syncedItemsSet.contains(addHashCodeStr)) {
                        db.close();
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = IntentMessageID;
                            msg.obj = item.getHashCodeStr();
                            mHandler.sendMessage(msg);
                        }
                        return;
                    }
                    // The hash is added to the cache before the ItemInfo check, so an item with no
                    // info counts as synced even though no row is inserted.
                    syncedItemsSet.add(addHashCodeStr);
                    ItemInfo thisItemInfo = item.getItemInfo();
                    if (thisItemInfo != null) {
                        ContentValues values = new ContentValues();
                        values.put(SyncDatabaseSchema.SyncDatabaseEntry.PATH_HASH_CODE, addHashCodeStr);
                        values.put(SyncDatabaseSchema.SyncDatabaseEntry.CREATED_TIME, thisItemInfo.DATE_ADDED_LONG);
                        values.put(SyncDatabaseSchema.SyncDatabaseEntry.MODIFIED_TIME, thisItemInfo.DATE_MODIFIED_LONG);
                        db.insert(SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME, null, values);
                    }
                }
                // On the insert path the payload is the hashCodeStr argument, not the item's hash,
                // so the caller chooses what the handler receives.
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = IntentMessageID;
                    msg.obj = hashCodeStr;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }


    /**
     * Async runs each use a fresh Thread, and only the lock orders them, so two async calls may
     * finish in either order. The handler message is the only completion signal.
     */
    public void addEntryItem(final Item item, final String hashCodeStr, final int IntentMessageID, boolean asyncFlag) {
        if(asyncFlag) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    addEntryItem(item, hashCodeStr, IntentMessageID);
                }
            }).start();
        }
        else{
            addEntryItem(item, hashCodeStr, IntentMessageID);
        }
    }

    /**
     * Same insert rule as addEntryItem, but takes the times straight from the ItemInfoSimple
     * fields and never notifies.
     */
    private void addEntryItemInfoSimple(final ItemInfoSimple item) {
        databaseWriteLock.lock();
        try{
            if(item!=null) {
                SQLiteDatabase db = this.getWritableDatabase();
                if (db == null) return;
                String addHashCodeStr = item.itemHashCodeStr;
                if(syncedItemsSet.contains(addHashCodeStr)){
                    db.close();
                    return;
                }
                syncedItemsSet.add(addHashCodeStr);
                ContentValues values = new ContentValues();
                values.put(SyncDatabaseSchema.SyncDatabaseEntry.PATH_HASH_CODE, addHashCodeStr);
                values.put(SyncDatabaseSchema.SyncDatabaseEntry.CREATED_TIME, item.dateAdded);
                values.put(SyncDatabaseSchema.SyncDatabaseEntry.MODIFIED_TIME, item.dateModified);
                db.insert(SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }

    public void addEntryItemInfoSimple(final ItemInfoSimple item, boolean asyncFlag) {
        if(asyncFlag) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    addEntryItemInfoSimple(item);
                }
            }).start();
        }
        else{
            addEntryItemInfoSimple(item);
        }
    }

    /**
     * The null check on the list comes before the lock. A null list therefore returns at once,
     * with no lock taken and no message sent.
     */
    private void addEntryItem(final ArrayList<Item> itemList, final int IntentMessageID, boolean notifyFlag) {
        if(itemList !=null) {
            databaseWriteLock.lock();
            try{
                SQLiteDatabase db = this.getWritableDatabase();
                if (db != null) {
                    for (int i = 0; i < itemList.size(); ++i) {
                        Item thisManageItem = itemList.get(i);
                        if (thisManageItem == null) continue;
                        String addHashCodeStr = thisManageItem.getHashCodeStr();
                        // The cache grows during the loop, so a repeated hash in the same list is
                        // written once. For example, [A, A, B] inserts A and B only.
                        if (syncedItemsSet.contains(addHashCodeStr)) continue;
                        syncedItemsSet.add(addHashCodeStr);
                        ItemInfo thisItemInfo = thisManageItem.getItemInfo();
                        if (thisItemInfo != null) {
                            ContentValues values = new ContentValues();
                            values.put(SyncDatabaseSchema.SyncDatabaseEntry.PATH_HASH_CODE, addHashCodeStr);
                            values.put(SyncDatabaseSchema.SyncDatabaseEntry.CREATED_TIME, thisItemInfo.DATE_ADDED_LONG);
                            values.put(SyncDatabaseSchema.SyncDatabaseEntry.MODIFIED_TIME, thisItemInfo.DATE_MODIFIED_LONG);
                            db.insert(SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME, null, values);
                        }
                    }
                } else {
                    AppAssert.appAssert(false);
                }
                // This notification, with payload true, is sent whether or not any row was
                // inserted, including after the assert on a null database.
                if (notifyFlag && mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = IntentMessageID;
                    msg.obj = true;
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                databaseWriteLock.unlock();
            }
        }
    }

    public void addEntryItem(final ArrayList<Item> itemList, final int IntentMessageID, boolean asyncFlag, boolean notifyFlag) {
        if(asyncFlag){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    addEntryItem(itemList, IntentMessageID, notifyFlag);
                }
            }).start();
        }
        else {
            addEntryItem(itemList, IntentMessageID, notifyFlag);
        }
    }

    private void updateEntryItem(final ArrayList<Item> itemList, final int IntentMessageID, boolean notifyFlag) {
        databaseWriteLock.lock();
        try{
            if(itemList!=null) {
                SQLiteDatabase db = this.getWritableDatabase();
                if (db != null) {
                    for (int i = 0; i < itemList.size(); ++i) {
                        Item thisManageItem = itemList.get(i);
                        if(thisManageItem==null) continue;
                        // Stops the whole batch if the connection has been closed, for example by
                        // another call's db.close(), and leaves the remaining items unchanged.
                        if(!db.isOpen()) break;
                        String addHashCodeStr = thisManageItem.getHashCodeStr();
                        // Only hashes already in the cache are updated. An unknown item is skipped
                        // rather than inserted, so the cache and the table keep the same set of
                        // keys.
                        if(!syncedItemsSet.contains(addHashCodeStr)) continue;
                        ItemInfo thisItemInfo = thisManageItem.getItemInfo();
                        if(thisItemInfo!=null) {
                            ContentValues values = new ContentValues();
                            values.put(SyncDatabaseSchema.SyncDatabaseEntry.PATH_HASH_CODE, addHashCodeStr);
                            values.put(SyncDatabaseSchema.SyncDatabaseEntry.CREATED_TIME, thisItemInfo.DATE_ADDED_LONG);
                            values.put(SyncDatabaseSchema.SyncDatabaseEntry.MODIFIED_TIME, thisItemInfo.DATE_MODIFIED_LONG);
                            int affectedRow = db.update(SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME, values, SQL_DELETE_ENTRY_SELECTION, new String[]{thisManageItem.getHashCodeStr()});
                            // A matching hash gives one changed row. Zero means the cache holds a
                            // hash with no row, such as one cached by addEntryItem without
                            // ItemInfo.
                            AppAssert.appAssert((affectedRow == 1) || (affectedRow == 0));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }

    public void updateEntryItem(final ArrayList<Item> itemList, final int IntentMessageID, boolean asyncFlag, boolean notifyFlag) {
        if(asyncFlag){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateEntryItem(itemList, IntentMessageID, notifyFlag);
                }
            }).start();
        }
        else {
            updateEntryItem(itemList, IntentMessageID, notifyFlag);
        }
    }

    private void deleteEntryItem(final Item item, final int IntentMessageID, boolean notifyFlag) {
        databaseWriteLock.lock();
        try{
            if(item!=null) {
                String hashCode = item.getHashCodeStr();
                // The cache entry is removed before the database step. An item without ItemInfo
                // therefore leaves its row in place while it no longer counts as synced.
                if(syncedItemsSet.contains(hashCode)) {
                    syncedItemsSet.remove(hashCode);
                    SQLiteDatabase db = this.getWritableDatabase();
                    if (db != null && db.isOpen() && item.getItemInfo() != null) {
                        int affectedRow = db.delete(SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME, SQL_DELETE_ENTRY_SELECTION, new String[]{item.getHashCodeStr()});
                        AppAssert.appAssert((affectedRow == 1) || (affectedRow == 0));
                    }
                    // Sent with payload true, and only when the hash was cached. An unknown item
                    // produces no message.
                    if(notifyFlag&&(mHandler!=null)){
                        Message msg = mHandler.obtainMessage();
                        msg.what = IntentMessageID;
                        msg.obj = true;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }

    public void deleteEntryItem(final Item item, final int IntentMessageID, boolean asyncFlag, boolean notifyFlag) {
        if(asyncFlag){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    deleteEntryItem(item, IntentMessageID, notifyFlag);
                }
            }).start();
        }
        else {
            deleteEntryItem(item, IntentMessageID, notifyFlag);
        }
    }

    private void deleteEntryHashCode(final String hashCode, final int IntentMessageID, boolean notifyFlag) {
        databaseWriteLock.lock();
        try{
            if(hashCode!=null) {
                SQLiteDatabase db = this.getWritableDatabase();
                if (db != null) {
                    // Unknown hash codes are ignored without notifying
                    if(!syncedItemsSet.contains(hashCode)) return;
                    syncedItemsSet.remove(hashCode);
                    int affectedRow = db.delete(SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME, SQL_DELETE_ENTRY_SELECTION, new String[]{hashCode});
                    AppAssert.appAssert((affectedRow == 1) || (affectedRow == 0));
                }
                // Sent with payload false once the hash was found and deleted. A null database
                // also reaches this line, since only the null check on the database is skipped.
                if(notifyFlag&&(mHandler!=null)){
                    Message msg = mHandler.obtainMessage();
                    msg.what = IntentMessageID;
                    msg.obj = false;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }

    public void deleteEntryHashCode(final String hashCode, final int IntentMessageID, boolean asyncFlag, boolean notifyFlag) {
        if(asyncFlag){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    deleteEntryHashCode(hashCode, IntentMessageID, notifyFlag);
                }
            }).start();
        }
        else {
            deleteEntryHashCode(hashCode, IntentMessageID, notifyFlag);
        }
    }

    private void deleteEntryHashCode(final Set<String> hashCodes, final int IntentMessageID, boolean notifyFlag) {
        databaseWriteLock.lock();
        try {
            if (hashCodes != null){
                SQLiteDatabase db = this.getWritableDatabase();
                if (db != null) {
                    for(String hashCode: hashCodes){
                        // A closed connection ends the loop early. Hashes not yet reached stay in
                        // both the cache and the table.
                        if(!db.isOpen()) break;
                        if(hashCode == null) continue;
                        if(syncedItemsSet.contains(hashCode)) {
                            syncedItemsSet.remove(hashCode);
                            int affectedRow = db.delete(SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME, SQL_DELETE_ENTRY_SELECTION, new String[]{hashCode});
                            AppAssert.appAssert((affectedRow == 1) || (affectedRow == 0));
                        }
                    }
                    // The connection is closed after the batch, so the next getWritableDatabase
                    // call opens a new one.
                    db.close();
                }
                if (notifyFlag && (mHandler != null)) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = IntentMessageID;
                    msg.obj = false;
                    mHandler.sendMessage(msg);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }

    public void deleteEntryHashCode(final Set<String> hashCodes, final int IntentMessageID, boolean asyncFlag, boolean notifyFlag) {
        Thread deleteEntryHashCodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                deleteEntryHashCode(hashCodes, IntentMessageID, notifyFlag);
            }
        });
        if(asyncFlag){
            deleteEntryHashCodeThread.start();
        }
        else {
            // Calling run() directly runs the worker on the caller's thread without starting the
            // thread, which gives the synchronous case.
            deleteEntryHashCodeThread.run();
        }
    }

    private void deleteEntryItem(final ArrayList<Item> itemList, final int IntentMessageID, boolean notifyFlag) {
        databaseWriteLock.lock();
        try{
            if(itemList!=null) {
                SQLiteDatabase db = this.getWritableDatabase();
                if (db != null) {
                    for (int i = 0; i < itemList.size(); ++i) {
                        Item thisManageItem = itemList.get(i);
                        if(thisManageItem==null) continue;
                        String hashCode = thisManageItem.getHashCodeStr();
                        // An item whose ItemInfo is null is still removed from the cache, but its
                        // row is kept, as in the single-item delete.
                        if(syncedItemsSet.contains(hashCode)) {
                            syncedItemsSet.remove(hashCode);
                            ItemInfo thisItemInfo = thisManageItem.getItemInfo();
                            if (thisItemInfo != null) {
                                String[] selection = {
                                        hashCode
                                };
                                if (!db.isOpen()) break;
                                int affectedRow = db.delete(SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME, SQL_DELETE_ENTRY_SELECTION, selection);
                                AppAssert.appAssert((affectedRow == 1) || (affectedRow == 0));
                            }
                        }
                    }
                }
                if(notifyFlag&&(mHandler!=null)){
                    Message msg = mHandler.obtainMessage();
                    msg.what = IntentMessageID;
                    msg.obj = false;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }

    public void deleteEntryItem(final ArrayList<Item> itemList, final int IntentMessageID, boolean asyncFlag, boolean notifyFlag) {
        if(asyncFlag){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    deleteEntryItem(itemList, IntentMessageID, notifyFlag);
                }
            }).start();
        }
        else {
            deleteEntryItem(itemList, IntentMessageID, notifyFlag);
        }

    }

    /**
     * Both lists are the complete current media, photos then videos, each identified by
     * String.valueOf(ABS_PATH.hashCode()), which is the same key format stored in the table.
     */
    private void updateEntryItemInfoList(final ArrayList<ItemInfo> photoResult, final ArrayList<ItemInfo> videoResult, final int IntentMessageID, boolean notifyFlag) {
        databaseWriteLock.lock();
        try{
            if(photoResult!=null&&videoResult!=null) {
                SQLiteDatabase db = getWritableDatabase();
                if (db != null && db.isOpen()) {
                    // Maps each stored hash to its (created, modified) pair, read from the table
                    // rather than from the cache.
                    Map<String, Pair<Long, Long>> existedSyncLog = new HashMap<>();
                    Cursor cursor = db.query(SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME, entryProjection, null, null, null, null, null);

                    if (cursor != null) {
                        int pathHashCodeColumnIndex = cursor.getColumnIndex(SyncDatabaseSchema.SyncDatabaseEntry.PATH_HASH_CODE);
                        int createTimeColumnIndex = cursor.getColumnIndex(SyncDatabaseSchema.SyncDatabaseEntry.CREATED_TIME);
                        int modifiedTimeColumnIndex = cursor.getColumnIndex(SyncDatabaseSchema.SyncDatabaseEntry.MODIFIED_TIME);

                        // getColumnIndex returns -1 for a column not in the cursor. All three
                        // columns must be present or nothing is compared or deleted.
                        if ((pathHashCodeColumnIndex != -1) && (createTimeColumnIndex != -1) && (modifiedTimeColumnIndex != -1)) {
                            while (db.isOpen() && cursor.moveToNext()) {
                                String pathHashCode = cursor.getString(pathHashCodeColumnIndex);
                                Long createTime = cursor.getLong(createTimeColumnIndex);
                                Long modifiedTime = cursor.getLong(modifiedTimeColumnIndex);
                                existedSyncLog.put(pathHashCode, new Pair<>(createTime, modifiedTime));
                            }

                            Set<String> diffSyncLog = new HashSet<>();
                            Set<String> photoVideoSyncLog = new HashSet<>();

                            for (ItemInfo photoItemInfo : photoResult) {
                                if (photoItemInfo != null) {
                                    String photoHashCode = String.valueOf(photoItemInfo.ABS_PATH.hashCode());
                                    photoVideoSyncLog.add(photoHashCode);
                                    if (existedSyncLog.containsKey(photoHashCode)) {
                                        Pair<Long, Long> loggedTimes = existedSyncLog.get(photoHashCode);
                                        // A stored row whose times differ from the media's is
                                        // marked for deletion. For example, a row stored as (10,
                                        // 20) against media now dated (10, 25) is deleted, so a
                                        // later add writes the new times.
                                        if ((loggedTimes.first != photoItemInfo.DATE_ADDED_LONG) || (loggedTimes.second != photoItemInfo.DATE_MODIFIED_LONG)) {
                                            diffSyncLog.add(photoHashCode);
                                        }
                                    }
                                }
                            }

                            // Media that has no stored row is recorded as present but not marked,
                            // so this pass never adds rows.
                            for (ItemInfo videoItemInfo : videoResult) {
                                if (videoItemInfo != null) {
                                    String videoHashCode = String.valueOf(videoItemInfo.ABS_PATH.hashCode());
                                    photoVideoSyncLog.add(videoHashCode);
                                    if (existedSyncLog.containsKey(videoHashCode)) {
                                        Pair<Long, Long> loggedTimes = existedSyncLog.get(videoHashCode);
                                        if ((loggedTimes.first != videoItemInfo.DATE_ADDED_LONG) || (loggedTimes.second != videoItemInfo.DATE_MODIFIED_LONG)) {
                                            diffSyncLog.add(videoHashCode);
                                        }
                                    }
                                }
                            }

                            // A cached hash that matches neither list is marked. For example, a
                            // cached "456" with no photo or video of that hash is deleted as
                            // stale.
                            for (String pathHashCode : syncedItemsSet) {
                                if (!photoVideoSyncLog.contains(pathHashCode)) {
                                    diffSyncLog.add(pathHashCode);
                                }
                            }

                            if (diffSyncLog.size() > 0) {
                                for (String pathHashCode : diffSyncLog) {
                                    String[] selection = {
                                            pathHashCode
                                    };
                                    if (!db.isOpen()) break;
                                    int affectedRow = db.delete(SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME, SQL_DELETE_ENTRY_SELECTION, selection);
                                    AppAssert.appAssert((affectedRow == 1) || (affectedRow == 0));
                                }
                                // The cache is pruned in one step after the loop. If the loop
                                // broke early on a closed connection, a hash whose row was not
                                // deleted is still removed from the cache.
                                syncedItemsSet.removeAll(diffSyncLog);
                            }
                        }
                        cursor.close();
                    }
                }
            }
            // This sits outside the list and database checks, so with notifyFlag set a message
            // with no payload is sent even when either list is null.
            if(notifyFlag&&(mHandler!=null)){
                Message msg = mHandler.obtainMessage();
                msg.what = IntentMessageID;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            databaseWriteLock.unlock();
        }
    }

    public void updateEntryItemInfoList(final ArrayList<ItemInfo> photoResult, final ArrayList<ItemInfo> videoResult, final int IntentMessageID, boolean asyncFlag, boolean notifyFlag) {

        if(asyncFlag){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateEntryItemInfoList(photoResult, videoResult, IntentMessageID, notifyFlag);
                }
            }).start();
        }
        else {
            updateEntryItemInfoList(photoResult, videoResult, IntentMessageID, notifyFlag);
        }
    }

    /**
     * Takes no lock itself. The caller must already hold the write lock, because the set is
     * cleared and refilled here.
     */
    private void getSyncedItems(){
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            if (db != null && db.isOpen()) {
                String rawQueryString = "SELECT " + SyncDatabaseSchema.SyncDatabaseEntry.PATH_HASH_CODE + " FROM " + SyncDatabaseSchema.SyncDatabaseEntry.TABLE_NAME;
                Cursor cursor = db.rawQuery(rawQueryString, null);
                // Cleared only after the query succeeds. If the query throws, the old cache stays
                // as it was.
                syncedItemsSet.clear();
                if (cursor != null) {
                    int pathHashCodeColumnIndex = cursor.getColumnIndex(SyncDatabaseSchema.SyncDatabaseEntry.PATH_HASH_CODE);
                    if (pathHashCodeColumnIndex != -1) {
                        while (db.isOpen() && cursor.moveToNext()) {
                            String thisHashCodeStr = cursor.getString(pathHashCodeColumnIndex);
                            syncedItemsSet.add(thisHashCodeStr);
                        }
                    }
                    cursor.close();
                }
            }
            // Posts code 105 after every attempt, including when the database could not be opened
            // and the set was left unchanged.
            if(mHandler!=null) {
                Message msg = mHandler.obtainMessage();
                msg.what = 105;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new set in both modes, so callers can change it without touching the shared cache.
     */
    public Set<String> getSyncedItems(boolean getFastFlag){
        Set<String> result = new HashSet<>();
        if(getFastFlag) {
            // Copy the cached set without reloading it from the database
            databaseReadLock.lock();
            result.addAll(syncedItemsSet);
            databaseReadLock.unlock();
        }
        else {
            // The write lock is needed because the reload clears and repopulates the shared set,
            // which readers must not see half-filled.
            databaseWriteLock.lock();
            getSyncedItems();
            result.addAll(syncedItemsSet);
            databaseWriteLock.unlock();
        }
        return result;
    }

}
