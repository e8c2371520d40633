/*
 * Wraps one media entry's ItemInfo together with selection and sync flags, a type code, and a hash
 * of its absolute path kept as both an int and a string. The getters and setters are synchronized
 * on the instance. Items travel through Parcels, and their fields are written and read in one
 * fixed order.
 */
package com.evvelio.mobilesync.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvelio.mobilesync.classes.AppAssert;

public class Item implements Parcelable {
	
	private ItemInfo itemInfo = null;

	private boolean isSelected = false;
	private boolean isSynced = false;
	private int type = 1;
	private int hashCode = 0;
	private String hashCodeStr = null;

	// Constructor
	public Item() {
	}
	
	public Item(int type, ItemInfo itemInfo) {
		AppAssert.appAssert(itemInfo != null);
		
		this.type = type;
		if (itemInfo != null) {
			this.itemInfo = new ItemInfo(itemInfo);
			// The hash is computed from ABS_PATH once here; setHashCode can later replace it and
			// keeps the string form in step.
			this.hashCode = itemInfo.ABS_PATH.hashCode();
			this.hashCodeStr = Integer.toString(this.hashCode);
		} else {
			AppAssert.appAssert(false);
		}
	}

	/**
	 * Takes each field from the given item. A null item leaves the defaults: type 1, no info and
	 * no hash string.
	 */
	public Item(Item item) {
		if (item != null) {
            this.hashCode = item.hashCode;
            this.hashCodeStr = item.hashCodeStr;
            this.isSelected = item.isSelected;
            this.isSynced = item.isSynced;
            this.type = item.type;
            this.itemInfo = new ItemInfo(item.getItemInfo());
        }
	}

	/**
	 * True for items built with the empty constructor, which have neither a hash string nor info.
	 */
	static public boolean checkNull(Item item) {
		return item == null || item.hashCodeStr == null || item.itemInfo == null;
	}

	public synchronized String getAbsPath() {
		if (itemInfo != null) {
			return itemInfo.ABS_PATH;
		}
		
		return null;
	}

	public synchronized String getFolderName() {
		if (itemInfo != null) {
			return itemInfo.FOLDER_NAME;
		}
		
		return null;
	}

	public synchronized String getFolderAbsPath() {
		if (itemInfo != null) {
			return itemInfo.FOLDER_ABS_PATH;
		}
		
		return null;
	}

	synchronized public boolean getIsSelected() {
		return isSelected;
	}

	synchronized public void setIsSelected(boolean v) {
		isSelected = v;
	}

	synchronized public void toggleSelected() {
		isSelected = !isSelected;
	}

	synchronized public int getType() {
		return type;
	}

	synchronized public void setIsSynced(boolean isSynced) {
		this.isSynced = isSynced;
	}

	synchronized public boolean getIsSynced() {
		return isSynced;
	}

	synchronized public String getHashCodeStr() {
		return hashCodeStr;
	}

	/**
	 * Get hash code for item (item's abs path)
	 * 
	 * @return hash code for item
	 */
	synchronized public int getHashCode() {
		return hashCode;
	}

	public synchronized void setHashCode(int v) {
		// Sets both forms together so that getHashCode and getHashCodeStr agree; for example, 42
		// gives "42".
		hashCode = v;
		hashCodeStr = Integer.toString(hashCode);
	}

	synchronized public ItemInfo getItemInfo() {
		return itemInfo;
	}

	public synchronized long getSize() {
		return itemInfo.SIZE_LONG;
	}

	public synchronized String getMimeType() {
		if (itemInfo != null) {
			return itemInfo.MIME_TYPE;
		}
		
		return null;
	}

	public synchronized String getDisplayName() {
		if (itemInfo != null) {
			return itemInfo.DISPLAY_NAME;
		}
		
		return null;
	}

    // Parcelable implementation
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public Item(Parcel in) {
        // Reads the int, string and boolean arrays in the order writeToParcel writes them, and the
        // array sizes must match what was written.
        int[] intData = new int[2];
        in.readIntArray(intData);
        hashCode = intData[0];
        type = intData[1];

        String[] str = new String[1];
        in.readStringArray(str);
        hashCodeStr = str[0];

        boolean[] boolData = new boolean[2];
        in.readBooleanArray(boolData);
        isSelected = boolData[0];
        isSynced = boolData[1];

        // Uses ItemInfo's class loader so the nested parcelable can be recreated.
        itemInfo = in.readParcelable(ItemInfo.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flag) {
        out.writeIntArray(new int[]{hashCode,type});
        out.writeStringArray(new String[]{hashCodeStr});
        out.writeBooleanArray(new boolean[]{isSelected,isSynced});
        out.writeParcelable(itemInfo, flag);
    }
}
