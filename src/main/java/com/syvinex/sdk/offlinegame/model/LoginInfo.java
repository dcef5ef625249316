/*
 * Holder for the login result's user id, username and token, all null until set; LoginHandler
 * copies the three into the success bundle.
 */
package com.syvinex.sdk.offlinegame.model;

public class LoginInfo {
    private String userId;
    private String username;
    private String token;

    public LoginInfo() {
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
