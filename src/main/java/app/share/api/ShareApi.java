/*
 * Retrofit definitions for the share endpoints, each returning an RxJava Observable of a BaseBean
 * envelope. The two form-encoded POSTs send their arguments as form fields.
 */
package app.share.api;

import com.norriza.scurvy.bean.BaseBean;
import com.google.gson.JsonObject;
import com.solvanor.share.bean.RewardShareResult;
import com.solvanor.share.bean.ShareIndexBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShareApi {

    @POST("share/index")
    Observable<BaseBean<ShareIndexBean>> getShareIndex();

    /**
     * InviteRecordClickListener passes the record's userid as shareId.
     */
    @FormUrlEncoded
    @POST("share/reward_share")
    Observable<BaseBean<RewardShareResult>> rewardShare(
            @Field("reward_id") String rewardId,
            @Field("share_id") String shareId
    );

    /**
     * The response payload is left as a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("share/bind_share")
    Observable<BaseBean<JsonObject>> bindShare(@Field("share_code") String shareCode);
}
