/*
 * Adapts AdListener for reward videos: failure, impression and click do nothing, and a result
 * reaches the subclass's onRewarded only when its rewarded flag is true.
 */
package lib.ad.platform;

/**
 * AdListener for reward videos: only a reward matters.
 */
public abstract class RewardAdListener implements AdListener {
    public abstract void onAdLoaded(RewardAd ad);

    public abstract void onRewarded();

    @Override
    public void onFail(int code, String error) {
    }

    @Override
    public void onImpress() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onResult(RewardResult result) {
        if (result.rewarded) {
            onRewarded();
        }
    }
}
