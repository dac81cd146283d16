/*
 * Posts a user-info integer to the server and delivers the parsed reply to a caller-supplied
 * processResult lambda. start launches a main-dispatcher coroutine that runs onStart and sends the
 * form-encoded request. It calls processResult only on success. Failures are just logged, and
 * onFinish runs in either case.
 */
package app.free.`fun`.lucky.game.sdk.control

import android.content.Context
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.result.UpdateUserInfoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object UpdateUserInfoControl {
    val className: String = "${UpdateUserInfoControl::class.java.`package`?.name}.${UpdateUserInfoControl::class.java.simpleName}"

    interface Service {
        @FormUrlEncoded
        @POST("user/update_user_info")
        suspend fun getResult(@Field("user_info") userInfo: Int): UpdateUserInfoResult
    }


    fun start(
        context: Context,
        retrofit: Retrofit,
        onStart: Task?,
        onFinish: Task?,
        userInfo: Int,
        processResult: (result: UpdateUserInfoResult) -> Unit,
    ): Job =
        GlobalScope.launch(Dispatchers.Main) {
            try {
                onStart?.run()

                val service = retrofit.create(Service::class.java)
                val result = service.getResult(userInfo)
                // Called on the main thread because the coroutine uses Dispatchers.Main; an
                // exception thrown inside the lambda is caught and logged below.
                processResult(result)
            } catch (e: Exception) {
                SdkUtils.logException(Exception("$className start. ${e.message}"))
            } finally {
                onFinish?.run()
            }
        }
}
