/*
 * Splash-ad container built on SplashContainer, from which it takes listener and showError.
 * loadSplash picks an SDK from the requested AdPlatform and which SDK is ready, then adds a
 * full-size child view for that SDK and starts its load with the current listener. Each call adds
 * another child without removing earlier ones. On detach all children are removed and the listener
 * is dropped.
 */
package com.belmetor.platform.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import lib.ad.platform.AdListener;
import lib.ad.platform.AdPlatform;
import lib.ad.platform.gromore.splash.GroMoreSplashView;
import lib.ad.platform.topon.splash.TopOnSplashView;
import lib.ad.platform.util.SdkUtil;
import lib.ad.platform.view.SplashContainer;

import com.anythink.splashad.api.ATSplashAd;

import java.util.HashMap;

public class SplashView extends SplashContainer {

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void loadTopOnSplash(String adId) {
        TopOnSplashView splashView = new TopOnSplashView(getContext());
        addView(splashView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The listener is handed to the child before the ad object is created, so the child's
        // splashListener can report through it from the first callback.
        splashView.listener = this.listener;
        splashView.splashAd = new ATSplashAd(splashView.getContext(), adId, splashView.splashListener);
        HashMap<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", SdkUtil.getScreenWidth(splashView.getContext()));
        DisplayMetrics displayMetrics = splashView.getContext().getResources().getDisplayMetrics();
        // Example: a 1080×2340 portrait screen gives key_height 2340, and the same screen in
        // landscape, 2340×1080, also gives 2340.
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // height uses the longer screen side
        localExtra.put("key_height", widthPixels <= heightPixels ? heightPixels : widthPixels);
        // The size extras must be attached before loadAd so the request carries them.
        splashView.splashAd.setLocalExtra(localExtra);
        splashView.splashAd.loadAd();
    }

    public final void loadGroMoreSplash(String adId) {
        GroMoreSplashView splashView = new GroMoreSplashView(getContext());
        addView(splashView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The GroMore child builds and loads its own ad with the given id and listener.
        splashView.load(adId, this.listener);
    }

    /**
     * Unlike ExpressView.load, every case that cannot start a load is reported through showError
     * with code 0: empty id, an SDK that is not ready, or an unknown platform.
     */
    public void loadSplash(String adId, AdPlatform platform, AdListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(adId)) {
            showError(0, "id avail");
        } else if (AdPlatform.Auto == platform) {
            if (SdkUtil.isTopOnReady()) {
                loadTopOnSplash(adId);
            } else if (SdkUtil.isGroMoreReady()) {
                loadGroMoreSplash(adId);
            } else {
                showError(0, "unknown platform");
            }
        } else if (AdPlatform.TopOn == platform) {
            if (SdkUtil.isTopOnReady()) {
                loadTopOnSplash(adId);
            } else {
                showError(0, "unknown topOn sdk");
            }
        } else if (AdPlatform.GroMore == platform) {
            if (SdkUtil.isGroMoreReady()) {
                loadGroMoreSplash(adId);
            } else {
                showError(0, "unknown GroMore sdk");
            }
        } else {
            showError(0, "unknown platform");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removes the splash child views added by earlier loads.
        removeAllViews();
        listener = null;
    }
}
