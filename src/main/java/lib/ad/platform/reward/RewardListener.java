package lib.ad.platform.reward;

/**
 * The reward-video screen as the loaders see it.
 */
public interface RewardListener {
    void showAd();

    void showError(int code, String error);

    /**
     * TopOnRewardLoader calls finish when the video closes, after any reward was stored.
     */
    void finish();
}
