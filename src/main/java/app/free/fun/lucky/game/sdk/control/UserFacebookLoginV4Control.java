/*
 * Logs in with a Facebook id and token that are already stored in preferences, and sends them to
 * user/facebook_login_v4. The request also carries the stored utm campaign, source and medium
 * values and the app package name and version code. A successful parsed body goes to the main
 * activity. Failures are logged by message before the base onFailure runs. The finish task runs
 * before the base finish.
 */
package app.free.fun.lucky.game.sdk.control;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.result.UserFacebookLoginV4Result;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class UserFacebookLoginV4Control {

    private static final String TAG = UserFacebookLoginV4Control.class.getName();

    private interface Service {
        @FormUrlEncoded
        @POST("user/facebook_login_v4")
        Call<UserFacebookLoginV4Result> getResult(@Field("facebook_id") String facebookId, @Field("facebook_token") String facebookToken, @Field("package_name") String package_name, @Field("version") int version, @Field("utm_campaign") String campaign, @Field("utm_source") String source, @Field("utm_medium") String medium);
    }

    public static void loginWithFacebook(final MainPageV4Activity activity, Retrofit retrofit, final Task start, final Task finish) {
        if (start != null)
            start.run();

        // The id and token are read from preferences rather than passed in, so they must be stored
        // before this call. Retrofit leaves out a form field whose value is null.
        String facebookId = FenneTiaPrefs.getFacebookId(activity);
        String facebookToken = FenneTiaPrefs.getFacebookToken(activity);
        Service service = retrofit.create(Service.class);
        // The three utm values are sent unchanged as utm_campaign, utm_source and utm_medium.
        String campaign = FenneTiaPrefs.getCampaignName(activity);
        String source = FenneTiaPrefs.getSourceName(activity);
        String medium = FenneTiaPrefs.getMediumName(activity);

        Call<UserFacebookLoginV4Result> call = service.getResult(facebookId,
                facebookToken,
                SdkUtils.getAppPackageName(activity),
                SdkUtils.getAppVersionCode(),
                campaign,
                source,
                medium
        );
        call.enqueue(new RetryCallback<UserFacebookLoginV4Result>(activity, call, true) {
            @Override
            public void onFailure(Call<UserFacebookLoginV4Result> call, Throwable t) {
                // Only the throwable's message is wrapped; its original type and stack trace are
                // not kept in the logged exception.
                SdkUtils.logException(new Exception(t.getMessage()));
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<UserFacebookLoginV4Result> call, Response<UserFacebookLoginV4Result> response) {
                try {
                    // For a non-2xx status the activity gets nothing, though the base onResponse
                    // still runs.
                    if (response.isSuccessful()) {
                        activity.processResult(response.body());
                    }
                } catch (IllegalStateException e) {
                    // The IllegalStateException is swallowed so that super.onResponse is still
                    // reached.
                    SdkUtils.logException(new Exception(TAG + " start." + " " + e.getMessage()));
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
