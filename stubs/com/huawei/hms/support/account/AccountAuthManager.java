package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

/** Stand-in for HMS sign-in, no server behind it: deviceAccount is the device's account (none). */
public class AccountAuthManager {
    public static final int SIGN_IN_REQUIRED = 2001;
    public static AuthAccount deviceAccount;

    /**
     * Ignores activity and params, which HMS uses to set up sign-in.
     */
    public static Service getService(Activity activity, AccountAuthParams params) {
        return new Service();
    }

    public static class Service {
        public Task<AuthAccount> silentSignIn() {
            return deviceAccount == null ? Task.failed(new ApiException(SIGN_IN_REQUIRED)) : Task.of(deviceAccount);
        }

        public Intent getSignInIntent() {
            return new Intent("com.huawei.hms.account.SIGN_IN");
        }
    }
}
