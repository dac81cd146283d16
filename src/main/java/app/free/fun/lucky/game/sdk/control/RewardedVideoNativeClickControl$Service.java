/*
 * Declares a form POST to rewarded_video/native_click sending an ad position and the app version,
 * returning a RewardedVideoNativeClickResult.
 */
package app.free.fun.lucky.game.sdk.control;

import app.free.fun.lucky.game.sdk.result.RewardedVideoNativeClickResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface RewardedVideoNativeClickControl$Service {
    @FormUrlEncoded
    @POST("rewarded_video/native_click")
    Call<RewardedVideoNativeClickResult> getResult(@Field("position") int position, @Field("version") int version);
}
