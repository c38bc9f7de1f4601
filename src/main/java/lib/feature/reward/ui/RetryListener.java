package lib.feature.reward.ui;

import android.content.DialogInterface;

import com.solvanor.index.view.SplashActivity;

/**
 * The retry button: closing the dialog runs the retry (DismissListener).
 */
public class RetryListener implements DialogInterface.OnClickListener {

    public RetryListener(SplashActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses; the retry runs in the dialog's dismiss listener.
        dialog.dismiss();
    }
}
