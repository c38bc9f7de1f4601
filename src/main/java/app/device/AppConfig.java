/*
 * Static holder for the current init config, plus small helpers for HTML text, the clipboard,
 * launching apps, number parsing and package checks. init() installs an empty AppConfigBean so
 * getConfig() is not null before AppConfigCallback replaces it. Until then every getter on that
 * bean returns null.
 */
package app.device;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.text.HtmlCompat;

import com.norriza.scurvy.App;
import com.solvanor.user.bean.AppConfigBean;

/**
 * The server's init config (stored by AppConfigCallback) and small app-level helpers.
 */
public class AppConfig {
    /**
     * AppConfigCallback replaces the whole bean. Readers always see whichever bean is current,
     * never a merge of two.
     */
    public static AppConfigBean configBean;

    public static void init() {
        configBean = new AppConfigBean();
    }

    public static AppConfigBean getConfig() {
        return configBean;
    }

    public static CharSequence formatText(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Opens the installed app; when it is missing, tells the user if showTip.
     */
    public static void launchApp(Activity activity, String pkg, boolean showTip) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            activity.startActivity(intent);
        } else if (showTip) {
            DeviceHelper.showToast("未安装该应用");
        }
    }

    /**
     * Example: "30" gives 30, while "", "3.5" or null give def. Integer.parseInt(null) throws
     * NumberFormatException, so null is caught too.
     */
    public static int parseIntOrDefault(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Flags 0 asks for no extra package details, because only the lookup's success matters. From
     * Android 11 on, a package hidden by package-visibility rules also counts as missing.
     */
    public static boolean isPackageInstalled(String pkg) {
        try {
            App.instance.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
