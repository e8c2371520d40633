/*
 * Carries the bitmap hash string, album path, times, type and item count of an album entry. It has
 * the same fields and defaults as AlbumItem, without the bitmap, names, rotation or flip.
 */
package com.evvelio.mobilesync.utils;

public class AlbumItemThumbnailInfo {
    public String bitmapAbsPathHashCode = "";
    public long bitmapCreateTime = 0;
    public long bitmapModifyTime = 0;
    public int bitmapType = 1;
    public String albumAbsPath = "";
    public int itemCount = 0;

    public AlbumItemThumbnailInfo(String bitmapAbsPathHashCode, String albumAbsPath, long bitmapCreateTime,
            long bitmapModifyTime, int bitmapType, int itemCount) {
        this.bitmapAbsPathHashCode = bitmapAbsPathHashCode;
        this.albumAbsPath = albumAbsPath;
        this.bitmapCreateTime = bitmapCreateTime;
        this.bitmapModifyTime = bitmapModifyTime;
        this.bitmapType = bitmapType;
        this.itemCount = itemCount;
    }

    public AlbumItemThumbnailInfo()
    {

    }
}
