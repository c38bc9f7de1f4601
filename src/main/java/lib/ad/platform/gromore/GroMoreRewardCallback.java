package lib.ad.platform.gromore;

/**
 * Load result of a GroMore reward video, reported to the loader's screen.
 */
public class GroMoreRewardCallback implements LoadCallback {
    public GroMoreRewardLoader loader;

    public GroMoreRewardCallback(GroMoreRewardLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String error) {
        // loader.listener must be set before the load, or this throws.
        loader.listener.showError(code, error);
    }
}
