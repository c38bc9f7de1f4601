package app.common.base.util;

import android.provider.Settings;
import android.util.Pair;

import com.norriza.scurvy.App;

/**
 * Device check run before a reward video: USB debugging turned on is a risk.
 */
public class RiskChecker {
    /**
     * first is true when the device is at risk. second is the reason, and it is empty when there
     * is none.
     */
    public static Pair<Boolean, String> checkRisk() {
        // A missing setting reads as 0, which counts as off.
        if (Settings.Global.getInt(App.instance.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0) {
            return new Pair<>(true, "USB调试已开启");
        }
        return new Pair<>(false, "");
    }
}
