/*
 * Discovers servers advertised over multicast DNS on the local Wi-Fi network and keeps them as a
 * sorted list that Android list adapters display. startService does its setup on a background
 * thread, which holds a multicast lock and registers a JmDNS listener. The listener's callbacks
 * edit a cache list on JmDNS threads, and updateDataSet then posts a step to the main looper that
 * sorts the cache, copies it into the display list and notifies the registered adapters. One
 * static read/write lock guards the lists, the adapter set, the name set and the initialised flag.
 * endService tears down JmDNS and the multicast lock on another thread, and can also clear the
 * lists and adapters.
 */
package com.evvelio.mobilesync.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.widget.BaseAdapter;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

public class NSDServiceBrowser
{
    public static final String TAG = "MS-NetworkStuff";
    public static final String SERVICE_DOMAIN = "local.";
    public static final String SERVICE_TYPE = "_acdseems._tcp.";
    /**
     * Full type the listener browses: the service type followed by the domain, with both parts
     * ending in a dot.
     */
    public static final String SERVICE_NAME = SERVICE_TYPE + SERVICE_DOMAIN;
    private static final String MULTICAST_LOCK_NAME = "NSD_SERVICE_MULTICAST_LOCK";

    /**
     * Static, so a single lock covers the singleton's creation and all of its state; the write
     * lock is package-visible, unlike the read lock.
     */
    private static final ReadWriteLock mNSDReadWriteLock = new ReentrantReadWriteLock();
    static final Lock mNSDWriteLock = mNSDReadWriteLock.writeLock();
    private static final Lock mNSDReadLock = mNSDReadWriteLock.readLock();

    /**
     * Describes the target that sortBonjourServers ranks first; serviceResolved fills in its host
     * and server names when a service with the same service name resolves.
     */
    public static class DefaultTargetInfo
    {
        public DefaultTargetInfo(String serviceName, String hostName, String serverName)
        {
            this.mServiceName = serviceName;
            this.mHostName = hostName;
            this.mServerName = serverName;
        }

        /**
         * Copies the three strings field by field, so later edits to one object's fields do not
         * change the other.
         */
        public DefaultTargetInfo(DefaultTargetInfo copy)
        {
            this.mServiceName = copy.mServiceName;
            this.mHostName = copy.mHostName;
            this.mServerName = copy.mServerName;
        }

        public String mServiceName;
        public String mHostName;
        public String mServerName;
    }

    /**
     * volatile so that the unlocked null check in getInstance sees a fully built instance.
     */
    private static volatile NSDServiceBrowser mNSDServiceBrowser = null;
    /**
     * Set true only as the last step of the setup thread, and set false by endService or a failed
     * setup; readers go through isInitialized under the read lock.
     */
    private boolean mInitialized = false;
    private WifiManager.MulticastLock mMulticastLock = null;
    /**
     * Starts with an empty service name, so no record is promoted until mServiceName is set to the
     * name of a real service.
     */
    DefaultTargetInfo mDefaultTargetInfo = new DefaultTargetInfo("", "", "");
    /**
     * What adapters read through getSize and getServerInfoByIndex; it is changed only inside
     * runnables posted to mHandler.
     */
    private ArrayList<BonjourServerInfo> mBonjourServersDisp = new ArrayList<>();
    /**
     * Written by the JmDNS callbacks under the write lock; it reaches the display list only
     * through updateDataSet.
     */
    ArrayList<BonjourServerInfo> mBonjourServersCache = new ArrayList<>();
    private Set<BaseAdapter> mAdapters = new HashSet<>();
    /**
     * Updated at once on resolve and remove, so hasServiceName can report a name before the posted
     * step adds it to the display list.
     */
    Set<String> mAvailableServices = new HashSet<>();
    /**
     * Stays null until setup finishes and is set back to null by endService; while it is null,
     * sorting is skipped.
     */
    private TargetUsageDBHelper mTargetUsageDBHelper = null;
    private Thread jmDNSThread;
    /**
     * Bound to the main looper in startService, so the posted copy and notify steps run on the UI
     * thread.
     */
    private Handler mHandler;

    JmDNS jmDNS;
    private ServiceListener serviceListener;

    private NSDServiceBrowser()
    {
    }

