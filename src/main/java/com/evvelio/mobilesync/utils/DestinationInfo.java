package com.evvelio.mobilesync.utils;

/**
 * Where a transferred file goes: a sub-folder path, possibly empty, and a file name.
 */
public class DestinationInfo
{
    // It may contain several levels of sub-folders
    public String destPath;
    public String destName;
}
