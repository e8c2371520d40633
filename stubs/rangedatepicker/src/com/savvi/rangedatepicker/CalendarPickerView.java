package com.savvi.rangedatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stands in for com.savvi.rangedatepicker.CalendarPickerView (not served): the range date picker
 * view of the calendar screen. Nothing calls into it yet; the calendar screen adds what it needs.
 */
public class CalendarPickerView extends LinearLayout {
    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
