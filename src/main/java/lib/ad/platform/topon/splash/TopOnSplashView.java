/*
 * Shows a TopOn splash ad inside this view and turns the SDK's splash callbacks into AdListener
 * calls. splashAd must be set and given splashListener from outside; once the ad loads, it is
 * shown into this view. end() clears listener as it returns it, so onFail or onResult goes out at
 * most once, and impressions or clicks after that reach no one.
 */
package lib.ad.platform.topon.splash;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import lib.ad.platform.AdListener;
import lib.ad.platform.RewardResult;
import lib.ad.platform.manager.AdManager;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * Shows a TopOn splash ad in itself; its end (dismiss as onResult, or onFail) reaches the listener once.
 */
public class TopOnSplashView extends FrameLayout {
    public AdListener listener;
    public ATSplashAd splashAd;

    public TopOnSplashView(Context context) {
        super(context);
    }

    public final AdListener end() {
        AdListener adListener = listener;
        listener = null;
        return adListener;
    }

    public ATSplashAdListener splashListener = new ATSplashAdListener() {
        @Override
        public void onAdLoaded(boolean isTimeout) {
            // The view's context must be an Activity, since show needs one; isTimeout is not
            // consulted.
            splashAd.show((Activity) getContext(), TopOnSplashView.this);
        }

        @Override
        public void onNoAdError(AdError error) {
            AdListener adListener = end();
            if (null != adListener) adListener.onFail(error.getCode(), error.getDesc());
        }

        @Override
        public void onAdShow(ATAdInfo info) {
            AdManager.getInstance().report(info);
            if (null != listener) listener.onImpress();
        }

        @Override
        public void onAdClick(ATAdInfo info) {
            if (null != listener) listener.onClick();
        }

        @Override
        public void onAdDismiss(ATAdInfo info) {
            AdListener adListener = end();
            // A default RewardResult has rewarded false, so a dismissed splash never counts as a
            // reward.
            if (null != adListener) adListener.onResult(new RewardResult());
        }
    };
}
