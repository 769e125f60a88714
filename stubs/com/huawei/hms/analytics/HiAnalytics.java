package com.huawei.hms.analytics;

import android.content.Context;

/** Stand-in for HMS analytics' entry point. */
public class HiAnalytics {
    public static HiAnalyticsInstance getInstance(Context context) {
        return new HiAnalyticsInstance();
    }
}
