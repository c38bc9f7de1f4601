/*
 * Handles taps on invite record rows by reading the RewardNoteBean tag that InviteRecordAdapter
 * set on the row. For an unclaimed record it posts a reward claim through ShareApi. The request
 * runs on the io scheduler and delivers on the main thread to RewardShareCallback. That callback
 * forwards the result to RewardResultCallback, which shows the reward dialog and refreshes the
 * activity.
 */
package app.invite.ui;

import android.view.View;

import app.device.DeviceHelper;
import app.share.api.RewardShareCallback;
import app.share.api.ShareApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solvanor.share.bean.ShareIndexBean;
import com.solvanor.share.ui.InviteActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class InviteRecordClickListener implements OnItemClickListener {

    public final InviteActivity activity;

    public InviteRecordClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        // Rows without a tag, such as one whose adapter item was null, are ignored.
        if (view.getTag() == null) {
            return;
        }
        if (view.getTag() instanceof ShareIndexBean.RewardNoteBean) {
            final ShareIndexBean.RewardNoteBean item = (ShareIndexBean.RewardNoteBean) view.getTag();

            // Claimed records do nothing, which matches the disabled button; only the exact status
            // "0" sends a request.
            if ("0".equals(item.getStatus())) {
                final String rewardId = item.getReward_id();
                // The record's userid is what goes out as the share_id form field.
                final String userId = item.getUserid();
                final RewardResultCallback callback = new RewardResultCallback(activity);
                // Results are observed on the main thread because the callbacks show toasts and
                // dialogs.
                DeviceHelper.buildDefaultRetrofit().create(ShareApi.class).rewardShare(rewardId, userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RewardShareCallback(activity, callback));
            }
        }
    }

}
