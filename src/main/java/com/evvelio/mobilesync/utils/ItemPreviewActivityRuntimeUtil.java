package com.evvelio.mobilesync.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the preview screen that outlives it, such as where a video stopped.
 */
public class ItemPreviewActivityRuntimeUtil {
    /**
     * Milliseconds reached, by the video's hash string.
     */
    private static final Map<String, Integer> videoPositions = new HashMap<>();

    public static void keepVideoPosition(Item item, int position) {
        videoPositions.put(item.getHashCodeStr(), position);
    }

    /**
     * 0 for a video not played yet.
     */
    public static int getVideoPosition(Item item) {
        Integer position = videoPositions.get(item.getHashCodeStr());
        return position == null ? 0 : position;
    }

    /**
     * Forgets the kept video positions.
     */
    public static void cleanVideoPosition(Context context) {
        videoPositions.clear();
    }
}
