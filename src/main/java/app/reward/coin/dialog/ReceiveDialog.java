/*
 * Dialog shown after coins are received. The base constructor inflates dialog_receive_coin and
 * runs initView, which blocks cancelling, hooks the video button and starts the close countdown.
 * The subclass constructor then writes the amount.
 */
package app.reward.coin.dialog;

import android.content.Context;
import android.widget.TextView;

import app.core.base.BaseDialog;
import app.device.AppConfig;
import app.widget.CountdownDialogListener;
import app.widget.ReceiveCountdownTimer;

import com.dealers.penalize.maker.R;
import com.solvanor.index.widget.ClickGroupView;
import com.solvanor.index.widget.ReceiveCountdown;

/**
 * Coins received: the amount, a video button for more coins, and a close button that works only
 * after its countdown; until then the dialog cannot be cancelled.
 */
public class ReceiveDialog extends BaseDialog {
    public ReceiveDialog(Context context, String amount) {
        // The layout already exists here because the base constructor set it. For example, amount
        // "50" shows "+50".
        super(context);
        ((TextView) findViewById(R.id.dialog_amount)).setText("+" + amount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_receive_coin;
    }

    @Override
    public void initView() {
        // Together these stop the back key and outside taps from dismissing the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((ClickGroupView) findViewById(R.id.dialog_video)).setViewClickListener(new ClickHandler());
        ReceiveCountdown close = findViewById(R.id.dialog_close);
        close.setClickable(false);
        close.setCountdownListener(new CountdownDialogListener(this));
        // close_time is a string. If it is missing or not a number it becomes 0 seconds. Example:
        // "5" gives a 5000 ms countdown ticking every 1000 ms.
        long seconds = AppConfig.parseIntOrDefault(AppConfig.getConfig().getClose_time(), 0);
        // Whatever start() returns is kept in the view's timer field.
        close.timer = new ReceiveCountdownTimer(close, seconds * 1000L, 1000L).start();
    }

    /**
     * An inner class so it can reach the enclosing dialog; the field holds that outer reference.
     */
    public class ClickHandler implements ClickGroupView.ViewClickListener {
        public ReceiveDialog dialog = ReceiveDialog.this;
    }
}
