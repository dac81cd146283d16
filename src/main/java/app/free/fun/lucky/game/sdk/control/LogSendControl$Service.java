/*
 * Declares a form POST to log/send carrying an integer event code, a data string and the app
 * version code.
 */
package app.free.fun.lucky.game.sdk.control;

import app.free.fun.lucky.game.sdk.result.LogSendResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface LogSendControl$Service {
    @FormUrlEncoded
    @POST("log/send")
    Call<LogSendResult> getResult(@Field("event") int event, @Field("data") String data, @Field("version") int versionCode);
}
