package com.huawei.hms.utils;

import android.content.Context;

/** Stand-in for HMS's resource loader. */
public class ResourceLoaderUtil {
    private static Context mContext;

    public static void setmContext(Context context) {
        mContext = context;
    }
}
