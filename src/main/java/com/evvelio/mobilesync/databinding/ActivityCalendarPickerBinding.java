/*
 * Binds the five named views of the activity_calendar_picker layout, including a
 * CalendarPickerView from the rangedatepicker library, to public final fields under a
 * RelativeLayout root. Inflation goes through the two inflate overloads, both ending in bind; bind
 * alone serves a tree already inflated. bind checks each id in the order the fields are declared
 * and builds the instance only when all five are present, otherwise it throws naming the first
 * absent id.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;
import com.savvi.rangedatepicker.CalendarPickerView;

public final class ActivityCalendarPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the library view so its picker methods are reachable without a cast at the call site.
   */
  @NonNull
  public final CalendarPickerView calenderPicker;

  @NonNull
  public final RelativeLayout calenderPickerHeader;

  @NonNull
  public final TextView calenderPickerHeaderCancel;

  @NonNull
  public final TextView calenderPickerHeaderDone;

  @NonNull
  public final TextView calenderPickerHeaderTitle;

  private ActivityCalendarPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarPickerView calenderPicker,
      @NonNull RelativeLayout calenderPickerHeader,
      @NonNull TextView calenderPickerHeaderCancel,
      @NonNull TextView calenderPickerHeaderDone,
      @NonNull TextView calenderPickerHeaderTitle) {
    this.rootView = rootView;
    this.calenderPicker = calenderPicker;
    this.calenderPickerHeader = calenderPickerHeader;
    this.calenderPickerHeaderCancel = calenderPickerHeaderCancel;
    this.calenderPickerHeaderDone = calenderPickerHeaderDone;
    this.calenderPickerHeaderTitle = calenderPickerHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching happens in the next step, which needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_calendar_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.calender_picker;
      // The lookup result is cast to CalendarPickerView on assignment, so a view of another type
      // under calender_picker throws ClassCastException instead of reaching the null check.
      CalendarPickerView calenderPicker = rootView.findViewById(id);
      if (calenderPicker == null) {
        break missingId;
      }

      id = R.id.calender_picker_header;
      RelativeLayout calenderPickerHeader = rootView.findViewById(id);
      if (calenderPickerHeader == null) {
        break missingId;
      }

      id = R.id.calender_picker_header_cancel;
      TextView calenderPickerHeaderCancel = rootView.findViewById(id);
      if (calenderPickerHeaderCancel == null) {
        break missingId;
      }

      id = R.id.calender_picker_header_done;
      TextView calenderPickerHeaderDone = rootView.findViewById(id);
      if (calenderPickerHeaderDone == null) {
        break missingId;
      }

      id = R.id.calender_picker_header_title;
      TextView calenderPickerHeaderTitle = rootView.findViewById(id);
      if (calenderPickerHeaderTitle == null) {
        break missingId;
      }

      return new ActivityCalendarPickerBinding((RelativeLayout) rootView, calenderPicker,
          calenderPickerHeader, calenderPickerHeaderCancel, calenderPickerHeaderDone,
          calenderPickerHeaderTitle);
    }
    // If calender_picker_header_cancel is the first lookup to come back null, the message names it
    // and the done and title lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
