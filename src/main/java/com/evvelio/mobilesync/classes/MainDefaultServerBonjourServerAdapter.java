package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows (item_target) of the receivers found by NSDServiceBrowser.
 */
public class MainDefaultServerBonjourServerAdapter extends BaseAdapter {
    private final Context context;

    public MainDefaultServerBonjourServerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // TODO(receivers)
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
