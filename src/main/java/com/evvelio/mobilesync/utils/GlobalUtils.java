/*
 * Stateless static helpers used across the app. They compose a feedback email with device and app
 * details, check for nulls, compare the OS level, ask the media scanner to index files, open the
 * storage tree picker, and switch a repeating alarm receiver on or off. The helpers that take an
 * activity or receiver class return early when it is null, or when the activity is finishing.
 */
package com.evvelio.mobilesync.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.AutoSyncJobService;
import com.evvelio.mobilesync.classes.DialogBuilder;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class GlobalUtils {

	static final String TAG = "MS-GlobalUtils";

	public static void sendFeedbackEmail(Context context) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.support_email) });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject));

		// STRING FOR MESSAGE
		Map<String, String> map = new LinkedHashMap<>();
		map.put(context.getString(R.string.KEY_APP_NAME), context.getString(R.string.app_name));
		map.put(context.getString(R.string.KEY_DEVICE_NAME), Build.MODEL);
		map.put(context.getString(R.string.KEY_ANDROID_VERSION), Build.VERSION.RELEASE);
		map.put(context.getString(R.string.KEY_LANGUAGE), Locale.getDefault().getDisplayLanguage());
		
		// get app version
		PackageInfo pInfo = null;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// If the package lookup failed, the app version line is left out of the body.
		if (pInfo != null) {
			map.put(context.getString(R.string.KEY_APP_VERSION), pInfo.versionName + " (" + pInfo.versionCode + ")");
		}
		
		// The empty value leaves a trailing message label for the user to type after.
		map.put(context.getString(R.string.KEY_MESSAGE), "");
		String data = mapToString(map);
		
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, data);
		
		context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_mail_to)));
	}
	
	private static String mapToString(Map<String, String> map) {
		String output = "";
	    for (String key: map.keySet()) {
	    	// Each entry becomes one "key: value" line ending in a newline.
	    	output += key + ": " + map.get(key) + "\n";
	    }
	    
	    return output;
	}

	/**
	 * Check if object null or not
	 * @param v objects need to be validate
	 * @return true if one of input is null, others false
	 */
	public static boolean checkNull(Object... v) {
		// An empty argument list returns false.
		for (Object object : v) {
			if (object == null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * check if current OS is at least the target OS version
	 * 
	 * @param version what OS version
	 * @return true if current OS is the same as or higher than input OS version, others false.
	 */
	public static boolean osVersionHigherThan(int version) {
		boolean result = false;
		
		// Equal levels also count, so SDK 21 with input 21 returns true, as does SDK 21 with input
		// 19.
		if (android.os.Build.VERSION.SDK_INT >= version) {
			result = true;
		}
		
		return result;
	}

	public static void refreshMediaDatabase(AppCompatActivity activity, final String filePaths[], String mimeTypes[]) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (filePaths == null || mimeTypes == null) {
			return;
		}
		
		// From KitKat on, only the given files are scanned, with no completion callback. Earlier
		// versions broadcast a media-mounted intent for the whole external storage.
		if (osVersionHigherThan(Build.VERSION_CODES.KITKAT)) {
			MediaScannerConnection.scanFile(activity, filePaths, mimeTypes, null);
		} else {
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}

	public static void findSDCardRoot(AppCompatActivity activity, int request_code_open_doc) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (osVersionHigherThan(Build.VERSION_CODES.LOLLIPOP)) {
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
			// The chosen tree comes back through the activity's onActivityResult under
			// request_code_open_doc.
			activity.startActivityForResult(intent, request_code_open_doc);
		} else {
			// the document tree picker needs android 5.0 or higher
			DialogBuilder.createAndShowOSVersionDialog(activity);
		}
	}

	public static String getDeviceName() {
		String brand = Build.BRAND;
		String model = Build.MODEL;
		return brand + " " +  model;
	}


	public static void setEnableDisableRepeatAlarm(Context context, Class repeatingReceiverClass, boolean enable) {
		if (context == null || repeatingReceiverClass == null) {
			return;
		}

		try {
			ComponentName receiver = new ComponentName(context, repeatingReceiverClass);
			PackageManager pm = context.getPackageManager();
			if (pm == null) {
				return;
			}

			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if (alarmManager == null) {
				return;
			}

			// Request code 0 and the same receiver class produce a matching PendingIntent on both
			// the enable and disable paths, so cancel targets the alarm set earlier.
			PendingIntent alarmUpIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, repeatingReceiverClass),
					PendingIntent.FLAG_IMMUTABLE);
			if (alarmUpIntent == null) {
				return;
			}

			if (enable) {
				// Any earlier alarm for this intent is cancelled before the receiver is enabled
				// and the alarm is set again.
				alarmManager.cancel(alarmUpIntent);

				pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

				// Set the alarm here.
				// The first trigger is now, so the inexact alarm can fire soon after enabling.
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarmUpIntent);
			} else {
				// Disabling turns the receiver off, cancels the alarm and also cancels the
				// scheduled sync jobs.
				pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

				// Cancel the alarm here.
				alarmManager.cancel(alarmUpIntent);
				
				AutoSyncJobService.CancelJobs(context);
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so callers get no signal of failure.
			e.printStackTrace();
		}
	}
}
