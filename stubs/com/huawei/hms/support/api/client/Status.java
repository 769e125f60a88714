package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for an HMS status: a code and maybe a screen to start. */
public class Status {
    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(resolution, requestCode);
    }
}
