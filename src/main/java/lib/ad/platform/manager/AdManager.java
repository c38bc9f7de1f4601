package lib.ad.platform.manager;

import android.util.Log;

import lib.ad.platform.AdListener;

import com.anythink.core.api.ATAdInfo;

/**
 * Holds the listener of the running reward video and the user's SDK uid; logs impressions.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    /**
     * TopOnRewardLoader.showListener tells this listener of impressions of the reward screen's
     * video; null means nobody is told.
     */
    public AdListener listener;
    public String sdkUid;

    public static AdManager getInstance() {
        return instance;
    }

    public void report(ATAdInfo info) {
        Log.i("AdManager", "impression uid=" + sdkUid + " " + info);
    }
}
