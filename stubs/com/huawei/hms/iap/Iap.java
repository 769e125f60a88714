package com.huawei.hms.iap;

import android.app.Activity;

/**
 * Stand-in for HMS IAP's entry point; every client shares the store's state in IapClient.
 */
public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
