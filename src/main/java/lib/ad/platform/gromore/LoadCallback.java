package lib.ad.platform.gromore;

/**
 * Load error of a GroMore ad.
 */
public interface LoadCallback {
    /**
     * GroMore loaders call this with code 0 and a missing-SDK message; no success callback exists.
     */
    void onError(int code, String error);
}
