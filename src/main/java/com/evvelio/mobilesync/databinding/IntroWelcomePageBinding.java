/*
 * Gives typed access to the three child views of the intro_welcome_page layout, an image and two
 * text views held under a RelativeLayout root. Both inflate overloads build the view tree and pass
 * its root to bind. Callers that already have an inflated tree can call bind directly. bind looks
 * up every child by id and throws at the first one it cannot find, so any instance that exists has
 * all of its fields filled.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

/**
 * Instances are made only inside bind, after every lookup has returned a non-null view.
 */
public final class IntroWelcomePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView introWelcomePageContent;

  @NonNull
  public final TextView introWelcomePageTitle;

  private IntroWelcomePageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appIcon,
                                  @NonNull TextView introWelcomePageContent,
                                  @NonNull TextView introWelcomePageTitle) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.introWelcomePageContent = introWelcomePageContent;
    this.introWelcomePageTitle = introWelcomePageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroWelcomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroWelcomePageBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent instead of the new root, so bind
    // always receives the layout's own top view. Attaching, when asked for, is done by hand on the
    // next lines.
    View root = inflater.inflate(R.layout.intro_welcome_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroWelcomePageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to one shared error path. id is set
    // before each search so that path can tell which view was missing.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.intro_welcome_page_content;
      TextView introWelcomePageContent = rootView.findViewById(id);
      if (introWelcomePageContent == null) {
        break missingId;
      }

      id = R.id.intro_welcome_page_title;
      TextView introWelcomePageTitle = rootView.findViewById(id);
      if (introWelcomePageTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a RelativeLayout.
      return new IntroWelcomePageBinding((RelativeLayout) rootView, appIcon,
          introWelcomePageContent, introWelcomePageTitle);
    }
    // id still holds the lookup that failed. For example, if app_icon is found but
    // intro_welcome_page_content is not, the message names the content id. The title lookup is
    // never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
