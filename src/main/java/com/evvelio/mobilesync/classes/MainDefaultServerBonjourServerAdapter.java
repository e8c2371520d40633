package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvelio.mobilesync.databinding.ItemTargetBinding;
import com.evvelio.mobilesync.utils.BonjourServerInfo;
import com.evvelio.mobilesync.utils.NSDServiceBrowser;

/**
 * Rows (item_target: server name, host name) of the receivers found by NSDServiceBrowser, in its
 * order; an item is a copy of the row's BonjourServerInfo.
 */
public class MainDefaultServerBonjourServerAdapter extends BaseAdapter {
    private final Context context;

    public MainDefaultServerBonjourServerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NSDServiceBrowser.getInstance().getSize();
    }

    @Override
    public Object getItem(int position) {
        return NSDServiceBrowser.getInstance().getServerInfoByIndex(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemTargetBinding binding = convertView == null ? ItemTargetBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemTargetBinding.bind(convertView);
        BonjourServerInfo bonjourServerInfo = (BonjourServerInfo) getItem(position);
        if (bonjourServerInfo != null) {
            binding.serverName.setText(bonjourServerInfo.serverName);
            binding.hostName.setText(bonjourServerInfo.hostName);
        }
        return binding.getRoot();
    }
}
