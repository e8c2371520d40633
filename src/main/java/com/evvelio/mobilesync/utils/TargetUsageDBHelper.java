/*
 * Keeps a SQLite table of target names and their most recent used times, mirrored in a static
 * in-memory map that answers every lookup. initialize must run first to fill the map from the
 * table. The add, update and delete methods change the map and the table together, either inline
 * or on a new thread. One static read-write lock guards the map and the database work across all
 * instances: writers take the write lock and lookups take the read lock. The map decides which SQL
 * runs: add only inserts names the map lacks, and update only changes names it already holds.
 */
package com.evvelio.mobilesync.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvelio.mobilesync.classes.AppAssert;
import com.evvelio.mobilesync.utils.TargetUsageSchema.TargetUsageSchemaEntry;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TargetUsageDBHelper extends SQLiteOpenHelper
{
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "TargetUsage.db";
    /**
     * The time column is TEXT: writers store String.valueOf of the long, and initialize reads it
     * back with getLong. The name column has no unique constraint, so duplicates are kept out only
     * by the map check in addEntry.
     */
    private static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + TargetUsageSchemaEntry.TABLE_NAME + " (" +
                    TargetUsageSchemaEntry._ID + " INTEGER PRIMARY KEY, " +
                    TargetUsageSchemaEntry.TARGET_NAME + " TEXT, " +
                    TargetUsageSchemaEntry.MOST_RECENT_USED_TIME + " TEXT)";
    private static final String SQL_DELETE_TABLE =
            "DROP TABLE IF EXISTS " + TargetUsageSchemaEntry.TABLE_NAME;
    private static final String SQL_DELETE_ENTRY_SELECTION =
            TargetUsageSchemaEntry.TARGET_NAME + " = ?";
    private static final String SQL_UPDATE_ENTRY_SELECTION =
            TargetUsageSchemaEntry.TARGET_NAME + " = ?";
    /**
     * The lock is static, so separate helper objects block each other. The write lock is
     * reentrant, so onUpgrade can run inside getWritableDatabase or getReadableDatabase while a
     * method here already holds it, without deadlocking.
     */
    private static final ReadWriteLock databaseReadWriteLock = new ReentrantReadWriteLock();
    private static final Lock databaseReadLock = databaseReadWriteLock.readLock();
    private static final Lock databaseWriteLock = databaseReadWriteLock.writeLock();
    private static final String[] readMapProjection = {
            TargetUsageSchemaEntry.TARGET_NAME, TargetUsageSchemaEntry.MOST_RECENT_USED_TIME
    };
    /**
     * Shared by every instance and empty until initialize runs; getMostRecentUsedTime and
     * hasTargetName read only this map, never the table.
     */
    private static final Map<String, Long> targetUsageMap = new HashMap<>();

    public TargetUsageDBHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        // Dropping and recreating the table discards every row. The static map is left as it is.
        databaseWriteLock.lock();

        try {
            sqLiteDatabase.execSQL(SQL_DELETE_TABLE);
            onCreate(sqLiteDatabase);
        } finally {
            databaseWriteLock.unlock();
        }

    }

    public void deleteTable()
    {
        databaseWriteLock.lock();

        try {
            SQLiteDatabase db = getWritableDatabase();
            // Empties the rows but keeps the table. Clearing the map keeps the lookups in step
            // with the now-empty table.
            db.execSQL("delete from " + TargetUsageSchemaEntry.TABLE_NAME);
            db.close();
            targetUsageMap.clear();
        } finally {
            databaseWriteLock.unlock();
        }

    }

    public void initialize()
    {
        databaseWriteLock.lock();

        try {
            // The map is rebuilt entirely from the table, so it is cleared first and entries
            // removed elsewhere do not linger.
            targetUsageMap.clear();
            SQLiteDatabase db = this.getReadableDatabase();

            if (db != null) {
                Cursor cursor = db.query(TargetUsageSchemaEntry.TABLE_NAME, readMapProjection,
                        null, null, null, null, null);

                if (cursor != null) {
                    int targetNameColumnIndex = cursor.getColumnIndex(TargetUsageSchemaEntry.TARGET_NAME);
                    int mostRecentUsedTimeColumnIndex = cursor.getColumnIndex(TargetUsageSchemaEntry.MOST_RECENT_USED_TIME);

                    // If either column is missing, the method returns with the map left empty.
                    if ((targetNameColumnIndex == -1) | (mostRecentUsedTimeColumnIndex == -1))
                    {
                        return;
                    }

                    while (cursor.moveToNext())
                    {
                        String targetName = cursor.getString(targetNameColumnIndex);
                        // getLong converts the stored text, so "12345" becomes 12345L. If two rows
                        // share a name, the later row's value wins in the map.
                        long mostRecentUsedTime = cursor.getLong(mostRecentUsedTimeColumnIndex);
                        targetUsageMap.put(targetName, mostRecentUsedTime);
                    }

                    cursor.close();
                }

                db.close();
            }
        } finally {
            databaseWriteLock.unlock();
        }

    }

    private void addEntry(String targetName, long mostRecentUsedTime)
    {
        databaseWriteLock.lock();

        try {
            // A name already in the map is ignored rather than given a new time; updateEntry must
            // be used to change it.
            if ((targetName == null) || targetUsageMap.containsKey(targetName))
            {
                return;
            }

            ContentValues values = new ContentValues();
            values.put(TargetUsageSchemaEntry.TARGET_NAME, targetName);
            values.put(TargetUsageSchemaEntry.MOST_RECENT_USED_TIME, String.valueOf(mostRecentUsedTime));
            // The map is updated before the insert, so the entry stays in memory even if no
            // database is returned.
            targetUsageMap.put(targetName, mostRecentUsedTime);
            SQLiteDatabase db = this.getWritableDatabase();

            if (db != null) {
                db.insert(TargetUsageSchemaEntry.TABLE_NAME, null, values);
                db.close();
            }
        } finally {
            databaseWriteLock.unlock();
        }

    }

    /**
     * Each background call starts its own thread, so the order of several background calls is not
     * fixed. The write lock still makes each call atomic.
     */
    public void addEntry(final String targetName, final long mostRecentUsedTime, boolean runInBackground)
    {
        if (runInBackground)
        {
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    addEntry(targetName, mostRecentUsedTime);
                }
            }).start();
        }
        else
        {
            addEntry(targetName, mostRecentUsedTime);
        }

    }

    private void deleteEntry(String targetName)
    {
        databaseWriteLock.lock();

        try {
            // Only names present in the map reach the database. An unknown name does nothing.
            if (targetUsageMap.containsKey(targetName)) {
                SQLiteDatabase db = this.getWritableDatabase();

                if (db != null) {
                    int numRowsAffected = db.delete(TargetUsageSchemaEntry.TABLE_NAME,
                            SQL_DELETE_ENTRY_SELECTION, new String[]{targetName});
                    db.close();
                    // Zero rows is accepted, since the table may lack a row the map still holds.
                    AppAssert.appAssert((numRowsAffected == 0) | (numRowsAffected == 1));
                    targetUsageMap.remove(targetName);
                }
            }
        } finally {
            databaseWriteLock.unlock();
        }

    }

    public void deleteEntry(final String targetName, boolean runInBackground)
    {
        if (runInBackground)
        {
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    deleteEntry(targetName);
                }
            }).start();
        }
        else
        {
            deleteEntry(targetName);
        }

    }

    private void updateEntry(String targetName, long mostRecentUsedTime)
    {
        databaseWriteLock.lock();

        try {
            if (targetName != null) {
                // Unknown names are not inserted. The update applies only to names that addEntry
                // or initialize put in the map.
                if (targetUsageMap.containsKey(targetName)) {
                    targetUsageMap.put(targetName, mostRecentUsedTime);
                    ContentValues values = new ContentValues();
                    values.put(TargetUsageSchemaEntry.TARGET_NAME, targetName);
                    values.put(TargetUsageSchemaEntry.MOST_RECENT_USED_TIME, String.valueOf(mostRecentUsedTime));
                    SQLiteDatabase db = this.getWritableDatabase();

                    if (db != null) {
                        int numRowsAffected = db.update(TargetUsageSchemaEntry.TABLE_NAME, values,
                                SQL_UPDATE_ENTRY_SELECTION, new String[]{targetName});
                        // Exactly one row is expected to match, which relies on addEntry never
                        // inserting a name twice.
                        AppAssert.appAssert(numRowsAffected == 1);
                        db.close();
                    }
                }
            }
        } finally {
            databaseWriteLock.unlock();
        }

    }

    public void updateEntry(final String targetName, final long mostRecentUsedTime, boolean runInBackground)
    {
        if (runInBackground)
        {
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    updateEntry(targetName, mostRecentUsedTime);
                }
            }).start();
        }
        else
        {
            updateEntry(targetName, mostRecentUsedTime);
        }

    }

    public long getMostRecentUsedTime(String targetName) {
        databaseReadLock.lock();

        try {
            // -1 signals that the name is not known.
            long mostRecentUsedTime = -1;

            if (targetUsageMap.containsKey(targetName)) {
                mostRecentUsedTime = targetUsageMap.get(targetName);
            }

            return mostRecentUsedTime;
        } finally {
            databaseReadLock.unlock();
        }

    }

    public boolean hasTargetName(String targetName)
    {
        databaseReadLock.lock();

        try {
            return targetUsageMap.containsKey(targetName);
        } finally {
            databaseReadLock.unlock();
        }

    }
}
