package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvelio.mobilesync.R;

/**
 * Option list (item_text_check_mark rows) in which the row at selectPos carries the check mark.
 * Tapping a row moves the check mark to it; the screen saves selectPos when it closes.
 */
public class SingleCheckListViewAdapter extends ArrayAdapter<String> {
    public int selectPos;

    public SingleCheckListViewAdapter(Context context, int resource, String[] objects) {
        super(context, resource, R.id.file_name_type, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.file_name_select).setVisibility(position == selectPos ? View.VISIBLE : View.INVISIBLE);
        view.setOnClickListener(v -> {
            selectPos = position;
            notifyDataSetChanged();
        });
        return view;
    }
}
