package com.evvelio.mobilesync.classes;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Keeps the main screen's status bar in step with the default target; notified with the other
 * receiver adapters. It has no rows: each notification asks the handler (message 22) to show the
 * default target again.
 */
public class StatusBarServerAdapter extends BaseAdapter {
    private final Handler mHandler;

    public StatusBarServerAdapter(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mHandler.sendEmptyMessage(22);
    }

    @Override
    public int getCount() {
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
