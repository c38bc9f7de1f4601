// Stand-in for the TopOn ad SDK (com.anythink): reward videos; playing one rewards and closes at once.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAutoAd {
    /** Placement id -> true while loading, false when ready. */
    public static final Map<String, Boolean> loading = new HashMap<>();

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        for (String id : placementIds) {
            loading.put(id, true);
            ATSDK.post(() -> {
                AdError error = ATSDK.check(id);
                if (null != error) {
                    loading.remove(id);
                    listener.onRewardVideoAutoLoadFail(id, error);
                } else {
                    loading.put(id, false);
                    listener.onRewardVideoAutoLoaded(id);
                }
            });
        }
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        Boolean state = loading.get(placementId);
        return new ATAdStatusInfo(Boolean.TRUE.equals(state), Boolean.FALSE.equals(state));
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        // The stub takes the ready ad out of the map, and unlike the SDK's auto-load, nothing
        // loads the next one.
        boolean ready = loading.remove(placementId, false);
        ATAdInfo info = new ATAdInfo(placementId);
        ATSDK.post(() -> {
            if (!ready) {
                listener.onRewardedVideoAdPlayFailed(new AdError(2, "ad not ready"), info);
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
