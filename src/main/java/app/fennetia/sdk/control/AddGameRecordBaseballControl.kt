/*
 * Sends a form-encoded POST to the baseball add_game_record endpoint and hands the parsed reply to
 * the calling activity. start launches a coroutine on the main dispatcher. It runs beforeTask,
 * awaits the suspending Retrofit call, passes the result to processResult, and runs afterTask in a
 * finally block whether the call succeeds or fails.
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

object AddGameRecordBaseballControl {

    private val CLASS_NAME = "app.fennetia.sdk.control.AddGameRecordBaseballControl"

    fun start(activity: MainPageV4Activity, retrofit: Retrofit, beforeTask: Task?, afterTask: Task?): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                beforeTask?.run()

                val service = retrofit.create(Service::class.java)
                // Sends game_type 0 and game_num 1 on every call, and callers cannot choose either
                // value.
                val result = service.getResult(0, 1)

                activity.processResult(result)
            } catch (e: Exception) {
                // The failure is logged, not rethrown, so processResult is skipped and the
                // returned Job ends without an error.
                SdkUtils.logException(java.lang.Exception("$CLASS_NAME start. ${e.message}"))
            } finally {
                afterTask?.run()
            }
        }
    }

    private interface Service {
        @FormUrlEncoded
        @POST("baseball/add_game_record")
        suspend fun getResult(
            @Field("game_type") gameType: Int,
            @Field("game_num") game_num: Int
        ): AddGameRecordResult
    }
}
