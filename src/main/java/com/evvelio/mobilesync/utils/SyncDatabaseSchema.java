/*
 * Names the synced-item table and its three columns, which the helper's statements are built from.
 * The entry class gets the _ID column name from BaseColumns.
 */
package com.evvelio.mobilesync.utils;

import android.provider.BaseColumns;

public class SyncDatabaseSchema {
    private SyncDatabaseSchema(){ }

    public static class SyncDatabaseEntry implements BaseColumns {
        public static final String TABLE_NAME = "Synced_Item";
        public static final String PATH_HASH_CODE = "Path_Hash_Code";
        public static final String CREATED_TIME = "Create_Time";
        public static final String MODIFIED_TIME = "Modified_Time";
    }
}
