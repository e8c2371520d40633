/*
 * Binds the item_text_check_mark layout, a LinearLayout row with a selection image, a separator
 * and a type text. The inflate overloads create the row and hand it to bind. bind casts the root
 * first and then resolves the three children by id. It throws, naming the first child it cannot
 * find. The root object serves both as rootView and as fileNameItem.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

/**
 * Unlike most rows here, the root type is LinearLayout, and getRoot returns that type.
 */
public final class ItemTextCheckMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * fileNameItem is the root itself, not a child, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout fileNameItem;

  @NonNull
  public final ImageView fileNameSelect;

  @NonNull
  public final View fileNameSeparator;

  @NonNull
  public final TextView fileNameType;

  private ItemTextCheckMarkBinding(@NonNull LinearLayout rootView,
                                   @NonNull LinearLayout fileNameItem,
                                   @NonNull ImageView fileNameSelect,
                                   @NonNull View fileNameSeparator,
                                   @NonNull TextView fileNameType) {
    this.rootView = rootView;
    this.fileNameItem = fileNameItem;
    this.fileNameSelect = fileNameSelect;
    this.fileNameSeparator = fileNameSeparator;
    this.fileNameType = fileNameType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextCheckMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextCheckMarkBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the inflater returns it and not parent. Attaching follows
    // only when asked for.
    View root = inflater.inflate(R.layout.item_text_check_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextCheckMarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is assigned. A root of the wrong type therefore fails with
      // ClassCastException before any lookup takes place.
      LinearLayout fileNameItem = (LinearLayout) rootView;

      id = R.id.file_name_select;
      ImageView fileNameSelect = rootView.findViewById(id);
      if (fileNameSelect == null) {
        break missingId;
      }

      id = R.id.file_name_separator;
      // Declared as View, so any widget type under file_name_separator is accepted.
      View fileNameSeparator = rootView.findViewById(id);
      if (fileNameSeparator == null) {
        break missingId;
      }

      id = R.id.file_name_type;
      TextView fileNameType = rootView.findViewById(id);
      if (fileNameType == null) {
        break missingId;
      }

      // fileNameItem is passed twice, once as the root and once as the item field.
      return new ItemTextCheckMarkBinding(fileNameItem, fileNameItem, fileNameSelect,
          fileNameSeparator, fileNameType);
    }
    // Only the three child lookups can break out, so id is always assigned on this path, and the
    // message names the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
