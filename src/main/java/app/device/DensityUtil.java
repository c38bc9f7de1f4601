/*
 * Converts dp to pixels using the system display metrics, and sets how the status bar looks. The
 * status bar methods act on the given activity's window, so they need a window that already
 * exists.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * dp conversion and status bar setup.
 */
public class DensityUtil {
    /**
     * Uses the system metrics rather than a context's, then rounds to the nearest pixel. Example:
     * at density 1.5, dp(3) is 4.5, which rounds to 5.
     */
    public static int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    /**
     * dark: dark status bar icons on a light page.
     */
    public static void setStatusBar(boolean dark, Activity activity) {
        Window window = activity.getWindow();
        // Passing true asks for a light status-bar appearance, which means dark icons for a light
        // background.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(dark);
    }

    /**
     * The page draws under a transparent status bar.
     */
    public static void setStatusBarTransparent(boolean transparent, Activity activity) {
        Window window = activity.getWindow();
        // When the decor does not fit system windows, content lays out under the bar. Passing
        // false restores fitting but keeps whatever colour the bar already had.
        WindowCompat.setDecorFitsSystemWindows(window, !transparent);
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the framework dimen isn't found, and the method then
        // returns 0 pixels.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
