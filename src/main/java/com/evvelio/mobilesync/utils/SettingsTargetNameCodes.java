package com.evvelio.mobilesync.utils;

import android.content.Context;

/**
 * Codes of the file-name and sub-folder options (stored and compared by FileHandleHelper), and
 * the sub-folder labels in the current language.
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
     * Labels of subFolderDataInternal, same order.
     */
    public static String[] subFolderData;

    public static void languageUpdate(Context context) {
        // TODO(settings) subFolderData from resources
    }
}
