package com.huawei.hms.jos.games.player;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

/** Stand-in for HMS games' players: the device's account; saved roles are logged. */
public class PlayersClientImpl {
    public Task<Player> getGamePlayer() {
        AuthAccount account = AccountAuthManager.deviceAccount;
        return account == null ? Task.failed(new ApiException(AccountAuthManager.SIGN_IN_REQUIRED)) : Task.of(new Player(account));
    }

    /**
     * Only logs the role; HMS reports it to its games server.
     */
    public Task<Void> savePlayerRole(PlayerRoleInfo role) {
        Log.i("Games", "savePlayerRole " + role);
        return Task.of(null);
    }
}
