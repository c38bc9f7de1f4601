/*
 * Gives activities one creation order: platform onCreate, then the optional full-screen flag, then
 * the layout from getLayoutId(), then initView(). fullScreen must be set before this runs, and
 * initView can already find the layout's views.
 */
package lib.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the content from getLayoutId() and runs initView(); subclasses set fullScreen before
 * super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public boolean fullScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public Context getContext() {
        return this;
    }
}
