/*
 * Reports failure for GroMore reward videos: load and both show calls answer at once with code 0
 * and a missing-SDK message. The answer goes to the callback, the shared screen listener or the
 * caller's AdListener.
 */
package lib.ad.platform.gromore;

import android.app.Activity;

import lib.ad.platform.AdListener;
import lib.ad.platform.reward.RewardListener;

/**
 * GroMore reward videos. The GroMore SDK is not in this build: every call reports it missing.
 */
public class GroMoreRewardLoader {
    private static final GroMoreRewardLoader instance = new GroMoreRewardLoader();
    public RewardListener listener;

    public static GroMoreRewardLoader getInstance() {
        return instance;
    }

    public void load(Activity activity, String adId, GroMoreRewardCallback callback) {
        if (null != callback) {
            callback.onError(0, "not find GroMore sdk");
        }
    }

    public void show(Activity activity, String adId) {
        // listener must be set before this call, because it is not null-checked; the message
        // reaches the reward screen's showError.
        listener.showError(0, "not find GroMore sdk");
    }

    public void show(Activity activity, String adId, AdListener adListener) {
        if (null != adListener) {
            adListener.onFail(0, "not find GroMore sdk");
        }
    }
}
