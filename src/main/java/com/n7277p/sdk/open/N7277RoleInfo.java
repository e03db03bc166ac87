/*
 * Reads a role report from the page's JSON into six strings, each empty when its key is missing.
 */
package com.n7277p.sdk.open;

import org.json.JSONObject;

/**
 * 角色信息，取自页面的 JSON
 */
public class N7277RoleInfo {
    private final String serverID, serverName, roleID, roleName, roleLevel, power;

    public N7277RoleInfo(JSONObject json) {
        serverID = json.optString("server_id");
        serverName = json.optString("server_name");
        roleID = json.optString("role_id");
        roleName = json.optString("role_name");
        roleLevel = json.optString("role_level");
        // The page test shows power arriving downstream as the role's CE value. Stage, recharge
        // amount and guild, which this class does not carry, appear there as -1.
        power = json.optString("power");
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getPower() {
        return power;
    }

    @Override
    public String toString() {
        return "N7277RoleInfo{serverID=" + serverID + ", serverName=" + serverName + ", roleID=" + roleID
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", power=" + power + "}";
    }
}
