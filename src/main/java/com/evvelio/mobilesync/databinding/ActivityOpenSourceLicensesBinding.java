/*
 * Exposes the seven named views of the activity_open_source_licenses layout, among them a
 * ScrollView and a LinearLayout under separate ids, as public final fields, with a LinearLayout
 * root held privately. Either inflate overload inflates that layout and finishes in bind, and bind
 * can be used alone on a tree already built. bind resolves the ids in field order and constructs
 * the binding only when all seven are found; the first missing one aborts with an exception naming
 * it.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class ActivityOpenSourceLicensesBinding implements ViewBinding {
  /**
   * This is the view passed to bind, not a child found by id, so getRoot returns exactly what the
   * caller supplied.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView licensesBack;

  @NonNull
  public final TextView licensesBackText;

  @NonNull
  public final RelativeLayout licensesBackToMainView;

  @NonNull
  public final RelativeLayout licensesHeader;

  @NonNull
  public final TextView licensesHeaderText;

  @NonNull
  public final ScrollView licensesList;

  @NonNull
  public final LinearLayout licensesListEntries;

  private ActivityOpenSourceLicensesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView licensesBack, @NonNull TextView licensesBackText,
      @NonNull RelativeLayout licensesBackToMainView, @NonNull RelativeLayout licensesHeader,
      @NonNull TextView licensesHeaderText, @NonNull ScrollView licensesList,
      @NonNull LinearLayout licensesListEntries) {
    this.rootView = rootView;
    this.licensesBack = licensesBack;
    this.licensesBackText = licensesBackText;
    this.licensesBackToMainView = licensesBackToMainView;
    this.licensesHeader = licensesHeader;
    this.licensesHeaderText = licensesHeaderText;
    this.licensesList = licensesList;
    this.licensesListEntries = licensesListEntries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenSourceLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root is detached and carries no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenSourceLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only to derive layout parameters; attachment follows through
    // addView, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_open_source_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenSourceLicensesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.licenses_back;
      TextView licensesBack = rootView.findViewById(id);
      if (licensesBack == null) {
        break missingId;
      }

      id = R.id.licenses_back_text;
      TextView licensesBackText = rootView.findViewById(id);
      if (licensesBackText == null) {
        break missingId;
      }

      id = R.id.licenses_back_to_main_view;
      RelativeLayout licensesBackToMainView = rootView.findViewById(id);
      if (licensesBackToMainView == null) {
        break missingId;
      }

      id = R.id.licenses_header;
      RelativeLayout licensesHeader = rootView.findViewById(id);
      if (licensesHeader == null) {
        break missingId;
      }

      id = R.id.licenses_header_text;
      TextView licensesHeaderText = rootView.findViewById(id);
      if (licensesHeaderText == null) {
        break missingId;
      }

      id = R.id.licenses_list;
      ScrollView licensesList = rootView.findViewById(id);
      if (licensesList == null) {
        break missingId;
      }

      id = R.id.licenses_list_entries;
      LinearLayout licensesListEntries = rootView.findViewById(id);
      if (licensesListEntries == null) {
        break missingId;
      }

      // Every child may sit anywhere beneath the root, since findViewById searches descendants,
      // but the root itself must be a LinearLayout for this cast.
      return new ActivityOpenSourceLicensesBinding((LinearLayout) rootView, licensesBack,
          licensesBackText, licensesBackToMainView, licensesHeader, licensesHeaderText, licensesList,
          licensesListEntries);
    }
    // Example: with licenses_list and licenses_list_entries both absent, five checks pass, the
    // sixth stops the lookup and only licenses_list is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
