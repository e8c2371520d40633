package com.evvelio.mobilesync.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The result of one send, stored as JSON (Gson) under PREF_SEND_RESULT_REPORT.
 */
public class SyncServiceResultReport {
    // TODO(sending) the item report type
    public ArrayList<Serializable> syncServiceItemReportArrayList;
}
