/*
 * Inflates or binds the activity_view_mode layout and holds typed references to its RelativeLayout
 * root and ten child views. These include a ProgressBar, two ImageButtons, a RecyclerView and a
 * RecyclerViewPager. inflate produces the hierarchy, and bind resolves each ID in a fixed order,
 * stopping with a NullPointerException at the first one it cannot find. The resulting object only
 * stores and returns those views and keeps no other state.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.RecyclerViewPager;

public final class ActivityViewModeBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's top view must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar viewModeDeleteFileProgress;

  @NonNull
  public final TextView viewModeHeader;

  @NonNull
  public final ImageButton viewModeOption;

  @NonNull
  public final RelativeLayout viewModelBack;

  @NonNull
  public final TextView viewModelBackArrow;

  @NonNull
  public final TextView viewModelBackText;

  @NonNull
  public final RelativeLayout viewModelHeaderBackground;

  @NonNull
  public final RecyclerView viewModelRecycleView;

  @NonNull
  public final ImageButton viewModelSelected;

  /**
   * Typed as the app's RecyclerViewPager class, so the view with this ID must be that class or a
   * subclass. findViewById's generic result is cast to the declared type on assignment in bind, so
   * a view of another type fails there with ClassCastException.
   */
  @NonNull
  public final RecyclerViewPager viewModelViewPager;

  private ActivityViewModeBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar viewModeDeleteFileProgress, @NonNull TextView viewModeHeader,
      @NonNull ImageButton viewModeOption, @NonNull RelativeLayout viewModelBack,
      @NonNull TextView viewModelBackArrow, @NonNull TextView viewModelBackText,
      @NonNull RelativeLayout viewModelHeaderBackground, @NonNull RecyclerView viewModelRecycleView,
      @NonNull ImageButton viewModelSelected, @NonNull RecyclerViewPager viewModelViewPager) {
    this.rootView = rootView;
    this.viewModeDeleteFileProgress = viewModeDeleteFileProgress;
    this.viewModeHeader = viewModeHeader;
    this.viewModeOption = viewModeOption;
    this.viewModelBack = viewModelBack;
    this.viewModelBackArrow = viewModelBackArrow;
    this.viewModelBackText = viewModelBackText;
    this.viewModelHeaderBackground = viewModelHeaderBackground;
    this.viewModelRecycleView = viewModelRecycleView;
    this.viewModelSelected = viewModelSelected;
    this.viewModelViewPager = viewModelViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root is left unattached, and its XML layout
    // attributes get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens through addView below, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_view_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so a failed search leaves the missing view's ID
    // behind. Each of the ten searches walks the hierarchy from rootView.
    missingId: {
      id = R.id.view_mode_delete_file_progress;
      ProgressBar viewModeDeleteFileProgress = rootView.findViewById(id);
      if (viewModeDeleteFileProgress == null) {
        break missingId;
      }

      id = R.id.view_mode_header;
      TextView viewModeHeader = rootView.findViewById(id);
      if (viewModeHeader == null) {
        break missingId;
      }

      id = R.id.view_mode_option;
      ImageButton viewModeOption = rootView.findViewById(id);
      if (viewModeOption == null) {
        break missingId;
      }

      // From here the ID prefix changes from view_mode_ to view_model_. The IDs are used as they
      // stand and must match the layout exactly.
      id = R.id.view_model_back;
      RelativeLayout viewModelBack = rootView.findViewById(id);
      if (viewModelBack == null) {
        break missingId;
      }

      id = R.id.view_model_back_arrow;
      TextView viewModelBackArrow = rootView.findViewById(id);
      if (viewModelBackArrow == null) {
        break missingId;
      }

      id = R.id.view_model_back_text;
      TextView viewModelBackText = rootView.findViewById(id);
      if (viewModelBackText == null) {
        break missingId;
      }

      id = R.id.view_model_header_background;
      RelativeLayout viewModelHeaderBackground = rootView.findViewById(id);
      if (viewModelHeaderBackground == null) {
        break missingId;
      }

      id = R.id.view_model_recycle_view;
      RecyclerView viewModelRecycleView = rootView.findViewById(id);
      if (viewModelRecycleView == null) {
        break missingId;
      }

      id = R.id.view_model_selected;
      ImageButton viewModelSelected = rootView.findViewById(id);
      if (viewModelSelected == null) {
        break missingId;
      }

      id = R.id.view_model_view_pager;
      RecyclerViewPager viewModelViewPager = rootView.findViewById(id);
      if (viewModelViewPager == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views.
      return new ActivityViewModeBinding((RelativeLayout) rootView, viewModeDeleteFileProgress,
          viewModeHeader, viewModeOption, viewModelBack, viewModelBackArrow, viewModelBackText,
          viewModelHeaderBackground, viewModelRecycleView, viewModelSelected, viewModelViewPager);
    }
    // Example: if view_model_recycle_view is absent, the seven lookups before it succeed and the
    // eighth breaks with id = R.id.view_model_recycle_view. The message then ends with
    // id/view_model_recycle_view, and the two lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
