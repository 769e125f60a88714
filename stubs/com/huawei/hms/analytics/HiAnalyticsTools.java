package com.huawei.hms.analytics;

/**
 * Stand-in for HMS analytics' tools: enableLog turns on the event log.
 */
public class HiAnalyticsTools {
    static boolean logEnabled;

    public static void enableLog() {
        logEnabled = true;
    }
}
