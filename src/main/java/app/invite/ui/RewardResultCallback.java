/*
 * Receives the outcome of a reward claim. On success it opens InviteRewardDialog showing the
 * reward amount and asks the activity to reload its data. On failure it shows the error message as
 * a toast.
 */
package app.invite.ui;

import android.widget.TextView;

import app.device.DeviceHelper;
import app.net.http.callback.ResultCallback;

import com.dealers.penalize.maker.R;
import com.solvanor.share.bean.RewardShareResult;
import com.solvanor.share.ui.InviteActivity;

public class RewardResultCallback implements ResultCallback {

    public final InviteActivity activity;

    public RewardResultCallback(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        DeviceHelper.showToast(errMsg);
    }

    @Override
    public void onSuccess(Object object) {
        // The object must be a RewardShareResult, as RewardShareCallback delivers it.
        final RewardShareResult data = (RewardShareResult) object;
        final InviteRewardDialog rewardDialog = new InviteRewardDialog(activity);
        ((TextView) rewardDialog.findViewById(R.id.reward_money)).setText(data.getReward_money());
        rewardDialog.show();

        // The reload lets the claimed record come back with its new status.
        activity.refreshData(false);
    }
}
