/*
 * Logs the user in by sending the saved Twitter id and token, the app version code, the package
 * name and the stored UTM campaign, source and medium as a form POST to user/twitter_login_v4. The
 * constructor is private and the only instance is INSTANCE. login runs the start callback
 * synchronously, then enqueues the call with a TwitterLoginCallback. That callback handles the
 * result, the retries and the end callback.
 */
package app.free.fun.lucky.game.sdk.control;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.result.UserTwitterLoginV4Result;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/*
 * 認証API呼び出し処理
 */
public final class UserTwitterLoginV4Control {

    /**
     * TwitterLoginCallback uses this as the prefix of logged exception messages.
     */
    public static final String getClassName() {
        return className;
    }

    private static final String className;

    public static final UserTwitterLoginV4Control INSTANCE;

    private UserTwitterLoginV4Control() {
    }

    public final void login(MainPageV4Activity activity,
                            Retrofit retrofit,
                            Task startCallback,
                            Task endCallback
    ) {
        if (startCallback != null)
            startCallback.run();

        // Credentials and UTM values come from FenneTiaPrefs rather than parameters, so the
        // request sends whatever was last saved there.
        String twitterId = FenneTiaPrefs.getTwitterId(activity);

        String twitterToken = FenneTiaPrefs.getTwitterToken(activity);

        String utmCampaignName = FenneTiaPrefs.getCampaignName(activity);
        String utmSourceName = FenneTiaPrefs.getSourceName(activity);
        String utmMediumName = FenneTiaPrefs.getMediumName(activity);

        Service service = retrofit.create(Service.class);
        int version = SdkUtils.getAppVersionCode();
        String packageName = SdkUtils.getAppPackageName(activity);

        Call call = service.getResult(twitterId, twitterToken, version, packageName, utmCampaignName, utmSourceName, utmMediumName);
        // The same Call object is both enqueued and handed to the callback, which keeps it for
        // cancellation and cloning on retry.
        call.enqueue(new TwitterLoginCallback(activity, call, endCallback)); //非同期コールバック
    }

    static {
        INSTANCE = new UserTwitterLoginV4Control();
        className = "app.free.fun.lucky.game.sdk.control.UserTwitterLoginV4Control";
    }

    private interface Service {
        @FormUrlEncoded
        @POST("user/twitter_login_v4")
        Call<UserTwitterLoginV4Result> getResult(@Field("twitter_id") String twitterId, @Field("twitter_token") String twitterToken, @Field("version") int versionCode, @Field("package_name") String packageName, @Field("utm_campaign") String utmCampaignName, @Field("utm_source") String utmSourceName, @Field("utm_medium") String utmMediumName);
    }
}
