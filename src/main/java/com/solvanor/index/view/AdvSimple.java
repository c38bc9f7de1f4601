/*
 * Provides a test screen that initializes the ad SDK, stores the current user id for it, and
 * preloads three ads on the TopOn platform. Separate handlers then show an interstitial, an
 * express view, a rewarded video or a splash, each looking up its ad id from AdIds.
 */
package com.solvanor.index.view;

import android.view.View;

import lib.ad.platform.AdPlatform;
import lib.ad.platform.RewardAd;
import lib.ad.platform.RewardAdListener;
import lib.common.base.BaseActivity;
import app.device.DeviceHelper;
import lib.feature.reward.manager.AdIds;
import lib.feature.reward.manager.AdManager;
import app.user.UserSession;

import com.dealers.penalize.maker.R;
import com.belmetor.platform.view.ExpressView;
import com.belmetor.platform.view.SplashView;

public class AdvSimple extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.adv_simple;
    }

    @Override
    public void initView() {
        // The SDK is initialized and the user id saved before any ad load in this method.
        AdManager.initSdk(getApplicationContext());
        DeviceHelper.saveSdkUid(UserSession.getInstance().userId);
        DeviceHelper.loadFeedAd(this, AdIds.getInstance().getRewardId(), AdPlatform.TopOn);
        DeviceHelper.loadRewardAd(this, AdIds.getInstance().getInsertId(), AdPlatform.TopOn);
        DeviceHelper.loadAd(this, AdIds.getInstance().getExpressId(), AdPlatform.TopOn);
    }

    /**
     * The handlers take a View so that they match the click-handler signature. None of them reads
     * the view.
     */
    public void insert(View view) {
        // A null listener means no callback is attached to this interstitial.
        DeviceHelper.showAdByPlatform(this, AdIds.getInstance().getInsertId(), AdPlatform.TopOn, null);
    }

    public void express(View view) {
        ((ExpressView) findViewById(R.id.express_view)).load(AdIds.getInstance().getExpressId(), AdPlatform.TopOn, null);
    }

    public void video(View view) {
        // Only the reward event is acted on: finishing the video shows a reward toast, while
        // loading does nothing.
        DeviceHelper.launchRewardActivity(this, AdIds.getInstance().getRewardId(), AdPlatform.TopOn, new RewardAdListener() {
            @Override
            public void onAdLoaded(RewardAd ad) {
            }

            @Override
            public void onRewarded() {
                DeviceHelper.showRewardToast();
            }
        });
    }

    public void splash(View view) {
        ((SplashView) findViewById(R.id.splash_view)).loadSplash(AdIds.getInstance().getSplashId(), AdPlatform.TopOn, null);
    }

}
