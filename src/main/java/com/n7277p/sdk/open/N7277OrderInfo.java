/*
 * Reads a payment order out of the page's JSON. The fields are fixed at construction and exposed
 * only through getters and toString.
 */
package com.n7277p.sdk.open;

import org.json.JSONObject;

/**
 * 支付订单，取自页面的 JSON
 */
public class N7277OrderInfo {
    private final String price, orderID, productName, serverId, serverName, roleId, roleName, roleLevel;

    public N7277OrderInfo(JSONObject json) {
        // price is null when its key is missing, while every other field falls back to the empty
        // string. Values stay strings: the page test sees "6.00" arrive downstream as 6.0, and a
        // non-numeric price throw NumberFormatException there.
        price = json.optString("price", null);
        orderID = json.optString("order_id");
        productName = json.optString("product_name");
        serverId = json.optString("server_id");
        serverName = json.optString("server_name");
        roleId = json.optString("role_id");
        roleName = json.optString("role_name");
        roleLevel = json.optString("role_level");
    }

    public String getPrice() {
        return price;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getProductName() {
        return productName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    @Override
    public String toString() {
        return "N7277OrderInfo{price=" + price + ", orderID=" + orderID + ", productName=" + productName
                + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + "}";
    }
}
