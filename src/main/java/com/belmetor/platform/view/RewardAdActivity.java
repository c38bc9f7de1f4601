/*
 * Activity that loads and shows a rewarded video. The "id" extra gives the ad id and the
 * "platform" extra picks the SDK: 0 means auto, 1 TopOn, 2 GroMore. handleIntent runs on create
 * and on each new intent; it shows a spinner, then calls a load method that registers this
 * activity as the loader's RewardListener. That lets the ready check or a later load call showAd.
 * Outcomes go to AdManager's shared listener: showError sends onFail and leaves the listener in
 * place, while finish sends a single onResult built from the public reward fields and then clears
 * it.
 */
package com.belmetor.platform.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.ad.platform.AdListener;
import lib.ad.platform.AdPlatform;
import lib.ad.platform.RewardResult;
import lib.ad.platform.gromore.GroMoreRewardCallback;
import lib.ad.platform.gromore.GroMoreRewardLoader;
import lib.ad.platform.manager.AdManager;
import lib.ad.platform.reward.RewardListener;
import lib.ad.platform.topon.TopOnRewardCallback;
import lib.ad.platform.topon.TopOnRewardLoader;
import lib.ad.platform.util.SdkUtil;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.dealers.penalize.maker.R;

public class RewardAdActivity extends Activity implements View.OnClickListener, RewardListener {
    /**
     * Set by the load methods and read by showAd to pick which SDK shows the ad; it is also copied
     * into the result and reset by finish.
     */
    public AdPlatform platform;
    public String adId;
    public boolean showing;
    /**
     * A nonzero value marks the reward as earned; finish treats 0 as no reward.
     */
    public int rewardCode;
    public String rewardName;
    public String rewardData;
    public double rewardAmount;
    public String rewardScene;

    @Override
    public void onClick(View v) {
        // The close button is the only click this activity handles; closing delivers the result
        // through finish.
        finish();
    }

    @Override
    public void finish() {
        super.finish();

        // The fields are copied into locals and reset before the result is built, so a reward is
        // never carried into a later finish of this instance.
        AdPlatform platform = this.platform;
        double rewardAmount = this.rewardAmount;
        int rewardCode = this.rewardCode;
        String rewardName = this.rewardName;
        String rewardData = this.rewardData;
        String rewardScene = this.rewardScene;
        this.platform = null;
        this.rewardAmount = 0;
        this.rewardCode = 0;
        this.rewardName = null;
        this.rewardData = null;
        this.rewardScene = null;

        RewardResult result = new RewardResult();
        // With rewardCode 0 the result keeps its default values; with, say, rewardCode 1 and
        // amount 10.0, all six reward fields and rewarded=true are copied.
        if (0 != rewardCode) {
            result.rewarded = true;
            result.rewardCode = rewardCode;
            result.rewardAmount = rewardAmount;
            result.platform = platform;
            result.rewardName = rewardName;
            result.rewardData = rewardData;
            result.rewardScene = rewardScene;
        }
        AdManager manager = AdManager.getInstance();
        AdListener listener = manager.listener;
        if (null != listener) {
            // The shared listener is cleared before onResult runs, so each registration gets at
            // most one result.
            manager.listener = null;
            listener.onResult(result);
        }
    }

    /**
     * Unlike finish, this keeps AdManager's listener, so closing the activity afterwards still
     * sends an unrewarded onResult. It also stops and hides the spinner and shows the code and
     * message.
     */
    public final void showError(int code, String error) {
        AdManager manager = AdManager.getInstance();
        AdListener listener = manager.listener;
        if (null != listener) {
            listener.onFail(code, error);
        }
        TextView textView = findViewById(R.id.error);
        textView.setText("code:" + code + ",error:" + error);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.setIndeterminate(false);
        progressBar.setVisibility(View.GONE);
    }

    public final void loadTopOnAd() {
        this.platform = AdPlatform.TopOn;
        TopOnRewardLoader loader = TopOnRewardLoader.getInstance();
        String adId = this.adId;
        // A callback left over from an earlier intent is dropped before this attempt decides
        // whether to register a new one.
        loader.pendingCallback = null;
        loader.listener = this;
        loader.placementId = new StringBuilder(adId).toString();
        ATAdStatusInfo statusInfo = ATRewardVideoAutoAd.checkAdStatus(adId);
        // An ad already cached for this id is shown at once through the listener just set, which
        // is this activity, with no load.
        if (statusInfo.isReady()) {
            RewardListener listener = loader.listener;
            if (null != listener) {
                listener.showAd();
            }
        } else {
            TopOnRewardCallback callback = new TopOnRewardCallback(loader, this);
            // a load already in progress reports to the pending callback
            if (statusInfo.isLoading()) {
                loader.pendingCallback = callback;
            } else {
                loader.load(this, adId, callback);
            }
        }
    }

    private void loadGroMoreAd() {
        this.platform = AdPlatform.GroMore;
        GroMoreRewardLoader loader = GroMoreRewardLoader.getInstance();
        loader.listener = this;
        // GroMore has no ready check here, so every call starts a load, and the new callback gets
        // the loader.
        loader.load(this, adId, new GroMoreRewardCallback(loader));
    }

    public final void handleIntent(Intent intent) {
        findViewById(R.id.close).setOnClickListener(this);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);

        adId = intent.getStringExtra("id");
        // Reset so that a new intent can show an ad again after an earlier one was shown.
        showing = false;
        // A missing extra reads as 0, which is auto and tries TopOn before GroMore; any value
        // other than 0, 1 or 2 fails with "unknown platform".
        int platform = intent.getIntExtra("platform", 0);
        if (0 == platform) {
            if (SdkUtil.isTopOnReady()) {
                loadTopOnAd();
            } else if (SdkUtil.isGroMoreReady()) {
                loadGroMoreAd();
            } else {
                showError(0, "unknown platform");
            }
        } else if (1 == platform) {
            if (SdkUtil.isTopOnReady()) {
                loadTopOnAd();
            } else {
                showError(0, "not find TopOn sdk");
            }
        } else if (2 == platform) {
            if (SdkUtil.isGroMoreReady()) {
                loadGroMoreAd();
            } else {
                showError(0, "not find GroMore sdk");
            }
        } else {
            showError(0, "unknown platform");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because handleIntent looks up the close button, spinner
        // and error views.
        setContentView(R.layout.lib_activity_reward);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity instance starts the whole load-and-show sequence again for the new
        // intent.
        handleIntent(intent);
    }

    public void showAd() {
        // showing guards against a second show when both the ready path and a load callback call
        // this; each new intent clears it.
        if (showing) return;
        if (null == platform) {
            showError(0, "unknown platform");
        } else if (AdPlatform.TopOn == platform) {
            showing = true;
            TopOnRewardLoader loader = TopOnRewardLoader.getInstance();
            // placementId is set again because showAd can be reached without going through
            // loadTopOnAd's assignment first.
            loader.placementId = new StringBuilder(adId).toString();
            ATRewardVideoAutoAd.show(this, adId, loader.showListener);
        } else if (AdPlatform.GroMore == platform) {
            showing = true;
            GroMoreRewardLoader.getInstance().show(this, adId);
        } else {
            showError(0, "unknown platform");
        }
    }
}
