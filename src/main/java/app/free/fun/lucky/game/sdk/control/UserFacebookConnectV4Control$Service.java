/*
 * Declares a form POST to user/facebook_connect_v4 sending the token as access_token, together
 * with the package name and version, returning a UserFacebookConnectV4Result.
 */
package app.free.fun.lucky.game.sdk.control;

import app.free.fun.lucky.game.sdk.result.UserFacebookConnectV4Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface UserFacebookConnectV4Control$Service {
    @FormUrlEncoded
    @POST("user/facebook_connect_v4")
    Call<UserFacebookConnectV4Result> getResult(@Field("access_token") String facebook_token, @Field("package_name") String package_name, @Field("version") int version);
}
