/*
 * Read-only pair; either part is null when the reply omits it, so callers check before use.
 */
package com.bm.culturalclub.center.bean;

/**
 * Reply of user/login.do and user/register.do: the token and the logged-in user.
 */
public class LoginBean {

    private String token;
    private UserInfoBean user;

    public String getToken() {
        return token;
    }

    public UserInfoBean getUser() {
        return user;
    }
}
