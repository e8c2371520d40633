/*
 * Maps each permission request code to its Android permission list, checks whether every listed
 * permission is granted, asks the activity to request them, and shows a reminder toast for the
 * storage and camera codes. GetPermissionList is the single lookup that the check and request
 * methods share, so a new code needs a case there to be checked or requested.
 */
package com.evvelio.mobilesync.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.evvelio.mobilesync.R;

import java.util.Arrays;

public class PermissionHelper {
    public static final int READ_WRITE_PERMISSION = 1000;
    public static final int WIFI_PERMISSION = 1001;
    public static final int CAMERA_PERMISSION = 1002;

    public static final String[] readWritePermissions = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_MEDIA_LOCATION
    };

    public static final String[] readWritePermissionsLegacy = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] internetPermission = {
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
    };

    public static final String[] cameraPermissions = {
        Manifest.permission.CAMERA
    };

    /**
     * Returns null for any code without a case, which both callers treat as nothing to check or
     * request. For storage, the set with ACCESS_MEDIA_LOCATION is used only when
     * GlobalUtils.osVersionHigherThan(R) is true; otherwise the two-entry legacy set is used.
     */
    public static String[] GetPermissionList(int requestCode) {
        switch (requestCode) {
            case READ_WRITE_PERMISSION:
                if (GlobalUtils.osVersionHigherThan(Build.VERSION_CODES.R)) {
                    return readWritePermissions;
                } else {
                    return readWritePermissionsLegacy;
                }
            case WIFI_PERMISSION:
                return internetPermission;
            case CAMERA_PERMISSION:
                return cameraPermissions;
        }
        return null;
    }

    /**
     * Returns true for a null context, for an unknown code, and when the version check against M
     * fails. Otherwise it returns true only if every permission in the list is granted, so one
     * denied entry makes the whole code count as denied.
     */
    public static boolean checkPermission(Context context, int requestCode) {
        if (context == null) {
            return true;
        }
        if(GlobalUtils.osVersionHigherThan(Build.VERSION_CODES.M))
        {
            String[] permissions = GetPermissionList(requestCode);
            if(permissions == null)
            {
                return true;
            }

            return Arrays.stream(permissions).allMatch(permission ->
                    ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    public static boolean readWriteExternalFlag = false;
    /**
     * Does nothing for a null or finishing activity or an unknown code. The result comes back to
     * the activity's onRequestPermissionsResult under the same request code, so the caller should
     * pass one of the constants above.
     */
    public static void askPermission(AppCompatActivity context, int requestCode) {
        if (context == null || context.isFinishing()) {
            return;
        }
        String[] permissions = GetPermissionList(requestCode);
        if(permissions == null)
        {
            return;
        }
        context.requestPermissions(permissions,requestCode);
    }

    /**
     * Only the storage and camera codes have a message; WIFI_PERMISSION and other codes show
     * nothing. showTime is passed straight through as the Toast duration.
     */
    public static void showPermissionToast(int requestCode, Context context, int showTime) {
        switch (requestCode) {
            case READ_WRITE_PERMISSION:
                Toast.makeText(context, R.string.msg_storage_permission_request, showTime).show();
                break;
            case CAMERA_PERMISSION:
                Toast.makeText(context, R.string.msg_camera_permission_request,  showTime).show();
                break;
        }
    }
}
