package com.huawei.hms.analytics;

/** Stand-in for HMS analytics' log switch. */
public class HiAnalyticsTools {
    static boolean logEnabled;

    public static void enableLog() {
        logEnabled = true;
    }
}
