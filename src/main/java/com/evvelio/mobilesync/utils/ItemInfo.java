/*
 * Carries the fields of one picture or video between screens and threads: the media store columns,
 * rotation and flip, and the two list-view lines that ItemDisplayManager.setItemInfoListText
 * fills. An instance comes from the path-based constructor, from a field-by-field copy, or from a
 * Parcel. writeToParcel and the Parcel constructor handle the fields in the same sequence.
 */
package com.evvelio.mobilesync.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One media store row of a picture or video. Dates are media store seconds. The default item has
 * empty strings, so ABS_PATH is never null.
 */
public class ItemInfo implements Parcelable {
    public String DISPLAY_NAME = "";
    public String ABS_PATH = "";
    public String FOLDER_NAME = "";
    public String FOLDER_ABS_PATH = "";
    public String MIME_TYPE = "";
    public long DATE_ADDED_LONG;
    public long DATE_MODIFIED_LONG;
    public long SIZE_LONG;
    /**
     * The path-based constructor leaves this and IS_FLIPPED at 0 and false; only the copy and
     * Parcel constructors set them.
     */
    public int ROTATION_INT;
    public boolean IS_FLIPPED;
    /**
     * The two info lines of the list view.
     */
    public String LIST_VIEW_DISPLAY = "";
    public String LIST_VIEW_DISPLAY_2 = "";

    public ItemInfo() {
    }

    /**
     * A null source gives the default item.
     */
    public ItemInfo(ItemInfo other) {
        if (other == null) {
            return;
        }
        // Strings are immutable, so sharing them still gives an independent copy: later
        // assignments to either object's fields do not reach the other.
        DISPLAY_NAME = other.DISPLAY_NAME;
        ABS_PATH = other.ABS_PATH;
        FOLDER_NAME = other.FOLDER_NAME;
        FOLDER_ABS_PATH = other.FOLDER_ABS_PATH;
        MIME_TYPE = other.MIME_TYPE;
        DATE_ADDED_LONG = other.DATE_ADDED_LONG;
        DATE_MODIFIED_LONG = other.DATE_MODIFIED_LONG;
        SIZE_LONG = other.SIZE_LONG;
        ROTATION_INT = other.ROTATION_INT;
        IS_FLIPPED = other.IS_FLIPPED;
        LIST_VIEW_DISPLAY = other.LIST_VIEW_DISPLAY;
        LIST_VIEW_DISPLAY_2 = other.LIST_VIEW_DISPLAY_2;
    }

    /**
     * FOLDER_ABS_PATH is the folder holding absPath.
     */
    public ItemInfo(String displayName, String absPath, String folderDisplayName, String mimeType,
                    long dateAdded, long dateModified, long size) {
        DISPLAY_NAME = displayName;
        ABS_PATH = absPath;
        FOLDER_NAME = folderDisplayName;
        // File.getParent gives the path up to its last separator, so /a/b/c.jpg gives /a/b; a path
        // with no separator gives null.
        FOLDER_ABS_PATH = new File(absPath).getParent();
        MIME_TYPE = mimeType;
        DATE_ADDED_LONG = dateAdded;
        DATE_MODIFIED_LONG = dateModified;
        SIZE_LONG = size;
    }

    protected ItemInfo(Parcel in) {
        DISPLAY_NAME = in.readString();
        ABS_PATH = in.readString();
        FOLDER_NAME = in.readString();
        FOLDER_ABS_PATH = in.readString();
        MIME_TYPE = in.readString();
        DATE_ADDED_LONG = in.readLong();
        DATE_MODIFIED_LONG = in.readLong();
        SIZE_LONG = in.readLong();
        ROTATION_INT = in.readInt();
        // Written as byte 1 or 0; any nonzero byte reads back as true.
        IS_FLIPPED = in.readByte() != 0;
        LIST_VIEW_DISPLAY = in.readString();
        LIST_VIEW_DISPLAY_2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeString(DISPLAY_NAME);
        dest.writeString(ABS_PATH);
        dest.writeString(FOLDER_NAME);
        dest.writeString(FOLDER_ABS_PATH);
        dest.writeString(MIME_TYPE);
        dest.writeLong(DATE_ADDED_LONG);
        dest.writeLong(DATE_MODIFIED_LONG);
        dest.writeLong(SIZE_LONG);
        dest.writeInt(ROTATION_INT);
        dest.writeByte((byte) (IS_FLIPPED ? 1 : 0));
        dest.writeString(LIST_VIEW_DISPLAY);
        dest.writeString(LIST_VIEW_DISPLAY_2);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcel uses this to rebuild instances, arrays included through newArray, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel in) {
            return new ItemInfo(in);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };
}
