/*
 * Keeps one process-wide holder that registers a Wi-Fi-only WiFiNetworkCallback with
 * ConnectivityManager. The expected order is: startListenToWiFi builds the request and the
 * callback, registerCurrentListener and unregisterCurrentListener switch the system registration
 * on and off, and endListenToWiFi unregisters if needed and drops everything so that start can run
 * again. A static read/write lock guards the fields, and each public method checks the flags
 * through isInitialized or isRegistered before it takes the write lock.
 */
package com.evvelio.mobilesync.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class WiFiNetworkListener {
    private static final ReentrantReadWriteLock mReentrantReadWriteLock = new ReentrantReadWriteLock();
    private static final Lock mReadLock = mReentrantReadWriteLock.readLock();
    private static final Lock mWriteLock = mReentrantReadWriteLock.writeLock();

    private static WiFiNetworkListener mWiFiNetworkListener = null;
    private NetworkRequest.Builder mNetworkRequest = null;
    private WiFiNetworkCallback mWiFiNetworkCallback = null;
    private ConnectivityManager mConnectivityManager = null;
    private boolean mRegistered;
    /**
     * True only between a start that obtained a ConnectivityManager and the next endListenToWiFi.
     * Every method other than start returns at once while it is false.
     */
    private boolean mInitialized;

    private WiFiNetworkListener() {
        mInitialized = false;
    }

    /**
     * Creates the single instance on the first call; later calls return the same object without
     * locking.
     */
    public static WiFiNetworkListener getInstance() {
        if (mWiFiNetworkListener == null) {
            mWriteLock.lock();
            mWiFiNetworkListener = new WiFiNetworkListener();
            mWriteLock.unlock();
        }
        return mWiFiNetworkListener;
    }

    public boolean isInitialized() {
        mReadLock.lock();
        final boolean r = mInitialized;
        mReadLock.unlock();
        return r;
    }

    public void startListenToWiFi(final Context context) {
        // A second start while initialized does nothing, so a different Context passed later does
        // not replace the first callback.
        if (isInitialized() || context == null) {
            return;
        }

        mWriteLock.lock();
        // If no ConnectivityManager is returned, the listener stays uninitialized and later
        // register and unregister calls return at once.
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            // Limited to Wi-Fi, so other networks neither start discovery nor replace its network.
            mNetworkRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            mWiFiNetworkCallback = new WiFiNetworkCallback(context, mConnectivityManager);
            mInitialized = true;
        } else {
            mInitialized = false;
        }
        mRegistered = false;
        mWriteLock.unlock();
    }

    public boolean isRegistered() {
        mReadLock.lock();
        final boolean r = mRegistered;
        mReadLock.unlock();
        return r;
    }

    public void registerCurrentListener() {
        if (!isInitialized() || isRegistered()) {
            return;
        }
        mWriteLock.lock();
        if (mConnectivityManager != null && mNetworkRequest != null && mWiFiNetworkCallback != null) {
            // build() runs on each registration, so after an unregister a fresh NetworkRequest is
            // made from the same builder.
            mConnectivityManager.registerNetworkCallback(mNetworkRequest.build(), mWiFiNetworkCallback);
            mRegistered = true;
        }
        mWriteLock.unlock();
    }

    public void unregisterCurrentListener() {
        if (!isInitialized() || !isRegistered()) {
            return;
        }
        mWriteLock.lock();
        if (mConnectivityManager != null && mWiFiNetworkCallback != null) {
            mConnectivityManager.unregisterNetworkCallback(mWiFiNetworkCallback);
        }
        // Cleared even when the manager or callback is missing, so that registerCurrentListener
        // can run again.
        mRegistered = false;
        mWriteLock.unlock();
    }

    public void endListenToWiFi() {
        if (!isInitialized()) {
            return;
        }
        mWriteLock.lock();
        try {
            if (mConnectivityManager != null) {
                // Only a callback still marked registered is unregistered, because
                // ConnectivityManager rejects unregistering a callback it does not hold.
                if (mWiFiNetworkCallback != null && mRegistered) {
                    mConnectivityManager.unregisterNetworkCallback(mWiFiNetworkCallback);
                }
                mConnectivityManager = null;
                mWiFiNetworkCallback = null;
            }
            mNetworkRequest = null;
            mInitialized = false;
            mRegistered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWriteLock.unlock();
    }

}
