/*
 * Asks the server to grant chances for the baseball game and applies the reply to the activity.
 * start runs beforeTask, then sends the chance count, the refill flag and the value from
 * calculateHash. On a SUCCESS status it pushes the returned player status into updateRemainHP. For
 * every reply that arrives, validation_check is saved and processResult is called. Failures are
 * logged, and afterTask always runs.
 */
package app.fennetia.sdk.control

import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.control.Task
import app.free.`fun`.lucky.game.sdk.result.EarnGemResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object EarnChanceBaseballControl {

    private val className = this::class.java.name

    interface Service {
        @FormUrlEncoded
        @POST("baseball/earn_chance")
        suspend fun getResult(@Field("chance_num") chanceNum: Int, @Field("full_refill") fullRefill: Int, @Field("validation_hash") validationHash: String) : EarnGemResult
    }

    fun start(activity: MainPageV4Activity, retrofit: Retrofit, beforeTask: Task?, afterTask: Task?, chanceNum: Int, fullRefill: Int) = GlobalScope.launch(Dispatchers.Main) {
        try {
            beforeTask?.run()
            val service = retrofit.create(Service::class.java)
            val validationHash = activity.calculateHash()
            val result = service.getResult(chanceNum, fullRefill, validationHash)
            if (result.status == "SUCCESS") {
                // A SUCCESS reply without player_status throws here. The catch logs it, and
                // saveHashInfo and processResult are skipped for that reply.
                val playerStatus = result.player_status!!
                activity.updateRemainHP(playerStatus.remain_chances, playerStatus.remain_refill_time, playerStatus.refill_period, playerStatus.limited_chances)
            }
            activity.saveHashInfo(result.validation_check)
            activity.processResult(result)
        } catch (e: Exception) {
            SdkUtils.logException(Exception("$className start. ${e.message}"))
        } finally {
            afterTask?.run()
        }
    }
}
