/*
 * Binds the dialog_expire_nag layout, whose root is a ConstraintLayout, to fields for an ImageView
 * background, an ImageButton cancelButton and two TextViews, dialogMessage and dialogLeanMore.
 * inflate creates the tree and calls bind. bind finds the four views by id and either builds the
 * binding or throws a NullPointerException naming the first missing id.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

public final class DialogExpireNagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final TextView dialogLeanMore;

  @NonNull
  public final TextView dialogMessage;

  private DialogExpireNagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull ImageButton cancelButton, @NonNull TextView dialogLeanMore,
      @NonNull TextView dialogMessage) {
    this.rootView = rootView;
    this.background = background;
    this.cancelButton = cancelButton;
    this.dialogLeanMore = dialogLeanMore;
    this.dialogMessage = dialogMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpireNagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpireNagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root, which bind then casts. The
    // addView below attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_expire_nag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpireNagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      // The assignment types this view as ImageButton, so a view with this id that is not an
      // ImageButton fails with ClassCastException.
      ImageButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_lean_more;
      TextView dialogLeanMore = rootView.findViewById(id);
      if (dialogLeanMore == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; getRoot returns it with that
      // type.
      return new DialogExpireNagBinding((ConstraintLayout) rootView, background, cancelButton,
          dialogLeanMore, dialogMessage);
    }
    // If background is absent, id is still R.id.background and the message names that resource;
    // the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
