package com.evvelio.mobilesync.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked date range, in milliseconds since the epoch, both ends included.
 */
public class CalendarRange implements Parcelable {
    /**
     * The result extra of the calendar screen.
     */
    public static final String TAG = "MS-com.evvelio.mobilesync.utils.CalendarRange";
    /**
     * The calendar screen's int extra: how many years back its first month lies.
     */
    public static final String START_DATE = "com.evvelio.mobilesync.utils.CalendarRange.startDate";
    public long startDate;
    public long endDate;

    public CalendarRange(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    protected CalendarRange(Parcel in) {
        startDate = in.readLong();
        endDate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startDate);
        dest.writeLong(endDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalendarRange> CREATOR = new Creator<CalendarRange>() {
        @Override
        public CalendarRange createFromParcel(Parcel in) {
            return new CalendarRange(in);
        }

        @Override
        public CalendarRange[] newArray(int size) {
            return new CalendarRange[size];
        }
    };
}
