/*
 * Returns the install channel from the manifest's channel meta-data and the OAID cached in
 * preferences. While the cached value is empty, getOaid re-reads the "oid" entry on every call; it
 * needs PrefsHelper initialised first.
 */
package lib.common.base.util;

import android.text.TextUtils;

import lib.common.app.utils.AppInfo;

/**
 * The install channel and the device's OAID (cached under "oid").
 */
public class DeviceInfo {
    public static String oaid;

    public static Channel getChannel() {
        return new Channel(AppInfo.meta("channel"));
    }

    public static String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = PrefsHelper.getInstance().prefs.getString("oid", "");
        }
        return oaid;
    }

    public static class Channel {
        private final String name;

        public Channel(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
