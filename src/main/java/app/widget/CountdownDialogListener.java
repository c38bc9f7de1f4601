package app.widget;

import android.app.Dialog;

import com.solvanor.index.widget.ReceiveCountdown;

/**
 * Ties a ReceiveCountdown to the dialog it closes.
 */
public class CountdownDialogListener implements ReceiveCountdown.CountdownListener {
    /**
     * Any Dialog works here, not only ReceiveDialog.
     */
    public final Dialog dialog;

    public CountdownDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
