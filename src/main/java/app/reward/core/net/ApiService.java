/*
 * Declares the reward server's endpoints for Retrofit. Each method POSTs a form with the same
 * three fields to the path named in @POST, resolved against the base URL of the Retrofit that
 * creates it. Each returns a call whose body carries the answer's data as a String.
 */
package app.reward.core.net;

import com.android.reward.net.BaseResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The reward server's calls. Each sends the three parts of ParamsBuilder.buildParams: the sign, the RSA-wrapped
 * AES key and the AES-encrypted JSON parameters.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("queryTasks")
    Call<BaseResponseModel<String>> queryTasks(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    /**
     * Every method here has the same shape, so a new endpoint needs only a new path and name.
     * ApiCallback opens the data string when the answer carries key and check.
     */
    @FormUrlEncoded
    @POST("queryUserInfo")
    Call<BaseResponseModel<String>> queryUserInfo(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("getCashRecords")
    Call<BaseResponseModel<String>> getCashRecords(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("getDownloadTasks")
    Call<BaseResponseModel<String>> getDownloadTasks(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("queryRates")
    Call<BaseResponseModel<String>> queryRates(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("exchange")
    Call<BaseResponseModel<String>> exchange(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("lottery")
    Call<BaseResponseModel<String>> lottery(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("luckDraw")
    Call<BaseResponseModel<String>> luckDraw(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("queryScratchTasks")
    Call<BaseResponseModel<String>> queryScratchTasks(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("reportTaskAction")
    Call<BaseResponseModel<String>> reportTaskAction(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("receiveScratchReward")
    Call<BaseResponseModel<String>> receiveScratchReward(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("receiveCoinReward")
    Call<BaseResponseModel<String>> receiveCoinReward(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("login")
    Call<BaseResponseModel<String>> login(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("getTasks")
    Call<BaseResponseModel<String>> getTasks(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);

    @FormUrlEncoded
    @POST("reportAction")
    Call<BaseResponseModel<String>> reportAction(@Field("sign") String sign, @Field("key") String key, @Field("params") String params);
}
