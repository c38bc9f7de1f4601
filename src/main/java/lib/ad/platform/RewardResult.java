package lib.ad.platform;

/**
 * What a closed ad earned; rewarded stays false when nothing was earned.
 */
public class RewardResult {
    public boolean rewarded;
    /**
     * Filled only with rewarded in TopOnRewardLoader.show; otherwise 0 or null.
     */
    public int rewardCode;
    public double rewardAmount;
    public AdPlatform platform;
    public String rewardName;
    public String rewardData;
    public String rewardScene;
}
