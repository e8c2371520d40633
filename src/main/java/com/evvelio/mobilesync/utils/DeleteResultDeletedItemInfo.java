/*
 * Path and MIME type of a deleted item; the two-argument constructor takes the path first, then
 * the MIME type.
 */
package com.evvelio.mobilesync.utils;

public class DeleteResultDeletedItemInfo
{
    public String itemMime;
    public String itemAbsPath;

    public DeleteResultDeletedItemInfo()
    {
        itemMime = "";
        itemAbsPath = "";
    }

    public DeleteResultDeletedItemInfo(String absPath, String mime)
    {
        itemAbsPath = absPath;
        itemMime = mime;
    }
}
