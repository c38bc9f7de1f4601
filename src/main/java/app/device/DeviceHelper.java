package app.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import lib.ad.platform.AdListener;
import lib.ad.platform.AdPlatform;
import lib.ad.platform.manager.AdManager;
import lib.ad.platform.gromore.GroMoreExpressLoader;
import lib.ad.platform.gromore.GroMoreRewardLoader;
import lib.ad.platform.topon.TopOnExpressLoader;
import lib.ad.platform.topon.TopOnRewardLoader;
import lib.ad.platform.util.SdkUtil;
import lib.common.base.util.PrefsHelper;
import app.device.ShellUtils.ShellResult;
import app.api.ApiConfig;
import app.net.http.client.HttpClientProvider;

import com.norriza.scurvy.App;
import com.dealers.penalize.maker.R;
import com.belmetor.platform.view.RewardAdActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.jetbrains.annotations.NotNull;

public class DeviceHelper {

    public static Toast toast;

    public static void showToast(String message){
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Only one toast is kept in the static field; the previous one is cancelled first so
        // messages never stack.
        cancelToast();
        Context context = App.instance.getApplicationContext();
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = View.inflate(context, R.layout.toast_custom, null);
        // The view id must exist in the toast_custom layout.
        TextView tv = view.findViewById(R.id.content);
        tv.setText(message);
        toast.setView(view);
        toast.show();
    }

