package app.invite;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.device.ActivityLauncher;
import app.device.BackgroundThread;
import app.device.DensityUtil;
import app.device.DeviceHelper;
import app.device.ShellUtils;
import app.net.http.client.HttpClientProvider;
import app.widget.SpacingItemDecoration;
import lib.common.base.util.PrefsHelper;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.dealers.penalize.maker.R;
import com.google.gson.Gson;
import com.solvanor.index.widget.AnswerButton;
import com.solvanor.index.widget.ToolBar;
import com.solvanor.share.ui.InviteActivity;
import com.solvanor.user.bean.AnswerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: DeviceHelper utilities, widgets and small public calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void toastsKeepOne() {
        DeviceHelper.cancelToast();
        DeviceHelper.showToast("");
        assertNull(DeviceHelper.toast);
        DeviceHelper.showToast("hi");
        Toast first = DeviceHelper.toast;
        assertEquals("hi", ((TextView) first.getView().findViewById(R.id.content)).getText().toString());
        DeviceHelper.showRewardToast();
        assertTrue(shadowOf(first).isCancelled());
        DeviceHelper.showToastWithDuration("x", Toast.LENGTH_LONG);
        assertEquals("x", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void macCachedAndValidated() {
        String mac = DeviceHelper.getMacAddress();
        assertEquals(mac, PrefsHelper.getInstance().prefs.getString("mac", null));
        assertTrue("0".equals(mac) || DeviceHelper.isValidMac(mac));
        PrefsHelper.getInstance().editor.putString("mac", "11:22").commit();
        assertEquals("11:22", DeviceHelper.getMacAddress());
        assertFalse(DeviceHelper.isValidMac("02:00:00:00:00:00"));
        assertFalse(DeviceHelper.isValidMac("aa", null, "aa"));
        DeviceHelper.setWifiState(true);
        assertTrue(app.getSystemService(android.net.wifi.WifiManager.class).isWifiEnabled());
    }

    @Test
    public void shellJoinsLinesAndKeepsExitCode() {
        ShellUtils.ShellResult r = DeviceHelper.execShell("echo a; echo b; echo e >&2; false", false);
        assertEquals(1, r.result);
        assertEquals("a" + ShellUtils.LINE_SEPARATOR + "b", r.successMsg);
        assertEquals("e", r.errorMsg);
    }

    @Test
    public void imagesPickGifOrStatic() {
        ImageView iv = new ImageView(app);
        DeviceHelper.loadImageOrGif(app, iv, "http://h/a.GIF", R.mipmap.ic_launcher);
        assertTrue(new DrawableImageViewTarget(iv).getRequest().toString().contains("GifDrawable"));
        DeviceHelper.loadImageOrGif(null, iv, "http://h/a.Gif", R.mipmap.ic_launcher);
        assertFalse(new DrawableImageViewTarget(iv).getRequest().toString().contains("GifDrawable"));
        DeviceHelper.loadImage(iv, "http://h/a.png", R.mipmap.ic_launcher);
        assertEquals(R.mipmap.ic_bbrn_default_cixs_circle, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sizeUriArgumentAndRetrofitRules() {
        assertTrue(DeviceHelper.isValidSize(512, 384));
        assertFalse(DeviceHelper.isValidSize(513, 1));
        assertFalse(DeviceHelper.isValidSize(1, 385));
        assertFalse(DeviceHelper.isValidSize(Integer.MIN_VALUE, 1));
        assertTrue(DeviceHelper.isMediaUri(Uri.parse("content://media/x")));
        assertFalse(DeviceHelper.isMediaUri(Uri.parse("file://media/x")));
        assertThrows(IllegalArgumentException.class, () -> DeviceHelper.checkArgument(false, "m"));
        View v = DeviceHelper.inflateView(new FrameLayout(app), R.layout.view_answer_btn);
        assertTrue(v.getParent() == null && v.getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertSame(HttpClientProvider.getInstance().client, DeviceHelper.buildRetrofit("http://h/").callFactory());
    }

    @Test
    public void answerButtonMarksChoice() {
        AnswerButton b = new AnswerButton(app, null);
        String[] got = new String[1];
        b.setOnBtnClickListener(id -> got[0] = id);
        b.setData(new Gson().fromJson("{title:'A',index_num:'2',is_true:'0'}", AnswerData.CheckpointBean.AnswerBean.class));
        assertEquals("A", b.answerText.getText().toString());
        b.performClick();
        assertEquals("2", got[0]);
        assertEquals(R.mipmap.ic_qbdqtu_answer_zvge_error, shadowOf(b.rightIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void toolBarAndSpacing() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ToolBar t = new ToolBar(act, null);
        boolean[] back = {false};
        t.setToolBarListener(() -> back[0] = true);
        t.setBackRes(R.mipmap.ic_launcher);
        t.adjustStatusBar(act);
        t.findViewById(R.id.view_back).performClick();
        assertTrue(back[0]);
        assertEquals(DensityUtil.getStatusBarHeight(act), t.findViewById(R.id.view_status_bar).getLayoutParams().height);
        Rect r = new Rect();
        new SpacingItemDecoration(5).getItemOffsets(r, null, null, null);
        assertEquals(new Rect(5, 5, 5, 5), r);
    }

    @Test
    public void launcherAndBackgroundThread() throws Exception {
        ActivityLauncher.startActivity(InviteActivity.class.getName());
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Thread bg = new BackgroundThread();
        bg.start();
        bg.join();
        assertNotNull(PrefsHelper.getInstance().prefs.getString("mac", null));
    }
}
