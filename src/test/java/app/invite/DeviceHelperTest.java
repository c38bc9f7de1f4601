/*
 * Checks the static helpers of DeviceHelper and several small widgets under Robolectric, each test
 * driving a public call and then reading state back through shadows, shared preferences or the
 * helper's static toast field. Preferences and the toast field persist across calls, so several
 * tests first reset or seed them. The toast, MAC and launcher checks depend on the application
 * context that Robolectric provides.
 */
package app.invite;

import android.app.*;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.*;

import app.device.*;
import app.net.http.client.HttpClientProvider;
import app.widget.SpacingItemDecoration;
import lib.common.base.util.PrefsHelper;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.dealers.penalize.maker.R;
import com.google.gson.Gson;
import com.solvanor.index.widget.*;
import com.solvanor.share.ui.InviteActivity;
import com.solvanor.user.bean.AnswerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import static app.device.DeviceHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * DeviceHelper utilities, widgets and small public calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void toastsKeepOne() {
        // Clearing first gives a known starting point, because the shared toast field outlives
        // earlier tests.
        cancelToast();
        showToast("");
        // Empty text creates no toast, so the field stays null.
        assertNull(toast);
        showToast("hi");
        Toast first = toast;
        assertEquals("hi", ((TextView) first.getView().findViewById(R.id.content)).getText().toString());
        // Showing any new toast cancels the previous one, so only one helper toast is live at a
        // time.
        showRewardToast();
        assertTrue(shadowOf(first).isCancelled());
        showToastWithDuration("x", Toast.LENGTH_LONG);
        assertEquals("x", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void macCachedAndValidated() {
        // The first resolve writes the MAC under "mac", and getMacAddress then prefers that stored
        // value, as the overwrite with "11:22" proves.
        String mac = resolveMacAddress();
        assertEquals(mac, getMacAddress());
        assertEquals(mac, PrefsHelper.getInstance().prefs.getString("mac", null));
        PrefsHelper.getInstance().editor.putString("mac", "11:22").commit();
        assertEquals("11:22", getMacAddress());
        // The all-zero placeholder MAC and a value with a null part are both rejected.
        assertFalse(isValidMac("02:00:00:00:00:00") || isValidMac("aa", null, "aa"));
        setWifiState(true);
        assertTrue(app.getSystemService(WifiManager.class).isWifiEnabled());
    }

    @Test
    public void shellJoinsLinesAndKeepsExitCode() {
        // Standard output lines are joined with LINE_SEPARATOR and standard error is kept
        // separately; the exit code of the last command, "false", gives result 1.
        ShellUtils.ShellResult r = execShell("echo a; echo b; echo e >&2; false", false);
        assertEquals(1, r.result);
        assertEquals("a" + ShellUtils.LINE_SEPARATOR + "b", r.successMsg);
        assertEquals("e", r.errorMsg);
    }

    @Test
    public void imagesPickGifOrStatic() {
        ImageView iv = new ImageView(app);
        // A ".GIF" suffix in any letter case picks the GIF request, but a null context falls back
        // to a static load.
        loadImageOrGif(app, iv, "http://h/a.GIF", R.mipmap.ic_launcher);
        assertTrue(new DrawableImageViewTarget(iv).getRequest().toString().contains("GifDrawable"));
        loadImageOrGif(null, iv, "http://h/a.Gif", R.mipmap.ic_launcher);
        assertFalse(new DrawableImageViewTarget(iv).getRequest().toString().contains("GifDrawable"));
        loadImage(iv, "http://h/a.png", R.mipmap.ic_launcher);
        // The drawable the view ends up with comes from ic_default_circle, not from the resource
        // passed in.
        assertEquals(R.mipmap.ic_default_circle, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sizeUriArgumentAndRetrofitRules() {
        // Sizes are accepted up to 512 by 384 inclusive; one pixel over in either side, or a
        // negative width, is rejected.
        assertTrue(isValidSize(512, 384));
        assertFalse(isValidSize(513, 1) || isValidSize(1, 385) || isValidSize(Integer.MIN_VALUE, 1));
        assertTrue(isMediaUri(Uri.parse("content://media/x")));
        assertThrows(IllegalArgumentException.class, () -> checkArgument(false, "m"));
        // The inflated view takes its layout params from the parent but is not attached to it.
        View v = inflateView(new FrameLayout(app), R.layout.view_answer_btn);
        assertTrue(v.getParent() == null && v.getLayoutParams() instanceof FrameLayout.LayoutParams);
        // Retrofit reuses the provider's shared client as its call factory instead of building a
        // new one.
        assertSame(HttpClientProvider.getInstance().client, buildRetrofit("http://h/").callFactory());
    }

    @Test
    public void answerButtonMarksChoice() {
        AnswerButton b = new AnswerButton(app, null);
        String[] got = new String[1];
        b.setOnBtnClickListener(id -> got[0] = id);
        // Gson reads the lenient JSON with unquoted keys and single quotes; is_true '0' marks a
        // wrong answer.
        b.setData(new Gson().fromJson("{title:'A',index_num:'2',is_true:'0'}", AnswerData.CheckpointBean.AnswerBean.class));
        assertEquals("A", b.answerText.getText().toString());
        // Clicking reports the answer's index_num to the listener and switches the right icon to
        // the error image.
        b.performClick();
        assertEquals("2", got[0]);
        assertEquals(R.mipmap.ic_answer_error, shadowOf(b.rightIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void toolBarAndSpacing() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ToolBar t = new ToolBar(act, null);
        boolean[] back = {false};
        t.setToolBarListener(() -> back[0] = true);
        // The status-bar spacer is sized to the real status-bar height of the given activity.
        t.adjustStatusBar(act);
        t.findViewById(R.id.view_back).performClick();
        assertTrue(back[0]);
        assertEquals(DensityUtil.getStatusBarHeight(act), t.findViewById(R.id.view_status_bar).getLayoutParams().height);
        Rect r = new Rect();
        // Spacing 5 yields an equal 5-pixel inset on all four sides.
        new SpacingItemDecoration(5).getItemOffsets(r, null, null, null);
        assertEquals(new Rect(5, 5, 5, 5), r);
    }

    @Test
    public void launcherAndBackgroundThread() throws Exception {
        // Starting from outside an activity needs FLAG_ACTIVITY_NEW_TASK, which is checked on the
        // captured intent.
        ActivityLauncher.startActivity(InviteActivity.class.getName());
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Joining the thread ensures its MAC lookup has finished and been stored before the
        // preference is read.
        Thread bg = new BackgroundThread();
        bg.start();
        bg.join();
        assertNotNull(PrefsHelper.getInstance().prefs.getString("mac", null));
    }
}
