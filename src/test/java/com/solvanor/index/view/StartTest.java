/*
 * Tests app start-up: the application object and its preference store, the splash screen's
 * preparation and navigation, retry dialogs after failed init or login, and the BaseBean and
 * BaseObserver response classes. Each test starts a stub server and points ApiConfig at it;
 * teardown stops it and clears the login token, which the UserSession singleton would otherwise
 * carry into the next test. The static waitFor, launch and next helpers are used by other test
 * classes too.
 */
package com.solvanor.index.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.ApiConfig;
import app.device.AppConfig;
import app.net.http.observer.BaseObserver;
import app.user.UserSession;
import lib.common.base.util.DeviceInfo;
import lib.common.base.util.PrefsHelper;
import lib.common.base.util.SdkState;
import lib.feature.event.HubObserver;
import lib.feature.event.ObservableHub;

import com.dealers.penalize.maker.R;
import com.norriza.scurvy.App;
import com.norriza.scurvy.bean.BaseBean;
import com.solvanor.index.MainActivity;
import com.solvanor.user.view.LoginActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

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
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    AppServer server;
    App app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0);
        ApiConfig.baseUrl = server.baseUrl();
        // With no OAID, the splash stores "0" under "oid".
        DeviceInfo.oaid = null;
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        // The session is a singleton; clearing the token keeps one test's login from leaking into
        // the next.
        UserSession.getInstance().loginToken = "";
    }

    /**
     * Polls up to 250 times with a 20 ms sleep, roughly 5 s, running queued main-looper work each
     * round so responses posted from background threads are delivered; the final check fails the
     * test on timeout.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    static SharedPreferences prefs() {
        return PrefsHelper.getInstance().prefs;
    }

    static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static String next(SplashActivity a) throws Exception {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString();
    }

    static <T> BaseBean<T> bean(int code, String message, T data) {
        BaseBean<T> b = new BaseBean<>();
        b.setCode(code);
        b.setMessage(message);
        b.setData(data);
        return b;
    }

    @Test
    public void appStartsConfigStoreAndHub() {
        assertNotNull(AppConfig.getConfig());
        PrefsHelper.getInstance().editor.putString("k", "v").commit();
        // PrefsHelper writes to the "penalize.config" shared-preferences file.
        assertEquals("v", app.getSharedPreferences("penalize.config", 0).getString("k", null));
        assertSame(ObservableHub.getInstance(), app.observable);
        // Constructing a HubObserver registers it with the hub, which clearObservers then empties.
        new HubObserver(ObservableHub.getInstance());
        app.clearObservers();
        assertEquals(0, app.observable.countObservers());
    }

    @Test
    public void splashPreparesApp() throws Exception {
        SplashActivity a = launch();
        // Launching the splash records privacy consent and initializes the SDK before the network
        // steps run.
        assertTrue(prefs().getBoolean("privacy", false));
        assertTrue(SdkState.initialized);
        waitFor(() -> prefs().contains("mac") && ((ImageView) a.findViewById(R.id.logo_img)).getDrawable() != null);
        assertEquals("0", prefs().getString("oid", null));
    }

    @Test
    public void splashOpensHomeAfterConfigAndLogin() throws Exception {
        SplashActivity a = launch();
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        UserSession s = UserSession.getInstance();
        assertFalse(s.loginToken.isEmpty());
        assertEquals(s.loginToken, prefs().getString("login_token", null));
        // After login the splash stores the token, the config's splash id and the user id before
        // opening home.
        assertEquals(AppConfig.getConfig().getSplash_id(), prefs().getString("splash", null));
        assertEquals(s.userId, prefs().getString("user_id", null));
    }

    @Test
    public void navigateNextOpensLoginForUnboundWechatWay() throws Exception {
        // The stub server treats user 10003 as having no bound WeChat account, so the splash opens
        // login instead of home.
        UserSession.getInstance().loginToken = "seed-10003";
        assertEquals(LoginActivity.class.getName(), next(launch()));
        assertEquals("10003", UserSession.getInstance().userId);
    }

    SplashActivity a;

    /**
     * Makes the next call to the path fail with code 5 and message "down"; the splash then shows
     * an alert whose text combines the step name with that code and message.
     */
    AlertDialog fail(String path, String wording) throws Exception {
        server.failNext(path, 5, "down");
        a = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(wording + "失败，code：5，error：down", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    void retry(AlertDialog d) throws Exception {
        // The positive button repeats the failed step; with the failure used up, start-up then
        // reaches home.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void initFailureRetriesInit() throws Exception {
        retry(fail("init/config", "初始化"));
    }

    @Test
    public void loginFailureClearsUserAndRetriesLogin() throws Exception {
        UserSession.getInstance().loginToken = "old";
        AlertDialog d = fail("user/login", "登录");
        // A failed login clears both the in-memory token and the stored user id.
        assertEquals("", UserSession.getInstance().loginToken);
        assertEquals("", prefs().getString("user_id", null));
        retry(d);
    }

    @Test
    public void baseBeanSuccessAndText() {
        BaseBean<String> b = bean(1, "hi", null);
        // Code 1 counts as success and 0 as failure.
        assertTrue(b.isSuccess());
        assertEquals("Respones{code=1, message='hi', data=null}", b.toString());
        b.setCode(0);
        assertFalse(b.isSuccess());
    }

    @Test
    public void baseObserverRoutesSuccessFailureAndError() {
        List<String> got = new ArrayList<>();
        BaseObserver<String> o = new BaseObserver<String>(app) {
            @Override
            public void onSuccess(BaseBean<String> v) {
                got.add(v.getData());
            }

            @Override
            public void onFailure(BaseBean v) {
                super.onFailure(v);
                got.add(v.getCode() + v.getMessage());
            }
        };
        // Success goes to onSuccess with the data; a code 0 response goes to onFailure.
        o.onNext(bean(1, "", "ok"));
        o.onNext(bean(0, "bad", null));
        // A transport error reaches onFailure as code -1 with the exception message, which the
        // base class shows as a toast, giving "-1down".
        o.onError(new IOException("down"));
        assertEquals(Arrays.asList("ok", "0bad", "-1down"), got);
        assertEquals("down", toast());
    }
}
