package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

/** Stand-in for JosApps' init parameters. */
public class AppParams {
    public final AccountAuthParams params;
    public final AntiAddictionCallback callback;

    public AppParams(AccountAuthParams params, AntiAddictionCallback callback) {
        this.params = params;
        this.callback = callback;
    }
}
