/*
 * Listener for the countdown view's coin slots. receiveCoin posts coin/receive on an io thread.
 * Back on the main thread it shows ReceiveDialog with the amount the server reports, then restarts
 * that slot's countdown. Failures reach BaseObserver, which shows the message as a toast.
 */
package app.module.index.coin;

import android.content.Context;

import app.api.ApiService;
import app.device.AppConfig;
import app.device.DeviceHelper;
import app.net.http.observer.BaseObserver;
import app.reward.coin.dialog.ReceiveDialog;

import com.google.gson.JsonObject;
import com.norriza.scurvy.bean.BaseBean;
import com.solvanor.index.view.CoinCountdownView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Has the server credit a slot's coins, then shows the amount and starts the slot's countdown.
 */
public class CoinReceiveHandler implements CoinCountdownView.CoinReceiveListener {
    public final CoinCountdownView coinView;
    public String coinType;
    public String coinAmount;

    public CoinReceiveHandler(CoinCountdownView coinView, String coinType, String coinAmount) {
        this.coinView = coinView;
        this.coinType = coinType;
        this.coinAmount = coinAmount;
    }

    public void receiveCoin(boolean video, final int position, String type, String amount) {
        final Context context = coinView.getContext();
        // This path sends zero click time, zero duration and flag "0". The video flag becomes "1"
        // for true and "0" for false.
        DeviceHelper.buildDefaultRetrofit().create(ApiService.class)
                .receiveCoin(video ? "1" : "0", type, amount, 0L, 0L, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonObject>(context) {
                    @Override
                    public void onSuccess(BaseBean<JsonObject> bean) {
                        // The dialog shows the "amount" from the server's response, not the amount
                        // that was requested.
                        new ReceiveDialog(context, bean.getData().get("amount").getAsString()).show();
                        // Uses the coin_time that is current when the answer arrives, so the
                        // countdown follows the latest config.
                        coinView.startCountdown(position, AppConfig.getConfig().getCoin_time());
                    }
                });
    }
}
