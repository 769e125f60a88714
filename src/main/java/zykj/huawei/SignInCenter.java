/*
 * Process-wide holder of the last AuthAccount passed to updateAuthAccount; null until then, and
 * each call replaces the previous one.
 */
package zykj.huawei;

import com.huawei.hms.support.account.result.AuthAccount;

/**
 * 保存当前登录的华为账号
 */
public class SignInCenter {
    private static final SignInCenter INSTANCE = new SignInCenter();

    private AuthAccount authAccount;

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthAccount(AuthAccount account) {
        authAccount = account;
    }
}
