/*
 * One instance serves pictures and another videos. Each media store change under its URI sends the
 * activity's previewer two requests in turn: load new items of this type, then drop cached ones
 * that are gone.
 */
package com.evvelio.mobilesync.classes;

import android.database.ContentObserver;

import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.utils.FilterItemsParam;
import com.evvelio.mobilesync.utils.PhotoVideoPreviewer;

/**
 * Watches the media store for added or removed pictures (itemType 1) or videos (2): new ones are
 * loaded, and cached ones that are gone are dropped.
 */
public class ItemChangeContentObserver extends ContentObserver {
    private final MainActivity mainActivity;
    private final int itemType;

    public ItemChangeContentObserver(MainActivity mainActivity, int itemType) {
        // The activity's handler makes onChange run on that handler's thread.
        super(mainActivity.mHandle);
        this.mainActivity = mainActivity;
        this.itemType = itemType;
    }

    @Override
    public void onChange(boolean selfChange) {
        ShowType showType = mainActivity.showType;
        // The filter is rebuilt from showType at each change, so it uses the album, file kind and
        // new-only setting current when the change arrives.
        FilterItemsParam filterItemsParam = new FilterItemsParam(true, false, showType.currentOnlyNew,
                showType.currentFileShown, showType.folderAbsPath);
        // Any itemType other than 1, such as 2, asks for new videos.
        mainActivity.photoVideoPreviewer.load(itemType, itemType == 1 ? PhotoVideoPreviewer.LoadType.GET_NEW_IMAGES
                : PhotoVideoPreviewer.LoadType.GET_NEW_VIDEOS, mainActivity.folderInfo, filterItemsParam, false);
        mainActivity.photoVideoPreviewer.load(itemType, PhotoVideoPreviewer.LoadType.DELETE_ITEMS,
                mainActivity.folderInfo, filterItemsParam, false);
    }
}
