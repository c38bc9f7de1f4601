/*
 * Lazily created singleton that holds one OkHttpClient. Its interceptor copies each outgoing
 * request and adds token, mac, oaid and channel headers before passing it on.
 */
package app.net.http.client;

import java.io.IOException;
import java.util.Objects;

import app.user.UserSession;
import lib.common.base.util.DeviceInfo;
import lib.common.base.util.PrefsHelper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The shared OkHttp client; every request carries the login token and the device ids, so the
 * server knows the user.
 */
public class HttpClientProvider {
    private static HttpClientProvider instance;
    /**
     * Headers are read on each request, not when the client is built. A token that LoginCallback
     * stores is therefore sent with the next call. A null token becomes "", and mac is "" until a
     * value is saved under that prefs key.
     */
    public OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request().newBuilder()
                    .header("token", Objects.toString(UserSession.getInstance().loginToken, ""))
                    .header("mac", PrefsHelper.getInstance().prefs.getString("mac", ""))
                    .header("oaid", DeviceInfo.getOaid())
                    .header("channel", DeviceInfo.getChannel().getName())
                    .build());
        }
    }).build();

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HttpClientProvider getInstance() {
        if (instance == null) {
            instance = new HttpClientProvider();
        }
        return instance;
    }
}
