/*
 * Base for the app's dialogs. The constructor applies the BaseDialog style, sets getLayoutId() as
 * content and calls initView(). This means a subclass's initView runs before that subclass's own
 * constructor body and field initialisers.
 */
package app.core.base;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.dealers.penalize.maker.R;

/**
 * Sets the content and runs initView() in the constructor, so views can be found before show().
 */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(getLayoutId());
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Does nothing when the dialog has no window.
     */
    public void setDimAmount(float amount) {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(amount);
        }
    }

    /**
     * Makes the dialog as wide as the screen, with its height following the content.
     */
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
