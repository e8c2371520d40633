/*
 * Wraps the settings screen's layout so callers get typed references to its views without repeated
 * lookups. An instance comes from one of the two inflate methods or from bind. inflate builds the
 * view tree from R.layout.activity_settings, optionally adds it to a parent, and hands the tree to
 * bind. bind looks up each required id in a fixed order and throws at the first one that is
 * absent; otherwise it passes every view to the private constructor, which stores them in public
 * final fields. getRoot returns the LinearLayout the tree was bound from, which is what an
 * activity or container shows.
 */
package com.evvelio.mobilesync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvelio.mobilesync.R;

/**
 * Implements ViewBinding by returning the bound root from getRoot. Every field below is assigned
 * exactly once, in the constructor, so an instance stays tied to the one view tree it was bound
 * from and never switches to another tree.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, narrowed to LinearLayout by a cast there. It stays private and
   * is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields from here down to textView are filled in the order bind looks them up. Each field holds
   * the view found under its matching R.id constant; for example, settingAutomationContent comes
   * from R.id.setting_automation_content.
   */
  @NonNull
  public final RelativeLayout settingAutomationContent;

  /**
   * In the automation group, each row has a RelativeLayout container, an arrow ImageView and two
   * TextViews, one with a name ending in Select and one ending in Text.
   */
  @NonNull
  public final RelativeLayout settingAutomationContentDefaultTarget;

  @NonNull
  public final ImageView settingAutomationContentDefaultTargetArrow;

  @NonNull
  public final TextView settingAutomationContentDefaultTargetSelect;

  @NonNull
  public final TextView settingAutomationContentDefaultTargetText;

  @NonNull
  public final TextView settingAutomationContentText;

  @NonNull
  public final TextView settingAutomationHeader;

  @NonNull
  public final RelativeLayout settingAutomationSyncing;

  @NonNull
  public final ImageView settingAutomationSyncingArrow;

  @NonNull
  public final TextView settingAutomationSyncingSelect;

  @NonNull
  public final TextView settingAutomationSyncingText;

  /**
   * Declared as TextView, so code that sets its text or click listener works through TextView and
   * View methods only.
   */
  @NonNull
  public final TextView settingDoneButton;

  @NonNull
  public final RelativeLayout settingFileHandlingButtons;

  @NonNull
  public final RelativeLayout settingFileHandlingFileCollision;

  @NonNull
  public final ImageView settingFileHandlingFileCollisionRightArrow;

  @NonNull
  public final TextView settingFileHandlingFileCollisionSelect;

  @NonNull
  public final TextView settingFileHandlingFileCollisionText;

  @NonNull
  public final RelativeLayout settingFileHandlingFileNames;

  @NonNull
  public final ImageView settingFileHandlingFileNamesRightArrow;

  @NonNull
  public final TextView settingFileHandlingFileNamesSelect;

  @NonNull
  public final TextView settingFileHandlingFileNamesText;

  @NonNull
  public final TextView settingFileHandlingHeader;

  /**
   * These three fields of the sub-folder row come before their container field,
   * settingFileHandlingSubFolders. The constructor parameters and bind's lookups use the same
   * order, so reordering one of the three places means changing all of them together.
   */
  @NonNull
  public final ImageView settingFileHandlingSubFolderRightArrow;

  @NonNull
  public final TextView settingFileHandlingSubFolderSelect;

  @NonNull
  public final TextView settingFileHandlingSubFolderText;

  @NonNull
  public final RelativeLayout settingFileHandlingSubFolders;

  /**
   * The interface group has only a background container and a header, with no arrow or select
   * fields like the rows above.
   */
  @NonNull
  public final RelativeLayout settingInterfaceBackground;

  @NonNull
  public final TextView settingInterfaceHeader;

  /**
   * The add-target row has an arrow and a text field but no Select field. Code that fills the
   * select labels of the pairing rows must not expect one here.
   */
  @NonNull
  public final RelativeLayout settingPairingAddTarget;

  @NonNull
  public final ImageView settingPairingAddTargetArrow;

  @NonNull
  public final TextView settingPairingAddTargetText;

  @NonNull
  public final RelativeLayout settingPairingContent;

  @NonNull
  public final RelativeLayout settingPairingContentPairedTargets;

  @NonNull
  public final ImageView settingPairingContentPairedTargetsArrow;

  @NonNull
  public final TextView settingPairingContentPairedTargetsSelect;

  @NonNull
  public final TextView settingPairingContentPairedTargetsText;

  @NonNull
  public final TextView settingPairingContentText;

  @NonNull
  public final TextView settingPairingHeader;

  @NonNull
  public final RelativeLayout settingPrivacyBackground;

  @NonNull
  public final TextView settingPrivacyContent;

  @NonNull
  public final TextView settingPrivacyHeader;

  /**
   * The sd-write row has only a container and a text field, so there is no arrow or select label
   * to update for it.
   */
  @NonNull
  public final RelativeLayout settingPrivacySdWrite;

  @NonNull
  public final TextView settingPrivacySdWriteText;

  /**
   * The range-selection row uses the same container, arrow, select and text shape as the
   * automation rows, but its names carry no section word.
   */
  @NonNull
  public final RelativeLayout settingRangeSelection;

  @NonNull
  public final ImageView settingRangeSelectionArrow;

  @NonNull
  public final TextView settingRangeSelectionSelect;

  @NonNull
  public final TextView settingRangeSelectionText;

  /**
   * Separator fields are typed View.
   */
  @NonNull
  public final View settingSeparatorAutomationButtons;

  @NonNull
  public final View settingSeparatorAutomationContent;

  @NonNull
  public final View settingSeparatorAutomationHeader;

  @NonNull
  public final View settingSeparatorAutomationSyncing;

  @NonNull
  public final View settingSeparatorFileHandlingFileCollision;

  @NonNull
  public final View settingSeparatorFileHandlingFileNames;

  @NonNull
  public final View settingSeparatorFileHandlingHeader;

  @NonNull
  public final View settingSeparatorFileHandlingSubFolder;

  @NonNull
  public final View settingSeparatorInterface;

  @NonNull
  public final View settingSeparatorPairingAddTarget;

  @NonNull
  public final View settingSeparatorPairingButtons;

  @NonNull
  public final View settingSeparatorPairingContent;

  @NonNull
  public final View settingSeparatorPairingHeader;

  @NonNull
  public final View settingSeparatorPrivacy;

  @NonNull
  public final View settingSeparatorPrivacyButton;

  @NonNull
  public final View settingSeparatorPrivacyContent;

  /**
   * This is the last separator. Every separator is required in bind just like the other views, so
   * a layout that drops any one of them makes binding throw.
   */
  @NonNull
  public final View settingSeparatorRangeSelection;

  /**
   * Looked up under R.id.textView, the only id here without the setting_ prefix. It is required
   * like every other field, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final TextView textView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameters are positional and many share a type, so swapping two TextView or View
   * arguments still compiles and silently puts views in the wrong fields.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout settingAutomationContent,
      @NonNull RelativeLayout settingAutomationContentDefaultTarget,
      @NonNull ImageView settingAutomationContentDefaultTargetArrow,
      @NonNull TextView settingAutomationContentDefaultTargetSelect,
      @NonNull TextView settingAutomationContentDefaultTargetText,
      @NonNull TextView settingAutomationContentText, @NonNull TextView settingAutomationHeader,
      @NonNull RelativeLayout settingAutomationSyncing,
      @NonNull ImageView settingAutomationSyncingArrow,
      @NonNull TextView settingAutomationSyncingSelect,
      @NonNull TextView settingAutomationSyncingText, @NonNull TextView settingDoneButton,
      @NonNull RelativeLayout settingFileHandlingButtons,
      @NonNull RelativeLayout settingFileHandlingFileCollision,
      @NonNull ImageView settingFileHandlingFileCollisionRightArrow,
      @NonNull TextView settingFileHandlingFileCollisionSelect,
      @NonNull TextView settingFileHandlingFileCollisionText,
      @NonNull RelativeLayout settingFileHandlingFileNames,
      @NonNull ImageView settingFileHandlingFileNamesRightArrow,
      @NonNull TextView settingFileHandlingFileNamesSelect,
      @NonNull TextView settingFileHandlingFileNamesText,
      @NonNull TextView settingFileHandlingHeader,
      @NonNull ImageView settingFileHandlingSubFolderRightArrow,
      @NonNull TextView settingFileHandlingSubFolderSelect,
      @NonNull TextView settingFileHandlingSubFolderText,
      @NonNull RelativeLayout settingFileHandlingSubFolders,
      @NonNull RelativeLayout settingInterfaceBackground,
      @NonNull TextView settingInterfaceHeader, @NonNull RelativeLayout settingPairingAddTarget,
      @NonNull ImageView settingPairingAddTargetArrow,
      @NonNull TextView settingPairingAddTargetText, @NonNull RelativeLayout settingPairingContent,
      @NonNull RelativeLayout settingPairingContentPairedTargets,
      @NonNull ImageView settingPairingContentPairedTargetsArrow,
      @NonNull TextView settingPairingContentPairedTargetsSelect,
      @NonNull TextView settingPairingContentPairedTargetsText,
      @NonNull TextView settingPairingContentText, @NonNull TextView settingPairingHeader,
      @NonNull RelativeLayout settingPrivacyBackground, @NonNull TextView settingPrivacyContent,
      @NonNull TextView settingPrivacyHeader, @NonNull RelativeLayout settingPrivacySdWrite,
      @NonNull TextView settingPrivacySdWriteText,
      @NonNull RelativeLayout settingRangeSelection,
      @NonNull ImageView settingRangeSelectionArrow,
      @NonNull TextView settingRangeSelectionSelect,
      @NonNull TextView settingRangeSelectionText,
      @NonNull View settingSeparatorAutomationButtons,
      @NonNull View settingSeparatorAutomationContent,
      @NonNull View settingSeparatorAutomationHeader,
      @NonNull View settingSeparatorAutomationSyncing,
      @NonNull View settingSeparatorFileHandlingFileCollision,
      @NonNull View settingSeparatorFileHandlingFileNames,
      @NonNull View settingSeparatorFileHandlingHeader,
      @NonNull View settingSeparatorFileHandlingSubFolder,
      @NonNull View settingSeparatorInterface,
      @NonNull View settingSeparatorPairingAddTarget,
      @NonNull View settingSeparatorPairingButtons,
      @NonNull View settingSeparatorPairingContent,
      @NonNull View settingSeparatorPairingHeader,
      @NonNull View settingSeparatorPrivacy,
      @NonNull View settingSeparatorPrivacyButton,
      @NonNull View settingSeparatorPrivacyContent,
      @NonNull View settingSeparatorRangeSelection, @NonNull TextView textView) {
    // Plain assignments with no validation. The NonNull annotations are not checked at run time,
    // so the fields are non-null only because bind's checks ran first.
    this.rootView = rootView;
    this.settingAutomationContent = settingAutomationContent;
    this.settingAutomationContentDefaultTarget = settingAutomationContentDefaultTarget;
    this.settingAutomationContentDefaultTargetArrow = settingAutomationContentDefaultTargetArrow;
    this.settingAutomationContentDefaultTargetSelect = settingAutomationContentDefaultTargetSelect;
    this.settingAutomationContentDefaultTargetText = settingAutomationContentDefaultTargetText;
    this.settingAutomationContentText = settingAutomationContentText;
    this.settingAutomationHeader = settingAutomationHeader;
    this.settingAutomationSyncing = settingAutomationSyncing;
    this.settingAutomationSyncingArrow = settingAutomationSyncingArrow;
    this.settingAutomationSyncingSelect = settingAutomationSyncingSelect;
    this.settingAutomationSyncingText = settingAutomationSyncingText;
    this.settingDoneButton = settingDoneButton;
    this.settingFileHandlingButtons = settingFileHandlingButtons;
    this.settingFileHandlingFileCollision = settingFileHandlingFileCollision;
    this.settingFileHandlingFileCollisionRightArrow = settingFileHandlingFileCollisionRightArrow;
    this.settingFileHandlingFileCollisionSelect = settingFileHandlingFileCollisionSelect;
    this.settingFileHandlingFileCollisionText = settingFileHandlingFileCollisionText;
    this.settingFileHandlingFileNames = settingFileHandlingFileNames;
    this.settingFileHandlingFileNamesRightArrow = settingFileHandlingFileNamesRightArrow;
    this.settingFileHandlingFileNamesSelect = settingFileHandlingFileNamesSelect;
    this.settingFileHandlingFileNamesText = settingFileHandlingFileNamesText;
    this.settingFileHandlingHeader = settingFileHandlingHeader;
    this.settingFileHandlingSubFolderRightArrow = settingFileHandlingSubFolderRightArrow;
    this.settingFileHandlingSubFolderSelect = settingFileHandlingSubFolderSelect;
    this.settingFileHandlingSubFolderText = settingFileHandlingSubFolderText;
    this.settingFileHandlingSubFolders = settingFileHandlingSubFolders;
    this.settingInterfaceBackground = settingInterfaceBackground;
    this.settingInterfaceHeader = settingInterfaceHeader;
    this.settingPairingAddTarget = settingPairingAddTarget;
    this.settingPairingAddTargetArrow = settingPairingAddTargetArrow;
    this.settingPairingAddTargetText = settingPairingAddTargetText;
    this.settingPairingContent = settingPairingContent;
    this.settingPairingContentPairedTargets = settingPairingContentPairedTargets;
    this.settingPairingContentPairedTargetsArrow = settingPairingContentPairedTargetsArrow;
    this.settingPairingContentPairedTargetsSelect = settingPairingContentPairedTargetsSelect;
    this.settingPairingContentPairedTargetsText = settingPairingContentPairedTargetsText;
    this.settingPairingContentText = settingPairingContentText;
    this.settingPairingHeader = settingPairingHeader;
    this.settingPrivacyBackground = settingPrivacyBackground;
    this.settingPrivacyContent = settingPrivacyContent;
    this.settingPrivacyHeader = settingPrivacyHeader;
    this.settingPrivacySdWrite = settingPrivacySdWrite;
    this.settingPrivacySdWriteText = settingPrivacySdWriteText;
    this.settingRangeSelection = settingRangeSelection;
    this.settingRangeSelectionArrow = settingRangeSelectionArrow;
    this.settingRangeSelectionSelect = settingRangeSelectionSelect;
    this.settingRangeSelectionText = settingRangeSelectionText;
    // Separator arguments are typed View, so the compiler cannot catch two of them being passed in
    // swapped positions.
    this.settingSeparatorAutomationButtons = settingSeparatorAutomationButtons;
    this.settingSeparatorAutomationContent = settingSeparatorAutomationContent;
    this.settingSeparatorAutomationHeader = settingSeparatorAutomationHeader;
    this.settingSeparatorAutomationSyncing = settingSeparatorAutomationSyncing;
    this.settingSeparatorFileHandlingFileCollision = settingSeparatorFileHandlingFileCollision;
    this.settingSeparatorFileHandlingFileNames = settingSeparatorFileHandlingFileNames;
    this.settingSeparatorFileHandlingHeader = settingSeparatorFileHandlingHeader;
    this.settingSeparatorFileHandlingSubFolder = settingSeparatorFileHandlingSubFolder;
    this.settingSeparatorInterface = settingSeparatorInterface;
    this.settingSeparatorPairingAddTarget = settingSeparatorPairingAddTarget;
    this.settingSeparatorPairingButtons = settingSeparatorPairingButtons;
    this.settingSeparatorPairingContent = settingSeparatorPairingContent;
    this.settingSeparatorPairingHeader = settingSeparatorPairingHeader;
    this.settingSeparatorPrivacy = settingSeparatorPrivacy;
    this.settingSeparatorPrivacyButton = settingSeparatorPrivacyButton;
    this.settingSeparatorPrivacyContent = settingSeparatorPrivacyContent;
    this.settingSeparatorRangeSelection = settingSeparatorRangeSelection;
    this.textView = textView;
  }

  /**
   * Returns the same LinearLayout on every call. The narrower return type is allowed because
   * ViewBinding declares getRoot as returning View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a caller that places the root itself, for example as an activity's content. With
   * no parent, the inflater has no container to build layout parameters against, so the root
   * element's own layout attributes are not turned into LayoutParams here.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used to build the root's layout parameters even if attachToParent
   * is false. attachToParent must be false whenever parent is null, because the true branch calls
   * addView on parent.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, and
    // bind needs that root to cast it to LinearLayout; attaching is then done by hand below. For
    // example, inflate(inflater, container, true) adds the new LinearLayout as a child of
    // container and still binds from that LinearLayout.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, keeping the layout parameters the
      // inflater built from parent.
      parent.addView(root);
    }
    // bind either returns a binding with every field set or throws. If the root was already added
    // to parent and bind then throws, the root stays attached.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the required ids, not only one made by inflate, such as
   * a root already set as an activity's content. rootView itself must be a LinearLayout, because
   * the success path casts it. findViewById searches rootView and all its descendants, so ids on
   * deeply nested children are found as well.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // A labeled block: each failed check breaks straight out to the code after the block. The only
    // normal way out is the return at its end, so the error code below runs only when a view is
    // missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first null. When several ids are missing,
      // only the earliest one in this sequence is reported, and fixing it may reveal the next.
      id = R.id.setting_automation_content;
      // findViewById is generic, so assigning its result to a RelativeLayout inserts a cast. A
      // view of another class under this id throws ClassCastException here, not the missing-view
      // message.
      RelativeLayout settingAutomationContent = rootView.findViewById(id);
      if (settingAutomationContent == null) {
        break missingId;
      }

      id = R.id.setting_automation_content_default_target;
      RelativeLayout settingAutomationContentDefaultTarget = rootView.findViewById(id);
      if (settingAutomationContentDefaultTarget == null) {
        break missingId;
      }

      id = R.id.setting_automation_content_default_target_arrow;
      ImageView settingAutomationContentDefaultTargetArrow = rootView.findViewById(id);
      if (settingAutomationContentDefaultTargetArrow == null) {
        break missingId;
      }

      id = R.id.setting_automation_content_default_target_select;
      TextView settingAutomationContentDefaultTargetSelect = rootView.findViewById(id);
      if (settingAutomationContentDefaultTargetSelect == null) {
        break missingId;
      }

      id = R.id.setting_automation_content_default_target_text;
      TextView settingAutomationContentDefaultTargetText = rootView.findViewById(id);
      if (settingAutomationContentDefaultTargetText == null) {
        break missingId;
      }

      id = R.id.setting_automation_content_text;
      TextView settingAutomationContentText = rootView.findViewById(id);
      if (settingAutomationContentText == null) {
        break missingId;
      }

      id = R.id.setting_automation_header;
      TextView settingAutomationHeader = rootView.findViewById(id);
      if (settingAutomationHeader == null) {
        break missingId;
      }

      id = R.id.setting_automation_syncing;
      RelativeLayout settingAutomationSyncing = rootView.findViewById(id);
      if (settingAutomationSyncing == null) {
        break missingId;
      }

      id = R.id.setting_automation_syncing_arrow;
      ImageView settingAutomationSyncingArrow = rootView.findViewById(id);
      if (settingAutomationSyncingArrow == null) {
        break missingId;
      }

      id = R.id.setting_automation_syncing_select;
      TextView settingAutomationSyncingSelect = rootView.findViewById(id);
      if (settingAutomationSyncingSelect == null) {
        break missingId;
      }

      id = R.id.setting_automation_syncing_text;
      TextView settingAutomationSyncingText = rootView.findViewById(id);
      if (settingAutomationSyncingText == null) {
        break missingId;
      }

      // The same cast rule holds for TextView locals. A widget under this id that is not a
      // TextView or a subclass of it fails at this assignment.
      id = R.id.setting_done_button;
      TextView settingDoneButton = rootView.findViewById(id);
      if (settingDoneButton == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_buttons;
      RelativeLayout settingFileHandlingButtons = rootView.findViewById(id);
      if (settingFileHandlingButtons == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_file_collision;
      RelativeLayout settingFileHandlingFileCollision = rootView.findViewById(id);
      if (settingFileHandlingFileCollision == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_file_collision_right_arrow;
      ImageView settingFileHandlingFileCollisionRightArrow = rootView.findViewById(id);
      if (settingFileHandlingFileCollisionRightArrow == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_file_collision_select;
      TextView settingFileHandlingFileCollisionSelect = rootView.findViewById(id);
      if (settingFileHandlingFileCollisionSelect == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_file_collision_text;
      TextView settingFileHandlingFileCollisionText = rootView.findViewById(id);
      if (settingFileHandlingFileCollisionText == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_file_names;
      RelativeLayout settingFileHandlingFileNames = rootView.findViewById(id);
      if (settingFileHandlingFileNames == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_file_names_right_arrow;
      ImageView settingFileHandlingFileNamesRightArrow = rootView.findViewById(id);
      if (settingFileHandlingFileNamesRightArrow == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_file_names_select;
      TextView settingFileHandlingFileNamesSelect = rootView.findViewById(id);
      if (settingFileHandlingFileNamesSelect == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_file_names_text;
      TextView settingFileHandlingFileNamesText = rootView.findViewById(id);
      if (settingFileHandlingFileNamesText == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_header;
      TextView settingFileHandlingHeader = rootView.findViewById(id);
      if (settingFileHandlingHeader == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_sub_folder_right_arrow;
      ImageView settingFileHandlingSubFolderRightArrow = rootView.findViewById(id);
      if (settingFileHandlingSubFolderRightArrow == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_sub_folder_select;
      TextView settingFileHandlingSubFolderSelect = rootView.findViewById(id);
      if (settingFileHandlingSubFolderSelect == null) {
        break missingId;
      }

      id = R.id.setting_file_handling_sub_folder_text;
      TextView settingFileHandlingSubFolderText = rootView.findViewById(id);
      if (settingFileHandlingSubFolderText == null) {
        break missingId;
      }

      // The sub-folder container is looked up after its arrow and texts, matching the field order.
      // The order does not matter to findViewById, since each call searches the whole tree from
      // rootView.
      id = R.id.setting_file_handling_sub_folders;
      RelativeLayout settingFileHandlingSubFolders = rootView.findViewById(id);
      if (settingFileHandlingSubFolders == null) {
        break missingId;
      }

      id = R.id.setting_interface_background;
      RelativeLayout settingInterfaceBackground = rootView.findViewById(id);
      if (settingInterfaceBackground == null) {
        break missingId;
      }

      id = R.id.setting_interface_header;
      TextView settingInterfaceHeader = rootView.findViewById(id);
      if (settingInterfaceHeader == null) {
        break missingId;
      }

      id = R.id.setting_pairing_add_target;
      RelativeLayout settingPairingAddTarget = rootView.findViewById(id);
      if (settingPairingAddTarget == null) {
        break missingId;
      }

      id = R.id.setting_pairing_add_target_arrow;
      ImageView settingPairingAddTargetArrow = rootView.findViewById(id);
      if (settingPairingAddTargetArrow == null) {
        break missingId;
      }

      id = R.id.setting_pairing_add_target_text;
      TextView settingPairingAddTargetText = rootView.findViewById(id);
      if (settingPairingAddTargetText == null) {
        break missingId;
      }

      id = R.id.setting_pairing_content;
      RelativeLayout settingPairingContent = rootView.findViewById(id);
      if (settingPairingContent == null) {
        break missingId;
      }

      id = R.id.setting_pairing_content_paired_targets;
      RelativeLayout settingPairingContentPairedTargets = rootView.findViewById(id);
      if (settingPairingContentPairedTargets == null) {
        break missingId;
      }

      id = R.id.setting_pairing_content_paired_targets_arrow;
      ImageView settingPairingContentPairedTargetsArrow = rootView.findViewById(id);
      if (settingPairingContentPairedTargetsArrow == null) {
        break missingId;
      }

      id = R.id.setting_pairing_content_paired_targets_select;
      TextView settingPairingContentPairedTargetsSelect = rootView.findViewById(id);
      if (settingPairingContentPairedTargetsSelect == null) {
        break missingId;
      }

      id = R.id.setting_pairing_content_paired_targets_text;
      TextView settingPairingContentPairedTargetsText = rootView.findViewById(id);
      if (settingPairingContentPairedTargetsText == null) {
        break missingId;
      }

      id = R.id.setting_pairing_content_text;
      TextView settingPairingContentText = rootView.findViewById(id);
      if (settingPairingContentText == null) {
        break missingId;
      }

      id = R.id.setting_pairing_header;
      TextView settingPairingHeader = rootView.findViewById(id);
      if (settingPairingHeader == null) {
        break missingId;
      }

      id = R.id.setting_privacy_background;
      RelativeLayout settingPrivacyBackground = rootView.findViewById(id);
      if (settingPrivacyBackground == null) {
        break missingId;
      }

      id = R.id.setting_privacy_content;
      TextView settingPrivacyContent = rootView.findViewById(id);
      if (settingPrivacyContent == null) {
        break missingId;
      }

      id = R.id.setting_privacy_header;
      TextView settingPrivacyHeader = rootView.findViewById(id);
      if (settingPrivacyHeader == null) {
        break missingId;
      }

      id = R.id.setting_privacy_sd_write;
      RelativeLayout settingPrivacySdWrite = rootView.findViewById(id);
      if (settingPrivacySdWrite == null) {
        break missingId;
      }

      id = R.id.setting_privacy_sd_write_text;
      TextView settingPrivacySdWriteText = rootView.findViewById(id);
      if (settingPrivacySdWriteText == null) {
        break missingId;
      }

      id = R.id.setting_range_selection;
      RelativeLayout settingRangeSelection = rootView.findViewById(id);
      if (settingRangeSelection == null) {
        break missingId;
      }

      id = R.id.setting_range_selection_arrow;
      ImageView settingRangeSelectionArrow = rootView.findViewById(id);
      if (settingRangeSelectionArrow == null) {
        break missingId;
      }

      id = R.id.setting_range_selection_select;
      TextView settingRangeSelectionSelect = rootView.findViewById(id);
      if (settingRangeSelectionSelect == null) {
        break missingId;
      }

      id = R.id.setting_range_selection_text;
      TextView settingRangeSelectionText = rootView.findViewById(id);
      if (settingRangeSelectionText == null) {
        break missingId;
      }

      // The R constant keeps the layout id's exact spelling, including the capital letter.
      // Renaming the id in the layout breaks compilation of this line until the constant here is
      // changed to match.
      id = R.id.setting_separator_automation_Buttons;
      // Separator lookups assign to View, so any widget class passes the type check. Only the
      // presence of the id is enforced.
      View settingSeparatorAutomationButtons = rootView.findViewById(id);
      if (settingSeparatorAutomationButtons == null) {
        break missingId;
      }

      id = R.id.setting_separator_automation_content;
      View settingSeparatorAutomationContent = rootView.findViewById(id);
      if (settingSeparatorAutomationContent == null) {
        break missingId;
      }

      id = R.id.setting_separator_automation_header;
      View settingSeparatorAutomationHeader = rootView.findViewById(id);
      if (settingSeparatorAutomationHeader == null) {
        break missingId;
      }

      id = R.id.setting_separator_automation_syncing;
      View settingSeparatorAutomationSyncing = rootView.findViewById(id);
      if (settingSeparatorAutomationSyncing == null) {
        break missingId;
      }

      id = R.id.setting_separator_file_handling_file_collision;
      View settingSeparatorFileHandlingFileCollision = rootView.findViewById(id);
      if (settingSeparatorFileHandlingFileCollision == null) {
        break missingId;
      }

      id = R.id.setting_separator_file_handling_file_names;
      View settingSeparatorFileHandlingFileNames = rootView.findViewById(id);
      if (settingSeparatorFileHandlingFileNames == null) {
        break missingId;
      }

      id = R.id.setting_separator_file_handling_header;
      View settingSeparatorFileHandlingHeader = rootView.findViewById(id);
      if (settingSeparatorFileHandlingHeader == null) {
        break missingId;
      }

      id = R.id.setting_separator_file_handling_sub_folder;
      View settingSeparatorFileHandlingSubFolder = rootView.findViewById(id);
      if (settingSeparatorFileHandlingSubFolder == null) {
        break missingId;
      }

      id = R.id.setting_separator_interface;
      View settingSeparatorInterface = rootView.findViewById(id);
      if (settingSeparatorInterface == null) {
        break missingId;
      }

      id = R.id.setting_separator_pairing_add_target;
      View settingSeparatorPairingAddTarget = rootView.findViewById(id);
      if (settingSeparatorPairingAddTarget == null) {
        break missingId;
      }

      id = R.id.setting_separator_pairing_Buttons;
      View settingSeparatorPairingButtons = rootView.findViewById(id);
      if (settingSeparatorPairingButtons == null) {
        break missingId;
      }

      id = R.id.setting_separator_pairing_content;
      View settingSeparatorPairingContent = rootView.findViewById(id);
      if (settingSeparatorPairingContent == null) {
        break missingId;
      }

      id = R.id.setting_separator_pairing_header;
      View settingSeparatorPairingHeader = rootView.findViewById(id);
      if (settingSeparatorPairingHeader == null) {
        break missingId;
      }

      id = R.id.setting_separator_privacy;
      View settingSeparatorPrivacy = rootView.findViewById(id);
      if (settingSeparatorPrivacy == null) {
        break missingId;
      }

      id = R.id.setting_separator_privacy_button;
      View settingSeparatorPrivacyButton = rootView.findViewById(id);
      if (settingSeparatorPrivacyButton == null) {
        break missingId;
      }

      id = R.id.setting_separator_privacy_content;
      View settingSeparatorPrivacyContent = rootView.findViewById(id);
      if (settingSeparatorPrivacyContent == null) {
        break missingId;
      }

      id = R.id.setting_separator_range_selection;
      View settingSeparatorRangeSelection = rootView.findViewById(id);
      if (settingSeparatorRangeSelection == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local declared in the block is known to be
      // non-null.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when every check passed. The cast throws ClassCastException if rootView is
      // some other ViewGroup or a plain View. The arguments follow the constructor's parameter
      // order exactly, which is also the field order.
      return new ActivitySettingsBinding((LinearLayout) rootView, settingAutomationContent,
          settingAutomationContentDefaultTarget, settingAutomationContentDefaultTargetArrow,
          settingAutomationContentDefaultTargetSelect, settingAutomationContentDefaultTargetText,
          settingAutomationContentText, settingAutomationHeader, settingAutomationSyncing,
          settingAutomationSyncingArrow, settingAutomationSyncingSelect,
          settingAutomationSyncingText, settingDoneButton, settingFileHandlingButtons,
          settingFileHandlingFileCollision, settingFileHandlingFileCollisionRightArrow,
          settingFileHandlingFileCollisionSelect, settingFileHandlingFileCollisionText,
          settingFileHandlingFileNames, settingFileHandlingFileNamesRightArrow,
          settingFileHandlingFileNamesSelect, settingFileHandlingFileNamesText,
          settingFileHandlingHeader, settingFileHandlingSubFolderRightArrow,
          settingFileHandlingSubFolderSelect, settingFileHandlingSubFolderText,
          settingFileHandlingSubFolders, settingInterfaceBackground, settingInterfaceHeader,
          settingPairingAddTarget, settingPairingAddTargetArrow, settingPairingAddTargetText,
          settingPairingContent, settingPairingContentPairedTargets,
          settingPairingContentPairedTargetsArrow, settingPairingContentPairedTargetsSelect,
          settingPairingContentPairedTargetsText, settingPairingContentText, settingPairingHeader,
          settingPrivacyBackground, settingPrivacyContent, settingPrivacyHeader,
          settingPrivacySdWrite, settingPrivacySdWriteText, settingRangeSelection,
          settingRangeSelectionArrow, settingRangeSelectionSelect, settingRangeSelectionText,
          settingSeparatorAutomationButtons, settingSeparatorAutomationContent,
          settingSeparatorAutomationHeader, settingSeparatorAutomationSyncing,
          settingSeparatorFileHandlingFileCollision, settingSeparatorFileHandlingFileNames,
          settingSeparatorFileHandlingHeader, settingSeparatorFileHandlingSubFolder,
          settingSeparatorInterface, settingSeparatorPairingAddTarget,
          settingSeparatorPairingButtons, settingSeparatorPairingContent,
          settingSeparatorPairingHeader, settingSeparatorPrivacy,
          settingSeparatorPrivacyButton, settingSeparatorPrivacyContent,
          settingSeparatorRangeSelection, textView);
    }
    // Reached only through a break, so id still holds the constant from the lookup that returned
    // null, and getResourceName turns it into the package:type/entry form. For example, a layout
    // without the done button leaves id at R.id.setting_done_button and produces a name ending in
    // id/setting_done_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never receives a partly filled binding. The
    // message names only the first missing id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
