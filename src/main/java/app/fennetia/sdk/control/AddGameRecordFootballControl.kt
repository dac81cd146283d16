/*
 * Submits a form-encoded POST to football/add_game_record and passes the decoded
 * AddGameRecordResult to the activity's processResult. A coroutine launched on the main dispatcher
 * runs beforeTask, then the suspending request, then the result handoff. afterTask follows in
 * finally, after either success or a logged failure.
 */
package app.fennetia.sdk.control

import app.fennetia.sdk.result.AddGameRecordResult
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.control.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object AddGameRecordFootballControl {

    private val CLASS_NAME = "app.fennetia.sdk.control.AddGameRecordFootballControl"

    fun start(activity: MainPageV4Activity, retrofit: Retrofit, beforeTask: Task?, afterTask: Task?): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                beforeTask?.run()

                val service = retrofit.create(Service::class.java)
                // The request always carries game_type 0 and game_num 1, since neither value is a
                // parameter of start.
                val result = service.getResult(0, 1)

                activity.processResult(result)
            } catch (e: Exception) {
                // The original exception is wrapped in a new one whose message names this class,
                // so its stack trace is not kept.
                SdkUtils.logException(java.lang.Exception("$CLASS_NAME start. ${e.message}"))
            } finally {
                afterTask?.run()
            }
        }
    }

    private interface Service {
        @FormUrlEncoded
        @POST("football/add_game_record")
        suspend fun getResult(
            @Field("game_type") gameType: Int,
            @Field("game_num") game_num: Int
        ): AddGameRecordResult
    }
}
