/*
 * Declares a POST to compete/check whose body is built from the string argument, with the
 * Content-Type header fixed to application/json.
 */
package app.free.fun.lucky.game.sdk.control;

import app.free.fun.lucky.game.sdk.result.CompeteCheckResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

interface CompeteCheckControl$Service {
    @POST("compete/check")
    @Headers({"Content-Type: application/json"})
    Call<CompeteCheckResult> getResult(@Body String jsonlang);
}
