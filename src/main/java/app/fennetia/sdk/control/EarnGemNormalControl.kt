/*
 * Sends an earn-entry request in a coroutine on the main thread and hands the parsed result back
 * to the activity. The optional before task runs first, then a validation hash from the activity
 * is posted with the entry number, the returned validation check is saved, and the result goes to
 * processResult; exceptions are logged and the after task always runs in finally.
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

object EarnGemNormalControl {

    private val TAG = EarnGemNormalControl::class.java.name

    fun getTag(): String {
        return TAG
    }

    /**
     * The returned Job lets the caller cancel the request; launching in GlobalScope does not tie
     * it to the activity's lifecycle.
     */
    fun start(activity: MainPageV4Activity, retrofit: Retrofit, beforeTask: Task?, afterTask: Task?, entryNum: Int): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                beforeTask?.run()
                val service = retrofit.create(Service::class.java)
                val validationHash = activity.calculateHash()
                val result = service.getResult(entryNum, validationHash)
                // Saved before processResult, so the check is stored even when processResult then
                // throws.
                activity.saveHashInfo(result.validation_check)
                activity.processResult(result)
            } catch (e: Exception) {
                // Only the tag and the message go into the new Exception, not the original one.
                SdkUtils.logException(Exception("${getTag()} start. ${e.message}"))
            } finally {
                afterTask?.run()
            }
        }
    }

    internal interface Service {
        @FormUrlEncoded
        @POST("casual_games/earn_entry")
        suspend fun getResult(@Field("entry_num") entry_num: Int,
                              @Field("validation_hash") validation_hash: String
        ): EarnGemResult
    }
}
