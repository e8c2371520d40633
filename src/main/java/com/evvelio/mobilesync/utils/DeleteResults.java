/*
 * Pairs the list of items still to delete with the list of items already deleted. The copy
 * constructor builds new lists from another result, and checkNull validates both lists and every
 * entry. The two getters turn the deleted list into arrays of paths or hashes.
 */
package com.evvelio.mobilesync.utils;

import java.util.ArrayList;

public class DeleteResults
{
    /* the left items' info */
    public ArrayList<DeleteItemFailInfo> itemsLeftInfoList;

    /* the deleted items' info */
    public ArrayList<DeleteItemSuccessInfo> itemsDeletedInfoList;


    public DeleteResults()
    {
        itemsLeftInfoList = new ArrayList<>();
        itemsDeletedInfoList = new ArrayList<>();
    }


    public DeleteResults(DeleteResults deleteResults)
    {
        // A null argument leaves both lists null rather than empty, and checkNull then rejects the
        // object.
        if (deleteResults != null)
        {
            itemsLeftInfoList = new ArrayList<>(deleteResults.itemsLeftInfoList);
            itemsDeletedInfoList = new ArrayList<>(deleteResults.itemsDeletedInfoList);
        }
    }

    public static boolean checkNull(final DeleteResults deleteResults)
    {
        // Returns true on the first null found, so one bad item in either list flags the whole
        // result.
        if (deleteResults == null)
            return true;

        ArrayList<DeleteItemFailInfo> itemsLeftInfoList = deleteResults.itemsLeftInfoList;
        if (itemsLeftInfoList == null)
            return true;

        for (DeleteItemFailInfo item : itemsLeftInfoList)
        {
            if (item == null || item.checkNull())
                return true;
        }

        ArrayList<DeleteItemSuccessInfo> itemsDeletedInfoList = deleteResults.itemsDeletedInfoList;
        if (itemsDeletedInfoList == null)
            return true;

        for (DeleteItemSuccessInfo item : itemsDeletedInfoList)
        {
            if (item == null || item.checkNull())
                return true;
        }

        return false;
    }


    public String[] getDeletedItemsAbsPathList()
    {
        ArrayList<String> absPathList = new ArrayList<>();
        if (itemsDeletedInfoList != null)
        {
            for (DeleteItemSuccessInfo item : itemsDeletedInfoList)
                absPathList.add(item.itemAbsPath);
        }

        // A null deleted list yields an empty array.
        return absPathList.toArray(new String[absPathList.size()]);
    }


    public String[] getDeletedItemsHashCodeList()
    {
        ArrayList<String> hashCodeList = new ArrayList<>();
        if (itemsDeletedInfoList != null)
        {
            for (DeleteItemSuccessInfo item : itemsDeletedInfoList)
                hashCodeList.add(String.valueOf(item.itemAbsPath.hashCode()));
        }

        return hashCodeList.toArray(new String[hashCodeList.size()]);
    }

}
