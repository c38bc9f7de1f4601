/*
 * Tests ad display through AdManager, DeviceHelper and the ad views, recording callbacks in a
 * shared recorder and reading shown placements from the "AdManager" log tag. Which platforms are
 * available follows SdkState.initialized, so each test sets that flag before loading; placement
 * ids come from preferences or are passed directly. Loads and shows complete on the main looper,
 * so the tests idle it before asserting.
 */
package lib.ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import app.api.ApiConfig;
import app.device.DeviceHelper;
import app.user.UserSession;
import lib.ad.platform.manager.AdManager;
import lib.common.base.util.PrefsHelper;
import lib.common.base.util.SdkState;

import com.belmetor.platform.view.ExpressView;
import com.belmetor.platform.view.SplashView;
import com.dealers.penalize.maker.R;
import com.solvanor.index.view.AdvSimple;
import com.solvanor.index.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    Rec r = new Rec();

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The placement of the last impression that AdManager logged. */
    static String shown() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdManager");
        // The regex keeps only the placement_id value at the end of the last logged line.
        return logs.get(logs.size() - 1).msg.replaceAll(".*placement_id\":\"(.*)\"}", "$1");
    }

    @Test
    public void adScreenShowsEachFormat() {
        for (String k : new String[]{"reward", "insert", "express", "splash"}) {
            // Each format's placement id is its key plus "1", for example "insert1".
            PrefsHelper.getInstance().editor.putString(k, k + "1").commit();
        }
        // Clearing the flag shows that opening the ad screen initializes the SDK and passes on the
        // user id.
        SdkState.initialized = false;
        UserSession.getInstance().userId = "u7";
        AdvSimple a = Robolectric.buildActivity(AdvSimple.class).setup().get();
        assertTrue(SdkState.initialized);
        assertEquals("u7", AdManager.getInstance().sdkUid);
        idle();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // Button order is insert, express, reward, splash; the reward button opens a video
        // activity instead of logging.
        buttons.getChildAt(0).performClick();
        idle();
        assertEquals("insert1", shown());
        buttons.getChildAt(1).performClick();
        idle();
        assertEquals("express1", shown());
        buttons.getChildAt(3).performClick();
        idle();
        assertEquals("splash1", shown());
        buttons.getChildAt(2).performClick();
        RewardVideoTest.open(shadowOf(a).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void platformChoiceSkipsEmptyIdAndDisabledSdk() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SdkState.initialized = false;
        // With the SDK not initialized no platform is available, so the following calls record
        // nothing.
        assertTrue(DeviceHelper.getAvailablePlatforms().isEmpty());
        DeviceHelper.loadRewardAd(a, "p1", AdPlatform.Auto);
        DeviceHelper.showAdByPlatform(a, "p1", AdPlatform.TopOn, r);
        SdkState.initialized = true;
        // Once initialized only TopOn is available; a GroMore request and an empty id still record
        // nothing.
        assertEquals("[TopOn]", DeviceHelper.getAvailablePlatforms().toString());
        DeviceHelper.showAdByPlatform(a, "p1", AdPlatform.GroMore, r);
        DeviceHelper.showAdByPlatform(a, "", AdPlatform.Auto, r);
        idle();
        assertTrue(r.log.isEmpty());
        DeviceHelper.loadRewardAd(a, "p1", AdPlatform.Auto);
        idle();
        // After a reward ad has been loaded with Auto, showing it records an impression and a
        // rewarded result.
        DeviceHelper.showAdByPlatform(a, "p1", AdPlatform.Auto, r);
        idle();
        assertEquals("[impress, result true]", r.log.toString());
    }

    @Test
    public void expressViewRendersReportsAndFrees() {
        SdkState.initialized = true;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ExpressView v = new ExpressView(a, null);
        a.setContentView(v);
        v.load("e2", AdPlatform.Auto, r);
        idle();
        // Loading again replaces the rendered ad instead of adding one, so one child remains while
        // two impressions are recorded.
        v.load("e2", AdPlatform.Auto, r);
        idle();
        assertEquals(1, v.container.getChildCount());
        v.container.getChildAt(0).performClick();
        assertEquals("[impress, impress, click]", r.log.toString());
        ((ViewGroup) v.getParent()).removeView(v);
        assertNull(v.nativeAd);
        assertEquals(0, v.getChildCount());
    }

    @Test
    public void emptyIdAndMissingSdkErrorOnce() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ExpressView e = new ExpressView(a, null);
        e.load("", AdPlatform.TopOn, r);
        // A later error on the same view is not reported again; each view reports only its first
        // failure.
        e.showError(0, "again");
        SplashView s = new SplashView(a, null);
        SdkState.initialized = false;
        s.loadSplash("s", AdPlatform.TopOn, r);
        s.loadSplash("s", AdPlatform.GroMore, r);
        s.showError(0, "again");
        assertEquals("[fail id avail, fail unknown topOn sdk, fail unknown GroMore sdk]", r.log.toString());
    }

    @Test
    public void splashAdEndsSplashStep() {
        // Port 1 on localhost refuses connections, so start-up requests fail while the stored
        // splash placement "s9" is still shown.
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        PrefsHelper.getInstance().editor.putString("splash", "s9").commit();
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals("s9", shown());
        assertTrue(a.splashShown);
    }
}
