package lib.feature.reward.manager;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.solvanor.index.view.CoinCountdownView;

/**
 * A slot's countdown: shows the seconds left on the slot and frees the slot when it ends.
 */
public class CountdownTimer extends CountDownTimer {
    public final ItemSelector.CountdownTask task;

    public CountdownTimer(ItemSelector.CountdownTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so the first tick shows the full time.
        int left = (int) ((millisUntilFinished + 999) / 1000);
        // Whole seconds gone: a total of 30 with 4001 ms left gives 5 left and 25 elapsed.
        task.elapsedSeconds = task.totalSeconds - left;
        // listener must be a CoinCountdownView, or this throws.
        TextView timeView = ((CoinCountdownView) task.listener).timeView;
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(left + "s");
    }

    @Override
    public void onFinish() {
        ItemSelector selector = ItemSelector.getInstance();
        // Locked on the selector so freeing a slot does not interleave with other code
        // synchronized on it.
        synchronized (selector) {
            selector.items[task.index] = null;
            selector.tasks[task.index] = null;
        }
        task.listener.hideTime();
    }
}
