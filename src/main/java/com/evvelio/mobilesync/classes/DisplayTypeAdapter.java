/*
 * Supplies the display-type spinner's views, reusing convertView when given and inflating a layout
 * only otherwise. The closed spinner shows just the label, while each drop-down row shows its
 * label and a check mark. lastCheckPos is read at every drop-down bind and is not set here, so
 * whatever value it holds when the list opens decides the marked row.
 */
package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvelio.mobilesync.R;

/**
 * Adapter of the display-type spinner (all items, photos, videos, new items).
 */
public class DisplayTypeAdapter extends ArrayAdapter<String> {
    /**
     * The position chosen last, shown checked in the drop-down.
     */
    public int lastCheckPos;

    public DisplayTypeAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.main_display_type_spinner, parent, false);
        ((TextView) view.findViewById(R.id.main_display_type_spinner_text)).setText(getItem(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.main_display_type_spinner_item, parent, false);
        ((TextView) view.findViewById(R.id.main_display_type_spinner_item)).setText(getItem(position));
        // Visibility is set on every bind because a recycled row may still carry the check from
        // another position; INVISIBLE keeps the mark's space in the row.
        view.findViewById(R.id.main_display_type_spinner_check)
                .setVisibility(position == lastCheckPos ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
