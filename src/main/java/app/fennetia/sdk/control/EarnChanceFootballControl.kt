/*
 * Sends a football chance-earning request and applies the reply to the activity, all inside one
 * coroutine on the main dispatcher. preTask runs first, then the activity's hash goes out with the
 * chance count and refill flag. Remaining-chance status is pushed back to the activity only on a
 * SUCCESS reply, while every reply gets its validation check saved and is processed. postTask runs
 * in finally, after success or failure alike.
 */
package app.fennetia.sdk.control

import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.control.Task
import app.free.`fun`.lucky.game.sdk.result.EarnGemResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object EarnChanceFootballControl {
    interface Service{
        @FormUrlEncoded
        @POST("football/earn_chance")
        suspend fun getResult(
                @Field("chance_num") chanceNum: Int,
                @Field("full_refill") fullRefill: Int,
                @Field("validation_hash") hash: String): EarnGemResult
    }

    private val TAG = this.javaClass.name
    fun getTag(): String{
        return TAG
    }
    /**
     * Returns the launched Job so the caller can wait on it or cancel it; the request itself does
     * not block the calling thread.
     */
    fun start(activity: MainPageV4Activity,
              retrofit: Retrofit,
              preTask: Task?,
              postTask: Task?,
              chanceNum: Int,
              fullRefill: Int
    ) : Job{
        return GlobalScope.launch(Dispatchers.Main){
            try{
                preTask?.run()
                val service = retrofit.create(Service::class.java)
                val hash = activity.calculateHash()
                val result = service.getResult(chanceNum, fullRefill, hash)
                if (result.status == "SUCCESS") {
                    // Each !! throws if player_status is missing, which skips updateRemainHP and
                    // the steps after it and ends in the catch below.
                    val remainChances = result.player_status!!.remain_chances
                    val remainRefillTime = result.player_status!!.remain_refill_time
                    val refillPeriod = result.player_status!!.refill_period
                    val limitedChances = result.player_status!!.limited_chances
                    activity.updateRemainHP(remainChances, remainRefillTime,
                        refillPeriod, limitedChances)
                }
                activity.saveHashInfo(result.validation_check)
                activity.processResult(result)
            }catch (e: Exception){
                SdkUtils.logException(Exception(getTag() + " start. " + e.message ))
            }finally {
                postTask?.run()
            }
        }
    }
}
