/*
 * Logs in with a username and password stored in preferences by posting them to user/login_v4. The
 * request also carries the package name, version code, a fixed nolog of 0, the stored utm
 * campaign, source and medium, an upper-cased country code, and whether the member center is
 * installed. A successful parsed body goes to the main activity. Failures are logged by message
 * before the base onFailure runs. The finish task runs before the base finish.
 */
package app.free.fun.lucky.game.sdk.control;

import android.util.Log;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.result.UserLoginV4Result;
import com.synelix.commonlib.CommonLibUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class UserLoginV4Control {

    private interface Service {
        @FormUrlEncoded
        @POST("user/login_v4")
        Call<UserLoginV4Result> getResult(@Field("username") String username, @Field("password") String password, @Field("package_name") String package_name, @Field("version") int version, @Field("nolog") int nolog, @Field("utm_campaign") String campaign, @Field("utm_source") String source, @Field("utm_medium") String medium, @Field("country_code") String country_code , @Field("has_install_gc") Boolean hasInstallGc);
    }

    public static void login(final MainPageV4Activity activity, Retrofit retrofit, final Task start, final Task finish) {
        if (start != null)
            start.run();

        // The credentials come from preferences, not from parameters, so they must be saved before
        // login is called. A null value is left out of the form by Retrofit.
        String username = FenneTiaPrefs.getUsername(activity);
        String password = FenneTiaPrefs.getPassword(activity);
        String campaign = FenneTiaPrefs.getCampaignName(activity);
        String source = FenneTiaPrefs.getSourceName(activity);
        String medium = FenneTiaPrefs.getMediumName(activity);
        // This code takes the country code from CommonLibUtils and upper-cases it, so "us" would
        // be sent as "US". The announcement call instead reads the value stored in preferences.
        String country_code = CommonLibUtils.getCountryCode(activity).toUpperCase();

        // This literal tag is the short class name, while other classes here log under the fully
        // qualified name that getName returns.
        Log.d("UserLoginV4Control", "start, campaign = " + campaign + ", source = " + source + ", medium = " + medium + ", countryCode(" + country_code + ")");

        Service service = retrofit.create(Service.class);
        // The fifth argument fixes nolog at 0. The boxed Boolean from isMemberCenterInstalled is
        // sent as "true" or "false".
        Call<UserLoginV4Result> call = service.getResult
                (
                        username,
                        password,
                        SdkUtils.getAppPackageName(activity),
                        SdkUtils.getAppVersionCode(),
                        0,
                        campaign,
                        source,
                        medium,
                        country_code,
                        SdkUtils.isMemberCenterInstalled(activity)
                );

        call.enqueue(new RetryCallback<UserLoginV4Result>(activity, call, true) {
            @Override
            public void onFailure(Call<UserLoginV4Result> call, Throwable t) {
                // Only the throwable's message survives; its type and stack trace are not part of
                // the logged exception.
                SdkUtils.logException(new Exception(t.getMessage()));
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<UserLoginV4Result> call, Response<UserLoginV4Result> response) {
                try {
                    // A non-2xx status delivers nothing to the activity, but the base onResponse
                    // still runs.
                    if (response.isSuccessful()) {
                        activity.processResult(response.body());
                    }
                } catch (IllegalStateException e) {
                    // The exception text uses the same literal class name as the debug log,
                    // because this class has no TAG field.
                    SdkUtils.logException(new Exception("UserLoginV4Control" + " start." + " " + e.getMessage()));
                }
                super.onResponse(call, response);
            }

            @Override
            public void finish() {
                // A null finish task is skipped before the base finish.
                if (finish != null)
                    finish.run();
                super.finish();
            }
        });
    }
}
