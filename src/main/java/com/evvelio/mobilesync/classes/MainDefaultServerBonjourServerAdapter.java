package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvelio.mobilesync.databinding.ItemTargetBinding;
import com.evvelio.mobilesync.utils.BonjourServerInfo;
import com.evvelio.mobilesync.utils.NSDServiceBrowser;
import com.evvelio.mobilesync.utils.PairedTargetsManager;

import java.util.ArrayList;

/**
 * Rows (item_target: server name, host name) of the receivers found by NSDServiceBrowser, in its
 * order, then of the paired receivers it has not found; an item is a copy of the row's
 * BonjourServerInfo (for a paired one, without address and port).
 */
public class MainDefaultServerBonjourServerAdapter extends BaseAdapter {
    private final Context context;
    // Rebuilt on every change the browser or the paired targets report.
    private final ArrayList<BonjourServerInfo> pairedNotFound = new ArrayList<>();

    public MainDefaultServerBonjourServerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged() {
        pairedNotFound.clear();
        for (PairedTargetProperties target : PairedTargetsManager.getInstance().GetPairedTargets(context)) {
            if (!NSDServiceBrowser.getInstance().hasServiceName(target.serviceName)) {
                BonjourServerInfo info = new BonjourServerInfo();
                info.serviceName = target.serviceName;
                info.serverName = target.targetName;
                info.hostName = target.hostName;
                pairedNotFound.add(info);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return NSDServiceBrowser.getInstance().getSize() + pairedNotFound.size();
    }

    @Override
    public Object getItem(int position) {
        int found = NSDServiceBrowser.getInstance().getSize();
        return position < found ? NSDServiceBrowser.getInstance().getServerInfoByIndex(position) : pairedNotFound.get(position - found);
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
