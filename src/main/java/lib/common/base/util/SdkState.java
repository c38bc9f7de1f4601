package lib.common.base.util;

import android.util.Pair;

import lib.ad.platform.util.SdkUtil;

/**
 * Whether the ad SDK is initialised (set by AdManager.initSdk).
 */
public class SdkState {
    public static boolean initialized;

    /**
     * first is true while the ad SDK is not initialised; second says why.
     */
    public static Pair<Boolean, String> getPending() {
        return new Pair<>(!initialized, initialized ? "" : "ad sdk not initialized");
    }

    public static void refresh() {
        // isTopOnReady returns this same flag, so refresh never clears it; it turns true when the
        // GroMore class is present.
        initialized = SdkUtil.isTopOnReady() || SdkUtil.isGroMoreReady();
    }
}
