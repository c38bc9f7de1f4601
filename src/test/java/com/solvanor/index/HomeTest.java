/*
 * Tests the home screen with its coin tab and profile tab, reached by running the splash screen
 * against the stub server and building MainActivity from the intent it starts. The ItemSelector
 * singleton keeps slot items, countdown tasks and click records across tests, so setup clears
 * them, and the ad SDK flags are set to -1 so the tests can see the app set them. Coin tests go
 * through slot views and ReceiveDialog, advancing the main looper's clock to run countdowns.
 */
package com.solvanor.index;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.api.ApiConfig;
import app.device.AppConfig;
import app.reward.coin.dialog.ReceiveCallback;
import app.reward.coin.dialog.ReceiveDialog;
import app.user.UserSession;
import lib.ad.platform.RewardResult;
import lib.ad.platform.manager.AdManager;
import lib.common.base.util.SdkState;
import lib.feature.reward.manager.ItemSelector;

import com.anythink.core.api.ATSDK;
import com.belmetor.platform.view.RewardAdActivity;
import com.dealers.penalize.maker.R;
import com.solvanor.index.view.CoinCountdownView;
import com.solvanor.index.view.SplashActivity;
import com.solvanor.index.widget.ReceiveCountdown;
import com.solvanor.share.ui.InviteActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppServer;

import static android.os.Looper.getMainLooper;
import static com.solvanor.index.view.StartTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home screen, coin tab and profile tab, reached through the app's start against the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    AppServer server;
    MainActivity home;
    /**
     * A singleton, shared with the app code under test, so its state survives between tests unless
     * cleared.
     */
    ItemSelector sel = ItemSelector.getInstance();

    @Before
    public void start() throws Exception {
        server = AppServer.start(0);
        ApiConfig.baseUrl = server.baseUrl();
        Arrays.fill(sel.items, null);
        Arrays.fill(sel.tasks, null);
        sel.records.clear();
        // -1 is not a value the app sets, so later assertions prove that the home screen wrote
        // these flags.
        ATSDK.uploadDataLevel = ATSDK.personalizedStatus = -1;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Building home from the splash's own intent keeps whatever extras the splash passed.
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    View page(int i) {
        // Page 0 is the coin tab and page 1 the profile tab, in adapter order.
        return ((MainActivity.FragmentTabAdapter) home.pager.getAdapter()).fragments.get(i).getView();
    }

    CoinCountdownView slot(int i) {
        return (CoinCountdownView) ((android.view.ViewGroup) page(0).findViewById(R.id.coin_slots)).getChildAt(i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Real DOWN and UP events, 50 ms apart, reach touch handling that performClick does not
     * invoke.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void homeShowsTabsChecksVersionAndSetsAdSwitches() throws Exception {
        home.findViewById(R.id.nav_profile).performClick();
        assertEquals(1, home.pager.getCurrentItem());
        home.findViewById(R.id.nav_coin).performClick();
        assertEquals(0, home.pager.getCurrentItem());
        // The version check reports its notice as a custom toast once the server response arrives.
        waitFor(() -> ShadowToast.getLatestToast() != null
                && "新版本 1.1：修复已知问题".equals(text(ShadowToast.getLatestToast().getView(), R.id.content)));
        // The pending SDK state is cleared and the personalization switches are taken from the
        // server config.
        assertFalse(SdkState.getPending().first);
        assertEquals(ATSDK.PERSONALIZED, ATSDK.uploadDataLevel);
        assertEquals(1, ATSDK.personalizedStatus);
    }

    @Test
    public void profileShowsUserAndOpensInvite() {
        View p = page(1);
        UserSession u = UserSession.getInstance();
        assertEquals(u.nickname, text(p, R.id.profile_name));
        assertEquals("ID: " + u.userId, text(p, R.id.profile_id));
        TextView title = p.findViewById(R.id.view_title);
        assertEquals("邀请好友", title.getText().toString());
        // The title text is 16 sp, so its pixel size is 16 times the scaled density.
        assertEquals(16 * home.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
        assertEquals(View.VISIBLE, p.findViewById(R.id.view_icon).getVisibility());
        p.findViewById(R.id.profile_invite).performClick();
        assertEquals(InviteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeSlotCreditsCoinsAndStartsCountdown() throws Exception {
        // Slot 2 starts free; claiming it shows +30 coins, stores an item and starts a 30 s
        // countdown.
        slot(2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReceiveDialog);
        assertEquals("+30", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_amount));
        assertEquals("30s", slot(2).timeView.getText().toString());
        assertNotNull(sel.items[2]);
    }

    @Test
    public void frozenSlotRecordsDebouncesAndFreesAtEnd() throws Exception {
        CoinCountdownView v = slot(0);
        v.startCountdown(0, "2");
        ItemSelector.CountdownTask task = sel.tasks[0];
        // A second start on a slot that already has a task keeps the first task, so its countdown
        // is not reset.
        v.startCountdown(0, "9");
        assertSame(task, sel.tasks[0]);
        v.performClick();
        // Two clicks in quick succession record only one entry, "0"; the second falls inside the
        // debounce window.
        v.performClick();
        assertEquals("0", sel.records.get(0));
        assertEquals(AppConfig.getConfig().getCoin_freeze(), ShadowToast.getTextOfLatestToast());
        // Waiting just over 800 ms lets the next click pass the debounce and append a second
        // record.
        Thread.sleep(801);
        v.performClick();
        assertEquals("0,0", sel.records.get(0));
        // Advancing the clock 3 s finishes the 2 s countdown, which frees the slot and hides its
        // timer.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(sel.items[0]);
        assertNull(sel.tasks[0]);
        assertEquals(View.GONE, v.timeView.getVisibility());
    }

    @Test
    public void dialogClosesOnlyAfterCountdown() {
        ReceiveDialog d = new ReceiveDialog(home, "30");
        d.show();
        shadowOf(getMainLooper()).idle();
        ReceiveCountdown close = d.findViewById(R.id.dialog_close);
        // The close control starts a countdown of at most three seconds and cannot close the
        // dialog meanwhile.
        assertTrue(close.timeView.getText().toString().matches("[1-3]s"));
        assertFalse(shadowOf(d).isCancelable() || close.isClickable());
        // After 4 s of looper time the countdown is done and the dialog becomes cancelable.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shadowOf(d).isCancelable() && close.isClickable());
        close.performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void videoCoinsOnceAfterRiskCheck() throws Exception {
        ReceiveDialog d = new ReceiveDialog(home, "30");
        d.show();
        View group = d.findViewById(R.id.dialog_video);
        TextView receive = d.findViewById(R.id.dialog_receive);
        // With USB debugging on, the risk check blocks the video and shows the config's risk text
        // plus the reason.
        Settings.Global.putInt(home.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        tap(group);
        assertEquals(AppConfig.getConfig().getRisk() + "USB调试已开启", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Settings.Global.putInt(home.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        tap(group);
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The reward listener is captured before the ad activity runs, so it can be invoked again
        // by hand.
        ReceiveCallback cb = (ReceiveCallback) AdManager.getInstance().listener;
        Robolectric.buildActivity(RewardAdActivity.class, video).setup();
        waitFor(() -> AppConfig.getConfig().getCoin_receive().equals(receive.getText().toString()));
        receive.setText("x");
        RewardResult r = new RewardResult();
        r.rewarded = true;
        // Reporting a reward a second time leaves the text untouched, so coins are credited only
        // once.
        cb.onResult(r);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals("x", receive.getText().toString());
        receive.setText(AppConfig.getConfig().getCoin_receive());
        // After the reward has been taken, tapping the video group starts no new activity.
        tap(group);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
