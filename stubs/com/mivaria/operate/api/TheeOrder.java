// Stand-in for the Thee channel SDK (sign-in and billing), which cannot be had here.
package com.mivaria.operate.api;

public class TheeOrder {
    private final double price;
    private final String orderId;
    private final String productName;
    private String serverId, serverName, roleId, roleName, roleLevel;

    public TheeOrder(double price, String orderId, String productName) {
        this.price = price;
        this.orderId = orderId;
        this.productName = productName;
    }

    public void serverId(String serverId) {
        this.serverId = serverId;
    }

    public void serverName(String serverName) {
        this.serverName = serverName;
    }

    public void roleId(String roleId) {
        this.roleId = roleId;
    }

    public void roleName(String roleName) {
        this.roleName = roleName;
    }

    public void roleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    @Override
    public String toString() {
        return "TheeOrder{price=" + price + ", orderId=" + orderId + ", productName=" + productName
                + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + "}";
    }
}
