/*
 * Declares a POST to compete/get_list that carries no fields or body and returns a
 * CompeteGetListResult.
 */
package app.free.fun.lucky.game.sdk.control;

import app.free.fun.lucky.game.sdk.result.CompeteGetListResult;

import retrofit2.Call;
import retrofit2.http.POST;

interface CompeteGetListControl$Service {
    @POST("compete/get_list")
    Call<CompeteGetListResult> getResult();
}
