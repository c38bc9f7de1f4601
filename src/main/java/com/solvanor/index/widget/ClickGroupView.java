/*
 * Times each press, notes whether any touch event carried flags, and on a single tap starts a
 * rewarded ad flow for a receive dialog. onTouch stores the press start on down and the duration
 * on up or cancel, then feeds the event to the GestureDetector, whose onSingleTapUp reads those
 * values. The listener must be a ReceiveDialog.ClickHandler, since onSingleTapUp casts it to reach
 * the dialog.
 */
package com.solvanor.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.common.base.BaseLayoutView;
import app.device.AppConfig;
import app.common.base.util.RiskChecker;
import app.device.DeviceHelper;
import lib.ad.platform.AdPlatform;
import lib.feature.reward.manager.AdIds;
import app.reward.coin.dialog.ReceiveCallback;
import app.reward.coin.dialog.ReceiveDialog;

import com.dealers.penalize.maker.R;

public class ClickGroupView extends BaseLayoutView implements View.OnTouchListener {
    public ViewClickListener viewClickListener;
    public GestureDetector gestureDetector;
    /**
     * pressTime is set on ACTION_DOWN. clickDuration is the milliseconds from that down to the
     * latest up or cancel: down at 1000 and up at 1180 gives 180.
     */
    public long pressTime, clickDuration;
    public boolean touchFlagged;

    public ClickGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        setOnTouchListener(this);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        if (event.getFlags() != 0) {// 触摸事件带有任何标志即记录下来
            touchFlagged = true;
        }
        return super.onFilterTouchEventForSecurity(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clickDuration = System.currentTimeMillis() - pressTime;
                break;

            default:
                break;
        }
        return gestureDetector != null && gestureDetector.onTouchEvent(event);
    }

    public void setViewClickListener(ViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public interface ViewClickListener {
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        GestureListener() {
            super();
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true claims the gesture at ACTION_DOWN, so onTouch returns true and the
            // view keeps receiving the up event that onSingleTapUp needs.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (viewClickListener != null) {
                // onTouch stores clickDuration before passing ACTION_UP to the detector, so this
                // copy already holds the current tap's duration.
                long duration = clickDuration;
                boolean flagged = touchFlagged;
                ReceiveDialog dialog = ((ReceiveDialog.ClickHandler) viewClickListener).dialog;
                // 按钮文字已包含 coin_receive 文案时不再处理
                if (!((TextView) dialog.findViewById(R.id.dialog_receive)).getText().toString()
                        .contains(AppConfig.getConfig().getCoin_receive())) {
                    long clickTime = System.currentTimeMillis();
                    Pair<Boolean, String> risk = RiskChecker.checkRisk();
                    // When risk is reported, the configured risk text plus risk.second is shown
                    // and no ad is launched.
                    if (risk.first) {
                        DeviceHelper.showToastWithDuration(AppConfig.getConfig().getRisk() + risk.second, Toast.LENGTH_SHORT);
                    } else {
                        boolean[] rewardDone = {false};
                        Context context = dialog.getContext();
                        String placementId = AdIds.getInstance().getRewardId();
                        DeviceHelper.launchRewardActivity(context, placementId, AdPlatform.TopOn,
                                new ReceiveCallback(dialog, clickTime, duration, flagged, rewardDone));
                    }
                }
            }
            return super.onSingleTapUp(event);
        }
    }
}
