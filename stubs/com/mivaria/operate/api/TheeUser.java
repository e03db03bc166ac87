// Stand-in for the Thee channel SDK (sign-in and billing), which cannot be had here.
package com.mivaria.operate.api;

public class TheeUser {
    private final String account;
    private final String token;

    public TheeUser(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
