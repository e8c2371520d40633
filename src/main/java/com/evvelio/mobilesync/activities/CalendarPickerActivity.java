package com.evvelio.mobilesync.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.databinding.ActivityCalendarPickerBinding;
import com.evvelio.mobilesync.utils.CalendarRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a date range, from January of the year CalendarRange.START_DATE years back to today. Done
 * returns RESULT_OK with the CalendarRange of the days picked (CalendarRange.TAG) and keeps them to
 * show when the screen opens again. Cancel, Back, or Done with no day picked return RESULT_OK
 * without a range, as MainActivity opens a screen again that answers otherwise.
 */
public class CalendarPickerActivity extends AppCompatActivity {
    private static final String PREF_CALENDAR_RANGE = "Pref_CalendarRange";
    private static final String DATA_START = "Data_CalendarRangeStart";
    private static final String DATA_END = "Data_CalendarRangeEnd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCalendarPickerBinding binding = ActivityCalendarPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Calendar first = Calendar.getInstance();
        first.add(Calendar.YEAR, -getIntent().getIntExtra(CalendarRange.START_DATE, 0));
        first.set(Calendar.DAY_OF_YEAR, 1);
        SharedPreferences preferences = getSharedPreferences(PREF_CALENDAR_RANGE, MODE_PRIVATE);
        List<Date> kept = new ArrayList<>();
        if (preferences.contains(DATA_START)) {
            kept.add(new Date(preferences.getLong(DATA_START, 0)));
            kept.add(new Date(preferences.getLong(DATA_END, 0)));
        }
        binding.calenderPicker.init(first.getTime(), new Date(), kept);

        binding.calenderPickerHeaderCancel.setOnClickListener(view -> onBackPressed());
        binding.calenderPickerHeaderDone.setOnClickListener(view -> {
            List<Date> dates = binding.calenderPicker.getSelectedDates();
            Intent intent = new Intent();
            if (!dates.isEmpty()) {
                // Both ends included: from the first day's start to the last day's end.
                Calendar end = Calendar.getInstance();
                end.setTime(dates.get(dates.size() - 1));
                end.add(Calendar.DAY_OF_MONTH, 1);
                CalendarRange calendarRange = new CalendarRange(dates.get(0).getTime(), end.getTimeInMillis() - 1);
                preferences.edit().putLong(DATA_START, calendarRange.startDate).putLong(DATA_END, calendarRange.endDate).apply();
                intent.putExtra(CalendarRange.TAG, calendarRange);
            }
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * Forgets the dates kept from an earlier pick.
     */
    public static void removeDate(Context context) {
        context.getSharedPreferences(PREF_CALENDAR_RANGE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
