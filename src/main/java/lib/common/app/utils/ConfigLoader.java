package lib.common.app.utils;

import android.content.Context;

import lib.common.base.util.PrefsHelper;

/**
 * Opens the app's preferences file for PrefsHelper.
 */
public class ConfigLoader {
    public static void start(Context context, String name, int mode) {
        // Replaces PrefsHelper's instance; must run before any getInstance call.
        PrefsHelper.init(context.getSharedPreferences(name, mode));
    }
}
