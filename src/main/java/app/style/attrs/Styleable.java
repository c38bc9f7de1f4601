package app.style.attrs;

import com.dealers.penalize.maker.R;

/**
 * Attribute sets of the app's own views.
 */
public class Styleable {
    // 0 icon, 1 show-more, 2 subtitle, 3 title, 4 colour, 5 text size (res/values/attrs.xml)
    public static final int[] ItemSetting = R.styleable.ItemSetting;
}
