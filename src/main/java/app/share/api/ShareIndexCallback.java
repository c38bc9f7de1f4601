/*
 * Adapts the share index response observer to a ResultCallback, in the same way as
 * RewardShareCallback. On success it passes on the unwrapped ShareIndexBean. On failure it runs
 * the base handling, then forwards the code and message.
 */
package app.share.api;

import android.content.Context;

import app.net.http.callback.ResultCallback;
import app.net.http.observer.BaseObserver;

import com.norriza.scurvy.bean.BaseBean;
import com.solvanor.share.bean.ShareIndexBean;

public final class ShareIndexCallback extends BaseObserver<ShareIndexBean> {

    public final ResultCallback callback;

    public ShareIndexCallback(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<ShareIndexBean> value) {
        // With a null callback the data is dropped.
        if (callback != null) {
            callback.onSuccess(value.getData());
        }
    }

    @Override
    public void onFailure(BaseBean value) {
        // Base failure handling runs before the callback is told.
        super.onFailure(value);
        if (callback != null) {
            callback.onFailure(value.getCode(), value.getMessage());
        }
    }
}
