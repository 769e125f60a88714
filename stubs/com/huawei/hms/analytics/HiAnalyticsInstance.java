package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

/** Stand-in for HMS analytics: logs each event once the log is on. */
public class HiAnalyticsInstance {
    public void onEvent(String name, Bundle params) {
        if (HiAnalyticsTools.logEnabled) {
            Log.i("HiAnalytics", name + " " + params);
        }
    }
}
