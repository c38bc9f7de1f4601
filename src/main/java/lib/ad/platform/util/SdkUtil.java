/*
 * Tells which ad SDKs can serve ads. TopOn counts as ready when the shared initialised flag is
 * set; GroMore counts as ready when its mediation class can be loaded.
 */
package lib.ad.platform.util;

import android.content.Context;

import lib.common.base.util.SdkState;

/**
 * Which ad SDKs can serve ads.
 */
public class SdkUtil {
    public static boolean isTopOnReady() {
        return SdkState.initialized;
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
