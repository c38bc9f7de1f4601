/*
 * Provides a clickable coin view that shows a countdown and, when started, registers a per-index
 * countdown task in the shared ItemSelector. It uses the selector's lock and its task array so
 * that an index has only one task at a time. The task receives this view as its listener and
 * drives a one-second CountdownTimer. Clicks are handled by a CoinHolder built around this view.
 */
package com.solvanor.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.device.AppConfig;
import lib.feature.reward.manager.CountdownTimer;
import lib.feature.reward.manager.ItemSelector;
import app.module.index.coin.CoinHolder;

import com.dealers.penalize.maker.R;

public class CoinCountdownView extends FrameLayout implements ItemSelector.SelectionListener {
    public CoinReceiveListener coinReceiveListener;
    public TextView timeView;
    public int index;

    public CoinCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflates the layout into this FrameLayout itself, so the lookup on the next line finds
        // the child inside this view.
        View.inflate(context, R.layout.view_coin_countdown, this);
        timeView = findViewById(R.id.view_time);
        timeView.getPaint().setFakeBoldText(true);
        setOnClickListener(new CoinHolder(this));
    }

    public void setOnReceiveCoinListener(CoinReceiveListener listener) {
        coinReceiveListener = listener;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    /**
     * The index must lie within selector.tasks, or the array access throws. If that slot already
     * holds a task, nothing starts and only this.index changes.
     */
    public void startCountdown(int randomIndex, String time) {
        // Non-numeric text parses to 0, which hides the time instead of starting a timer.
        int timeSeconds = AppConfig.parseIntOrDefault(time, 0);
        this.index = randomIndex;
        ItemSelector selector = ItemSelector.getInstance();
        synchronized (selector) {
            ItemSelector.CountdownTask[] tasks = selector.tasks;
            // only one countdown task per index
            if (tasks[randomIndex] == null) {
                ItemSelector.CountdownTask task = selector.new CountdownTask(null);
                tasks[randomIndex] = task;
                // The task is registered and reported to the selector even when the time turns out
                // to be zero and no timer starts.
                selector.onTaskAdded(randomIndex);
                if (timeSeconds <= 0) {
                    hideTime();
                } else {
                    // Example: time "90" gives 90 seconds, so millis is 90000, totalSeconds is 90
                    // and the timer ticks every 1000 ms.
                    long millis = timeSeconds * 1000L;
                    if (millis <= 0L) {
                        hideTime();
                    } else {
                        task.listener = this;
                        task.index = randomIndex;
                        task.totalSeconds = (int) (millis / 1000L);
                        task.elapsedSeconds = 0;
                        (task.timer = new CountdownTimer(task, millis, 1000L)).start();
                    }
                }
            }
        }
    }

    public void hideTime() {
        if (timeView != null) {
            timeView.setText("");
            // GONE also frees the text's layout space, not just its content.
            timeView.setVisibility(GONE);
        }
    }

    public interface CoinReceiveListener {
    }
}
