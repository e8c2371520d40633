package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.evvelio.mobilesync.R;

import java.util.ArrayList;

/**
 * Adapter of the folder spinner over (album name, item count) pairs; the last pair is the
 * add/remove-albums entry. The spinner shows the album's name, its drop-down rows name and count.
 */
public class FolderListAdapter extends ArrayAdapter<Pair<String, String>> {
    public FolderListAdapter(Context context, int resource, ArrayList<Pair<String, String>> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.main_folder_spinner, parent, false);
        ((TextView) view.findViewById(R.id.main_folder_spinner_text)).setText(getItem(position).first);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.main_folder_spinner_item, parent, false);
        ((TextView) view.findViewById(R.id.main_folder_spinner_item_text)).setText(getItem(position).first);
        ((TextView) view.findViewById(R.id.main_folder_spinner_item_count)).setText(getItem(position).second);
        return view;
    }
}
