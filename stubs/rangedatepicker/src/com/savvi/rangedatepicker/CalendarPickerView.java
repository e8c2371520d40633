/*
 * Stands in for com.savvi.rangedatepicker.CalendarPickerView (not served): the range date picker
 * view of the calendar screen. It lists the months from init's first to its last date, newest
 * first, as the gallery shows its items. The first day tapped starts the range, the next one ends
 * it (an earlier one starts it anew), and a further tap starts a new range. Days outside the two
 * dates are grey and cannot be picked.
 */
package com.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CalendarPickerView extends RecyclerView {
    private static final int END_COLOR = 0xFF4FC3F7;
    private static final int RANGE_COLOR = 0xFFB3E5FC;
    private final List<Calendar> months = new ArrayList<>();
    private Date minDate;
    private Date maxDate;
    private Date start;
    private Date end;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MonthAdapter());
    }

    /**
     * Shows the months from minDate's to maxDate's; selectedDates is empty, one day, or the first
     * and last day of a range.
     */
    public void init(Date minDate, Date maxDate, List<Date> selectedDates) {
        this.minDate = day(minDate);
        this.maxDate = day(maxDate);
        start = selectedDates.isEmpty() ? null : day(selectedDates.get(0));
        end = selectedDates.size() < 2 ? null : day(selectedDates.get(selectedDates.size() - 1));
        months.clear();
        Calendar month = calendar(this.maxDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar first = calendar(this.minDate);
        first.set(Calendar.DAY_OF_MONTH, 1);
        while (!month.before(first)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, -1);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Nothing, the one day picked, or the first and last day of the range, each at its start.
     */
    public List<Date> getSelectedDates() {
        return start == null ? Collections.emptyList() : end == null ? Collections.singletonList(start) : Arrays.asList(start, end);
    }

    private void pick(Date date) {
        if (start == null || end != null || date.before(start)) {
            start = date;
            end = null;
        } else {
            end = date;
        }
        getAdapter().notifyDataSetChanged();
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static Date day(Date date) {
        Calendar calendar = calendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private TextView cell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        cell.setText(text);
        row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    /**
     * One row per month: its name, the weekdays, then its days in weeks.
     */
    private class MonthAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(layout) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LinearLayout layout = (LinearLayout) holder.itemView;
            layout.removeAllViews();
            Calendar day = (Calendar) months.get(position).clone();
            LinearLayout row = new LinearLayout(getContext());
            layout.addView(row);
            cell(row, new SimpleDateFormat("MMMM yyyy").format(day.getTime())).setTextSize(18);
            row = new LinearLayout(getContext());
            layout.addView(row);
            String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
            for (int i = 0; i < 7; i++) {
                cell(row, weekdays[(day.getFirstDayOfWeek() - 1 + i) % 7 + 1]).setTextColor(Color.GRAY);
            }
            int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
            int count = offset + day.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < (count + 6) / 7 * 7; i++) {
                if (i % 7 == 0) {
                    row = new LinearLayout(getContext());
                    layout.addView(row);
                }
                if (i < offset || i >= count) {
                    cell(row, "");
                    continue;
                }
                Date date = day.getTime();
                TextView cell = cell(row, String.valueOf(i - offset + 1));
                if (date.before(minDate) || date.after(maxDate)) {
                    cell.setTextColor(Color.LTGRAY);
                } else {
                    cell.setOnClickListener(view -> pick(date));
                }
                if (start != null && !date.before(start) && !date.after(end != null ? end : start)) {
                    cell.setBackgroundColor(date.equals(start) || date.equals(end) ? END_COLOR : RANGE_COLOR);
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }
}
