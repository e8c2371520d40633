package com.evvelio.mobilesync.utils;

import android.content.Context;

/**
 * State of the preview screen that outlives it, such as where a video stopped.
 */
public class ItemPreviewActivityRuntimeUtil {
    /**
     * Forgets the kept video positions.
     */
    public static void cleanVideoPosition(Context context) {
        // TODO(preview)
    }
}
