/*
 * Bundles the options for filtering the item list: whether to notify, whether to use a new thread,
 * the item type, the new-only flag and the folder path.
 */
package com.evvelio.mobilesync.utils;

public class FilterItemsParam
{
    public boolean notify;
    public boolean createNewThread;
    public int itemType;
    public boolean showNewOnly;
    public String folderAbsPath;

    public FilterItemsParam()
    {
        // By default notify is on, no new thread is requested, the item type is 3, and the folder
        // is PhotoVideoPreviewer.ITEMS_ALL_ABS_PATH.
        notify = true;
        createNewThread = false;
        itemType = 3;
        showNewOnly = false;
        folderAbsPath = PhotoVideoPreviewer.ITEMS_ALL_ABS_PATH;
    }

    /**
     * The parameters run notify, new thread, new-only, type, folder, so the new-only boolean comes
     * before the int type.
     */
    public FilterItemsParam(boolean updateAdapter,
                            boolean createNewThreadToRun,
                            boolean isShowNewOnly,
                            int showItemType,
                            String folderPath)
    {
        this.notify = updateAdapter;
        this.createNewThread = createNewThreadToRun;
        this.showNewOnly = isShowNewOnly;
        this.itemType = showItemType;
        this.folderAbsPath = folderPath;
    }

    public FilterItemsParam(final FilterItemsParam fip)
    {
        // Copies field by field, so fip must not be null.
        this.notify = fip.notify;
        this.createNewThread = fip.createNewThread;
        this.showNewOnly = fip.showNewOnly;
        this.itemType = fip.itemType;
        this.folderAbsPath = fip.folderAbsPath;
    }

}
