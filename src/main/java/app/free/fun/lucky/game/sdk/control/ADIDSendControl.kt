/*
 * Sends an advertising ID to the server's user/update_adid endpoint as a form field, on a
 * coroutine that runs on the main dispatcher. The optional pre-task runs before the Retrofit
 * service is built, and the optional post-task runs last whatever the outcome.
 */
package app.free.`fun`.lucky.game.sdk.control

import app.fennetia.sdk.result.ADIDResult
import app.free.`fun`.lucky.game.sdk.SdkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object ADIDSendControl {

    private val className = "app.free.fun.lucky.game.sdk.control.ADIDSendControl"

    private interface Service {
        @FormUrlEncoded
        @POST("user/update_adid")
        suspend fun getResult(
            @Field("adid") adid: String
        ): ADIDResult
    }

    fun start(
        retrofit: Retrofit,
        preTask: Task?,
        postTask: Task?,
        adid: String
    ): Job {
        // The coroutine is not tied to any caller's lifecycle, so the returned Job is the caller's
        // only way to cancel it.
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                preTask?.run()
                val service = retrofit.create(Service::class.java)
                val result = service.getResult(adid)
            } catch (e: Exception) {
                // Failures are only logged, with the class name as a prefix, and nothing is
                // rethrown to the caller.
                SdkUtils.logException(Exception("$className start. ${e.message}"))
            } finally {
                // The post-task is in finally, so it runs after both a successful request and a
                // logged failure.
                postTask?.run()
            }
        }
    }

}
