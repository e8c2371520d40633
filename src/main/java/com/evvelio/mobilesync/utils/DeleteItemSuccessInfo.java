/*
 * Carries the path and MIME type of an item reported as deleted; checkNull is true when either
 * field is null.
 */
package com.evvelio.mobilesync.utils;

public class DeleteItemSuccessInfo
{
    public String itemAbsPath;
    public String itemMime;


    public DeleteItemSuccessInfo()
    {
        itemAbsPath = "";
        itemMime = "";
    }


    public DeleteItemSuccessInfo(String itemPath, String itemMimeType)
    {
        itemAbsPath = itemPath;
        itemMime = itemMimeType;
    }

    public boolean checkNull()
    {
        return itemAbsPath == null || itemMime == null;
    }

}
