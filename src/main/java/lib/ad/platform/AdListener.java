package lib.ad.platform;

/**
 * Callbacks of one ad request.
 */
public interface AdListener {
    void onFail(int code, String error);

    void onImpress();

    void onClick();

    /**
     * onResult comes when the ad closes; check result.rewarded before granting anything.
     */
    void onResult(RewardResult result);
}
