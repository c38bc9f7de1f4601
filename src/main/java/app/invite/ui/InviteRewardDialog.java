/*
 * Reward popup that only its button can close. show plays a reward effect and starts an endless
 * rotation of the iv_animator view, and dismiss cancels that rotation before closing. A new
 * animator is built on each show and cleared on dismiss, so the field is non-null only while the
 * dialog is up.
 */
package app.invite.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.core.base.BaseDialog;
import app.device.AppConfig;
import app.device.DeviceHelper;

import com.dealers.penalize.maker.R;

public class InviteRewardDialog extends BaseDialog {
    /**
     * Holds the running rotation; it is null before the first show and after dismiss.
     */
    public ObjectAnimator rotationAnimator;

    public InviteRewardDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_invite_reward;
    }

    @Override
    public void initView() {
        // Back presses and outside taps are blocked, leaving reward_btn as the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setDimAmount(0.5f);

        final TextView rewardBtn = findViewById(R.id.reward_btn);
        rewardBtn.setText(AppConfig.getConfig().getInvite_reward_receive());
        rewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.title_tv1)).setText(AppConfig.getConfig().getInvite_reward_title());
        ((TextView) findViewById(R.id.reward_desc)).setText(AppConfig.getConfig().getInvite_reward_desc());
    }

    @Override
    public void show() {
        // The base show runs first so the animated view can be looked up.
        super.show();
        DeviceHelper.playRewardEffect();
        rotationAnimator = ObjectAnimator.ofFloat(findViewById(R.id.iv_animator), "rotation", 0, 360);
        // One full turn per 3000 ms; with the linear interpolator the speed stays constant, and it
        // repeats until cancelled.
        rotationAnimator.setDuration(3000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss without a prior show and a second dismiss.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        super.dismiss();
    }
}
