/*
 * Registers a new account with a form POST to user/register_v4. The caller supplies a category,
 * and the request adds the package name, version code, a fixed nolog of 0, the stored utm
 * campaign, source and medium, an upper-cased country code and the member-center install flag. No
 * username or password is sent. A successful parsed body goes to the main activity. Failures are
 * logged by message before the base onFailure runs. The finish task runs before the base finish.
 */
package app.free.fun.lucky.game.sdk.control;

import android.util.Log;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.result.UserRegisterV4Result;
import com.synelix.commonlib.CommonLibUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class UserRegisterV4Control {

    private static final String TAG = UserRegisterV4Control.class.getName();

    private interface Service {
        @FormUrlEncoded
        @POST("user/register_v4")
        Call<UserRegisterV4Result> getResult(@Field("category") int category, @Field("package_name") String package_name, @Field("version") int version, @Field("nolog") int nolog, @Field("utm_campaign") String campaign, @Field("utm_source") String source, @Field("utm_medium") String medium, @Field("country_code") String country_code, @Field("has_install_gc") Boolean hasInstallGc);
    }

    /**
     * The category is forwarded unchanged as the category form field; nothing here checks its
     * range.
     */
    public static void register(final MainPageV4Activity activity, Retrofit retrofit, final Task start, final Task finish, final int category) {
        if (start != null)
            start.run();

        Service service = retrofit.create(Service.class);

        String campaign = FenneTiaPrefs.getCampaignName(activity);
        String source = FenneTiaPrefs.getSourceName(activity);
        String medium = FenneTiaPrefs.getMediumName(activity);
        // The country code comes from CommonLibUtils and is upper-cased, so "tw" would be sent as
        // "TW".
        String country_code = CommonLibUtils.getCountryCode(activity).toUpperCase();

        // This log uses the tag UpgradeRelated and prints the campaign value under the label
        // token.
        Log.d("UpgradeRelated", "medium = " + medium + ", token =" + campaign);

        Log.d(TAG, "start, campaign = " + campaign + ", source = " + source + ", medium = " + medium);

        // Argument order must match the Service parameters exactly; the 0 in fourth place is the
        // nolog field.
        Call<UserRegisterV4Result> call = service.getResult
                (
                        category,
                        SdkUtils.getAppPackageName(activity),
                        SdkUtils.getAppVersionCode(),
                        0,
                        campaign,
                        source,
                        medium,
                        country_code,
                        SdkUtils.isMemberCenterInstalled(activity)
                );

        call.enqueue(new RetryCallback<UserRegisterV4Result>(activity, call, true) {
            @Override
            public void onFailure(Call<UserRegisterV4Result> call, Throwable t) {
                // Only the throwable's message is kept when it is wrapped for logging.
                SdkUtils.logException(new Exception(t.getMessage()));
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<UserRegisterV4Result> call, Response<UserRegisterV4Result> response) {
                try {
                    // Only a 2xx status reaches processResult; other statuses fall through to the
                    // base onResponse.
                    if (response.isSuccessful()) {
                        activity.processResult(response.body());
                    }
                } catch (IllegalStateException e) {
                    // The IllegalStateException is swallowed so that super.onResponse still runs.
                    SdkUtils.logException(new Exception(TAG + " start." + " " + e.getMessage()));
                }
                super.onResponse(call, response);
            }

            @Override
            public void finish() {
                // A null finish task is skipped, then the base finish runs.
                if (finish != null)
                    finish.run();
                super.finish();
            }
        });
    }
}
