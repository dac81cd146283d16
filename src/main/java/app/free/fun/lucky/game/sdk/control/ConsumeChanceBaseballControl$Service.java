/*
 * Declares a form POST to baseball/consume_chance sending chance_num, as a Kotlin suspending call
 * that delivers a ConsumeChanceResult through the continuation.
 */
package app.free.fun.lucky.game.sdk.control;

import app.fennetia.sdk.result.ConsumeChanceResult;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface ConsumeChanceBaseballControl$Service {
    @FormUrlEncoded
    @POST("baseball/consume_chance")
    Object getResult(@Field("chance_num") int chance_num, Continuation<? super ConsumeChanceResult> continuation);
}
