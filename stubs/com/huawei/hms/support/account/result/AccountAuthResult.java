package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for HMS's sign-in screen result. */
public class AccountAuthResult {
    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        status = new Status(result.getJSONObject("status").getInt("statusCode"));
        JSONObject accountJson = result.optJSONObject("account");
        account = accountJson == null ? null : new AuthAccount(accountJson);
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }
}
