/*
 * ViewPager subclass whose only constructor forwards the context and attributes, so layouts can
 * declare it in XML.
 */
package com.solvanor.index.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The home screen's pager.
 */
public class EnablePager extends ViewPager {
    public EnablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
