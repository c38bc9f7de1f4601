/*
 * Adapts the reward-claim response observer to a ResultCallback. On success it passes on the
 * unwrapped data. On failure it runs the base observer's handling first, then passes on the
 * envelope's code and message.
 */
package app.share.api;

import android.content.Context;

import app.net.http.callback.ResultCallback;
import app.net.http.observer.BaseObserver;

import com.norriza.scurvy.bean.BaseBean;
import com.solvanor.share.bean.RewardShareResult;

public final class RewardShareCallback extends BaseObserver<RewardShareResult> {

    public final ResultCallback callback;

    public RewardShareCallback(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<RewardShareResult> value) {
        // A null callback is allowed; the result is then dropped.
        if (callback != null) {
            callback.onSuccess(value.getData());
        }
    }

    @Override
    public void onFailure(BaseBean value) {
        // The base failure handling runs before the callback is told.
        super.onFailure(value);
        if (callback != null) {
            callback.onFailure(value.getCode(), value.getMessage());
        }
    }
}
