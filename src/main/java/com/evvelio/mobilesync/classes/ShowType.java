package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evvelio.mobilesync.R;

/**
 * What the main screen shows: view, file type, new-only filter and album.
 */
public class ShowType implements Parcelable {
    /**
     * 1: grid view, 2: list view.
     */
    public int currentDisplayType = 1;
    /**
     * 1: photos, 2: videos, 3: both.
     */
    public int currentFileShown = 3;
    public boolean currentOnlyNew;
    /**
     * 3: tap selection (GridView), 4: drag selection (RecyclerView).
     */
    public int gridDisplayType = 3;
    public String folderAbsPath;
    /**
     * Position of folderAbsPath in the folder spinner.
     */
    public int spinnerPos;

    public ShowType(Context context) {
        folderAbsPath = context.getString(R.string.all_items);
    }

    protected ShowType(Parcel in) {
        currentDisplayType = in.readInt();
        currentFileShown = in.readInt();
        currentOnlyNew = in.readByte() != 0;
        gridDisplayType = in.readInt();
        folderAbsPath = in.readString();
        spinnerPos = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeInt(currentDisplayType);
        dest.writeInt(currentFileShown);
        dest.writeByte((byte) (currentOnlyNew ? 1 : 0));
        dest.writeInt(gridDisplayType);
        dest.writeString(folderAbsPath);
        dest.writeInt(spinnerPos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShowType> CREATOR = new Creator<ShowType>() {
        @Override
        public ShowType createFromParcel(Parcel in) {
            return new ShowType(in);
        }

        @Override
        public ShowType[] newArray(int size) {
            return new ShowType[size];
        }
    };
}
