package lib.ad.platform.topon;

import lib.ad.platform.reward.RewardListener;

import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

/**
 * Load result of a TopOn reward video. A request that came while this load ran (the loader's
 * pendingCallback) takes the result; a preload has no activity.
 */
public class TopOnRewardCallback implements ATRewardVideoAutoLoadListener {
    public TopOnRewardLoader loader;
    public RewardListener activity;

    public TopOnRewardCallback(TopOnRewardLoader loader, RewardListener activity) {
        this.loader = loader;
        this.activity = activity;
    }

    /**
     * Clears pendingCallback on every result, so a waiting request gets exactly one answer, and it
     * takes precedence over this callback's own activity.
     */
    public final RewardListener target() {
        TopOnRewardCallback pending = loader.pendingCallback;
        loader.pendingCallback = null;
        return null != pending ? pending.activity : activity;
    }

    @Override
    public void onRewardVideoAutoLoaded(String placementId) {
        RewardListener target = target();
        // A preload with no waiting request has no target, so its result is dropped.
        if (null != target) {
            target.showAd();
        }
    }

    @Override
    public void onRewardVideoAutoLoadFail(String placementId, AdError error) {
        RewardListener target = target();
        if (null != target) {
            target.showError(error.getCode(), error.getDesc());
        }
    }
}
