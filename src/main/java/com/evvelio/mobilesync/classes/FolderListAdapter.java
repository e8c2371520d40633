package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.core.util.Pair;

import java.util.ArrayList;

/**
 * Adapter of the folder spinner over (album name, item count) pairs; the last pair is the
 * add/remove-albums entry.
 */
public class FolderListAdapter extends ArrayAdapter<Pair<String, String>> {
    public FolderListAdapter(Context context, int resource, ArrayList<Pair<String, String>> objects) {
        super(context, resource, objects);
        // TODO(gallery)
    }
}
