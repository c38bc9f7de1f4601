/*
 * Starts the TopOn SDK with the manifest's TOPON_APP_ID and the UMENG_APPKEY value, then marks
 * SdkState initialised. Also forwards the data-upload and personalised-ad switches. appKey is read
 * once, when the class first loads, so App.instance must exist by then.
 */
package lib.feature.reward.manager;

import android.content.Context;

import lib.common.app.utils.AppInfo;
import lib.common.base.util.SdkState;

import com.anythink.core.api.ATSDK;

/**
 * Starts the ad SDK with the manifest's keys and passes the privacy switches to it.
 */
public class AdManager {
    public static String appKey = AppInfo.meta("UMENG_APPKEY");

    public static void initSdk(Context context) {
        ATSDK.init(context, AppInfo.meta("TOPON_APP_ID"), appKey);
        SdkState.initialized = true;
    }

    public static void enableTracking(Context context, boolean enable) {
        ATSDK.setGDPRUploadDataLevel(context, enable ? ATSDK.PERSONALIZED : ATSDK.NONPERSONALIZED);
    }

    public static void enablePersonalized(Context context, boolean enable) {
        ATSDK.setPersonalizedAdStatus(enable ? 1 : 2);
    }
}
