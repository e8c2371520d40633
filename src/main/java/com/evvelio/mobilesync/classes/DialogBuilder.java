package com.evvelio.mobilesync.classes;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.utils.SyncServiceResultReport;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds and shows the app's dialogs, and holds the characters a destination name or path may
 * not contain.
 */
public class DialogBuilder {
    /**
     * Characters not allowed in a destination file name.
     */
    public static Set<Character> invalidFileSet;
    /**
     * Characters not allowed in a destination sub-folder path; '/' separates its folders.
     */
    public static Set<Character> invalidPathChSet;

    public static void initialStaticVars() {
        invalidPathChSet = new HashSet<>();
        for (char c : "\\:*?\"<>|".toCharArray()) {
            invalidPathChSet.add(c);
        }
        invalidFileSet = new HashSet<>(invalidPathChSet);
        invalidFileSet.add('/');
    }

    public static void createAndShowCompleteDialog(MainActivity mainActivity, SyncServiceResultReport syncServiceResultReport) {
        // TODO(sending)
    }

    /**
     * The picked document tree is not the root of an SD card.
     */
    public static void createAndShowNotSDCardRootDialog(AppCompatActivity activity) {
        // TODO(selection)
    }

    /**
     * Asks for write access to the SD card, with message as its text.
     */
    public static void createAndShowAskPermissionDialog(AppCompatActivity activity, String message) {
        // TODO(selection)
    }

    /**
     * The OS is too old for the document tree picker.
     */
    public static void createAndShowOSVersionDialog(AppCompatActivity activity) {
        // TODO(selection)
    }

    /**
     * The granted SD card is not the card of the files, as message says.
     */
    public static void createAndShowSDCardNotMathDialog(AppCompatActivity activity, String message) {
        // TODO(selection)
    }
}
