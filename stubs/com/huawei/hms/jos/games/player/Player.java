package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

/** Stand-in for an HMS games player. */
public class Player {
    private final AuthAccount account;

    public Player(AuthAccount account) {
        this.account = account;
    }

    public String getOpenId() {
        return account.openId;
    }

    public String getAccessToken() {
        return account.accessToken;
    }
}
