/*
 * Sends a casual entry-earning request to bibibobo/earn_entry in a coroutine on the main
 * dispatcher. The steps run in this order: preTask, hash from the activity, request with the entry
 * count, saving the returned validation check, then processing the result. Any exception is logged
 * rather than rethrown, and postTask always runs last.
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

object EarnGemCasualControl {
    interface Service{
        @FormUrlEncoded
        @POST("bibibobo/earn_entry")
        suspend fun getResult(
                @Field("entry_num") entryNum: Int,
                @Field("validation_hash") hash: String): EarnGemResult
    }

    private val TAG = this.javaClass.name
    fun getTag(): String{
        return TAG
    }
    fun start(activity: MainPageV4Activity,
              retrofit: Retrofit,
              preTask: Task?,
              postTask: Task?,
              entryNum: Int

    ) : Job{
        return GlobalScope.launch(Dispatchers.Main){
            try{
                preTask?.run()
                val service = retrofit.create(Service::class.java)
                val validationHash = activity.calculateHash()
                val result = service.getResult(entryNum, validationHash)
                // The validation check is stored before processResult for any reply status; no
                // status check gates it here.
                activity.saveHashInfo(result.validation_check)
                activity.processResult(result)
            }catch (e: Exception){
                // Only the caught exception's message carries over, prefixed with this object's
                // class name from getTag.
                SdkUtils.logException(Exception(getTag() + " start. " + e.message ))
            }finally {
                postTask?.run()
            }
        }
    }
}
