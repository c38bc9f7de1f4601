// Stand-in for the TopOn ad SDK (com.anythink): a loaded native ad; it renders the placeholder.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class NativeAd {
    public ATAdInfo info;
    public ATNativeEventExListener listener;

    public NativeAd(String placementId) {
        info = new ATAdInfo(placementId);
    }

    /** The stand-in always reports the impression when the ad view is prepared. */
    public void manualImpressionTrack() {
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.listener = listener;
    }

    public boolean isNativeExpress() {
        return true;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        view.addView(ATSDK.adView(view.getContext()));
    }

    public void prepare(ATNativeAdView view, ATNativePrepareExInfo info) {
        view.setOnClickListener(v -> {
            if (null != listener) listener.onAdClicked(view, this.info);
        });
        ATSDK.post(() -> {
            if (null != listener) listener.onAdImpressed(view, this.info);
        });
    }

    public void destory() {
        listener = null;
    }
}
