// Stand-in for the TopOn ad SDK (com.anythink): no network; ads load on the main looper and show a placeholder.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class ATSDK {
    public static final int PERSONALIZED = 0;
    public static final int NONPERSONALIZED = 1;
    public static int uploadDataLevel;
    public static int personalizedStatus;

    /**
     * This stub ignores its arguments, while the SDK's init sets the SDK up with this app id and
     * key.
     */
    public static void init(Context context, String appId, String appKey) {
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        uploadDataLevel = level;
    }

    public static void setPersonalizedAdStatus(int status) {
        personalizedStatus = status;
    }

    /** SDK callbacks arrive on the main looper. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The load error for a placement id, null when it can load. */
    public static AdError check(String placementId) {
        return TextUtils.isEmpty(placementId) ? new AdError(1, "placement id is empty") : null;
    }

    /** The placeholder shown for any ad. */
    public static TextView adView(Context context) {
        TextView v = new TextView(context);
        v.setText("Ad");
        v.setTextSize(32);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFFFFB300);
        return v;
    }
}
