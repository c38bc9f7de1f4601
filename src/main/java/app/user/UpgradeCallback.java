package app.user;

import android.content.Context;

import java.util.Observer;

import app.net.http.observer.BaseObserver;

import com.norriza.scurvy.App;
import com.norriza.scurvy.bean.BaseBean;
import com.solvanor.user.bean.VersionBean;

/**
 * Hands the server's version to the hub, where the observer (registered by its constructor)
 * hears it.
 */
public final class UpgradeCallback extends BaseObserver<VersionBean> {

    public UpgradeCallback(Context context, Observer observer) {
        super(context);
    }

    @Override
    public void onSuccess(BaseBean<VersionBean> value) {
        // Only a success gets here. A failure ends with BaseObserver's toast.
        App.instance.update(value.getData());
    }
}
