/*
 * Declares a form POST to rewarded_video/ccr_log_v2 that sends the ccr value, position, click,
 * version and ad unit id as form fields, returning a RewardedVideoCcrLogResult.
 */
package app.free.fun.lucky.game.sdk.control;

import app.free.fun.lucky.game.sdk.result.RewardedVideoCcrLogResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface RewardedVideoCcrLogControl$Service {
    @FormUrlEncoded
    @POST("rewarded_video/ccr_log_v2")
    Call<RewardedVideoCcrLogResult> getResult(
            @Field("ccr") int ccr,
            @Field("position") int position,
            @Field("click") int click,
            @Field("version") int version,
            @Field("adunitid") String adunitid
    );
}
