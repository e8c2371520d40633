package com.evvelio.mobilesync.utils;

import java.util.ArrayList;

/**
 * The result of one send, stored as JSON (Gson) under PREF_SEND_RESULT_REPORT: how many items
 * were sent, and a report of each one that was not.
 */
public class SyncServiceResultReport {
    public int sentCount;
    public ArrayList<SyncServiceItemReport> syncServiceItemReportArrayList = new ArrayList<>();

    /**
     * The number of items reported with this status (SyncServiceItemReport).
     */
    public int getCount(int status) {
        int count = 0;
        for (SyncServiceItemReport itemReport : syncServiceItemReportArrayList) {
            count += itemReport.status == status ? 1 : 0;
        }
        return count;
    }
}
