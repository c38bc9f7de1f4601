/*
 * Robolectric tests of the reward-video flow: DeviceHelper starts RewardAdActivity, which requests
 * the ad through the TopOn SDK classes under stubs and reports to a Rec. Those classes post their
 * callbacks to the main looper, so each test idles it before checking the words Rec logged.
 */
package lib.ad.platform;

import android.content.Intent;

import app.device.DeviceHelper;
import lib.ad.platform.manager.AdManager;
import lib.ad.platform.topon.TopOnRewardLoader;
import lib.common.base.util.SdkState;

import com.belmetor.platform.view.RewardAdActivity;
import com.dealers.penalize.maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty log.
     */
    Rec r = new Rec();

    /**
     * setup() runs create, start and resume; the idle then runs SDK callbacks posted meanwhile.
     */
    static RewardAdActivity open(Intent i) {
        RewardAdActivity a = Robolectric.buildActivity(RewardAdActivity.class, i).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static RewardAdActivity launch(String id, AdPlatform p, Rec r) {
        SdkState.initialized = true;
        DeviceHelper.launchRewardActivity(RuntimeEnvironment.getApplication(), id, p, r);
        // Builds the activity from the intent Robolectric recorded when DeviceHelper started it.
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void readyVideoRewardsOnceOnClose() {
        SdkState.initialized = true;
        // Preload r1 and idle so it is ready before the activity asks to show it.
        DeviceHelper.loadRewardAd(null, "r1", AdPlatform.Auto);
        shadowOf(getMainLooper()).idle();
        RewardAdActivity a = launch("r1", AdPlatform.TopOn, r);
        assertTrue(a.isFinishing());
        a.finish();
        assertEquals("[impress, result true]", r.log.toString());
        assertEquals(1, r.result.rewardCode);
        assertEquals(AdPlatform.TopOn, r.result.platform);
        AdManager.getInstance().listener = r;
        a.onNewIntent(new Intent().putExtra("id", "r4").putExtra("platform", 1));
        shadowOf(getMainLooper()).idle();
        assertEquals("[impress, result true, impress, result true]", r.log.toString());
    }

    @Test
    public void runningLoadHandsOverToPendingRequest() {
        // No idle here, so the r2 load is still running at launch; a single impress shows that
        // load served the activity's request.
        TopOnRewardLoader.getInstance().load(null, "r2", null);
        RewardAdActivity b = launch("r2", AdPlatform.Auto, r);
        assertTrue(b.isFinishing());
        assertEquals("[impress, result true]", r.log.toString());
    }

    @Test
    public void loadErrorThenCloseGivesNoReward() {
        RewardAdActivity a = launch("", AdPlatform.TopOn, r);
        a.findViewById(R.id.close).performClick();
        a.finish();
        assertEquals("[fail placement id is empty, result false]", r.log.toString());
    }

    @Test
    public void groMoreMissingAndUnknownPlatform() {
        launch("r3", AdPlatform.GroMore, r);
        open(new Intent().putExtra("id", "r3").putExtra("platform", 7));
        assertEquals("[fail not find GroMore sdk, fail unknown platform]", r.log.toString());
    }
}
