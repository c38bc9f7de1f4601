/*
 * Holds the single SharedPreferences opened by ConfigLoader.start, together with one editor made
 * from it. getInstance returns null until init runs, and a later init replaces the instance.
 */
package lib.common.base.util;

import android.content.SharedPreferences;

/**
 * The app's one preferences file, opened by ConfigLoader.start.
 */
public class PrefsHelper {
    private static PrefsHelper instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
        this.editor = prefs.edit();
    }

    public static void init(SharedPreferences prefs) {
        instance = new PrefsHelper(prefs);
    }

    public static PrefsHelper getInstance() {
        return instance;
    }
}
