/*
 * A settings row whose title, subtitle, title colour and size, optional icon and "more" indicator
 * are read from XML attributes in the constructor. The setters change the title, subtitle and icon
 * later, and each one looks up its child view by id on every call.
 */
package com.solvanor.index.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.common.base.BaseLayoutView;
import com.dealers.penalize.maker.R;

public class ItemSetting extends BaseLayoutView {
    public ItemSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attrs nothing here runs and the row keeps the layout's defaults; otherwise the
        // child views must already exist for the lookups below.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ItemSetting);
            TextView title = findViewById(R.id.view_title);
            TextView subTitle = findViewById(R.id.view_subtitle);
            String titleStr = a.getString(R.styleable.ItemSetting_set_title);
            String subTitleStr = a.getString(R.styleable.ItemSetting_set_subtitle);
            int color = a.getColor(R.styleable.ItemSetting_set_title_color, ContextCompat.getColor(getContext(), R.color.black));
            // getDimension already resolves the attribute to pixels, so it is applied as pixels.
            // The fallback of 16 gives 16px.
            float textSize = a.getDimension(R.styleable.ItemSetting_set_title_size, 16);
            title.setText(TextUtils.isEmpty(titleStr) ? "" : titleStr);
            title.setTextColor(color);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            subTitle.setText(TextUtils.isEmpty(subTitleStr) ? "" : subTitleStr);
            // The "more" indicator is shown unless set_more is explicitly false.
            boolean isShowMore = a.getBoolean(R.styleable.ItemSetting_set_more, true);
            Drawable drawable = a.getDrawable(R.styleable.ItemSetting_set_icon);
            // setTitle writes the raw titleStr a second time; a null value there still shows as
            // empty text.
            setTitle(titleStr);
            // The icon is made visible only when a drawable is given; otherwise its visibility
            // from the layout stands.
            if (drawable != null) {
                setIcon(drawable);
            }
            findViewById(R.id.view_more).setVisibility(isShowMore ? VISIBLE : GONE);
            // Recycled only after every attribute has been read.
            a.recycle();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_setting;
    }

    /**
     * Resolves the resource through ContextCompat and delegates to the Drawable overload, which
     * also makes the icon visible.
     */
    public void setIcon(@DrawableRes int res) {
        setIcon(ContextCompat.getDrawable(getContext(), res));
    }

    public void setIcon(Drawable drawable) {
        ImageView icon = findViewById(R.id.view_icon);
        icon.setVisibility(VISIBLE);
        icon.setImageDrawable(drawable);
    }

    public void setSubTitle(String text) {
        TextView tvSubTitle = findViewById(R.id.view_subtitle);
        tvSubTitle.setText(text);
    }

    public void setTitle(String text) {
        TextView tvTitle = findViewById(R.id.view_title);
        tvTitle.setText(text);
    }
}
