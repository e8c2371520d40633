/*
 * Holds an item that still has to be deleted: a hash-code string, an absolute path and a MIME
 * type, all public and mutable.
 */
package com.evvelio.mobilesync.utils;

public class DeleteItemFailInfo
{
    public String itemHashCodeStr;
    public String itemAbsPath;
    public String itemMime;

    public DeleteItemFailInfo()
    {
        itemHashCodeStr = "";
        itemAbsPath = "";
        itemMime = "";
    }


    public DeleteItemFailInfo(String itemHashCode, String itemPath, String itemMimeType)
    {
        itemHashCodeStr = itemHashCode;
        itemAbsPath = itemPath;
        itemMime = itemMimeType;
    }

    public DeleteItemFailInfo(final DeleteItemFailInfo source)
    {
        // A null source yields empty fields instead of nulls, so checkNull then returns false.
        if (source != null)
        {
            this.itemAbsPath = source.itemAbsPath;
            this.itemHashCodeStr = source.itemHashCodeStr;
            this.itemMime = source.itemMime;
        }
        else
        {
            this.itemHashCodeStr = "";
            this.itemAbsPath = "";
            this.itemMime = "";
        }
    }


    public boolean checkNull()
    {
        // True if any of the three fields is null; DeleteResults.checkNull and the deletion thread
        // use this to reject or skip items.
        return itemMime == null || itemAbsPath == null || itemHashCodeStr == null;
    }

}
