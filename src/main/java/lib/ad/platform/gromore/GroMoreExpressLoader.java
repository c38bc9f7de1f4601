package lib.ad.platform.gromore;

import android.content.Context;

/**
 * GroMore native ads. The GroMore SDK is not in this build: every load reports it missing.
 */
public class GroMoreExpressLoader {
    private static final GroMoreExpressLoader instance = new GroMoreExpressLoader();

    public static GroMoreExpressLoader getInstance() {
        return instance;
    }

    /**
     * Always fails at once, with code 0, before load returns; a null callback makes this a no-op.
     */
    public void load(Context context, String adId, LoadCallback callback) {
        if (null != callback) {
            callback.onError(0, "not find GroMore sdk");
        }
    }
}
