/*
 * Reports one ad event: position, click flag, ad unit, price and network name from the caller,
 * plus the stored running price sum and impression count and the app version code. All of these go
 * as form fields to rewarded_video/back_interstitial_log. The response body is never read; a 2xx
 * status only produces a debug log. The start task runs first, and the finish task runs before the
 * base finish.
 */
package app.free.fun.lucky.game.sdk.control;

import android.app.Activity;
import android.util.Log;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.result.RewardedVideoBackInterstitialLogResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class RewardedVideoBackInterstitialLogControl {

    private static final String TAG = RewardedVideoBackInterstitialLogControl.class.getName();

    /**
     * Retrofit writes each field with its string form, so a price of 0.25f is sent as "0.25" and a
     * click of 1 as "1".
     */
    private interface Service {
        @FormUrlEncoded
        @POST("rewarded_video/back_interstitial_log")
        Call<RewardedVideoBackInterstitialLogResult> getResult
                (
                        @Field("position") int position,
                        @Field("click") int click,
                        @Field("version") int versionCode,
                        @Field("adunitid") String adUnitId,
                        @Field("price_sum") float priceSum,
                        @Field("impression") int impression,
                        @Field("price") float price,
                        @Field("network_name") String networkName
                );
    }

    public static void sendBackInterstitialLog(Activity activity, final Retrofit retrofit,
                                               final Task start, final Task finish, final int position,
                                               final int click, final String adUnitId,
                                               final float price, final String networkName) {
        if (start != null)
            start.run();

        // The log line labels the caller's price as revenueCpm; it is written before any network
        // work starts.
        Log.d(TAG, "start: position(" + position + "), adUnit(" + adUnitId + "), revenueCpm(" + price + "), networkName(" + networkName + ")");

        Service service = retrofit.create(Service.class);
        int versionCode = SdkUtils.getAppVersionCode();
        // The price sum and impression count are read once, when the call is built, so a change
        // stored after this point is not included in this request.
        float priceSum = FenneTiaPrefs.getUserPriceSum(activity);
        int impression = FenneTiaPrefs.getUserImpression(activity);

        Call<RewardedVideoBackInterstitialLogResult> call = service.getResult(position, click, versionCode, adUnitId, priceSum, impression, price, networkName);
        // The flags here are false, true, unlike the true, true passed by the announcement call.
        call.enqueue(new RetryCallback<RewardedVideoBackInterstitialLogResult>(activity, call, false, true) {
            @Override
            public void finish() {
                // A null finish task is skipped, and the base finish still runs.
                if (finish != null)
                    finish.run();
                super.finish();
            }

            @Override
            public void onResponse(Call<RewardedVideoBackInterstitialLogResult> call, Response<RewardedVideoBackInterstitialLogResult> response) {
                try {
                    // Success is only logged; the result object is discarded.
                    if (response.isSuccessful()) {
                        Log.d(TAG, "response success");
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException is logged and swallowed so that super.onResponse
                    // still runs.
                    SdkUtils.logException(new Exception(TAG + " start." + " " + e.getMessage()));
                }
                super.onResponse(call, response);
            }
        });
    }
}
