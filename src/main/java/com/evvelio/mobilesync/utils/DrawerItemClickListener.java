/*
 * Handles taps in the main activity's navigation drawer. Each menu id maps to a helper that either
 * opens a web page through a VIEW intent or starts an in-app activity, and the drawer is closed
 * afterwards. Some addresses come from string resources and others from fixed strings, but all of
 * them pass through openUrl.
 */
package com.evvelio.mobilesync.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.AddPairedTargetQRActivity;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.activities.OpenSourceLicensesActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * when click the menu items,execute accordingly.
 *
 */
public class DrawerItemClickListener implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Serves as the Context for intents and resources, and for finding the drawer view.
     */
    MainActivity activity;
    public DrawerItemClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Ids without a case go straight to closing the drawer; returning true marks the item as
        // handled in every case.
        switch (item.getItemId())
        {
            case R.id.navigation_website:
                accessAbout();
                break;

            case R.id.navigation_privacy:
                accessPrivacyPolicy();
                break;

            case R.id.navigation_scan_qr_code:
                BeginQRCodeScanning();
                break;
            case R.id.navigation_support:
                accessSupport();
                break;

            case R.id.navigation_eula:
                accessUserLicenseAgreement();
                break;

            case R.id.navigation_licenses:
                ShowLicenses();
                break;

            case R.id.navigation_contact_us:
                feedback();
                break;
            case R.id.navigation_facebook:
                accessFacebook();
                break;
            case R.id.navigation_twitter:
                accessTwitter();
                break;
            case R.id.navigation_wechat:
                accessWechat();
                break;
            case R.id.navigation_weibo:
                accessWeibo();
                break;
            case R.id.navigation_bilibili:
                accessBilibili();
                break;


        }
        // Looks up drawer_layout in the activity's current layout on each tap, then closes the
        // START drawer after any selection, including one that launched another screen.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    private void feedback()
    {
        GlobalUtils.sendFeedbackEmail(activity);
    }
    private void accessFacebook()
    {
        openUrlFromResourceId(R.string.url_facebook);
    }

    private void accessTwitter()
    {
        openUrlFromResourceId(R.string.url_twitter);
    }

    private void accessWechat()
    {
        // These social entries use fixed address strings rather than string resources, so they do
        // not vary with locale or configuration.
        openUrl("https://link.example/wechat");
    }



    private void accessWeibo()
    {

        openUrl("https://link.example/weibo");
    }
    private void accessBilibili()
    {

        openUrl("https://link.example/bilibili");
    }
    private void accessSupport()
    {
        openUrlFromResourceId(R.string.url_support);
    }

    private void accessAbout()
    {
        openUrlFromResourceId(R.string.url_about);
    }

    private void accessPrivacyPolicy()
    {
        openUrl("https://link.example/privacy");
    }

    private void accessUserLicenseAgreement() {
        openUrl("https://link.example/eula");
    }

    private void BeginQRCodeScanning()
    {
        // Without camera permission, only the permission request is made, and the scanner is not
        // started from this call.
        if (!PermissionHelper.checkPermission(activity, PermissionHelper.CAMERA_PERMISSION)) {
            PermissionHelper.askPermission(activity, PermissionHelper.CAMERA_PERMISSION);
        } else {
            Intent intent = new Intent(activity, AddPairedTargetQRActivity.class);
            // Request code 108 identifies this launch in the activity's result callback; the
            // licenses screen uses 111.
            activity.startActivityForResult(intent, 108);
        }
    }

    private void ShowLicenses() {
        Intent intent = new Intent(activity, OpenSourceLicensesActivity.class);
        activity.startActivityForResult(intent, 111);
    }

    protected void openUrlFromResourceId(final int resourceId) {
        // Resolves the string through the activity's resources, so the value for the current
        // configuration is used.
        openUrl(activity.getResources().getString(resourceId));
    }

    protected void openUrl(String url) {
        // Builds an ACTION_VIEW intent with the BROWSABLE and DEFAULT categories, so only
        // activities that accept browsable links are matched.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
    }


}
