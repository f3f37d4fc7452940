// Stand-in for the analytics SDK's tracker: events and page views are kept in memory and logged, nothing is sent.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {

    /** Everything recorded so far, e.g. "event:sy-ljjk", "pageStart:home". */
    public static final List<String> records = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        record("event:" + eventId);
    }

    public static void onPageStart(String pageName) {
        record("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("pageEnd:" + pageName);
    }

    private static synchronized void record(String entry) {
        records.add(entry);
        Log.d("AnalyticsTracker", entry);
    }
}