    /**
     * Double-checked creation: the second null check under the write lock stops two threads that
     * both passed the first check from building two instances.
     */
    public static NSDServiceBrowser getInstance()
    {
        if(mNSDServiceBrowser == null)
        {
            mNSDWriteLock.lock();

            if(mNSDServiceBrowser == null)
            {
                mNSDServiceBrowser = new NSDServiceBrowser();
            }

            mNSDWriteLock.unlock();
        }

        return mNSDServiceBrowser;
    }

    public boolean isInitialized()
    {
        mNSDReadLock.lock();
        try
        {
            return mInitialized;
        }
        finally
        {
            mNSDReadLock.unlock();
        }
    }

    /**
     * Returns null when the context or the Wi-Fi manager is missing, or when the address string
     * cannot be parsed.
     */
    private InetAddress getLocalIpAddress(Context activityContext)
    {
        InetAddress deviceIpAddress = null;

        if(activityContext == null)
        {
            return null;
        }

        WifiManager wifiManager = (WifiManager) activityContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if(wifiManager == null)
        {
            return null;
        }

        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        //the lowest byte holds the first octet
        String ipString = String.format(Locale.ENGLISH,
                "%d.%d.%d.%d",
                (ip & 0xff),
                (ip >> 8 & 0xff),
                (ip >> 16 & 0xff),
                (ip >> 24 & 0xff));

        try
        {
            // A dotted numeric literal is parsed directly, without a DNS query.
            deviceIpAddress = InetAddress.getByName(ipString);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return deviceIpAddress;
    }

    /**
     * Does nothing until the usage helper exists, which only happens once setup has finished.
     */
    private void sortBonjourServers()
    {
        if(mTargetUsageDBHelper == null)
        {
            return;
        }

        if(mDefaultTargetInfo == null)
        {
            return;
        }

        // The default target always sorts first. The remaining records are ordered by most recent
        // use, newest first, and records with equal times are ordered by service name. For
        // example, times 500 and 300 give -1, so the record used at 500 comes first.
        Collections.sort(mBonjourServersCache, (firstBonjourServerInfo, secondBonjourServerInfo) ->
        {
            long firstBonjourServerInfoLastUsed = mTargetUsageDBHelper.getMostRecentUsedTime(firstBonjourServerInfo.serviceName);
            long secondBonjourServerInfoLastUsed = mTargetUsageDBHelper.getMostRecentUsedTime(secondBonjourServerInfo.serviceName);

            if(firstBonjourServerInfo.serviceName.equals(mDefaultTargetInfo.mServiceName))
            {
                return -1;
            }

            if(secondBonjourServerInfo.serviceName.equals(mDefaultTargetInfo.mServiceName))
            {
                return 1;
            }

            if(firstBonjourServerInfoLastUsed > secondBonjourServerInfoLastUsed)
            {
                return -1;
            }
            else if(firstBonjourServerInfoLastUsed == secondBonjourServerInfoLastUsed)
            {
                return firstBonjourServerInfo.serviceName.compareTo(secondBonjourServerInfo.serviceName);
            }

            return 1;
        });
    }

    /**
     * Skips null entries, because addAdapter stores whatever it is given.
     */
    private void notifyAllAdapters()
    {
        for(BaseAdapter adapter : mAdapters)
        {
            if(adapter == null)
            {
                continue;
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The display list receives the same record objects as the cache, not copies.
     */
    private void copyBonjourServerData()
    {
        mBonjourServersDisp.clear();
        mBonjourServersDisp.addAll(mBonjourServersCache);
    }

    /**
     * Does nothing before setup has finished or after endService, so callbacks that arrive during
     * shutdown do not touch the lists.
     */
    public void updateDataSet()
    {
        if(mHandler == null)
        {
            return;
        }

        if(!isInitialized())
        {
            return;
        }

        // Runs on the main thread and holds the write lock for the whole step, so readers never
        // see a half-copied list.
        Runnable runnable = () ->
        {
            mNSDWriteLock.lock();

            sortBonjourServers();

            //update display data set
            copyBonjourServerData();

            //inform all adapters
            notifyAllAdapters();

            mNSDWriteLock.unlock();
        };

        mHandler.post(runnable);
    }

    /**
     * Returns at once. Setup runs on a background thread, and isInitialized turns true only when
     * that thread has finished every step.
     */
    public void startService(Context activityContext)
    {
        if(isInitialized())
        {
            return;
        }

        if(activityContext == null)
        {
            return;
        }

        // Startup is silently abandoned unless PermissionHelper reports the Wi-Fi permission.
        if(!PermissionHelper.checkPermission(activityContext, PermissionHelper.WIFI_PERMISSION))
        {
            return;
        }

        // Created before the thread starts, so callbacks that fire during setup already have a
        // handler to post to.
        mHandler = new Handler(activityContext.getMainLooper());

        try
        {
            // All setup runs under the write lock; every early return leaves mInitialized false
            // and releases the lock in finally.
            jmDNSThread = new Thread(() ->
            {
                mNSDWriteLock.lock();

                try
                {
                    // A second startService made before this setup finished finds it done.
                    if(mInitialized)
                    {
                        return;
                    }

                    WifiManager wifiManager = (WifiManager) activityContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    if(wifiManager == null)
                    {
                        return;
                    }

                    mMulticastLock = wifiManager.createMulticastLock(MULTICAST_LOCK_NAME);
                    // Without reference counting, a single release frees the lock no matter how
                    // many times it was acquired.
                    mMulticastLock.setReferenceCounted(false);

                    InetAddress deviceIpAddress = getLocalIpAddress(activityContext);

                    if(deviceIpAddress == null)
                    {
                        return;
                    }

                    // The name of the resolved address becomes the JmDNS instance name; it may
                    // come from a reverse lookup.
                    String serviceName = deviceIpAddress.getHostName();

                    if(serviceName == null)
                    {
                        return;
                    }

                    // Acquired before JmDNS is created, so the Wi-Fi interface passes multicast
                    // packets to the browser from the start.
                    mMulticastLock.acquire();

                    jmDNS = JmDNS.create(deviceIpAddress, serviceName);

                    {
                        serviceListener = new ServiceListener()
                        {
                            @Override
                            public void serviceAdded(ServiceEvent event)
                            {
                                // Asks JmDNS to resolve the found service, waiting up to 1000 ms;
                                // the resolved details arrive in serviceResolved.
                                jmDNS.requestServiceInfo(event.getType(), event.getName(), 1000);
                            }

                            @Override
                            public void serviceRemoved(ServiceEvent event)
                            {
                                if(event == null)
                                {
                                    return;
                                }

                                // Runs on a JmDNS thread, so the cache and the name set are
                                // changed only while the write lock is held.
                                mNSDWriteLock.lock();

                                String removedServiceName = event.getName();

                                if(removedServiceName == null)
                                {
                                    mNSDWriteLock.unlock();
                                    return;
                                }

                                // The same pass also drops any records that have become invalid.
                                Iterator<BonjourServerInfo> it = mBonjourServersCache.iterator();

                                while (it.hasNext())
                                {
                                    BonjourServerInfo bonjourServer = it.next();

                                    if(!BonjourServerInfo.IsValidBonjourRecord(bonjourServer))
                                    {
                                        it.remove();
                                        continue;
                                    }

                                    if(bonjourServer.serviceName.equals(removedServiceName))
                                    {
                                        it.remove();
                                        mAvailableServices.remove(removedServiceName);
                                    }
                                }

                                // Unlocked before updateDataSet, which only posts to the main
                                // thread and itself takes the read lock through isInitialized.
                                mNSDWriteLock.unlock();

                                //update display data set
                                updateDataSet();
                            }

                            @Override
                            public void serviceResolved(ServiceEvent event)
                            {
                                if(event == null)
                                {
                                    return;
                                }

                                mNSDWriteLock.lock();

                                // Invalid records are rejected before the cache is touched.
                                BonjourServerInfo newBonjourServer = new BonjourServerInfo(event);

                                if(!BonjourServerInfo.IsValidBonjourRecord(newBonjourServer))
                                {
                                    mNSDWriteLock.unlock();
                                    return;
                                }

                                Iterator<BonjourServerInfo> it = mBonjourServersCache.iterator();

                                while (it.hasNext())
                                {
                                    BonjourServerInfo bonjourServer = it.next();

                                    if(!BonjourServerInfo.IsValidBonjourRecord(bonjourServer))
                                    {
                                        it.remove();
                                        continue;
                                    }

                                    // Removes any earlier record with the same service name, so a
                                    // service that resolves again replaces its old entry instead
                                    // of adding a second one.
                                    if(bonjourServer.serviceName.equals(newBonjourServer.serviceName))
                                    {
                                        it.remove();
                                    }
                                }

                                // Keeps the default target's server and host names in step with
                                // the latest resolution of that service.
                                if(newBonjourServer.serviceName.equals(mDefaultTargetInfo.mServiceName))
                                {
                                    mDefaultTargetInfo.mServerName = newBonjourServer.serverName;
                                    mDefaultTargetInfo.mHostName = newBonjourServer.hostName;
                                }

                                //update cached data set
                                mBonjourServersCache.add(newBonjourServer);

                                mAvailableServices.add(newBonjourServer.serviceName);

                                mNSDWriteLock.unlock();

                                //update display data set
                                updateDataSet();
                            }
                        };

                        // From here on, the callbacks above can run on JmDNS threads, but they
                        // block on the write lock until setup releases it.
                        jmDNS.addServiceListener(SERVICE_NAME, serviceListener);
                    }

                    // Created last, so the sort by usage is enabled only once everything else has
                    // succeeded.
                    mTargetUsageDBHelper = new TargetUsageDBHelper(activityContext);
                    mTargetUsageDBHelper.initialize();

                    mInitialized = true;
                }
                catch (Exception ex)
                {
                    // On failure JmDNS is closed, the multicast lock is released and the browser
                    // stays uninitialised, so a later startService tries again.
                    ex.printStackTrace();
                    mInitialized = false;

                    if(jmDNS != null)
                    {
                        try
                        {
                            jmDNS.close();
                        }
                        catch (Exception closeEx)
                        {
                            closeEx.printStackTrace();
                        }

                        jmDNS = null;
                        serviceListener = null;
                    }

                    if(mMulticastLock != null)
                    {
                        if(mMulticastLock.isHeld())
                        {
                            mMulticastLock.release();
                        }

                        mMulticastLock = null;
                    }
                }
                finally
                {
                    mNSDWriteLock.unlock();
                }

            });
            jmDNSThread.start();
        }
        catch (Exception ex)
        {
            // Catches failures in creating or starting the thread; failures inside the thread are
            // handled by its own catch.
            ex.printStackTrace();
            mInitialized = false;
        }
    }

    /**
     * Returns at once and does the teardown on a new thread; the two flags choose whether the
     * server lists and the adapter set are also cleared.
     */
    public void endService(boolean cleanBonjourService, boolean cleaningAdapters)
    {
        if(!isInitialized())
        {
            return;
        }

        Thread thread = new Thread(() ->
        {
            mNSDWriteLock.lock();

            try
            {
                // Cleared first, so updateDataSet and getSize treat the browser as stopped even if
                // a later teardown step throws.
                mInitialized = false;

                if(jmDNS != null)
                {
                    // The listener is removed before close, so no callback runs against a closed
                    // instance.
                    jmDNS.removeServiceListener(SERVICE_NAME, serviceListener);
                    jmDNS.unregisterAllServices();
                    jmDNS.close();
                    jmDNS = null;
                    serviceListener = null;
                }

                if(mMulticastLock != null)
                {
                    if(mMulticastLock.isHeld())
                    {
                        mMulticastLock.release();
                    }

                    mMulticastLock = null;
                }

                // With the helper gone, sortBonjourServers returns early until the next
                // startService.
                mTargetUsageDBHelper = null;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                mNSDWriteLock.unlock();
            }

            // cleanBonjourService posts through mHandler, so it must run before mHandler is set to
            // null below or it would do nothing.
            if(cleanBonjourService)
            {
                cleanBonjourService();
            }

            if(cleaningAdapters)
            {
                cleanAdapters();
            }

            mHandler = null;
        });
        thread.start();
    }

    /**
     * Clears every adapter immediately; the server lists are left as they are.
     */
    public void cleanAdapters()
    {
        removeAllAdapters();
    }

    /**
     * A set, so adding the same adapter twice registers it once; a null adapter is stored but
     * skipped when notifying.
     */
    public void addAdapter(BaseAdapter adapter)
    {
        mNSDWriteLock.lock();
        mAdapters.add(adapter);
        mNSDWriteLock.unlock();
    }

    public void removeAdapter(BaseAdapter adapter)
    {
        if(adapter == null)
        {
            return;
        }

        mNSDWriteLock.lock();
        mAdapters.remove(adapter);
        mNSDWriteLock.unlock();
    }

    public void removeAllAdapters()
    {
        mNSDWriteLock.lock();
        mAdapters.clear();
        mNSDWriteLock.unlock();
    }

    /**
     * Posted to the main thread like updateDataSet, so the clear and the adapter notifications
     * happen in the same order as other display changes; it does nothing if there is no handler.
     */
    public void cleanBonjourService()
    {
        if(mHandler == null)
        {
            return;
        }

        Runnable runnable = () ->
        {
            mNSDWriteLock.lock();

            mBonjourServersCache.clear();
            mBonjourServersDisp.clear();
            mAvailableServices.clear();

            notifyAllAdapters();

            mNSDWriteLock.unlock();
        };

        mHandler.post(runnable);
    }

    /**
     * Reports 0 when the browser is not initialised, even if the display list still holds records.
     */
    public int getSize()
    {
        mNSDReadLock.lock();

        try
        {
            if(mBonjourServersDisp != null)
            {
                if(mInitialized)
                {
                    return mBonjourServersDisp.size();
                }
            }

            return 0;
        }
        finally
        {
            mNSDReadLock.unlock();
        }
    }

    /**
     * Returns a copy of the record, or null for an index at or beyond the display list's size.
     */
    public BonjourServerInfo getServerInfoByIndex(int index)
    {
        try
        {
            mNSDReadLock.lock();

            if(mBonjourServersDisp == null)
            {
                return null;
            }

            if(index >= mBonjourServersDisp.size())
            {
                return null;
            }

            return new BonjourServerInfo(mBonjourServersDisp.get(index));
        }
        finally
        {
            mNSDReadLock.unlock();
        }
    }

    /**
     * Reads the name set rather than the display list, so the answer reflects the latest resolve
     * or remove callback.
     */
    public boolean hasServiceName(String serviceName)
    {
        mNSDReadLock.lock();
        try
        {
            return mAvailableServices.contains(serviceName);
        }
        finally
        {
            mNSDReadLock.unlock();
        }
    }

    /**
     * Searches the display list, skipping invalid records, and returns a copy of the first match
     * or null if there is none.
     */
    public BonjourServerInfo getBonjourServerInfoByServiceName(String serviceName)
    {
        if(serviceName == null)
        {
            return null;
        }

        mNSDReadLock.lock();

        try
        {
            for(BonjourServerInfo bonjourServerInfo : mBonjourServersDisp)
            {
                if(!(BonjourServerInfo.IsValidBonjourRecord(bonjourServerInfo)))
                {
                    continue;
                }

                if(bonjourServerInfo.serviceName.equals(serviceName))
                {
                    return new BonjourServerInfo(bonjourServerInfo);
                }
            }
        }
        finally
        {
            mNSDReadLock.unlock();
        }

        return null;
    }

    /**
     * Returns fresh copies of the valid display records, so callers can change them without
     * affecting the browser.
     */
    public ArrayList<BonjourServerInfo> getBonjourServers()
    {
        ArrayList<BonjourServerInfo> bonjourServerInfos = new ArrayList<>();

        mNSDReadLock.lock();

        for(BonjourServerInfo bonjourServerInfo : mBonjourServersDisp)
        {
            if(!(BonjourServerInfo.IsValidBonjourRecord(bonjourServerInfo)))
            {
                continue;
            }

            bonjourServerInfos.add(new BonjourServerInfo(bonjourServerInfo));
        }

        mNSDReadLock.unlock();

        return bonjourServerInfos;
    }

    /**
     * Returns null when the display list is null or the cache is empty; otherwise it returns the
     * set of service names in the display list.
     */
    public HashSet<String> GetServiceNames()
    {
        try
        {
            mNSDReadLock.lock();

            if(mBonjourServersDisp == null || mBonjourServersCache.isEmpty())
            {
                return null;
            }

            HashSet<String> serviceNames = new HashSet<>();

            for (BonjourServerInfo bonjourServer : mBonjourServersDisp)
            {
                serviceNames.add(bonjourServer.serviceName);
            }

            return serviceNames;
        }
        finally
        {
            mNSDReadLock.unlock();
        }
    }

}
