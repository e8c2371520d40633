package com.evvelio.mobilesync.utils;

import android.view.View;

/**
 * Screen geometry helpers.
 */
public class ScreenHelper {
    /**
     * True when the two views' horizontal extents on screen overlap or come within px of each
     * other.
     */
    public static boolean isViewOverlapHorizontal(View first, View second, int px) {
        int[] firstLocation = new int[2];
        int[] secondLocation = new int[2];
        first.getLocationOnScreen(firstLocation);
        second.getLocationOnScreen(secondLocation);
        return firstLocation[0] < secondLocation[0] + second.getWidth() + px
                && secondLocation[0] < firstLocation[0] + first.getWidth() + px;
    }
}
