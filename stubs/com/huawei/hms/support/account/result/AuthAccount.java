package com.huawei.hms.support.account.result;

import org.json.JSONObject;

/** Stand-in for an HMS account, read from JSON. */
public class AuthAccount {
    public final String displayName;
    public final String openId;
    public final String accessToken;

    public AuthAccount(JSONObject json) {
        displayName = json.optString("displayName");
        openId = json.optString("openId");
        accessToken = json.optString("accessToken");
    }

    public String getDisplayName() {
        return displayName;
    }
}
