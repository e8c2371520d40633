/*
 * Starts the NSD service browser when an unmetered network becomes available and ends it when that
 * same network is lost. The network that started the browser is remembered by its string form in
 * currentNetworkID, so losing any other network leaves the browser running. All other callbacks
 * only pass through to the base class.
 */
package com.evvelio.mobilesync.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

public class WiFiNetworkCallback extends ConnectivityManager.NetworkCallback {
    private final Context mContext;
    private final NSDServiceBrowser mNSDServiceBrowser;
    private final ConnectivityManager mConnectivityManager;
    /**
     * String form of the last network that started the browser. Each accepted network overwrites
     * it, so only the most recent one can end the browser.
     */
    private String currentNetworkID;

    public WiFiNetworkCallback(final Context context, final ConnectivityManager connectivityManager) {
        super();
        mContext = context;
        mNSDServiceBrowser = NSDServiceBrowser.getInstance();
        mConnectivityManager = connectivityManager;
        currentNetworkID = "";
    }

    @Override
    public void onAvailable(final Network network) {
        super.onAvailable(network);
        if (mNSDServiceBrowser == null || mConnectivityManager == null || mContext == null || network == null) {
            return;
        }

        // This checks the network passed in, which may differ from the active default network.
        NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(network);
        // A null capabilities result is treated the same as a metered network, and the browser is
        // not started.
        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) {
            // metered network: do not start service discovery
            return;
        } else {
            // Recorded before starting so that onLost can match this network by its string form.
            currentNetworkID = network.toString();
            mNSDServiceBrowser.startService(mContext);
        }
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
    }

    @Override
    public void onLost(final Network network) {
        super.onLost(network);
        if (mNSDServiceBrowser == null || network == null) {
            return;
        }
        // Example: Wi-Fi A starts the browser, then unmetered Wi-Fi B becomes available and
        // overwrites the ID. Losing A then returns here, and only losing B ends the browser.
        if (!network.toString().equals(currentNetworkID)) {
            // only the network that started discovery ends it
            return;
        }

        mNSDServiceBrowser.endService(true, false);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }

}
