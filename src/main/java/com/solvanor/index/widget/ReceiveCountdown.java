/*
 * A tappable bar showing a configured button label and a time text view; tapping it dismisses the
 * dialog held by the registered listener. The listener must be a CountdownDialogListener, because
 * onClick casts it to reach that dialog. A timer stored in the timer field is cancelled and
 * cleared when the view leaves the window.
 */
package com.solvanor.index.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.device.AppConfig;
import app.widget.CountdownDialogListener;

import app.common.base.BaseLayoutView;

import com.dealers.penalize.maker.R;

public class ReceiveCountdown extends BaseLayoutView implements View.OnClickListener {
    public CountdownListener countdownListener;
    public CountDownTimer timer;
    public TextView timeView;

    public ReceiveCountdown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        setOnClickListener(this);
        ((TextView) findViewById(R.id.view_text)).setText(AppConfig.getConfig().getCoin_success_btn());
        timeView = findViewById(R.id.view_time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_receive_countdown;
    }

    public void setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (countdownListener != null) {
            ((CountdownDialogListener) countdownListener).dialog.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops a running timer from ticking after the view is gone; clearing the
        // field lets a new timer be stored later.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface CountdownListener {
    }
}
