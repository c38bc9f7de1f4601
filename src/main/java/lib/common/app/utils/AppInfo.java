/*
 * Reads string meta-data from the app's manifest entry through App.instance. meta returns null
 * when the package lookup fails, and a key that is absent also yields null.
 */
package lib.common.app.utils;

import android.content.pm.PackageManager;

import com.norriza.scurvy.App;

/**
 * Values from the manifest's meta-data.
 */
public class AppInfo {
    public static String getAppKey() {
        return meta("app_key");
    }

    public static String meta(String name) {
        try {
            return App.instance.getPackageManager().getApplicationInfo(App.instance.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
