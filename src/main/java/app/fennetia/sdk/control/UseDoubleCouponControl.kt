/*
 * Asks the server to use a double coupon and hands the parsed reply to the activity. start runs on
 * the IO dispatcher: it runs the pre task, sends a POST with no body, then calls processResult.
 * Exceptions are logged, and the post task runs in finally on every path.
 */
package app.fennetia.sdk.control

import app.fennetia.sdk.result.UseDoubleCouponResult
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.control.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.POST

object UseDoubleCouponControl {

    private val TAG = "app.fennetia.sdk.control.UseDoubleCouponControl"

    interface Service {
        @POST("baseball/use_double_coupon")
        suspend fun result(): UseDoubleCouponResult
    }

    fun start(activity: MainPageV4Activity,
              retrofit: Retrofit,
              preTask: Task?,
              postTask: Task?) = GlobalScope.launch(Dispatchers.IO) {
        try {
            preTask?.run()
            val service = retrofit.create(Service::class.java)
            val result: UseDoubleCouponResult = service.result()
            // This is called on an IO dispatcher thread and is skipped entirely when the request
            // throws.
            activity.processResult(result)
        } catch (e: Exception) {
            SdkUtils.logException(Exception("$TAG start. ${e.message}"))
        } finally {
            postTask?.run()
        }
    }
}
