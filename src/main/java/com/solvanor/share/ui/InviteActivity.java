/*
 * initView wires the toolbar, the record list, the expand toggle and the share and bind buttons,
 * then starts a load with the loading dialog. Each successful load replaces shareData, which the
 * share button, the text views and applyExpandState all read. Closing the bind dialog starts a
 * quiet reload. expanded and pendingPoster are public fields that listeners given this activity
 * can reach.
 */
package com.solvanor.share.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.AppConfig;
import app.device.DensityUtil;
import app.device.DeviceHelper;
import app.invite.ui.InviteInputDialog;
import app.invite.ui.InviteRecordAdapter;
import app.invite.ui.InviteRecordClickListener;
import app.invite.ui.ShareDialog;
import app.invite.ui.ToggleClickListener;
import app.module.index.helper.ImageUtils;
import app.net.http.callback.ResultCallback;
import app.share.api.ShareApi;
import app.share.api.ShareIndexCallback;
import app.widget.LoadingDialog;
import app.widget.SpacingItemDecoration;
import lib.common.base.BaseActivity;

import com.dealers.penalize.maker.R;
import com.solvanor.index.widget.ToolBar;
import com.solvanor.share.bean.ShareIndexBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite screen: share code, reward totals and records; the share and invite-code dialogs.
 */
public class InviteActivity extends BaseActivity {
    /**
     * While false, applyExpandState shows at most three records.
     */
    public boolean expanded;
    /**
     * Stays null until the first load succeeds; after that each reload replaces it.
     */
    public ShareIndexBean shareData;
    /**
     * A poster waiting on the permission answer with code 1108. It is saved and cleared once that
     * permission is granted.
     */
    public Bitmap pendingPoster;
    public InviteRecordAdapter adapter;
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void initView() {
        final ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.adjustStatusBar(this);
        toolBar.setTitle(getString(R.string.invite_title));
        toolBar.setToolBarListener(new ToolBar.BackClickListener() {
            @Override
            public void onBackClicked() {
                finish();
            }
        });
        // Created once and reused by every refreshData call.
        loadingDialog = new LoadingDialog(this);
        adapter = new InviteRecordAdapter();
        adapter.setOnItemClickListener(new InviteRecordClickListener(this));
        final RecyclerView list = findViewById(R.id.invite_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Spacing of 4 dp comes to 4 px at density 1 and 12 px at density 3.
        list.addItemDecoration(new SpacingItemDecoration(DensityUtil.dp(4)));
        list.setAdapter(adapter);
        // The toggle listener gets the same adapter and views that applyExpandState updates.
        findViewById(R.id.invite_toggle).setOnClickListener(new ToggleClickListener(this, adapter,
                (ImageView) findViewById(R.id.toggle_icon), (TextView) findViewById(R.id.toggle_label)));
        findViewById(R.id.invite_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ShareDialog dialog = new ShareDialog(InviteActivity.this);
                // Read when the button is clicked, so it uses the download path from the latest
                // load.
                dialog.shareUrl = shareData.getDown_path();
                // ShareHandler gives the dialog a reference back to this activity.
                dialog.callback = new ShareHandler(InviteActivity.this);
                dialog.show();
            }
        });
        findViewById(R.id.invite_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final InviteInputDialog dialog = new InviteInputDialog(InviteActivity.this);
                // A bound mentor hides the button after the reload.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // Passing false reloads without showing the loading dialog.
                        refreshData(false);
                    }
                });
                dialog.show();
            }
        });
        // The first load shows the loading dialog.
        refreshData(true);
    }

    /**
     * Requests share/index on an io thread and handles the answer on the main thread. Both
     * outcomes dismiss the loading dialog, and a dialog that isn't showing simply stays hidden. A
     * failure changes nothing else, so the screen keeps what it showed before.
     */
    public void refreshData(boolean showLoading) {
        if (showLoading) {
            loadingDialog.show();
        }
        DeviceHelper.buildDefaultRetrofit().create(ShareApi.class).getShareIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareIndexCallback(this, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        loadingDialog.dismiss();
                        // ResultCallback delivers the data untyped, so it is cast here. The
                        // my_invite config text is then used as a format string with the share
                        // code: "Code %s" with "AB12" gives "Code AB12".
                        shareData = (ShareIndexBean) data;
                        ((TextView) findViewById(R.id.invite_code)).setText(String.format(AppConfig.getConfig().getMy_invite(), shareData.getShare_code()));
                        ((TextView) findViewById(R.id.invite_money)).setText(getString(R.string.invite_money,
                                shareData.getReward_money_total(), shareData.getRed_envelope_money()));
                        // "0": no mentor bound yet.
                        findViewById(R.id.invite_bind).setVisibility("0".equals(shareData.getShare_bind()) ? View.VISIBLE : View.GONE);
                        // The content is made visible here, after its fields have been filled.
                        findViewById(R.id.invite_content).setVisibility(View.VISIBLE);
                        // Applies the current expanded state to the freshly loaded records.
                        applyExpandState(adapter, (ImageView) findViewById(R.id.toggle_icon), (TextView) findViewById(R.id.toggle_label));
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * Collapsed, only the first three records show; the arrow turns over when expanded.
     */
    public void applyExpandState(InviteRecordAdapter adapter, ImageView icon, TextView label) {
        // A null record list is treated as empty.
        List<ShareIndexBean.RewardNoteBean> notes = shareData.getReward_note();
        if (notes == null) {
            notes = new ArrayList<>();
        }
        // Example: five records while collapsed show the first three, through a subList view of
        // the same list. Two records show both, and expanded shows them all.
        adapter.setList(expanded || notes.size() <= 3 ? notes : notes.subList(0, 3));
        // Turning the icon 180 degrees flips the arrow.
        icon.setRotation(expanded ? 180 : 0);
        label.setText(expanded ? R.string.invite_collapse : R.string.invite_expand);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1108, with its first permission granted and a poster waiting, leads to a save.
        if (requestCode == 1108 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && pendingPoster != null) {
            // Quality 100 and an empty name save the poster as poster_ plus milliseconds. The
            // returned file is not used.
            ImageUtils.saveBitmap(pendingPoster, 100, "");
            // Cleared so that a later grant does not save the same poster again.
            pendingPoster = null;
        }
    }

    /**
     * Gives the share dialog this screen.
     */
    public static class ShareHandler implements ShareDialog.ShareCallback {
        /**
         * Kept so that the share dialog's callbacks can reach this screen.
         */
        public final InviteActivity activity;

        public ShareHandler(InviteActivity activity) {
            this.activity = activity;
        }
    }
}
