/*
 * Runs a retry when the error dialog is dismissed, chosen by errorType: TYPE_INIT fetches the init
 * config again, and any other value rechecks the login status. Any dismissal retries, including
 * one made by the retry button.
 */
package lib.feature.reward.ui;

import android.content.DialogInterface;

import com.solvanor.index.view.SplashActivity;

/**
 * Retries the failed call when the error dialog closes: init config or login.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    public final SplashActivity activity;
    public final int errorType;

    public DismissListener(SplashActivity activity, int errorType) {
        this.activity = activity;
        this.errorType = errorType;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (errorType == SplashActivity.TYPE_INIT) {
            activity.fetchInitConfig();
        } else {
            activity.checkLoginStatus();
        }
    }
}
