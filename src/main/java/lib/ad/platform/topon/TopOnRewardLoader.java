/*
 * Drives TopOn reward videos through the SDK's auto-load API, either for the reward-video screen
 * or for any caller. load starts auto-loading a placement and routes its outcome through a
 * TopOnRewardCallback. show plays a video for a caller and builds a RewardResult that reaches the
 * caller's AdListener on close. showListener serves the screen held in listener: it stores the
 * reward on that screen and finishes it on close. placementId keeps the last id used, and
 * pendingCallback lets a request that arrived during a load take that load's result.
 */
package lib.ad.platform.topon;

import android.app.Activity;

import lib.ad.platform.AdListener;
import lib.ad.platform.AdPlatform;
import lib.ad.platform.RewardResult;
import lib.ad.platform.manager.AdManager;
import lib.ad.platform.reward.RewardListener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.belmetor.platform.view.RewardAdActivity;

/**
 * Loads and shows TopOn reward videos, for the reward-video screen (listener) or for any caller.
 */
public class TopOnRewardLoader {
    private static final TopOnRewardLoader instance = new TopOnRewardLoader();
    public TopOnRewardCallback pendingCallback;
    public RewardListener listener;
    public String placementId;

    public static TopOnRewardLoader getInstance() {
        return instance;
    }

    public void load(Activity activity, String adId, TopOnRewardCallback callback) {
        placementId = adId;
        // Without a callback, a new one with no screen is made, so the load is a preload whose
        // result reaches only a pending request.
        ATRewardVideoAutoAd.init(activity, new String[]{adId}, null != callback ? callback : new TopOnRewardCallback(this, null));
    }

    /** Plays the video for a caller without the reward screen; the result comes on close. */
    public void show(Activity activity, String adId, AdListener adListener) {
        placementId = adId;
        // Each show call gets its own result, which stays rewarded false unless onReward runs
        // before close; a video closed before its reward reports nothing earned.
        RewardResult result = new RewardResult();
        ATRewardVideoAutoAd.show(activity, adId, new ATRewardVideoAutoEventListener() {
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                AdManager.getInstance().report(info);
                if (null != adListener) adListener.onImpress();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
                if (null != adListener) adListener.onFail(error.getCode(), error.getDesc());
            }

            @Override
            public void onReward(ATAdInfo info) {
                result.rewarded = true;
                // Code 1 marks an earned reward here and on the screen path alike.
                result.rewardCode = 1;
                result.rewardAmount = info.getScenarioRewardNumber();
                result.platform = AdPlatform.TopOn;
                result.rewardName = info.getScenarioRewardName();
                result.rewardData = info.toString();
                result.rewardScene = info.getScenarioId();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                // The result goes out only on close, so the caller learns of the reward after the
                // video is gone.
                if (null != adListener) adListener.onResult(result);
            }
        });
    }

    /** Events of the video the reward screen plays: the reward is kept on the screen until it closes. */
    public ATRewardVideoAutoEventListener showListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo info) {
            AdManager.getInstance().report(info);
            // Impressions go to whichever AdListener AdManager holds for the running video, not to
            // the screen.
            AdListener adListener = AdManager.getInstance().listener;
            if (null != adListener) adListener.onImpress();
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
            // listener must be set before the screen shows the video; failures and closes go
            // straight to it.
            listener.showError(error.getCode(), error.getDesc());
        }

        @Override
        public void onReward(ATAdInfo info) {
            // The cast requires the screen listener to be a RewardAdActivity. The values wait on
            // it until onRewardedVideoAdClosed finishes the screen.
            RewardAdActivity activity = (RewardAdActivity) listener;
            activity.rewardCode = 1;
            activity.rewardAmount = info.getScenarioRewardNumber();
            activity.rewardName = info.getScenarioRewardName();
            activity.rewardData = info.toString();
            activity.rewardScene = info.getScenarioId();
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo info) {
            listener.finish();
        }
    };
}
