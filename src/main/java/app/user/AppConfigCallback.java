/*
 * Observer for init/config. On success it swaps AppConfig's bean for the server's and writes the
 * four ad ids to prefs, then tells the callback. On failure it shows the toast through super and
 * then tells the callback.
 */
package app.user;

import android.content.Context;

import app.device.AppConfig;
import app.net.http.callback.ResultCallback;
import app.net.http.observer.BaseObserver;
import lib.common.base.util.PrefsHelper;

import com.norriza.scurvy.bean.BaseBean;
import com.solvanor.user.bean.AppConfigBean;

/**
 * Stores the init config and keeps its ad ids in prefs for AdIds.
 */
public final class AppConfigCallback extends BaseObserver<AppConfigBean> {
    public final ResultCallback callback;

    public AppConfigCallback(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<AppConfigBean> value) {
        AppConfigBean config = value.getData();
        // Assigned before the callback runs, so any code it starts reads the new config.
        AppConfig.configBean = config;
        // commit writes synchronously, so the ids are stored before callback.onSuccess runs.
        PrefsHelper.getInstance().editor.putString("reward", config.getReward_id())
                .putString("insert", config.getInsert_id())
                .putString("express", config.getExpress_id())
                .putString("splash", config.getSplash_id()).commit();
        callback.onSuccess(config);
    }

    @Override
    public void onFailure(BaseBean value) {
        super.onFailure(value);
        callback.onFailure(value.getCode(), value.getMessage());
    }
}
