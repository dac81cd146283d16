/*
 * Sends the stored UTM medium, campaign and source values, with the user id, to the server as a
 * form-encoded POST on a background coroutine. start runs the optional pre task, reads the four
 * values from FenneTiaPrefs and awaits the Retrofit call. Any exception is logged, and the post
 * task runs in finally whether the call succeeded or failed.
 */
package app.fennetia.sdk.control

import android.content.Context
import app.fennetia.sdk.result.UtmUpdateResult
import app.free.`fun`.lucky.game.sdk.FenneTiaPrefs
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.control.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object UpdateUtmControl {

    private val TAG = "app.fennetia.sdk.control.UpdateUtmControl"

    interface Service {
        @POST("user/update_utm_medium")
        @FormUrlEncoded
        suspend fun getResult(@Field("user_id") userId: Int,
                              @Field("utm_medium") utmMedium: String,
                              @Field("utm_campaign") utmCampaign: String,
                              @Field("utm_source") utmSource: String,
        ): UtmUpdateResult
    }

    fun start(context: Context,
              retrofit: Retrofit,
              preTask: Task?,
              postTask: Task?) = GlobalScope.launch(Dispatchers.IO) {
        try {
            preTask?.run()
            val service = retrofit.create(Service::class.java)
            val utmCampaignName = FenneTiaPrefs.getCampaignName(context)
            val utmSourceName = FenneTiaPrefs.getSourceName(context)
            val utmMediumName = FenneTiaPrefs.getMediumName(context)
            val userId = FenneTiaPrefs.getUserId(context)
            val result: UtmUpdateResult = service.getResult(userId, utmMediumName, utmCampaignName, utmSourceName)
        } catch (e: Exception) {
            SdkUtils.logException(Exception("$TAG start. ${e.message}"))
        } finally {
            postTask?.run()
        }
    }
}
