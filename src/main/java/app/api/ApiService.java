/*
 * Retrofit turns this interface into calls (callers use
 * DeviceHelper.buildDefaultRetrofit().create). Each method gives an Observable that emits the
 * server's BaseBean wrapper. Callers choose the io and main-thread schedulers and subscribe with a
 * BaseObserver subclass.
 */
package app.api;

import com.google.gson.JsonObject;
import com.norriza.scurvy.bean.BaseBean;
import com.solvanor.user.bean.AppConfigBean;
import com.solvanor.user.bean.UserBean;
import com.solvanor.user.bean.VersionBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's own endpoints: init config, login, version check and coin receive.
 */
public interface ApiService {

    /**
     * Takes no parameters. Any user context must come from the headers that HttpClientProvider
     * adds.
     */
    @POST("init/config")
    Observable<BaseBean<AppConfigBean>> getConfig();

    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseBean<UserBean>> login(@Field("install_alipay") String installAlipay);

    @POST("app/version")
    Observable<BaseBean<VersionBean>> checkVersion();

    /**
     * CoinReceiveHandler sends zero click time, zero duration and flag "0". ReceiveCallback sends
     * the values it captured and its flag as "1" or "0".
     */
    @FormUrlEncoded
    @POST("coin/receive")
    Observable<BaseBean<JsonObject>> receiveCoin(
            @Field("video") String video,
            @Field("type") String type,
            @Field("amount") String amount,
            @Field("click_time") long clickTime,
            @Field("duration") long duration,
            @Field("flag") String flag
    );
}
