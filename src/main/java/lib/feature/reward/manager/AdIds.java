/*
 * Reads ad placement ids from preferences under the keys reward, insert, express and splash. An
 * absent key yields an empty string, and PrefsHelper must be initialised before any call.
 */
package lib.feature.reward.manager;

import lib.common.base.util.PrefsHelper;

/**
 * The ad ids of the server's init config, kept in prefs.
 */
public class AdIds {
    private static final AdIds instance = new AdIds();

    public static AdIds getInstance() {
        return instance;
    }

    public String get(String key) {
        return PrefsHelper.getInstance().prefs.getString(key, "");
    }

    public String getRewardId() {
        return get("reward");
    }

    public String getInsertId() {
        return get("insert");
    }

    public String getExpressId() {
        return get("express");
    }

    public String getSplashId() {
        return get("splash");
    }
}
