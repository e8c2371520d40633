/*
 * Tracks, in the given SharedPreferences, whether the current app version is on its first launch.
 * The constructor compares the stored version with the one passed in. A missing or different
 * version resets the flag to true and stores the new version, while a matching version keeps the
 * stored flag. Later writes go through the update methods under the write lock. Reads go through
 * isFirstLaunch under the read lock, which rereads the flag from the preferences each time.
 */
package com.evvelio.mobilesync.utils;

import android.content.SharedPreferences;

import com.evvelio.mobilesync.classes.AppAssert;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FirstLaunchCheck {
	public static final String PREF_NAME = "com.acdseemobilesync.FirstLaunchCheck";
	
	private static final String TAG = "MS-FirstLaunchCheck";
	private static final String FIRSTLAUNCH = "com.acdseemobilesync.FIRSTLAUNCH";
	private static final String VERSION = "com.acdseemobilesync.VERSION";
	
	private final ReadWriteLock firstLaunchReadWriteLock = new ReentrantReadWriteLock();
	/**
	 * The read and write locks are public, so code outside the class can take the same locks.
	 */
	public final Lock firstLaunchReadLock = firstLaunchReadWriteLock.readLock();
	public final Lock firstLaunchWriteLock = firstLaunchReadWriteLock.writeLock();
	
	private SharedPreferences preferences;
	private String versionStr;
	private boolean firstLaunch;

	// Constructor
	public FirstLaunchCheck(String version, SharedPreferences pref) {
		preferences = pref;
		if (preferences != null) {
			// get version
			String savedVersion = preferences.getString(VERSION, null);
			// A missing flag key counts as true, so a matching version with no stored flag is
			// still a first launch.
			boolean savedFirstLaunch = preferences.getBoolean(FirstLaunchCheck.FIRSTLAUNCH, true);
			
			if (savedVersion != null) {
				if (savedVersion.equals(version)) {
					versionStr = version;
					firstLaunch = savedFirstLaunch;
				} else {
					// The version changed, so this launch counts as first again and both keys are
					// rewritten.
					firstLaunch = true;
					versionStr = version;
					
					// update preference
					updateIsFirstLaunch(firstLaunch);
					updateVersion(versionStr);
				}
			} else {
				firstLaunch = true;
				versionStr = version;
				
				// update preference
				updateVersion(versionStr);
				updateIsFirstLaunch(firstLaunch);
			}
		} else {
			// Without preferences nothing is read or written, and firstLaunch keeps its default of
			// false.
			AppAssert.appAssert(false);
		}
	}
	
	// Update methods
	public void updateVersion(String version) {
		firstLaunchWriteLock.lock();
		try {
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(VERSION, version);
				editor.apply();
			}
		} finally {
			firstLaunchWriteLock.unlock();
		}
	}
	
	public void updateIsFirstLaunch(boolean isFirstLaunch) {
		firstLaunchWriteLock.lock();
		try {
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(FIRSTLAUNCH, isFirstLaunch);
				editor.apply();
				
				// The cached field changes only when the preferences exist, which keeps it in step
				// with the stored flag.
				firstLaunch = isFirstLaunch;
			}
		} finally {
			firstLaunchWriteLock.unlock();
		}
	}
	
	// Getter
	public boolean isFirstLaunch() {
		firstLaunchReadLock.lock();
		try {
			if (preferences != null) {
				// Reads the stored value on every call instead of relying on the cached field; an
				// absent key yields true.
				firstLaunch = preferences.getBoolean(FirstLaunchCheck.FIRSTLAUNCH, true);
			}
			
			return firstLaunch;
		} finally {
			firstLaunchReadLock.unlock();
		}
	}
}
