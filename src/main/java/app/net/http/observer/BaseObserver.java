package app.net.http.observer;

import android.content.Context;

import app.device.DeviceHelper;

import com.norriza.scurvy.bean.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A successful answer goes to onSuccess; an error code or a transport error (code -1) goes to
 * onFailure, which shows the message.
 */
public abstract class BaseObserver<T> implements Observer<BaseBean<T>> {

    /**
     * context is accepted but not kept.
     */
    public BaseObserver(Context context) {
    }

    public abstract void onSuccess(BaseBean<T> value);

    /**
     * Overrides that still want the toast must call super.
     */
    public void onFailure(BaseBean value) {
        DeviceHelper.showToast(value.getMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseBean<T> value) {
        // A bean that is not a success never reaches onSuccess.
        if (value.isSuccess()) {
            onSuccess(value);
        } else {
            onFailure(value);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Gives transport errors the same bean shape as server errors. The message may be null.
        BaseBean<T> value = new BaseBean<>();
        value.setCode(-1);
        value.setMessage(e.getMessage());
        onFailure(value);
    }

    @Override
    public void onComplete() {
    }
}
