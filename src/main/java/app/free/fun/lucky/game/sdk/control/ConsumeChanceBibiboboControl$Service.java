/*
 * Declares a form POST to bibibobo/consume_chance sending chance_num, as a Kotlin suspending call
 * that delivers an AddGameRecordResult through the continuation.
 */
package app.free.fun.lucky.game.sdk.control;

import app.fennetia.sdk.result.AddGameRecordResult;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface ConsumeChanceBibiboboControl$Service {
    @FormUrlEncoded
    @POST("bibibobo/consume_chance")
    Object getResult(@Field("chance_num") int chance_num, Continuation<? super AddGameRecordResult> continuation);
}
