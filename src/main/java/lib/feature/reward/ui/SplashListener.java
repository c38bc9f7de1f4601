/*
 * Ends the splash step on the splash ad's outcome: failure and result alike mark the splash as
 * shown and move the activity on, while impressions and clicks are ignored.
 */
package lib.feature.reward.ui;

import lib.ad.platform.AdListener;
import lib.ad.platform.RewardResult;

import com.solvanor.index.view.SplashActivity;

/**
 * The splash ad ending or failing ends the splash step.
 */
public class SplashListener implements AdListener {
    public final SplashActivity activity;

    public SplashListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(int code, String error) {
        done();
    }

    @Override
    public void onImpress() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onResult(RewardResult result) {
        done();
    }

    private void done() {
        // splashShown is set before navigateNext so the next step already sees it.
        activity.splashShown = true;
        activity.navigateNext();
    }
}