    public static void checkArgument(boolean expression, @NonNull String errorMessageTemplate) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessageTemplate);
        }
    }

    public static List<AdPlatform> getAvailablePlatforms() {
        List<AdPlatform> platforms = new ArrayList<>();

        if (SdkUtil.isGroMoreReady()) {
            platforms.add(AdPlatform.GroMore);
        }

        if (SdkUtil.isTopOnReady()) {
            platforms.add(AdPlatform.TopOn);
        }

        return platforms;
    }

    /**
     * Does nothing for a null platform or an empty unit id, or when the chosen platform is
     * disabled. Auto prefers TopOn and falls back to GroMore.
     */
    public static void showAdByPlatform(Activity activity, String unitId, AdPlatform platform, AdListener interactionListener) {
        if (platform == null) {
            return;
        }

        if (TextUtils.isEmpty(unitId)) {
            return;
        }

        if (AdPlatform.Auto == platform) {
            if (SdkUtil.isTopOnReady()) {
                TopOnRewardLoader.getInstance().show(activity, unitId, interactionListener);
                return;
            } else if (SdkUtil.isGroMoreReady()) {
                GroMoreRewardLoader.getInstance().show(activity, unitId, interactionListener);
                return;
            }
        } else if (AdPlatform.TopOn == platform) {
            if (SdkUtil.isTopOnReady()) {
                TopOnRewardLoader.getInstance().show(activity, unitId, interactionListener);
                return;
            }
        } else if (AdPlatform.GroMore == platform) {
            if (SdkUtil.isGroMoreReady()) {
                GroMoreRewardLoader.getInstance().show(activity, unitId, interactionListener);
                return;
            }
        }
    }

    public static void showRewardToast() {
        cancelToast();
        Context context = App.instance.getApplicationContext();
        toast = new Toast(context);
        View view = View.inflate(context, R.layout.toast_reward, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastWithDuration(String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        cancelToast();
        toast = Toast.makeText(App.instance.getApplicationContext(), message, duration);
        toast.show();
    }

    /**
     * The listener is stored in the AdManager singleton before the activity starts, and it
     * replaces any earlier listener. A null platform throws here.
     */
    public static void launchRewardActivity(Context context, String unitId, AdPlatform platform, AdListener interactionListener) {
        AdManager.getInstance().listener = interactionListener;
        Intent intent = new Intent(context, RewardAdActivity.class);
        intent.putExtra("platform", platform.value);
        intent.putExtra("id", unitId);
        // This flag is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Preloads with a null listener. Same platform selection as showAdByPlatform: Auto tries TopOn
     * first, then GroMore.
     */
    public static void loadAd(Context context, String unitId, AdPlatform platform) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (AdPlatform.Auto == platform) {
            if (SdkUtil.isTopOnReady()) {
                TopOnExpressLoader.getInstance().load(context, unitId, null);
                return;
            } else if (SdkUtil.isGroMoreReady()) {
                GroMoreExpressLoader.getInstance().load(context, unitId, null);
                return;
            }
        } else if (AdPlatform.TopOn == platform) {
            if (SdkUtil.isTopOnReady()) {
                TopOnExpressLoader.getInstance().load(context, unitId, null);
                return;
            }
        } else if (AdPlatform.GroMore == platform) {
            if (SdkUtil.isGroMoreReady()) {
                GroMoreExpressLoader.getInstance().load(context, unitId, null);
                return;
            }
        }
    }

    public static void loadRewardAd(Activity activity, String unitId, AdPlatform platform) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (AdPlatform.Auto == platform) {
            if (SdkUtil.isTopOnReady()) {
                TopOnRewardLoader.getInstance().load(activity, unitId, null);
                return;
            } else if (SdkUtil.isGroMoreReady()) {
                GroMoreRewardLoader.getInstance().load(activity, unitId, null);
                return;
            }
        } else if (AdPlatform.TopOn == platform) {
            if (SdkUtil.isTopOnReady()) {
                TopOnRewardLoader.getInstance().load(activity, unitId, null);
                return;
            }
        } else if (AdPlatform.GroMore == platform) {
            if (SdkUtil.isGroMoreReady()) {
                GroMoreRewardLoader.getInstance().load(activity, unitId, null);
                return;
            }
        }
    }

    public static void loadFeedAd(Activity activity, String unitId, AdPlatform platform) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (AdPlatform.Auto == platform) {
            if (SdkUtil.isTopOnReady()) {
                TopOnExpressLoader.getInstance().load(activity, unitId, null);
                return;
            } else if (SdkUtil.isGroMoreReady()) {
                GroMoreExpressLoader.getInstance().load(activity, unitId, null);
                return;
            }
        } else if (AdPlatform.TopOn == platform) {
            if (SdkUtil.isTopOnReady()) {
                TopOnExpressLoader.getInstance().load(activity, unitId, null);
                return;
            }
        } else if (AdPlatform.GroMore == platform) {
            if (SdkUtil.isGroMoreReady()) {
                GroMoreExpressLoader.getInstance().load(activity, unitId, null);
                return;
            }
        }
    }

    /**
     * Exceptions from cancel are swallowed, and the field is cleared either way, so this is safe
     * to call repeatedly.
     */
    public static void cancelToast() {
        if (toast != null) {
            try {
                toast.cancel();
            } catch (Throwable ignore) {

            }
            toast = null;
        }
    }

    /**
     * The uid is committed synchronously to preferences before it is set on AdManager, so it is on
     * disk before the in-memory field changes.
     */
    public static void saveSdkUid(String uid) {
        AdManager adManager = AdManager.getInstance();
        PrefsHelper prefs = PrefsHelper.getInstance();
        prefs.editor.putString("sdk_uid", uid);
        prefs.editor.commit();
        adManager.sdkUid = uid;
    }

    /**
     * Returns silently on a null view or source. String URLs ending in .gif or .GIF, in either
     * case but not mixed, take the first branch. Errors are only logged.
     */
    public static void loadImageOrGif(Context context, ImageView iv, Object obj, int defRes) {
        if (iv == null || obj == null) {
            return;
        }

        try {
            if (obj instanceof String) {
                String url = (String) obj;
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    // Uses the view's own context when none is given.
                    Glide.with(context == null ? iv.getContext() : context).asGif().load(url)
                            .error(defRes).placeholder(defRes).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
                } else {
                    Glide.with(context == null ? iv.getContext() : context).asDrawable().load(obj)
                            .placeholder(defRes).error(defRes).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(iv);
                }
            } else {
                Glide.with(context == null ? iv.getContext() : context).asDrawable().load(obj)
                        .placeholder(defRes).error(defRes).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NotNull
    public static final View inflateView(@NotNull ViewGroup parent, @LayoutRes int resource) {
        // Passing the parent with attachToRoot false applies its layout params but leaves the view
        // unattached.
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

    /**
     * Same as buildRetrofit but uses ApiConfig.baseUrl. Both share the single client from
     * HttpClientProvider and fail fast if it is null.
     */
    public static Retrofit buildDefaultRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiConfig.baseUrl);

        OkHttpClient client = HttpClientProvider.getInstance().client;
        // Throws NullPointerException with this message if the provider has no client yet.
        Objects.requireNonNull(client, "client == null");
        builder.client(client);

        Gson gson = new Gson();
        GsonConverterFactory factory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(factory);

        RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
        builder.addCallAdapterFactory(adapterFactory);

        return builder.build();
    }

    public static Retrofit buildRetrofit(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);

        OkHttpClient client = HttpClientProvider.getInstance().client;
        Objects.requireNonNull(client, "client == null");
        builder.client(client);

        Gson gson = new Gson();
        GsonConverterFactory factory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(factory);

        RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
        builder.addCallAdapterFactory(adapterFactory);

        return builder.build();
    }

    /**
     * The placeholder is always the circular default icon; defRes is used only for the error
     * image.
     */
    public static void loadImage(ImageView iv, Object obj, int defRes) {
        Context context;
        if (iv != null) {
            context = iv.getContext();
        } else {
            context = App.instance.getContext();
        }

        // This check runs after the context lookup, so a null view still reaches the lookup above
        // and returns here.
        if (iv == null || iv.getContext() == null) {
            return;
        }

        try {
            Glide.with(context == null ? iv.getContext() : context).asDrawable().load(obj)
                    .placeholder(R.mipmap.ic_default_circle).error(defRes).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().transform(new CircleCrop()).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playRewardEffect() {
        Vibrator vibrator = (Vibrator) App.instance.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * MIN_VALUE marks an unset dimension. Otherwise the limit is 512 wide by 384 high, inclusive.
     */
    public static boolean isValidSize(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }
    @RequiresPermission(allOf = Manifest.permission.ACCESS_WIFI_STATE)
    public static String resolveMacAddress(String... macBlackList) {
        // The all-zeros address is the placeholder Android returns when the real MAC is hidden, so
        // isValidMac rejects it and each fallback step runs until some source yields another
        // value.
        String mac = "02:00:00:00:00:00";
        // 1. hardware address of the wlan0 interface
        try{
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while(all.hasMoreElements()){
                NetworkInterface nif = all.nextElement();
                if (nif==null){
                    continue;
                }
                if(nif.getName().equalsIgnoreCase("wlan0") ){
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder hex = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two lowercase hex digits plus a colon, e.g. {0x1A,
                            // 0x2B} gives "1a:2b:". The substring on the next line drops the
                            // trailing colon.
                            hex.append(String.format("%02x:",b));
                        }
                        mac = hex.substring(0, hex.length() - 1);
                        break;
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // The blacklist argument is not passed on here; only empty strings and the all-zeros
        // placeholder are rejected at each step.
        if (isValidMac(mac, null)) {
            return mac;
        }

        // 2. hardware address of the interface owning the first non-loopback IPv4 address
        try {
            InetAddress localAddr = null;
            Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
            search:
            while (niEnum.hasMoreElements()) {
                NetworkInterface ni = niEnum.nextElement();
                if (ni.isUp()) {
                    Enumeration<InetAddress> inetAddresses = ni.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        // Addresses containing a colon are IPv6, so this keeps the first IPv4
                        // address that is not loopback on an interface that is up.
                        if (!inetAddress.isLoopbackAddress() && inetAddress.getHostAddress().indexOf(':') < 0) {
                            localAddr = inetAddress;
                            // The labelled break leaves both loops at once, so localAddr holds the
                            // first match in enumeration order.
                            break search;
                        }
                    }
                }
            }

            if (localAddr != null) {
                NetworkInterface ni = NetworkInterface.getByInetAddress(localAddr);
                if (ni != null) {
                    byte[] macBytes = ni.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder hex = new StringBuilder();
                        for (byte b : macBytes) {
                            hex.append(String.format("%02x:",b));
                        }
                        mac = hex.substring(0, hex.length() - 1);
                    }
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        if (isValidMac(mac, null)) {
            return mac;
        }

        // 3. address reported by the WifiManager
        try {
            WifiManager wifi = (WifiManager) App.instance.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo wInfo = wifi.getConnectionInfo();
                if (wInfo != null){
                    mac = wInfo.getMacAddress();
                    // An empty result is turned back into the placeholder so the validity check
                    // below treats it the same as a hidden address.
                    if (TextUtils.isEmpty(mac)) {
                        mac = "02:00:00:00:00:00";
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isValidMac(mac, null)) {
            return mac;
        }

        // 4. address read from sysfs for the wifi interface
        ShellResult shellResult = DeviceHelper.execShell("getprop wifi.interface", false);
        int resultCode = shellResult.result;
        if (resultCode == 0) {
            String wifiInterface = shellResult.successMsg;
            if (wifiInterface != null) {
                shellResult = DeviceHelper.execShell("cat /sys/class/net/"+wifiInterface+"/address", false);
                resultCode = shellResult.result;
                if (resultCode == 0){
                    String address = shellResult.successMsg;
                    // Whatever the file holds is accepted as the address if it is non-empty,
                    // including trailing text the shell returned.
                    if (address != null && address.length() > 0) {
                        mac = address;
                    }
                }
            }
        }

        if (isValidMac(mac, null)) {
            return mac;
        }

        // An empty string means every source failed or gave the placeholder. Callers test for this
        // with TextUtils.isEmpty.
        return "";
    }

    /**
     * Resolves the MAC once and caches it under "mac". A cached value is returned without any new
     * lookup.
     */
    public static String getMacAddress() {
        String macAddress = null;

        try{
            macAddress = PrefsHelper.getInstance().prefs.getString("mac", null);
            if (!TextUtils.isEmpty(macAddress)) {
                return macAddress;
            }
            macAddress = resolveMacAddress();

            if (TextUtils.isEmpty(macAddress)) {
                WifiManager wifiManager = (WifiManager) App.instance.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager==null || !wifiManager.isWifiEnabled()){
                    // Wifi is turned on only when it is off or the manager is missing, for one more
                    // resolve attempt, and then back off.
                    setWifiState(true);
                    macAddress = resolveMacAddress();
                    setWifiState(false);
                }
            }
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            // A failed lookup is stored as "0". Because that is non-empty, later calls return "0"
            // and never retry.
            prefsHelper.editor.putString("mac", TextUtils.isEmpty(macAddress) ? "0" : macAddress);
            prefsHelper.editor.commit();
        }catch (Throwable ex){
            ex.printStackTrace();
            // Any error, including a failing preference write, makes this call return null, even
            // if an address was found earlier.
            macAddress = null;
        }

        return macAddress;
    }

    /**
     * A null or empty string and the all-zeros placeholder are always invalid. Null entries in the
     * blacklist are skipped.
     */
    public static boolean isValidMac(String mac, String... macBlackList) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }

        if ("02:00:00:00:00:00".equals(mac)) {
            return false;
        }

        if (macBlackList != null && macBlackList.length > 0) {
            for (String blackMac : macBlackList) {
                if (blackMac != null && blackMac.equals(mac)) {
                    return false;
                }
            }
        }

        return true;
    }

    @RequiresPermission(Manifest.permission.CHANGE_WIFI_STATE)
    public static void setWifiState(boolean enabled){
        WifiManager wifiManager = (WifiManager) App.instance.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        // Skips the call when wifi is already in the requested state, so repeated calls do not
        // trigger redundant toggles.
        if (enabled == wifiManager.isWifiEnabled()) {
            return;
        }
        wifiManager.setWifiEnabled(enabled);
    }

    /**
     * Runs one command in a new sh or su process and collects stdout and stderr, with lines joined
     * by ShellUtils.LINE_SEPARATOR.
     */
    public static ShellResult execShell(String command, boolean isRoot){
        String[] commands = {command};
        // Stays -1 when starting the process or waiting for it throws, and the captured output is
        // then empty.
        int result = -1;
        DataOutputStream dos = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        Process process = null;
        try{
            String lineSeparator = ShellUtils.LINE_SEPARATOR;

            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            dos = new DataOutputStream(process.getOutputStream());

            for (String singleCommand : commands) {
                if (singleCommand == null) {
                    continue;
                }

                dos.write(singleCommand.getBytes());
                dos.writeBytes(lineSeparator);
                dos.flush();
            }
            // Sending "exit" ends the shell after the command, so waitFor below can return.
            dos.writeBytes("exit" + lineSeparator);
            dos.flush();

            // Output is read only after the process has exited. A command that writes more than
            // the pipe buffer can hold may block before exiting.
            result = process.waitFor();

            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();

            successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));

            String line;
            // The first line is appended without a leading separator, so the result has no
            // trailing newline.
            if ((line = successResult.readLine()) != null) {
                successMsg.append(line);
                while ((line = successResult.readLine()) != null) {
                    successMsg.append(lineSeparator).append(line);
                }
            }

            if ((line = errorResult.readLine()) != null) {
                errorMsg.append(line);
                while ((line = errorResult.readLine()) != null) {
                    errorMsg.append(lineSeparator).append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (successResult != null) {
                    successResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // destroy runs in every case, after the readers are closed.
            if (process != null) {
                process.destroy();
            }
        }

        return new ShellResult(result,
                successMsg == null ? "" : successMsg.toString(),
                errorMsg == null ? "" : errorMsg.toString());
    }
}
