/*
 * Reports accumulated ad revenue as two analytics events in one JSON POST. start builds a payload
 * holding the app instance id and an events array, then clears the stored accumulated price. It
 * sends the payload through the analytics Retrofit from CookieRetrofitProvider; when the send
 * fails the amount goes back into the stored price. In release runs it logs the markers 0, 1 and
 * 2 around the reset and the send, so the last marker reached shows how far a run got. Exceptions
 * are logged, and postAction always runs.
 */
package app.free.`fun`.lucky.game.sdk.control

import android.content.Context
import app.free.`fun`.lucky.game.sdk.EventLogManager
import app.free.`fun`.lucky.game.sdk.FenneTiaPrefs
import app.free.`fun`.lucky.game.sdk.SdkUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

object LogRevenueControl {



    fun getClassName(): String  = className
     private val className: String = "app.free.fun.lucky.game.sdk.control.LogRevenueControl"

     private interface Service {
        /**
         * Both methods share the same path and headers. Only logEventBody is called here, and its
         * Response<Unit> discards the reply body.
         */
        @Headers("Content-Type: application/json", "Accept: charset=utf-8")
        @POST("collect?api_secret=YOUR_API_SECRET&firebase_app_id=YOUR_FIREBASE_APP_ID")
        suspend fun logEventBody(
            @Body eventBody: JsonObject
        ):  Response<Unit>

        @Headers("Content-Type: application/json", "Accept: charset=utf-8")
        @POST("collect?api_secret=YOUR_API_SECRET&firebase_app_id=YOUR_FIREBASE_APP_ID")
        suspend fun logEventBodyForDebugURL(
            @Body eventBody: JsonObject
        ):  Any
    }

    fun start(
        context: Context,
        appInstanceId: String,
        accumulatePrice: Float,
        preAction: Task?,
        postAction: Task?,
        isRelease: Boolean
    ): Job{
        return GlobalScope.launch(Dispatchers.Main) {
            var unsent = 0f
            try {
                preAction?.run()

                // A new provider is built on every call, since no Retrofit is passed in.
                val service = CookieRetrofitProvider().analyticsRetrofit.create(LogRevenueControl.Service::class.java)

                // Payload shape for accumulatePrice 1.5: {app_instance_id, events: [{name:
                // Total_Ads_Revenue_001, params: {currency: USD, value: 1.5}}, {name:
                // Revenue_001_Check, params: {packageName, value: 1.5}}]}.
                val dataJsonObject = JsonObject()

                dataJsonObject.addProperty("app_instance_id", appInstanceId)

                val params = JsonObject()

                val eventArray = JsonArray()
                val eventItem01 = JsonObject()
                eventItem01.addProperty("name", "Total_Ads_Revenue_001")

                params.addProperty("currency", "USD")
                params.addProperty("value", accumulatePrice.toDouble())

                eventItem01.add("params", params)

                eventArray.add(eventItem01)

                val eventItem02 = JsonObject()
                eventItem02.addProperty("name", "Revenue_001_Check")

                val params2 = JsonObject()
                params2.addProperty("packageName", context.packageName)
                params2.addProperty("value", accumulatePrice.toDouble())
                eventItem02.add("params", params2)
                eventArray.add(eventItem02)

                dataJsonObject.add("events", eventArray)

                if (isRelease) {
                    EventLogManager.INSTANCE.logRevenueControlDebug(context, "0")
                }
                // The stored total is zeroed after the payload already holds accumulatePrice and
                // before the request is sent. Until the server accepts it, the amount counts as unsent.
                FenneTiaPrefs.setAccumulatePrice(context, 0f)
                unsent = accumulatePrice
                if (isRelease) {
                    EventLogManager.INSTANCE.logRevenueControlDebug(context, "1")
                }


                // HTTP error statuses come back inside the Response without throwing, so marker 2
                // is logged for them too. Only transport or conversion failures reach the catch.
                if (service.logEventBody(dataJsonObject).isSuccessful) {
                    unsent = 0f
                }
                if (isRelease) {
                    EventLogManager.INSTANCE.logRevenueControlDebug(context, "2")
                }
            } catch (e: Exception) {
                SdkUtils.logException(Exception("${LogRevenueControl.getClassName()} start. ${e.message}"))
            } finally {
                FenneTiaPrefs.setAccumulatePrice(context, FenneTiaPrefs.getAccumulatePrice(context) + unsent)
                postAction?.run()
            }
        }
    }
}
