package app.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Inflates getLayoutId() into itself when it is not 0, then runs initView().
 */
public abstract class BaseLayoutView extends FrameLayout {
    public BaseLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 0 means there is no layout to inflate, and the subclass builds its views in initView
        // instead.
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        // Runs inside this constructor, before the subclass's field initialisers, so initView must
        // not read those fields.
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
