package com.huawei.hms.jos;

/** Stand-in for HMS's anti-addiction callback. */
public interface AntiAddictionCallback {
    void onExit();
}
