/*
 * Configures the SDK and routes work into its screens. init stores the caller's Activity, debug
 * setting, server list URL and default interstitial id in FenneTiaPrefs, and clears the per-slot
 * interstitial ids left from earlier runs. Only then does it mark itself ready and report success.
 * The save methods write ad unit ids and legal texts to the same preferences. openMainPage
 * launches MainPageV4Activity once ready, and handleNotification consumes push payloads, keeping
 * one shown notification per type. resolveCountryCode and buildCountryUrlMap turn a server list
 * response into a country choice that is cached in preferences.
 */
package app.free.fun.lucky.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.free.fun.lucky.game.sdk.control.CookieRetrofitProvider;
import app.free.fun.lucky.game.sdk.feedback.Feedback;
import app.free.fun.lucky.game.sdk.result.GetServerListResult;

import com.synelix.commonlib.CommonLibUtils;
import com.onesignal.OneSignal;
import com.safedk.android.utils.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static SDK entry point; init must run before openMainPage or saveLegalTextsAndContact, which use
 * the static state.
 */
public class FenneTiaSdk {
    /**
     * Request code used when openMainPage starts the main page for a result; the caller's
     * onActivityResult receives it.
     */
    public static int requestCode = 4678;
    /**
     * The init parameter of the same name shadows this field; init stores its argument in
     * FenneTiaPrefs and leaves this field unchanged.
     */
    public static String serverListUrl = "https://s3.amazonaws.com/example-bucket/server_list.json";
    public static String contactEmail = "support@app.example";
    /**
     * Null until init creates it, and set to a fresh false at the start of each init, so
     * openMainPage sees true only after init has finished its preference writes.
     */
    private static AtomicBoolean initialized;
    private static InitCallback initCallback;
    /**
     * Kept by init and used as the Context for preference access in openMainPage, in init's final
     * step and in saveLegalTextsAndContact.
     */
    private static Activity currentActivity;

    public interface InitCallback {
        void onSuccess();
    }

