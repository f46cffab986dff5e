package com.zalratec.vmnovel.data.entity;

/**
 * The stored sign-in: the token sent with every request and how the user signed in.
 */
public class LoginInfo {
    private String token = "";
    /** 1 guest, 2 signed-in account, 0 not signed in */
    private int login_type;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public int getLogin_type() { return login_type; }
    public void setLogin_type(int login_type) { this.login_type = login_type; }
}
