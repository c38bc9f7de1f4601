package lib.ad.platform;

/**
 * A loaded reward ad, as handed to RewardAdListener.onAdLoaded.
 */
public class RewardAd {
}
