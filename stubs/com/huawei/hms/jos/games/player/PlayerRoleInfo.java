package com.huawei.hms.jos.games.player;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for a player's role in HMS games. */
public class PlayerRoleInfo {
    private final Map<String, String> role = new LinkedHashMap<>();

    public void setRoleId(String roleId) {
        role.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        role.put("roleName", roleName);
    }

    public void setServerName(String serverName) {
        role.put("serverName", serverName);
    }

    public void setServerId(String serverId) {
        role.put("serverId", serverId);
    }

    public void setPlayerId(String playerId) {
        role.put("playerId", playerId);
    }

    @Override
    public String toString() {
        return role.toString();
    }
}
