/*
 * Shows one native ad from either of two ad SDKs inside this FrameLayout, with load choosing the
 * SDK from the requested AdPlatform and which SDK reports ready. The TopOn path passes this view
 * as the NativeAdCallback, so results come back through onAdLoaded and onFail. The GroMore path
 * passes loadListener, which only routes errors. The loader methods look up the inner container
 * that onAdLoaded fills and clearContainer empties. showError reports through the listener and
 * then drops it, and onDetachedFromWindow destroys the current ad and releases everything.
 */
package com.belmetor.platform.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import lib.ad.platform.AdListener;
import lib.ad.platform.AdPlatform;
import lib.ad.platform.gromore.GroMoreExpressLoader;
import lib.ad.platform.gromore.LoadCallback;
import lib.ad.platform.manager.AdManager;
import lib.ad.platform.topon.NativeAdCallback;
import lib.ad.platform.topon.TopOnExpressLoader;
import lib.ad.platform.util.SdkUtil;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.dealers.penalize.maker.R;

public class ExpressView extends FrameLayout implements NativeAdCallback {
    /**
     * Receives impression, click and failure events; showError and detach set it to null, so later
     * events from the same load are dropped until load sets it again.
     */
    public AdListener listener;
    /**
     * Looked up by the loader methods rather than the constructor; clearContainer does nothing
     * while it is still null.
     */
    public FrameLayout container;
    /**
     * The ad on display, destroyed when the next onAdLoaded replaces it and on detach.
     */
    public NativeAd nativeAd;

    public ExpressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout is inflated into this view, which is why findViewById can find lib_container
        // in the loader methods.
        inflate(context, R.layout.view_express, this);
    }

    @Override
    public void onFail(int code, String error) {
        // Load failures reported by the TopOn loader take the same path as every other failure:
        // clear the views, then notify once.
        showError(code, error);
    }

    /**
     * Nothing happens here; display starts only when onAdLoaded delivers the NativeAd itself.
     */
    @Override
    public void onLoaded() {
    }

    /**
     * Runs for both a fresh ad and a null result; the previous ad is destroyed and its views are
     * cleared first in either case.
     */
    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        clearContainer();
        if (null != this.nativeAd) {
            // The old ad is released before the field is overwritten, so it is freed even when the
            // new result is null and the call reports an error.
            this.nativeAd.destory();
        }
        this.nativeAd = nativeAd;
        if (null == nativeAd) {
            showError(0, "unknown ad");
        } else {
            try {
                nativeAd.manualImpressionTrack();
                nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        AdManager.getInstance().report(entity);
                        // The listener is read once into a local, so the null check and the call
                        // use the same reference even if showError or detach clears the field in
                        // between.
                        AdListener adListener = listener;
                        if (null != adListener) {
                            adListener.onImpress();
                        }
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                        AdListener adListener = listener;
                        if (null != adListener) {
                            adListener.onClick();
                        }
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView view) {
                        // video start
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView view) {
                        // video end
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView view, int progress) {
                        // video progress
                    }

                    @Override
                    public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo entity, boolean isSuccess) {
                        // deep link result
                    }
                });
                // The ad view goes into container, so the next load's clearContainer removes it.
                ATNativeAdView atNativeAdView = new ATNativeAdView(getContext());
                ATNativePrepareExInfo nativePrepareInfo = new ATNativePrepareExInfo();

                // set viewGroup for ad view
                container.addView(atNativeAdView);
                // express ads render into the container themselves
                if (nativeAd.isNativeExpress()) {
                    nativeAd.renderAdContainer(atNativeAdView, null);
                }
                // prepare runs for both kinds of ad; express ads get it after renderAdContainer
                // has filled the view.
                nativeAd.prepare(atNativeAdView, nativePrepareInfo);
            } catch (Throwable e) {
                // Any SDK failure becomes a reported error, and showError also removes the partly
                // built ad view. The nativeAd field keeps the ad until the next load or detach.
                e.printStackTrace();
                showError(0, e.getMessage());
            }
        }
    }

    /**
     * The listener is cleared before onFail runs, so a nested showError triggered from inside
     * onFail does not report a second time.
     */
    public final void showError(int code, String error) {
        clearContainer();
        if (null != listener) {
            AdListener adListener = listener;
            listener = null;
            adListener.onFail(code, error);
        }
    }

    public final void loadGroMoreAd(String adId) {
        container = findViewById(R.id.lib_container);
        GroMoreExpressLoader.getInstance().load(getContext(), adId, loadListener);
    }

    /**
     * Only errors are handled here, and they go through showError like TopOn failures.
     */
    public LoadCallback loadListener = new LoadCallback() {
        @Override
        public void onError(int code, String error) {
            showError(code, error);
        }
    };

    public final void loadTopOnAd(String adId) {
        container = findViewById(R.id.lib_container);
        TopOnExpressLoader.getInstance().load(getContext(), adId, this);
    }

    public final void clearContainer() {
        if (null != container) {
            container.removeAllViews();
        }
    }

    /**
     * A null or empty adId fails at once with code 0. Auto prefers TopOn when both SDKs are ready.
     * When the chosen SDK is not ready, no loader runs and the listener gets no call.
     */
    public void load(String adId, AdPlatform platform, AdListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(adId)) {
            showError(0, "id avail");
        } else if (AdPlatform.Auto == platform) {
            if (SdkUtil.isTopOnReady()) {
                loadTopOnAd(adId);
            } else if (SdkUtil.isGroMoreReady()) {
                loadGroMoreAd(adId);
            }
        } else if (AdPlatform.TopOn == platform) {
            if (SdkUtil.isTopOnReady()) {
                loadTopOnAd(adId);
            }
        } else if (AdPlatform.GroMore == platform) {
            if (SdkUtil.isGroMoreReady()) {
                loadGroMoreAd(adId);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != nativeAd) {
            nativeAd.destory();
            nativeAd = null;
        }
        clearContainer();
        // This also removes the layout inflated in the constructor, while container still points
        // at the removed lib_container.
        removeAllViews();
        listener = null;
    }
}
