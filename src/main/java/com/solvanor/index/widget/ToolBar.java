/*
 * A top bar that inflates view_tool_bar into itself and forwards taps on the back image to a
 * BackClickListener. Callers can also set the title, the back image, and the height of the status
 * bar spacer.
 */
package com.solvanor.index.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DensityUtil;

import com.dealers.penalize.maker.R;

public class ToolBar extends LinearLayout implements View.OnClickListener {
    public BackClickListener backListener;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.view_tool_bar, this);
        findViewById(R.id.view_back).setOnClickListener(this);
    }

    // 状态栏占位高度与系统状态栏一致
    public void adjustStatusBar(Activity activity) {
        // Call this before the bar is first laid out, because the new height is written into the
        // existing layout params without requesting a layout.
        DensityUtil.setStatusBarTransparent(true, activity);
        findViewById(R.id.view_status_bar).getLayoutParams().height = DensityUtil.getStatusBarHeight(getContext());
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.view_title)).setText(title);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, back taps do nothing.
        if (backListener != null) {
            backListener.onBackClicked();
        }
    }

    public void setToolBarListener(BackClickListener listener) {
        this.backListener = listener;
    }

    public void setBackRes(int res) {
        ImageView imageView = findViewById(R.id.view_back);
        imageView.setImageResource(res);
    }

    public interface BackClickListener {
        void onBackClicked();
    }
}
