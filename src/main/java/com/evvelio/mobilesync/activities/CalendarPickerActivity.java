package com.evvelio.mobilesync.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.databinding.ActivityCalendarPickerBinding;

/**
 * Picks a date range. Done returns RESULT_OK with a CalendarRange.
 */
public class CalendarPickerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityCalendarPickerBinding.inflate(getLayoutInflater()).getRoot());
        // TODO(selection)
    }

    /**
     * Forgets the dates kept from an earlier pick.
     */
    public static void removeDate(Context context) {
        // TODO(selection)
    }
}
