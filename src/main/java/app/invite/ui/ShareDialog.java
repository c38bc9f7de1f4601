/*
 * Bottom-sheet share dialog with three panels (poster, QR code and link) switched by a radio group
 * that also sets shareType and the main button's text. The main button dispatches on shareType.
 * Types 0 and 1 copy the download path and launch a messaging app, 2 renders the QR area to a
 * bitmap and saves it or first asks for storage permission, and 3 copies shareUrl. callback is
 * cast to InviteActivity.ShareHandler to reach the activity. The rendered poster is cached across
 * clicks and recycled when the dialog is dismissed.
 */
package app.invite.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.base.BaseDialog;
import app.device.AppConfig;
import app.device.DensityUtil;
import app.device.DeviceHelper;
import app.module.index.helper.ImageUtils;
import app.user.UserSession;

import com.dealers.penalize.maker.R;
import com.solvanor.share.ui.InviteActivity;
import com.solvanor.share.ui.InviteActivity.ShareHandler;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Text copied by the link-copy button and by share type 3; the caller sets it.
     */
    public String shareUrl;
    /**
     * Must be a ShareHandler, since onClick casts it. While it is null, share types 0, 1 and 2 do
     * nothing.
     */
    public ShareDialog.ShareCallback callback;
    /**
     * Rendered once per showing and reused by later save clicks; recycled and cleared on dismiss.
     */
    public Bitmap posterBitmap;

    /**
     * 0-微信，1-QQ，2-保存海报，3-复制链接
     */
    public int shareType;

    /**
     * Declares no methods; the dialog only ever uses it by casting to ShareHandler.
     */
    public interface ShareCallback {
    }

    public ShareDialog(final Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        if (window != null) {
            // The window uses the bottom animation style.
            window.setWindowAnimations(R.style.BottomAnimation);
        }
    }

    @Override
    public void initView() {
        setCancelable(true);
        // Back presses cancel the dialog, but taps outside do not.
        setCanceledOnTouchOutside(false);
        setDimAmount(0.75f);

        final TextView shareCancel = findViewById(R.id.cancel_action);
        shareCancel.setText(AppConfig.getConfig().getShare_cancel());
        shareCancel.setOnClickListener(this);

        final TextView shareUrlCopy = findViewById(R.id.share_link_copy);
        shareUrlCopy.setText(AppConfig.getConfig().getCopy_url());
        shareUrlCopy.setOnClickListener(this);

        final TextView shareAction = findViewById(R.id.share_action);
        shareAction.setText(AppConfig.getConfig().getShare_tv());
        shareAction.setOnClickListener(this);

        final ImageView posterAvatar = findViewById(R.id.poster_avatar);
        DeviceHelper.loadImageOrGif(getContext(), posterAvatar,
                UserSession.getInstance().avatar, R.mipmap.ic_default_cover);
        final TextView posterCode = findViewById(R.id.poster_code);
        // The config's format string is filled with the user id; String.format ignores the extra
        // argument if the format has no placeholder.
        posterCode.setText(String.format(AppConfig.getConfig().getMy_invite(), UserSession.getInstance().userId));
        final TextView qrcodeDesc = findViewById(R.id.qrcode_desc);
        qrcodeDesc.setText(AppConfig.getConfig().getQrcode_desc());
        final TextView qrcodeDesc1 = findViewById(R.id.qrcode_desc1);
        qrcodeDesc1.setText(AppConfig.getConfig().getQrcode_desc1());
        final TextView qrcodeDesc2 = findViewById(R.id.qrcode_desc2);
        qrcodeDesc2.setText(AppConfig.getConfig().getQrcode_desc2());

        final TextView shareLinkTitle = findViewById(R.id.link_title);
        shareLinkTitle.setText(AppConfig.getConfig().getLink_title());

        // Recycling on dismiss frees the poster's pixels; the next save after a reopen renders it
        // again.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (posterBitmap != null) {
                    posterBitmap.recycle();
                    posterBitmap = null;
                }
            }
        });
        final RadioGroup shareGroup = findViewById(R.id.share_group);
        final RelativeLayout posterView = findViewById(R.id.poster_view);
        final LinearLayout qrcodeLayout = findViewById(R.id.qrshare_ly);
        final LinearLayout linkLayout = findViewById(R.id.link_share_ly);

        shareGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch makes exactly one of the three panels visible.
                if (checkedId == R.id.share_qrcode) {
                    posterView.setVisibility(View.GONE);
                    qrcodeLayout.setVisibility(View.VISIBLE);
                    linkLayout.setVisibility(View.GONE);
                    shareAction.setText(AppConfig.getConfig().getSave_qrcode());
                    shareType = 2;
                } else if (checkedId == R.id.share_link) {
                    posterView.setVisibility(View.GONE);
                    qrcodeLayout.setVisibility(View.GONE);
                    linkLayout.setVisibility(View.VISIBLE);
                    shareAction.setText(AppConfig.getConfig().getCopy_url());
                    shareType = 3;
                } else {
                    posterView.setVisibility(View.VISIBLE);
                    qrcodeLayout.setVisibility(View.GONE);
                    linkLayout.setVisibility(View.GONE);
                    shareAction.setText(AppConfig.getConfig().getShare_tv());
                    // Any other checked id maps to type 1 if it is share_qq and to type 0
                    // otherwise.
                    shareType = checkedId == R.id.share_qq ? 1 : 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.cancel_action) {
            dismiss();
        } else if (id == R.id.share_action) {
            // The default label sits first but still covers 0, 1 and any value without its own
            // case; label order does not affect matching.
            switch (shareType) {
                default:
                    if (callback != null) {
                        final ShareHandler handler = (ShareHandler) callback;
                        // The download path goes to the clipboard before the app launches, so it
                        // can be pasted there.
                        AppConfig.copyText(handler.activity.getContext(), handler.activity.shareData.getDown_path());
                        // A shareType outside 0 to 3 reaches this branch but only copies, with no
                        // app launched.
                        if (shareType == 0) {
                            AppConfig.launchApp(
                                    handler.activity,
                                    "com.tencent.mm",
                                    true);
                        } else if (1 == shareType) {
                            AppConfig.launchApp(
                                    handler.activity,
                                    "com.tencent.mobileqq",
                                    true);
                        }
                    }
                    break;
                case 2:
                    if (callback != null) {
                        // The bitmap is drawn only on the first save; later clicks reuse it even
                        // if the view has changed since.
                        if (posterBitmap == null) {
                            final View qrBg = findViewById(R.id.qrcode_ly2);

                            // Fallback size when qrBg has no width yet: 180 by 202 dp converted to
                            // pixels. Once laid out, its measured size (for example 540 by 606) is
                            // used instead.
                            int newWidth = DensityUtil.dpToPx(180f);
                            int newHeight = DensityUtil.dpToPx(202f);
                            final int width = qrBg.getWidth();
                            final int height = qrBg.getHeight();
                            // 视图还没有宽度时使用默认大小
                            if (width != 0) {
                                newWidth = width;
                                newHeight = height;
                            }
                            final Bitmap bitmap = Bitmap.createBitmap(
                                    newWidth,
                                    newHeight,
                                    Bitmap.Config.ARGB_4444);
                            final Canvas canvas = new Canvas(bitmap);
                            // Draws qrBg and its children onto the bitmap at their current state.
                            qrBg.draw(canvas);
                            posterBitmap = bitmap;
                        }
                        final ShareHandler handler = (ShareHandler) callback;
                        // From API 23 storage access is granted at runtime; a result other than
                        // PERMISSION_GRANTED means it is not held yet.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && handler.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            final InviteActivity activity = handler.activity;
                            // The bitmap is kept on the activity so it can still be saved when the
                            // permission result for request code 1108 arrives.
                            activity.pendingPoster = posterBitmap;
                            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1108);
                        } else {
                            ImageUtils.saveBitmap(posterBitmap, 100, "");
                        }
                    }
                    break;
                case 3:
                    // Behaves the same as the separate link-copy button.
                    AppConfig.copyText(getContext(), shareUrl);
                    DeviceHelper.showToast(AppConfig.getConfig().getUrl_copy());
                    break;
            }
        } else if (id == R.id.share_link_copy) {
            AppConfig.copyText(getContext(), shareUrl);
            DeviceHelper.showToast(AppConfig.getConfig().getUrl_copy());
        }
    }
}
