/*
 * Spends gems on the server and hands the reply to the activity. start launches a coroutine on the
 * main dispatcher that runs beforeTask, awaits the form-encoded POST and passes the result to
 * processResult. An exception is logged with the object's name instead of being thrown, and
 * afterTask runs either way.
 */
package app.fennetia.sdk.control

import app.fennetia.sdk.result.ConsumeGemsResult
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.control.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object ConsumeGemsControl {

    private val className = this::class.java.name

    interface Service {
        @FormUrlEncoded
        @POST("giveaways_center/consume_gems")
        suspend fun getResult(@Field("consume_gems_num") consumeGemsNum: Int) : ConsumeGemsResult
    }
    
    fun start(activity: MainPageV4Activity, retrofit: Retrofit, beforeTask: Task?, afterTask: Task?, consumeGemsNum: Int) = GlobalScope.launch(Dispatchers.Main) {
        try {
            beforeTask?.run()
            val service = retrofit.create(Service::class.java)
            val result = service.getResult(consumeGemsNum)
            activity.processResult(result)
        } catch (e: Exception) {
            // Only the message is carried into a new Exception, so the original stack trace is not
            // passed to logException.
            SdkUtils.logException(Exception("$className start. ${e.message}"))
        } finally {
            afterTask?.run()
        }
    }
}
