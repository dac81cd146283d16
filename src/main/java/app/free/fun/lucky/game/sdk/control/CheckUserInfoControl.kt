/*
 * Posts an integer user_info form field to user/check_user_info in a coroutine started on the main
 * dispatcher. It then passes the parsed reply to the caller's callback. Optional before and after
 * tasks frame the request.
 */
package app.free.`fun`.lucky.game.sdk.control

import android.content.Context
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.result.CheckUserInfoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object CheckUserInfoControl {
    private val className = this::class.java.name

    interface Service {
        @FormUrlEncoded
        @POST("user/check_user_info")
        suspend fun getResult(@Field("user_info") userInfo: Int): CheckUserInfoResult
    }

    fun start(
        context: Context,
        retrofit: Retrofit,
        before: Task?,
        after: Task?,
        userInfo: Int,
        processResult: (userInfo: Int, result: CheckUserInfoResult) -> Unit
    ): Job {
        // The before task, the request and the callback all sit inside the try. A throw from any
        // of them is logged rather than propagated, and the after task still runs in finally.
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                before?.run()
                val service = retrofit.create(Service::class.java)
                val result = service.getResult(userInfo)
                // The callback gets back the same userInfo that was sent, next to the server's
                // result.
                processResult(userInfo, result)
            } catch (e: Exception) {
                SdkUtils.logException(Exception("$className start. " + e.message))
            } finally {
                after?.run()
            }
        }
    }
}
