/*
 * Immutable outcome of a login: a success flag plus the game's user id and token, which
 * ParamsTools.getParams adds to the page query.
 */
package com.n7277p.sdk.open;

public class LoginResult {
    private final boolean isSuc;
    private final String game_uid;
    private final String token;

    public LoginResult(boolean isSuc, String game_uid, String token) {
        this.isSuc = isSuc;
        this.game_uid = game_uid;
        this.token = token;
    }

    public boolean isSuc() {
        return isSuc;
    }

    public String getGame_uid() {
        return game_uid;
    }

    public String getToken() {
        return token;
    }
}
