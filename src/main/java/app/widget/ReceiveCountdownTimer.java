/*
 * Counts down for a ReceiveCountdown view, writing the remaining whole seconds to its time view on
 * each tick. When it finishes, the view becomes selected and clickable and the time view is
 * hidden. If a countdown listener is attached, its dialog is also made cancellable by back press
 * and outside tap.
 */
package app.widget;

import android.os.CountDownTimer;
import android.view.View;

import com.solvanor.index.widget.ReceiveCountdown;

import java.util.Locale;

public class ReceiveCountdownTimer extends CountDownTimer {
    public final ReceiveCountdown countdownView;

    public ReceiveCountdownTimer(ReceiveCountdown countdownView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countdownView = countdownView;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        if (countdownView.timeView != null) {
            // Integer division truncates, so 4999 ms shows "4s" and the last tick may read "0s".
            countdownView.timeView.setText(String.format(Locale.CHINA, "%ds", millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        countdownView.setSelected(true);
        countdownView.setClickable(true);
        if (countdownView.timeView != null) {
            countdownView.timeView.setVisibility(View.GONE);
        }
        if (countdownView.countdownListener != null) {
            // 倒计时结束后允许主动取消弹窗
            final CountdownDialogListener listener = (CountdownDialogListener) countdownView.countdownListener;
            listener.dialog.setCancelable(true);
            listener.dialog.setCanceledOnTouchOutside(true);
        }
    }
}
