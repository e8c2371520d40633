package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.widget.ArrayAdapter;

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
        // TODO(gallery)
    }
}
