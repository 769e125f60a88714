package com.huawei.hms.support.account.request;

/** Stand-in for HMS's sign-in parameter builder. */
public class AccountAuthParamsHelper {
    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * Returns the very object it was given, unlike HMS, which builds new parameters.
     */
    public AccountAuthParams createParams() {
        return params;
    }
}
