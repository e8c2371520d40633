/*
 * Binds the four named views of the activity_intro layout, two TextViews, the app's
 * PreventSwipeViewPager and a Material TabLayout, under a RelativeLayout root. Both inflate
 * overloads create the tree from that layout and pass it to bind, which builds the instance only
 * after every id is found and otherwise throws naming the first missing one.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.PreventSwipeViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appIntroNext;

  @NonNull
  public final TextView introDone;

  @NonNull
  public final PreventSwipeViewPager introViewPager;

  @NonNull
  public final TabLayout tabDots;

  private ActivityIntroBinding(@NonNull RelativeLayout rootView, @NonNull TextView appIntroNext,
      @NonNull TextView introDone, @NonNull PreventSwipeViewPager introViewPager,
      @NonNull TabLayout tabDots) {
    this.rootView = rootView;
    this.appIntroNext = appIntroNext;
    this.introDone = introDone;
    this.introViewPager = introViewPager;
    this.tabDots = tabDots;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout parameters here; the attaching is done by addView
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_intro_next;
      TextView appIntroNext = rootView.findViewById(id);
      if (appIntroNext == null) {
        break missingId;
      }

      id = R.id.intro_done;
      TextView introDone = rootView.findViewById(id);
      if (introDone == null) {
        break missingId;
      }

      id = R.id.intro_view_pager;
      // The result is cast to PreventSwipeViewPager when assigned, so another view type under
      // intro_view_pager throws ClassCastException rather than reaching the null check.
      PreventSwipeViewPager introViewPager = rootView.findViewById(id);
      if (introViewPager == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = rootView.findViewById(id);
      if (tabDots == null) {
        break missingId;
      }

      return new ActivityIntroBinding((RelativeLayout) rootView, appIntroNext, introDone,
          introViewPager, tabDots);
    }
    // Example: with intro_done missing, the lookup stops at the second id and the exception names
    // intro_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
