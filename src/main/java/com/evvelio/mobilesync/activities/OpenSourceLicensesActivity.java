/*
 * Fills the licence screen when it is created. It reads two string-array resources and, for each
 * index, appends a name view and then a licence-text view to the layout's entry container, so the
 * list shows name–licence pairs in order. The back button simply finishes the activity.
 */
package com.evvelio.mobilesync.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.databinding.ActivityOpenSourceLicensesBinding;

/**
 * Lists the open-source libraries the app ships with their licences.
 */
public class OpenSourceLicensesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityOpenSourceLicensesBinding binding = ActivityOpenSourceLicensesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The two arrays go together by index: a name, then the licence of that library.
        String[] names = getResources().getStringArray(R.array.open_source_names);
        String[] licenses = getResources().getStringArray(R.array.open_source_licenses);
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_large);
        for (int i = 0; i < names.length; i++) {
            TextView name = new TextView(this);
            name.setTextAppearance(R.style.LicenseName);
            name.setText(names[i]);
            // Only the first name gets no top padding, so margin_large separates each later pair
            // from the one above it without adding a gap at the top of the list.
            name.setPadding(0, i == 0 ? 0 : margin, 0, 0);
            binding.licensesListEntries.addView(name);

            TextView license = new TextView(this);
            license.setTextAppearance(R.style.LicenseText);
            license.setText(licenses[i]);
            binding.licensesListEntries.addView(license);
        }

        binding.licensesBackToMainView.setOnClickListener(view -> finish());
    }
}
