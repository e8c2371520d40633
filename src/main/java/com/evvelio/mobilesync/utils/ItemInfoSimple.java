package com.evvelio.mobilesync.utils;

/**
 * The part of an item the sync database stores: its hash string and media store dates.
 */
public class ItemInfoSimple {
    public String itemHashCodeStr;
    public long dateAdded;
    public long dateModified;
}
