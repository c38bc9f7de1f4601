/*
 * Holds the signed-in user as the login call returns it: id, nickname, avatar, session token, a
 * spare text and three withdrawal fields. No setter or constructor here assigns them, so every
 * getter returns what was filled in elsewhere.
 */
package com.solvanor.user.bean;

/**
 * The user the login call returns.
 */
public class UserBean {
    private String userid;
    private String nickname;
    private String avatar;
    private String token;
    private String spare_text;
    private String withdraw_type;
    private String withdraw_way;
    /**
     * Stays false unless the returned data sets it.
     */
    private boolean withdraw_bound;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    public String getSpare_text() {
        return spare_text;
    }

    public String getWithdraw_type() {
        return withdraw_type;
    }

    public String getWithdraw_way() {
        return withdraw_way;
    }

    public boolean isWithdraw_bound() {
        return withdraw_bound;
    }
}
