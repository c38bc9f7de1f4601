/*
 * Runs the startup screen: it shows the background and logo, initializes the analytics, ad and
 * storage SDKs, and may show a splash ad. It then loads the remote config and checks the login in
 * parallel. Three flags are set by independent callbacks (splash done, config loaded, login
 * checked), and each callback calls navigateNext. That method leaves for the main or login screen
 * only once all three are set, and the navigated flag stops it from running twice. A config or
 * login failure shows a blocking retry dialog. On API 29 and above without a cached OAID, both
 * requests wait until the OAID arrives.
 */
package com.solvanor.index.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import lib.ad.platform.AdPlatform;
import lib.common.base.BaseActivity;
import app.device.AppConfig;
import app.device.BackgroundThread;
import app.device.DeviceHelper;
import lib.common.base.util.DeviceInfo;
import lib.common.base.util.PrefsHelper;
import lib.common.base.util.SdkState;
import lib.feature.reward.manager.AdManager;
import lib.feature.reward.ui.DismissListener;
import lib.feature.reward.ui.RetryListener;
import lib.feature.reward.ui.SplashListener;
import app.api.ApiService;
import app.user.AppConfigCallback;
import app.user.LoginCallback;
import app.user.UserSession;
import app.net.http.callback.ResultCallback;

