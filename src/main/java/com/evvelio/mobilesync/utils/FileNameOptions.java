package com.evvelio.mobilesync.utils;

/* fileName Option */
public class FileNameOptions
{
    /**
     * Indexes into SettingsTargetNameCodes.fileNameDataInternal. FileHandleHelper reaches 3 only
     * through its final else.
     */
    public static final int ORIGINALNAME = 0;
    public static final int DATE_TIMETAKEN = 1;
    public static final int DATE_ORIGINALNAME = 2;            // DATE(Taken) + original name
    public static final int DATE_TIMETAKEN_ORIGINALNAME = 3;  // DATE(TIME Taken) + original name
}
