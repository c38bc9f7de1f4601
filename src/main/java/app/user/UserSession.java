/*
 * Lazily created singleton for the signed-in user. The first getInstance call fills id, name,
 * avatar and token from prefs, defaulting to "". The other fields stay null or false until
 * LoginCallback sets them.
 */
package app.user;

import android.content.SharedPreferences;

import lib.common.base.util.PrefsHelper;

/**
 * The signed-in user; the id, name, avatar and token are read back from the preferences.
 */
public class UserSession {
    private static UserSession instance;
    public String userId;
    public String nickname;
    public String avatar;
    public String loginToken;
    public String spareText;
    public String withdrawType;
    public String withdrawWay;
    public boolean withdrawBound;

    /**
     * synchronized so that only one thread creates and fills the instance. Later calls return the
     * same object without reading prefs again.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
            SharedPreferences prefs = PrefsHelper.getInstance().prefs;
            instance.userId = prefs.getString("user_id", "");
            instance.nickname = prefs.getString("nickname", "");
            instance.avatar = prefs.getString("avatar", "");
            instance.loginToken = prefs.getString("login_token", "");
        }
        return instance;
    }
}
