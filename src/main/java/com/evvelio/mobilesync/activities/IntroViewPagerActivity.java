package com.evvelio.mobilesync.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.databinding.ActivityIntroBinding;

/**
 * First-launch intro pages. RESULT_OK means the intro is done.
 */
public class IntroViewPagerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityIntroBinding.inflate(getLayoutInflater()).getRoot());
        // TODO(screens)
    }
}
