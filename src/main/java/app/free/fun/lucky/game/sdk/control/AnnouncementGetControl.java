/*
 * Sends the country code, app package name and app version code as form fields to a URL the caller
 * supplies, and hands a successful parsed body to the main activity. The caller's start task runs
 * before the request is built. The response and finish hooks sit in an anonymous RetryCallback
 * subclass, which does its own work first and then calls the base method. So the finish task runs
 * before the base class's finish.
 */
package app.free.fun.lucky.game.sdk.control;

import app.fennetia.sdk.result.AnnouncementGetResult;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class AnnouncementGetControl {

    private static final String TAG = AnnouncementGetControl.class.getName();

    private interface Service {
        @FormUrlEncoded
        @POST
        Call<AnnouncementGetResult> getResult(@Url String url, @Field("country_code") String countryCode, @Field("package_name") String packageName, @Field("version_code") int versionCode);
    }

    public static void loadAnnouncement(final MainPageV4Activity activity, Retrofit retrofit, final Task start, final Task finish, String announcementUrl) {
        if (start != null)
            start.run();

        Service service = retrofit.create(Service.class);
        // The country code here is the stored preference value, unlike the login and register
        // calls, which ask CommonLibUtils and upper-case the result.
        String countryCode = FenneTiaPrefs.getCountryCode(activity);
        String packageName = SdkUtils.getAppPackageName(activity);
        int versionCode = SdkUtils.getAppVersionCode();

        Call<AnnouncementGetResult> call = service.getResult(announcementUrl, countryCode, packageName, versionCode);
        call.enqueue(new RetryCallback<AnnouncementGetResult>(activity, call, true, true) {
            @Override
            public void onResponse(Call<AnnouncementGetResult> call, Response<AnnouncementGetResult> response) {
                try {
                    // Only a 2xx status reaches the activity; for any other code nothing is
                    // delivered, but the base onResponse below still runs.
                    if (response.isSuccessful()) {
                        activity.processResult(response.body());
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException from processResult is logged under the class name
                    // and swallowed, so super.onResponse still gets called.
                    SdkUtils.logException(new Exception(TAG + " start." + " " + e.getMessage()));
                }
                super.onResponse(call, response);
            }

            @Override
            public void finish() {
                // A null finish task is skipped; otherwise it runs before the base finish.
                if (finish != null)
                    finish.run();
                super.finish();
            }
        });
    }
}
