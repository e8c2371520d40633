package com.evvelio.mobilesync.utils;

/**
 * Selects which files a capture saves. The values run from 0 to 2.
 */
public class RawOptions {

    /**
     * Option to save both the RAW image and a JPEG copy
     */
    public static final int RAW_JPEG = 0;

    /**
     * Option to save the RAW image only
     */
    public static final int RAW = 1;

    /**
     * Option to save JPEG copies only
     */
    public static final int JPEG = 2;
}
