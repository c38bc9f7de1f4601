/*
 * Reward-video listener tied to a ReceiveDialog. When the ad reports a reward, it posts
 * coin/receive once, with type video, the config's coin_amount and the click time, duration and
 * flag captured at construction. After a successful answer it sets the dialog's receive button to
 * the config's coin_receive text.
 */
package app.reward.coin.dialog;

import android.widget.TextView;

import app.api.ApiService;
import app.device.AppConfig;
import app.device.DeviceHelper;
import app.net.http.observer.BaseObserver;
import lib.ad.platform.RewardAd;
import lib.ad.platform.RewardAdListener;

import com.dealers.penalize.maker.R;
import com.google.gson.JsonObject;
import com.norriza.scurvy.bean.BaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The reward video's listener: on a reward, once, has the server credit the video coins with the
 * click facts, then shows coin_receive on the dialog's button.
 */
public class ReceiveCallback extends RewardAdListener {
    public final ReceiveDialog dialog;
    public final long clickTime, duration;
    public final boolean flagged;
    /**
     * A one-element array shared with whoever created this listener, so a done flag set here is
     * visible to them too.
     */
    public final boolean[] rewardDone;

    public ReceiveCallback(ReceiveDialog dialog, long clickTime, long duration, boolean flagged, boolean[] rewardDone) {
        this.dialog = dialog;
        this.clickTime = clickTime;
        this.duration = duration;
        this.flagged = flagged;
        this.rewardDone = rewardDone;
    }

    @Override
    public void onAdLoaded(RewardAd ad) {
    }

    @Override
    public void onRewarded() {
        // The flag is set before the request rather than after success. A repeated reward callback
        // therefore never sends a second request, even if the first one fails.
        if (rewardDone[0]) {
            return;
        }
        rewardDone[0] = true;
        // flagged true is sent as "1" and false as "0". The amount is read from the config at the
        // moment of the reward.
        DeviceHelper.buildDefaultRetrofit().create(ApiService.class)
                .receiveCoin("1", "video", AppConfig.getConfig().getCoin_amount(), clickTime, duration, flagged ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonObject>(dialog.getContext()) {
                    @Override
                    public void onSuccess(BaseBean<JsonObject> bean) {
                        ((TextView) dialog.findViewById(R.id.dialog_receive)).setText(AppConfig.getConfig().getCoin_receive());
                    }
                });
    }
}
