/*
 * Declares a form POST to user/facebook_check that sends the given token in the access_token
 * field.
 */
package app.free.fun.lucky.game.sdk.control;

import app.free.fun.lucky.game.sdk.result.UserFacebookCheckResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface UserFacebookCheckControl$Service {
    @FormUrlEncoded
    @POST("user/facebook_check")
    Call<UserFacebookCheckResult> getResult(@Field("access_token") String facebook_token);
}
