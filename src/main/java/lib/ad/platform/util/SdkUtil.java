package lib.ad.platform.util;

import android.content.Context;

import com.anythink.core.api.ATSDK;

/**
 * Which ad SDKs can serve ads.
 */
public class SdkUtil {
    public static boolean isTopOnReady() {
        return ATSDK.appId != null;
    }

    public static boolean isGroMoreReady() {
        try {
            Class.forName("com.bytedance.msdk.api.v2.GMMediationAdSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
