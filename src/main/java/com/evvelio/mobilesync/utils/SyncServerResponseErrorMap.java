package com.evvelio.mobilesync.utils;

import android.content.Context;

import com.evvelio.mobilesync.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The reason text of each error code a receiver's upload answer can carry (1: it refused the name
 * or path, 2: it could not write the file) and of the app's own reasons (negative codes).
 */
public class SyncServerResponseErrorMap {
    public static final int NO_ANSWER = -1;
    public static final int FILE_NOT_FOUND = -2;
    public static final int FILE_EXISTS = -3;
    public static final int CANCELLED = -4;

    private static final Map<Integer, Integer> errorMap = new HashMap<>();

    public static void initialMap() {
        errorMap.put(1, R.string.sync_error_bad_name);
        errorMap.put(2, R.string.sync_error_write_failed);
        errorMap.put(NO_ANSWER, R.string.sync_error_no_answer);
        errorMap.put(FILE_NOT_FOUND, R.string.sync_error_file_not_found);
        errorMap.put(FILE_EXISTS, R.string.sync_error_file_exists);
        errorMap.put(CANCELLED, R.string.sync_error_cancelled);
    }

    /**
     * A code not in the map gives the unknown-error text with the code.
     */
    public static String getReason(Context context, int code) {
        Integer reason = errorMap.get(code);
        return reason != null ? context.getString(reason) : context.getString(R.string.sync_error_unknown, code);
    }
}
