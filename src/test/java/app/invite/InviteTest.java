/*
 * Drives the invite screen against a local stub server logged in as user 10001, covering reward
 * claims, invite-code binding, the note list toggle and the share dialog. Setup starts the server,
 * points ApiConfig at it, seeds the login token and loads the app config before the activity is
 * built, because the screen's requests use all three. Each test then clicks views and waits for
 * background responses with waitFor, reading results from dialogs, the helper toast, the clipboard
 * and files.
 */
package app.invite;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import app.api.*;
import app.device.*;
import app.invite.ui.*;
import app.user.UserSession;

import com.dealers.penalize.maker.R;
import com.google.gson.Gson;
import com.solvanor.share.bean.ShareIndexBean;
import com.solvanor.share.ui.InviteActivity;

import java.io.File;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AppServer;

import static android.os.Looper.getMainLooper;
import static com.solvanor.index.view.StartTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite screen and its dialogs, as user 10001 of the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    AppServer server;
    InviteActivity a;

    @Before
    public void open() throws Exception {
        // Port 0 lets the server pick a free port; baseUrl must be set before any request is
        // built.
        server = AppServer.start(0);
        ApiConfig.baseUrl = server.baseUrl();
        // The seed token makes the stub server treat requests as coming from user 10001.
        UserSession.getInstance().loginToken = "seed-10001";
        // The config is fetched synchronously here so AppConfig is filled before the activity
        // reads it.
        AppConfig.configBean = DeviceHelper.buildDefaultRetrofit().create(ApiService.class).getConfig().blockingFirst().getData();
        a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The share index arrives asynchronously; tests assume shareData is present.
        waitFor(() -> a.shareData != null);
    }

    @After
    public void close() {
        server.stop();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String toast() {
        // Reads the text of the custom toast layout held in the helper's static field.
        return text(DeviceHelper.toast.getView().findViewById(R.id.content));
    }

    Dialog tap(int id) {
        a.findViewById(id).performClick();
        // Returns the most recent dialog, which is the one the click opened when the click opens
        // one.
        return ShadowDialog.getLatestDialog();
    }

    View row() {
        // Only the first invite row is used; it is the one the server offers for claiming.
        return ((RecyclerView) a.findViewById(R.id.invite_list)).getChildAt(0);
    }

    @Test
    public void showsShareIndex() {
        // The loading dialog is the first dialog shown and is dismissed once the data has loaded.
        assertSame(a.loadingDialog, ShadowDialog.getShownDialogs().get(0));
        assertFalse(a.loadingDialog.isShowing());
        assertEquals("我的邀请码：10001", text(a.findViewById(R.id.invite_code)));
        assertEquals("领取", text(row().findViewById(R.id.item_btn)));
        assertEquals("邀请好友", text(a.findViewById(R.id.view_title)));
        a.findViewById(R.id.view_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void claimShowsRewardAndRefreshes() throws Exception {
        // Claiming shows the reward dialog with the amount and disables the row's button after the
        // refresh.
        row().performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InviteRewardDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("1.00", text(d.findViewById(R.id.reward_money)));
        waitFor(() -> !row().findViewById(R.id.item_btn).isEnabled());
        d.findViewById(R.id.reward_btn).performClick();
        assertFalse(d.isShowing());
        DeviceHelper.cancelToast();
        row().performClick();
        // The second claim runs off the main thread, so the test sleeps and then drains the main
        // looper before checking that no toast was raised.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull(DeviceHelper.toast);
    }

    @Test
    public void claimErrorShowsToast() throws Exception {
        // The next call to this path fails with code 0 and message "busy", which the screen shows
        // as a toast.
        server.failNext("share/reward_share", 0, "busy");
        row().performClick();
        waitFor(() -> DeviceHelper.toast != null && "busy".equals(toast()));
    }

    @Test
    public void toggleExpandsAndCollapses() {
        // Five empty notes: expanding shows all five, collapsing trims to three and resets the
        // arrow rotation to 0.
        a.shareData = new Gson().fromJson("{reward_note:[" + "{txt:''},".repeat(4) + "{txt:''}]}", ShareIndexBean.class);
        View t = a.findViewById(R.id.invite_toggle);
        t.performClick();
        assertEquals(5, a.adapter.getItemCount());
        assertEquals("收起", text(a.findViewById(R.id.toggle_label)));
        t.performClick();
        assertEquals(3, a.adapter.getItemCount());
        assertEquals(0f, a.findViewById(R.id.toggle_icon).getRotation(), 0);
    }

    @Test
    public void inviteCodeBinds() throws Exception {
        Dialog d = tap(R.id.invite_bind);
        EditText in = d.findViewById(R.id.invite_code_input);
        in.setText("10002");
        d.findViewById(R.id.invite_code_submit).performClick();
        waitFor(() -> !d.isShowing());
        assertEquals("绑定成功", toast());
        waitFor(() -> a.findViewById(R.id.invite_bind).getVisibility() == View.GONE);
    }

    @Test
    public void inviteCodeErrorsKeepDialog() throws Exception {
        Dialog d = tap(R.id.invite_bind);
        EditText in = d.findViewById(R.id.invite_code_input);
        // Blank input is rejected locally with a toast, before any request is sent.
        in.setText(" ");
        d.findViewById(R.id.invite_code_submit).performClick();
        assertEquals("请输入邀请码", toast());
        // The user's own code reaches the server, which refuses it, and the dialog stays open.
        in.setText("10001");
        d.findViewById(R.id.invite_code_submit).performClick();
        waitFor(() -> "不能填写自己的邀请码".equals(toast()));
        assertTrue(d.isShowing());
    }

    @Test
    public void shareTabs() {
        ShareDialog d = (ShareDialog) tap(R.id.invite_share);
        int[] tabs = {R.id.share_qq, R.id.share_qrcode, R.id.share_link, R.id.share_wechat};
        int[] panels = {R.id.poster_view, R.id.qrshare_ly, R.id.link_share_ly, R.id.poster_view};
        String[] labels = {"立即分享", "保存二维码", "复制链接", "立即分享"};
        for (int i = 0; i < 4; i++) {
            ((RadioGroup) d.findViewById(R.id.share_group)).check(tabs[i]);
            // Tabs map to share types qq 1, qrcode 2, link 3, wechat 0, so the type is (i + 1) %
            // 4.
            assertEquals((i + 1) % 4, d.shareType);
            assertEquals(View.VISIBLE, d.findViewById(panels[i]).getVisibility());
            assertEquals(labels[i], text(d.findViewById(R.id.share_action)));
        }
    }

    @Test
    public void shareActions() throws Exception {
        ShareDialog d = (ShareDialog) tap(R.id.invite_share);
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        d.findViewById(R.id.share_action).performClick();
        // The default tab copies the download link to the clipboard and reports that the app is
        // not installed.
        assertEquals(server.baseUrl() + "download", cm.getPrimaryClip().getItemAt(0).getText());
        assertEquals("未安装该应用", toast());
        d.findViewById(R.id.share_link_copy).performClick();
        assertEquals("链接已复制", toast());
    }

    @Test
    public void posterSavedOnceDrawn() throws Exception {
        ShareDialog d = (ShareDialog) tap(R.id.invite_share);
        ((RadioGroup) d.findViewById(R.id.share_group)).check(R.id.share_qrcode);
        d.findViewById(R.id.share_action).performClick();
        // Saving without the storage permission parks the poster on the activity and requests
        // permission with code 1108.
        assertSame(d.posterBitmap, a.pendingPoster);
        assertEquals(1108, shadowOf(a).getLastRequestedPermission().requestCode);
        // A result of 0, PERMISSION_GRANTED, makes the activity write the parked poster to the
        // pictures folder; the file is deleted so the next save can be counted.
        a.onRequestPermissionsResult(1108, new String[0], new int[]{0});
        File dir = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.listFiles()[0].delete());
        // With the permission granted, the second save writes straight away and reuses the same
        // bitmap.
        shadowOf(a.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Bitmap p = d.posterBitmap;
        d.findViewById(R.id.share_action).performClick();
        assertSame(p, d.posterBitmap);
        assertEquals(1, dir.list().length);
        d.findViewById(R.id.cancel_action).performClick();
        shadowOf(getMainLooper()).idle();
        // Cancelling the dialog recycles the poster bitmap once the main looper has run.
        assertTrue(p.isRecycled());
    }
}
