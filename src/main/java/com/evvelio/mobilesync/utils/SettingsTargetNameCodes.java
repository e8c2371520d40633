package com.evvelio.mobilesync.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvelio.mobilesync.R;

/**
 * Codes of the file-name, sub-folder and file-collision options, and their labels in the current
 * language. The settings store the index of the chosen option (getStoredIndex reads it back); the
 * code at that index is what FileHandleHelper compares and what an upload sends as collision=.
 */
public class SettingsTargetNameCodes {
    /**
     * By FileNameOptions index.
     */
    public static final String[] fileNameDataInternal = {
            "date_timetaken",
            "date_timetaken_milliseconds",
            "date_originalname",
            "date_timetaken_originalname",
    };

    /**
     * By index: none, last folder name, three paths given by the sender, five of the date taken,
     * five of today's date (FileHandleHelper).
     */
    public static final String[] subFolderDataInternal = {
            "none",
            "last_folder_name",
            "source_path",
            "source_path_open_folder",
            "open_folder",
            "taken_yyyy-MM-dd",
            "taken_yyyy-MM",
            "taken_yyyy",
            "taken_yyyy/MM/dd",
            "taken_yyyy/MM",
            "today_yyyy-MM-dd",
            "today_yyyy-MM",
            "today_yyyy",
            "today_yyyy/MM/dd",
            "today_yyyy/MM",
    };

    /**
     * By index: the receiver gives the file a free name, replaces the old one, or keeps the old
     * one and skips the file (DESIGN: collision=rename|overwrite|skip).
     */
    public static final String[] fileCollisionDataInternal = {
            "rename",
            "overwrite",
            "skip",
    };

    /**
     * Labels of subFolderDataInternal, fileNameDataInternal and fileCollisionDataInternal, same order.
     */
    public static String[] subFolderData;
    public static String[] fileNameData;
    public static String[] fileCollisionData;

    public static void languageUpdate(Context context) {
        subFolderData = context.getResources().getStringArray(R.array.sub_folder_data);
        fileNameData = context.getResources().getStringArray(R.array.file_name_data);
        fileCollisionData = context.getResources().getStringArray(R.array.file_collision_data);
    }

    /**
     * The option index stored under prefName / key. Nothing stored, a value that is not an int, or
     * an index outside 0 to count - 1 (e.g. kept from a version with more options) gives 0, the
     * default option.
     */
    public static int getStoredIndex(Context context, String prefName, String key, int count) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        int index = 0;
        try {
            index = sharedPref.getInt(key, 0);
        } catch (Exception ignore) {}
        return (index >= 0 && index < count) ? index : 0;
    }
}
