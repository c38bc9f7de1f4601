/*
 * Requests one TopOn native ad per load call and reports the outcome to a NativeAdCallback. On
 * success it calls onLoaded, then onAdLoaded with the ad; on failure it passes the SDK's code and
 * description. With a null callback the request still runs, but nothing is reported.
 */
package lib.ad.platform.topon;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;

/**
 * Loads TopOn native (express) ads; a null callback only preloads.
 */
public class TopOnExpressLoader {
    private static final TopOnExpressLoader instance = new TopOnExpressLoader();

    public static TopOnExpressLoader getInstance() {
        return instance;
    }

    public void load(Context context, String adId, NativeAdCallback callback) {
        // A one-element array lets the anonymous listener reach the ATNative, which is assigned
        // only after the listener is built.
        ATNative[] atNative = new ATNative[1];
        atNative[0] = new ATNative(context, adId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                if (null != callback) {
                    callback.onLoaded();
                    callback.onAdLoaded(atNative[0].getNativeAd());
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {
                if (null != callback) {
                    callback.onFail(error.getCode(), error.getDesc());
                }
            }
        });
        // The request starts only after the listener is attached in the constructor.
        atNative[0].makeAdRequest();
    }
}
