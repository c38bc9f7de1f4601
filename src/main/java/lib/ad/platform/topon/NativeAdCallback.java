package lib.ad.platform.topon;

import com.anythink.nativead.api.NativeAd;

/**
 * Result of a TopOn native ad load.
 */
public interface NativeAdCallback {
    void onFail(int code, String error);

    /**
     * TopOnExpressLoader calls onLoaded and then onAdLoaded on each success.
     */
    void onLoaded();

    void onAdLoaded(NativeAd nativeAd);
}
