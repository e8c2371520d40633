/*
 * Holds the table and column names that TargetUsageDBHelper builds its SQL from; the entry class
 * inherits the _ID column from BaseColumns.
 */
package com.evvelio.mobilesync.utils;

import android.provider.BaseColumns;

public class TargetUsageSchema
{
    private TargetUsageSchema()
    {
    }

    public static class TargetUsageSchemaEntry implements BaseColumns
    {
        public static final String TABLE_NAME = "Target_Usage_Record";
        public static final String TARGET_NAME = "Target_Name";
        public static final String MOST_RECENT_USED_TIME = "Most_Recent_Used_Time";
    }
}