    /**
     * Each save method stores one ad unit id in FenneTiaPrefs under its own key, keyed by name.
     */
    public static void saveRewardedVideoQuizAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubRewardedVideoQuizAdUnitId(activity, adUnitId);
    }

    public static void saveBannerQuizAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubBannerQuizAdUnitId(activity, adUnitId);
    }

    /**
     * This slot, the InMobi slot and the numbered 4th to 11th slots are wiped by every init, so an
     * id saved here before init is lost. The quiz, banner, high and low slots are not cleared
     * there.
     */
    public static void saveChristmasInterstitialAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubChristmasInterstitialAdUnitId(activity, adUnitId);
    }

    public static void saveHasInMobiInterstitialAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubHasInMobiInterstitialAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitial10ThAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitial10ThAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitial11ThAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitial11ThAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitial4ThAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitial4ThAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitial4ThNimbusAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitial4ThNimbusAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitial5ThAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitial5ThAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitial6ThAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitial6ThAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitial7ThAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitial7ThAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitial8ThAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitial8ThAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitial9ThAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitial9ThAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitialHighAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitialHighAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitialLowAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitialLowAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitialQuizAdUnitId(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitialQuizAdUnitId(activity, adUnitId);
    }

    public static void saveInterstitialQuizAdUnitId2(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitialQuizAdUnitId2(activity, adUnitId);
    }

    public static void saveInterstitialQuizAdUnitId3(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitialQuizAdUnitId3(activity, adUnitId);
    }

    public static void saveInterstitialQuizAdUnitId4(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitialQuizAdUnitId4(activity, adUnitId);
    }

    public static void saveInterstitialQuizAdUnitId5(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitialQuizAdUnitId5(activity, adUnitId);
    }

    public static void saveInterstitialQuizAdUnitId7(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitialQuizAdUnitId7(activity, adUnitId);
    }

    public static void saveInterstitialQuizAdUnitId8(Context activity, String adUnitId) {
        FenneTiaPrefs.setMoPubInterstitialQuizAdUnitId8(activity, adUnitId);
    }



    /**
     * Returns without doing anything until init has completed. The ads setting is read through the
     * Activity kept by init, not through the argument. With ads on, the page starts for a result
     * under requestCode. With ads off, FLAG_ACTIVITY_NEW_DOCUMENT on API 21 and later opens it as
     * its own entry in recents, and no result comes back.
     */
    public static void openMainPage(Activity activity) {
        if(!initialized.get()) {
            return;
        }

        Intent intent = new Intent(activity, MainPageV4Activity.class);

        if(FenneTiaPrefs.isAdsEnabled(currentActivity)) {
            startActivityForResultSafely(activity, intent, requestCode);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }
            startActivitySafely(activity, intent);
        }
    }

    /**
     * A country code already in preferences wins and is returned as is, even if the server list no
     * longer contains it. The map is still built on every call.
     */
    public static String resolveCountryCode(
            Context context,
            GetServerListResult apiResult
    ) {
        HashMap<String, String> countryUrlMap = buildCountryUrlMap(apiResult);
        String countryCode = FenneTiaPrefs.getCountryCode(context);
        if (countryCode == null) {
            // Locale.ENGLISH keeps the upper-casing free of locale-specific rules such as the
            // Turkish dotted i.
            countryCode = CommonLibUtils
                    .getCountryCode(context)
                    .toUpperCase(Locale.ENGLISH);

            // Example: device country jp becomes JP; if the list offers only US and GB, the
            // server's default code is used instead. Whatever is chosen is saved, so later calls
            // skip this lookup.
            if (!countryUrlMap.containsKey(countryCode)) {
                countryCode = apiResult.getDefaultCountryCode();
            }
            FenneTiaPrefs.setCountryCode(context, countryCode);
        }
        return countryCode;
    }

    /**
     * Maps each country code to its base URL. When two entries share a code the later one wins,
     * and keys keep the server's case.
     */
    public static HashMap<String, String> buildCountryUrlMap(
            GetServerListResult apiResult
    ) {
        HashMap<String, String> map = new HashMap<>();
        for (GetServerListResult.ListBean listBean : apiResult.getList()) {
            map.put(listBean.getCountry_code(), listBean.getBase_url());
        }
        return map;
    }

    /**
     * Runs synchronously on the calling thread, and callback.onSuccess fires before init returns.
     * Calling it again repeats every step: the ready flag drops to false, the Activity and
     * callback are replaced, and the slots are cleared again.
     */
    public static void init(
            final Activity activity,
            boolean enableCrashHandling,
            boolean shouldShowTrackingConsent,
            String defaultInterstitialAdUnitId,
            InitCallback callback,
            JSONObject __safeDK,
            String debugMode,
            int errorMode,
            String serverListUrl
    ) {
        initialized = new AtomicBoolean(false);
        initCallback = callback;

        CookieRetrofitProvider cookieRetrofitProvider = new CookieRetrofitProvider(
                activity,
                MainPageV4Activity.apiBaseUrl
        );
        cookieRetrofitProvider.getApiRetrofit();

        currentActivity = activity;

        SdkUtils
                .setDebugMode(debugMode);

        Feedback.vibrate(errorMode);

        FenneTiaPrefs.setCurrentApplicationId(activity, SdkUtils.getAppPackageName(activity));
        FenneTiaPrefs.setMoPubInterstitialAdUnitId(activity, defaultInterstitialAdUnitId);
        // These clears drop the numbered, InMobi and Christmas slots from any earlier session, so
        // they must be saved again after init.
        FenneTiaPrefs.clearMoPubInterstitial11ThAdUnitId(activity);
        FenneTiaPrefs.clearMoPubInterstitial10ThAdUnitId(activity);
        FenneTiaPrefs.clearMoPubInterstitial9ThAdUnitId(activity);
        FenneTiaPrefs.clearMoPubInterstitial8ThAdUnitId(activity);
        FenneTiaPrefs.clearMoPubInterstitial7ThAdUnitId(activity);
        FenneTiaPrefs.clearMoPubInterstitial6ThAdUnitId(activity);
        FenneTiaPrefs.clearMoPubInterstitial5ThAdUnitId(activity);
        FenneTiaPrefs.clearMoPubInterstitial4ThNimbusAdUnitId(activity);
        FenneTiaPrefs.clearMoPubInterstitial4ThAdUnitId(activity);
        FenneTiaPrefs.clearMoPubHasInMobiInterstitialAdUnitId(activity);
        FenneTiaPrefs.clearMoPubChristmasInterstitialAdUnitId(activity);
        FenneTiaPrefs.setMarkAsTester(activity, shouldShowTrackingConsent);
        FenneTiaPrefs.setServerListUrl(activity, serverListUrl);
        // The persisted flag outlives the process and is what handleNotification checks, whereas
        // the in-memory flag set below guards openMainPage.
        FenneTiaPrefs.setInitialized(activity, true);

        // Set only after every preference write, so code that sees true finds the stored values in
        // place.
        initialized.set(true);
        FenneTiaPrefs.setInitMode(currentActivity, "APP");
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }

    /**
     * There is no Context parameter; all five writes go through the Activity kept by init.
     */
    public static void saveLegalTextsAndContact(
            String termOfUse,
            String giveawayDisclaimer,
            String giveawayRules,
            String productDisclaimer,
            String email
    ) {
        FenneTiaPrefs.setTermOfUse(currentActivity, termOfUse);
        FenneTiaPrefs.setGiveawayDisclaimer(currentActivity, giveawayDisclaimer);
        FenneTiaPrefs.setGiveawayRules(currentActivity, giveawayRules);
        FenneTiaPrefs.setProductDisclaimer(currentActivity, productDisclaimer);
        FenneTiaPrefs.setContactEmail(currentActivity, email);
    }

    /**
     * Returns false only when ads are off and the payload lacks the FenneTia key. Every other
     * path, including the uninitialized one, returns true to report the payload as taken.
     */
    public static boolean handleNotification(
            Context context,
            JSONObject jsonObject,
            int notificationId
    ) {
        // With ads disabled, only payloads marked "FenneTia" are handled; returning false leaves
        // the rest to the caller.
        if(!FenneTiaPrefs.isAdsEnabled(context)) {
            if(jsonObject == null || !jsonObject.has("FenneTia"))
                return false;
        }

        // Reads the flag that init persisted, so a payload arriving in a new process before init
        // still passes this check. If init has never run, the payload is logged as an exception
        // and dropped.
        if (!FenneTiaPrefs.isInitialized(context)) {
            SdkUtils
                    .logException(new Exception("FenneTia SDK not initialized before onNotificationProcessing"));
            return true;
        }
        if (jsonObject != null && jsonObject.has("type")) {
            try {
                String type = jsonObject.getString("type");
                // getString throws JSONException on a missing key, which ends the block at that
                // point. A missing word therefore leaves the new URL stored but skips the
                // remaining steps and the notification swap below.
                if (type.equals("helpers_letter")) {
                    FenneTiaPrefs.setHelpersLetterUrl(context, jsonObject.getString("helpers_letter_url"));
                    FenneTiaPrefs.setHelpersLetterWord(context, jsonObject.getString("helpers_letter_word"));
                    FenneTiaPrefs.setHelpersLetterHasShown(context, Boolean.FALSE);
                    FenneTiaPrefs.setHelpersLetterTimeStamp(context, (new Date()).getTime());
                }
                // Keeps at most one notification per type. The id stored for this type is removed
                // first, with 0 meaning none, and then the new id replaces it. Example: type promo
                // stored as 17 and new notification 23 removes 17 and stores 23.
                int setting = FenneTiaPrefs.getOneSignalSetting(context, type);
                if (setting != 0) OneSignal.removeNotification(setting);
                FenneTiaPrefs.setOneSignalSetting(context, type, notificationId);
            } catch (JSONException e) { /* Don't do anything */ }
        }

        return true;
    }

    /**
     * Logs the call and ignores a null Intent. Any other Intent is started so that its result
     * returns to activity.onActivityResult with requestCode.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
