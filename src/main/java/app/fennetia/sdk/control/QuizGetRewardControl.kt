/*
 * Reports a watched rewarded video to the server, with its type, CPM price and network name plus a
 * validation hash from the activity. On a SUCCESS status the returned player status updates the
 * activity's wheel chances, refill timing and never-spun flag. The validation check is saved on
 * every response that gets past those updates. Errors are logged, and the optional after task
 * always runs in finally.
 */
package app.fennetia.sdk.control

import android.util.Log
import app.fennetia.sdk.result.QuizGetRewardResult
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

object QuizGetRewardControl {

    private val TAG = QuizGetRewardControl::class.java.name

    fun getTag(): String {
        return TAG
    }

    fun start(activity: MainPageV4Activity, retrofit: Retrofit, beforeTask: Task?, afterTask: Task?, vidType: Int, priceCpm: Float, networkName: String): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                Log.d(getTag(), "start: vidType = $vidType, priceCpm = $priceCpm, networkName = $networkName")
                beforeTask?.run()
                val service = retrofit.create(Service::class.java)
                // Call and get the response
                val validationHash = activity.calculateHash()
                val result = service.getResult(vidType, validationHash, priceCpm, networkName)
                // Only the exact string SUCCESS updates the wheel; any other status skips straight
                // to saving the hash info.
                if (result.status == "SUCCESS") {
                    // If player_status is null, the !! throws; the catch logs it, and saveHashInfo
                    // is then skipped for this response.
                    activity.updateRemainHPWheel(result.player_status!!.remain_chances, result.player_status!!.remain_refill_time, result.player_status!!.refill_period, result.player_status!!.limited_chances, result.player_status!!.rewardedVideoWheelLeft)
                    // The boolean is passed on as the string "1" for true or "0" for false.
                    if (result.player_status!!.rewardedVideoWheelNeverSpun) {
                        activity.updateUnityWheelNeverSpun("1")
                    } else {
                        activity.updateUnityWheelNeverSpun("0")
                    }
                }
                // Process the response
                activity.saveHashInfo(result.validation_check)
            } catch (e: Exception) {
                SdkUtils.logException(Exception("${getTag()} start. ${e.message}"))
            } finally {
                afterTask?.run()
            }
        }
    }

    internal interface Service {
        @FormUrlEncoded
        @POST("rewarded_video/back_rewarded_video_log")
        suspend fun getResult(@Field("vid_type") vid_type: Int,
                              @Field("validation_hash") validation_hash: String,
                              @Field("price") priceCpm: Float,
                              @Field("network_name") network_name: String
        ): QuizGetRewardResult
    }
}
