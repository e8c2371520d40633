package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.evvelio.mobilesync.R;

/**
 * Option list (item_text_check_mark rows) in which the row at selectPos carries the check mark.
 */
public class SingleCheckListViewAdapter extends ArrayAdapter<String> {
    public int selectPos;

    public SingleCheckListViewAdapter(Context context, int resource, String[] objects) {
        super(context, resource, R.id.file_name_type, objects);
        // TODO(settings) check mark at selectPos, tap moves it
    }
}