import com.norriza.scurvy.App;
import com.dealers.penalize.maker.R;
import com.belmetor.platform.view.SplashView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvanor.index.MainActivity;
import com.solvanor.user.bean.AppConfigBean;
import com.solvanor.user.view.LoginActivity;
import com.support.Answer;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SplashActivity extends BaseActivity {
    /**
     * Error type for config failures in showErrorDialog; login failures pass 1.
     */
    public static final int TYPE_INIT = 0;

    /**
     * Set once the splash step is over; it is set directly when no splash ad is loaded.
     */
    public boolean splashShown;
    public boolean initDone;
    public boolean loginCheckDone;
    /**
     * Guards against a second startActivity when the gate is reached more than once.
     */
    public boolean navigated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fullScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        ImageView imageView = findViewById(R.id.bg_img);
        Uri bgImg = Uri.parse("file:///android_asset/bg_splash_img.png");
        // Falls back to the application context when the layout has no bg_img view.
        DeviceHelper.loadImageOrGif(imageView != null ? imageView.getContext() : App.instance.getContext(), imageView, bgImg, R.mipmap.ic_default_cover);

        Glide.with(getContext()).asBitmap().load(Uri.parse("file:///android_asset/ic_splash_logo.png"))
                .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ImageView imageView = findViewById(R.id.logo_img);
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
            }
        });

        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        // A missing key reads as false, so only the first launch writes the flag and passes true.
        // Only that call can trigger the permission request.
        if (!prefsHelper.prefs.getBoolean("privacy", false)) {
            prefsHelper.editor.putBoolean("privacy", true);
            // commit writes synchronously, so the flag is stored before the SDK setup starts.
            prefsHelper.editor.commit();
            prepareApp(true);
        } else {
            prepareApp(false);
        }
    }

    public final void fetchInitConfig() {
        ResultCallback c = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Marks the config step done and retries the gate. The move happens only if the
                // splash and login steps have also finished.
                initDone = true;
                navigateNext();
            }

            @Override
            public void onFailure(int errCode, String message) {
                // initDone stays false on failure, so navigation waits until a retry succeeds.
                showErrorDialog(SplashActivity.this, errCode, message, TYPE_INIT);
            }
        };

        DeviceHelper.buildDefaultRetrofit().create(ApiService.class)
                .getConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppConfigCallback(App.instance.getApplicationContext(), c));
    }


    public final void prepareApp(boolean force) {

        Answer.init(App.instance);

        new BackgroundThread().start();
        // The prompt is limited to API 23 through 28, the range from M up to, but not including,
        // Q.
        if (force && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String[] p = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Only the phone-state grant is checked. If it is already granted, initialization
            // continues without asking for storage.
            if (getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(p, 1102);
                // Returning here defers initSdks to onRequestPermissionsResult, so the SDKs are
                // not initialized twice.
                return;
            }
        }

        initSdks();
    }

    public final void navigateNext() {
        if (navigated) {
            return;
        }
        // Each of the three flags is set by a separate asynchronous callback, so their order
        // varies and every callback calls this method.
        if (splashShown && initDone && loginCheckDone) {
            navigated = true;
            boolean showLogin = false;
            UserSession session = UserSession.getInstance();
            AppConfigBean appConfigBean = AppConfig.configBean;
            // A missing config or missing WeChat login entry counts as closed, which always leads
            // to the main screen.
            boolean hasWechatAuth = appConfigBean != null && appConfigBean.getWechat_login() != null
                    ? appConfigBean.getWechat_login().isOpen() : false;
            if (hasWechatAuth) {
                // Example: WeChat login is open, withdrawWay is set and withdrawBound is false, so
                // the login screen opens. If withdrawWay is null, or the withdrawal is already
                // bound, the main screen opens instead.
                if (Objects.isNull(session.withdrawWay) || session.withdrawBound) {
                    showLogin = false;
                } else {
                    showLogin = true;
                }
            }

            Intent i = showLogin ? new Intent(this, LoginActivity.class) : new Intent(this, MainActivity.class);
            startActivity(i);
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish();
        }
    }

    public final void checkLoginStatus() {
        String loginId = UserSession.getInstance().userId;
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                loginCheckDone = true;
                navigateNext();
            }

            @Override
            public void onFailure(int errCode, String message) {
                // On failure the in-memory session is cleared and the stored id, nickname, avatar
                // and token are blanked. loginCheckDone stays false, so navigation is held until a
                // retry succeeds.
                UserSession.getInstance().userId = "";
                UserSession.getInstance().nickname = "";
                UserSession.getInstance().avatar = "";
                UserSession.getInstance().loginToken = "";
                UserSession.getInstance().spareText = "";
                UserSession.getInstance().withdrawType = null;
                UserSession.getInstance().withdrawWay = null;
                PrefsHelper prefsHelper = PrefsHelper.getInstance();
                prefsHelper.editor.putString("user_id", "");
                prefsHelper.editor.putString("nickname", "");
                prefsHelper.editor.putString("avatar", "");
                prefsHelper.editor.putString("login_token", "");
                prefsHelper.editor.commit();
                showErrorDialog(SplashActivity.this, errCode, message, 1);
            }
        };
        // Whether a particular payment app is installed is sent to the login request as "1" or
        // "0".
        boolean installAlipay = AppConfig.isPackageInstalled("com.eg.android.AlipayGphone");
        DeviceHelper.buildDefaultRetrofit().create(ApiService.class).login(
                installAlipay ? "1" : "0").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginCallback(App.instance.getApplicationContext(), cb));

    }

    public final void initSdks() {
        String channelName = DeviceInfo.getChannel().getName();
        // The analytics SDK is configured with the ad manager's app key and the install channel
        // name, before any page events are collected.
        UMConfigure.init(App.instance, AdManager.appKey, channelName, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        AdManager.initSdk(getApplicationContext());

        MMKV.initialize(getApplicationContext());

        String splashId;
        // A splash ad is loaded only when the pending state's first value is false and a non-empty
        // splash ad id has been stored. The SplashListener then takes over that step.
        if (!SdkState.getPending().first
                && !TextUtils.isEmpty(splashId = PrefsHelper.getInstance().prefs.getString("splash", null))) {
            SplashView splashView = findViewById(R.id.container);
            splashView.loadSplash(splashId, AdPlatform.TopOn, new SplashListener(this));
        } else {
            // With no splash to show, the step counts as done at once. The navigateNext call here
            // still waits for the config and login steps.
            splashShown = true;
            navigateNext();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The OAID is fetched only when none is cached. The callback stores "0" for an empty
            // result, so later launches see a non-empty value and skip the lookup.
            if (TextUtils.isEmpty(DeviceInfo.getOaid())) {
                OnGetOaidListener getOaidListener = new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaid) {
                        String val = "";
                        if (!TextUtils.isEmpty(oaid)) {
                            val = oaid;
                        } else {
                            val = "0";
                        }
                        DeviceInfo.oaid = val;
                        PrefsHelper prefsHelper = PrefsHelper.getInstance();
                        prefsHelper.editor.putString("oid", val);
                        prefsHelper.editor.commit();
                        // Both requests are sent from the OAID callback, so they carry the OAID
                        // once it is known.
                        fetchInitConfig();
                        checkLoginStatus();
                    }
                };

                UMConfigure.getOaid(getApplicationContext(), getOaidListener);
                // Returning avoids sending the config and login requests a second time before the
                // OAID arrives.
                return;
            }
        }
        fetchInitConfig();
        checkLoginStatus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for any request code and whether or not permission was granted, so startup
        // continues even after a denial.
        initSdks();
    }

    public static void showErrorDialog(SplashActivity activity, int errCode, String message, int errorType) {
        // A dialog is not shown for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The Chinese text builds "<init or login> failed, code: <errCode>, error: <message>".
        // Example: errCode 500, message "timeout", type 0 gives "初始化失败，code：500，error：timeout".
        String msg = (errorType == TYPE_INIT ? "初始化" : "登录") + "失败，code：" + errCode + "，error：" + message;
        Dialog d = new AlertDialog.Builder(activity.getContext()).setTitle("失败")
                .setMessage(msg)
                .setPositiveButton("重试", new RetryListener(activity))
                .setNegativeButton(null, null).create();
        // With cancel and outside-touch dismissal off, the retry button is the way out.
        // DismissListener is given the error type so it knows which step failed.
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        d.setOnDismissListener(new DismissListener(activity, errorType));
        d.show();
    }
}
