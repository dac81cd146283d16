/*
 * Sends one chance-earning request for a casual game and feeds the reply back into the main page
 * activity. start launches a coroutine on the main dispatcher that runs preAction and posts the
 * chance count, refill flag and a hash from the activity. It then updates the remaining HP on
 * SUCCESS, saves the returned validation value and hands the whole result to the activity. Errors
 * are logged, not rethrown, and postAction always runs in finally, so callers can pair it with
 * preAction.
 */
package app.free.`fun`.lucky.game.sdk.control

import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.result.EarnGemResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object EarnChanceNormalControl {

    /**
     * Fully qualified name kept as a literal and used as the prefix of logged exception messages.
     */
    private val className: String = "app.free.fun.lucky.game.sdk.control.EarnChanceNormalControl"

    fun getClassName(): String = className

    private interface Service {
        @FormUrlEncoded
        @POST("casual_games/earn_chance")
        suspend fun getResult(
            @Field("chance_num") chanceNum: Int,
            @Field("full_refill") fullRefill: Int,
            @Field("validation_hash") validationHash: String
        ): EarnGemResult

    }

    fun start(
        activity: MainPageV4Activity,
        retrofit: Retrofit,
        preAction: Task?,
        postAction: Task?,
        chanceNum: Int,
        fullRefill: Int
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                preAction?.run()
                val service = retrofit.create(Service::class.java)
                val hash = activity.calculateHash()
                val result = service.getResult(chanceNum,fullRefill,hash)
                if (result.status == "SUCCESS") {
                    // player_status is asserted non-null only on SUCCESS. If it is null, this
                    // throws into the catch below, so the activity gets neither the HP update nor
                    // saveHashInfo nor processResult.
                    val remain_chances = result.player_status!!.remain_chances
                    val remain_refill_time = result.player_status!!.remain_refill_time
                    val refill_period = result.player_status!!.refill_period
                    val limited_chances = result.player_status!!.limited_chances

                    activity.updateRemainHP(remain_chances, remain_refill_time, refill_period, limited_chances)
                }

                // Runs for every reply whatever its status, as long as nothing above threw.
                activity.saveHashInfo(result.validation_check)

                activity.processResult(result)
            } catch (e: Exception) {
                SdkUtils.logException(Exception("${EarnChanceNormalControl.getClassName()} start. ${e.message}"))
             } finally {
                postAction?.run()
            }
        }
    }

}
