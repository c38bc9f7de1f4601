/*
 * Click handler for coin views that ignores a click within 800 ms of the last accepted one, then
 * checks the ItemSelector slot at the coin's index. An empty slot lets the coin be received
 * through the view's CoinReceiveHandler. An occupied slot appends its value to that index's record
 * string and shows a freeze toast instead. onClick casts this to CoinHolder, so subclasses must be
 * CoinHolder.
 */
package app.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.device.AppConfig;
import app.device.DeviceHelper;
import app.module.index.coin.CoinHolder;
import app.module.index.coin.CoinReceiveHandler;
import lib.feature.reward.manager.ItemSelector;

import com.solvanor.index.view.CoinCountdownView;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Starts at 0, so the first click is always accepted.
     */
    public long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        final long now = Calendar.getInstance().getTimeInMillis();
        // With the last accepted click at 1000, a click at 1700 (a gap of 700) is ignored and one
        // at 1900 (900) is accepted. Ignored clicks leave lastClickTime unchanged, so the window
        // counts from the last accepted click.
        if (now - lastClickTime > 800) {
            lastClickTime = now;

            final CoinHolder holder = (CoinHolder) this;
            final ItemSelector selector = ItemSelector.getInstance();
            final int position = holder.coinView.index;
            boolean canReceive;
            // 该位置没有条目时可以领取，否则把数值追加到记录里
            synchronized (selector) {
                final ItemSelector.Item item = selector.items[position];
                if (item == null) {
                    canReceive = true;
                } else {
                    final int value = item.value;
                    // For example, with a record of "5" at this position and a value of 7, the
                    // record becomes "5,7". With no record or an empty one, it becomes "7".
                    if (selector.records.size() > position && !TextUtils.isEmpty(selector.records.get(position))) {
                        final StringBuilder builder = new StringBuilder(selector.records.get(position));
                        builder.append(TextUtils.isEmpty(builder.toString()) ? "" : "," + value);
                        selector.records.put(position, builder.toString());
                    } else {
                        selector.records.put(position, "" + value);
                    }
                    canReceive = false;
                }
            }
            // The receive call and the toast run after the lock is released.
            if (canReceive) {
                final CoinCountdownView countdownView = holder.coinView;
                if (countdownView.coinReceiveListener != null) {
                    final CoinReceiveHandler handler = (CoinReceiveHandler) countdownView.coinReceiveListener;
                    handler.receiveCoin(false, countdownView.index, handler.coinType, handler.coinAmount);
                }
            } else {
                DeviceHelper.showToastWithDuration(AppConfig.getConfig().getCoin_freeze(), Toast.LENGTH_SHORT);
            }

        }
    }

}
