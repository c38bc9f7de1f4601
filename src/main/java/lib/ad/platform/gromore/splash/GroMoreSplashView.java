package lib.ad.platform.gromore.splash;

import android.content.Context;
import android.widget.FrameLayout;

import lib.ad.platform.AdListener;

/**
 * GroMore splash ads. The GroMore SDK is not in this build: a load reports it missing.
 */
public class GroMoreSplashView extends FrameLayout {
    public GroMoreSplashView(Context context) {
        super(context);
    }

    /**
     * The failure is reported synchronously, so the listener may run before load returns; adId is
     * unused.
     */
    public void load(String adId, AdListener listener) {
        if (null != listener) {
            listener.onFail(0, "not find GroMore sdk");
        }
    }
}
