/*
 * Decides on launch whether the user still has to accept the policy. A flag in a private
 * preferences file records the agreement. When the flag is set, the app goes straight to
 * MainActivity and finishes this screen. Otherwise it shows a dialog that cannot be cancelled,
 * with the policy text and two tappable links that open web pages. Accepting stores the flag and
 * moves on to MainActivity. Declining only closes this screen, so the dialog appears again on the
 * next launch.
 */
package com.evvelio.mobilesync.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;

public class StartupActivity extends AppCompatActivity {
    private final static String SHARED_PREF_POLICY = "POLICY";
    private final static String SHARED_PREF_POLICY_AGREE = "IS_POLICY_AGREED";

    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast truncates, so the
     * result is rounded to the nearest pixel. For example, 15 dp at density 1.5 gives 22.5 + 0.5 =
     * 23.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        // Calling finish() inside toMainActivity does not end onCreate early, so initViews runs in
        // both branches.
        if (isAgreedPolicy()) {
            toMainActivity();
        }
        else {
            showPolicyDialog();
        }

        initViews();
    }


    private void toMainActivity() {
        Intent intent = new Intent(StartupActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing here means Back from MainActivity does not return to this startup screen.
        finish();
    }

    private boolean isAgreedPolicy() {
        SharedPreferences sp = getSharedPreferences(SHARED_PREF_POLICY, Activity.MODE_PRIVATE);
        // A missing key, as on first launch, reads as false, which means not agreed.
        return sp.getBoolean(SHARED_PREF_POLICY_AGREE, false);
    }

    private void agreePolicy() {
        SharedPreferences sp = getSharedPreferences(SHARED_PREF_POLICY, Activity.MODE_PRIVATE);
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // later isAgreedPolicy in the same process already sees true.
        sp.edit().putBoolean(SHARED_PREF_POLICY_AGREE, true).apply();
    }

    private void openUrl(String url) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        viewIntent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(viewIntent);
    }

    /**
     * Puts the pieces together in a fixed order: welcome, content1, the license link, content2,
     * the privacy link, then content3 to content7. Only the two link pieces carry spans.
     */
    private SpannableStringBuilder getPolicyStringBuilder() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append(getString(R.string.policy_welcome));
        spannableStringBuilder.append(getString(R.string.policy_content1));

        SpannableString spannableString2 = new SpannableString(getString(R.string.policy_user_license_agreement));
        ClickableSpan licenseAgreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl(getString(R.string.policy_user_license_agreement_url));
            }
        };
        // The span covers the whole piece, from 0 to its length. EXCLUSIVE_EXCLUSIVE stops text
        // appended right after it from picking up the click or the colour.
        spannableString2.setSpan(licenseAgreementClickableSpan, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#2d85e0")), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString2);

        spannableStringBuilder.append(getString(R.string.policy_content2));

        SpannableString spannableString3 = new SpannableString(getString(R.string.policy_privacy));
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl(getString(R.string.policy_privacy_url));
            }
        };
        spannableString3.setSpan(privacyClickableSpan, 0, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#2d85e0")), 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString3);

        spannableStringBuilder.append(getString(R.string.policy_content3));
        spannableStringBuilder.append(getString(R.string.policy_content4));
        spannableStringBuilder.append(getString(R.string.policy_content5));
        spannableStringBuilder.append(getString(R.string.policy_content6));
        spannableStringBuilder.append(getString(R.string.policy_content7));

        return spannableStringBuilder;
    }

    private void showPolicyDialog() {

        View view = LayoutInflater.from(StartupActivity.this).inflate(R.layout.privacy_policy, null);
        TextView textView = view.findViewById(R.id.tvContent);
        // The ClickableSpan onClick handlers fire on a tap only because LinkMovementMethod is
        // installed on this TextView.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(getPolicyStringBuilder());

        AlertDialog dialog = new AlertDialog.Builder(StartupActivity.this).create();
        dialog.setView(view);
        // Not cancelable, so Back or a tap outside cannot close the dialog; only the two buttons
        // can.
        dialog.setCancelable(false);
        dialog.show();

        // Sizing is done after show(), once the dialog's window has been set up.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // The width is the screen width minus 60 dp, and the height is 52% of the screen height.
        // For example, on a 1080x2340 screen at density 3, the width is 1080 - 180 = 900 and the
        // height is (int)1216.8 = 1216.
        int windowWidth = point.x - dip2px(this, 60);
        int windowHeight = (int) (point.y * 0.52);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = windowWidth;
        params.height = windowHeight;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        // A null background drops the default dialog frame, so the inflated layout shows as it is.
        dialog.getWindow().setBackgroundDrawable(null);

        TextView btnOK = view.findViewById(R.id.btnOK);
        TextView btnCancel = view.findViewById(R.id.btnCancel);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before leaving, so the next launch skips the dialog.
                agreePolicy();
                dialog.dismiss();
                toMainActivity();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Finishes without saving anything, so the policy is asked for again on the next
                // launch.
                finish();
            }
        });
    }

    private void initViews() {
    }
}
