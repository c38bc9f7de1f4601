/*
 * Frame that holds a splash ad and forwards one error to its listener. showError clears listener
 * before calling onFail, so every later error is dropped, including one raised from within onFail.
 */
package lib.ad.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import lib.ad.platform.AdListener;

/**
 * Holds a splash ad view; an error reaches the listener once.
 */
public class SplashContainer extends FrameLayout {
    public AdListener listener;

    public SplashContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void showError(int code, String error) {
        AdListener adListener = listener;
        listener = null;
        if (null != adListener) {
            adListener.onFail(code, error);
        }
    }
}
