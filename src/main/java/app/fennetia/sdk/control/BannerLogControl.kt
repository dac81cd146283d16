/*
 * Reports a banner price and network name to the rewarded_video back_banner_log endpoint as a
 * form-encoded POST. start logs its inputs, runs beforeTask, and awaits the Retrofit call on a
 * coroutine launched on the main dispatcher. It then only logs the returned status, so no caller
 * receives the result. Exceptions go to SdkUtils, and afterTask runs in finally either way.
 */
package app.fennetia.sdk.control

import android.util.Log
import app.fennetia.sdk.result.BannerLogResult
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

object BannerLogControl {

    private val CLASS_NAME = "app.fennetia.sdk.control.BannerLogControl"

    fun start(retrofit: Retrofit, beforeTask: Task?, afterTask: Task?, price: Float, networkName: String): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                // The log labels the value priceCpm, but the field sent below is the same price
                // argument, unchanged.
                Log.d(CLASS_NAME, "start, priceCpm = $price, networkName = $networkName");
                beforeTask?.run()

                val service = retrofit.create(BannerLogControl.Service::class.java)
                val result = service.getResult(price, networkName)

                // This line uses the tag BannerLog rather than CLASS_NAME, so filtering logcat by
                // the class tag misses it.
                Log.d("BannerLog", "result status = ${result.status}")
            } catch (e: Exception) {
                SdkUtils.logException(java.lang.Exception("$CLASS_NAME start. ${e.message}"))
            } finally {
                afterTask?.run()
            }
        }
    }

    private interface Service {
        @FormUrlEncoded
        @POST("rewarded_video/back_banner_log")
        suspend fun getResult(
            @Field("price") price: Float,
            @Field("network_name") networkName: String
        ): BannerLogResult
    }
}
