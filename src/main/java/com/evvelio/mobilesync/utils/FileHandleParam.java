/*
 * Parcelable holder of three int options: raw handling, file-name option and sub-folder option,
 * sent through a parcel as one three-element int array.
 */
package com.evvelio.mobilesync.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class FileHandleParam implements Parcelable
{
    public int rawOption;
    public int fileNameOption;
    public int subFolderOption;


    public FileHandleParam()
    {
        // Defaults are JPEG raw handling, the original file name, and sub-folder option 0.
        rawOption = RawOptions.JPEG;
        fileNameOption = FileNameOptions.ORIGINALNAME;
        subFolderOption = 0;
    }

    public FileHandleParam(final Parcel source)
    {
        int[] intArray = new int[3];
        // readIntArray needs an array of the length that was written, so this three-slot layout
        // and its order must match writeToParcel.
        source.readIntArray(intArray);
        this.rawOption = intArray[0];
        this.fileNameOption = intArray[1];
        this.subFolderOption = intArray[2];
    }


    /**
     * Raw Creator type; the platform calls it to rebuild instances and arrays when unparcelling.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public FileHandleParam createFromParcel(Parcel source){
            return new FileHandleParam(source);
        }
        @Override
        public FileHandleParam[] newArray(int size) {
            return new FileHandleParam[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        int[] intArray = new int[3];
        intArray[0] = this.rawOption;
        intArray[1] = this.fileNameOption;
        intArray[2] = this.subFolderOption;
        dest.writeIntArray(intArray);
    }
}
