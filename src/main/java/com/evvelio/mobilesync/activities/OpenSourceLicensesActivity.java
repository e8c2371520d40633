package com.evvelio.mobilesync.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.databinding.ActivityOpenSourceLicensesBinding;

/**
 * Lists the open-source libraries the app ships with their licences.
 */
public class OpenSourceLicensesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityOpenSourceLicensesBinding.inflate(getLayoutInflater()).getRoot());
        // TODO(screens)
    }
}
