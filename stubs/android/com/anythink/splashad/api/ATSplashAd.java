// Stand-in for the TopOn ad SDK (com.anythink): a splash ad; it shows the placeholder and dismisses on the next main-looper turn.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    public ATAdInfo info;
    public ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.info = new ATAdInfo(placementId);
        this.listener = listener;
    }

    /** The stand-in's placeholder fills its container whatever size is asked. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        ATSDK.post(() -> {
            AdError error = ATSDK.check(info.placementId);
            if (null != error) {
                listener.onNoAdError(error);
            } else {
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        View view = ATSDK.adView(activity);
        view.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(view);
        listener.onAdShow(info);
        ATSDK.post(() -> {
            container.removeView(view);
            listener.onAdDismiss(info);
        });
    }
}
