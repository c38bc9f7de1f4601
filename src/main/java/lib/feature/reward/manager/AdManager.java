package lib.feature.reward.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import lib.common.base.util.SdkState;

import com.anythink.core.api.ATSDK;
import com.norriza.scurvy.App;

/**
 * Starts the ad SDK with the manifest's keys and passes the privacy switches to it.
 */
public class AdManager {
    public static String appKey = metaData(App.instance, "UMENG_APPKEY");

    public static String metaData(Context context, String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void initSdk(Context context) {
        ATSDK.init(context, metaData(context, "TOPON_APP_ID"), appKey);
        SdkState.initialized = true;
    }

    public static void enableTracking(Context context, boolean enable) {
        ATSDK.setGDPRUploadDataLevel(context, enable ? ATSDK.PERSONALIZED : ATSDK.NONPERSONALIZED);
    }

    public static void enablePersonalized(Context context, boolean enable) {
        ATSDK.setPersonalizedAdStatus(enable ? 1 : 2);
    }
}
