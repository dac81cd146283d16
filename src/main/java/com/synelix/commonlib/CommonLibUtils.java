/*
 * Registers this app install with a remote service once, collects device details, works out a
 * country code, forwards prompt and panel requests to IaaHandler and PanelManager, and opens store
 * pages and special links outside a WebView. Shared state lives in one SharedPreferences file
 * named by ResourceIds.pref_name: install time, registered flag, need-referrer flag, referrer
 * string and retry count. A static flag also limits registration to one attempt per process.
 * initAndCheck is the entry point: it records the install time first, decides whether and how to
 * register, then hands freshly built device info to PanelManager.processConfig.
 */
package com.synelix.commonlib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonLibUtils {
    private final static String TAG = "CommonLib";
    /** Base URL of the commonlib service; every request here is sent under it. */
    public static String serviceBaseUrl = "https://api.iaa-service.example/prod/";

    /**
     * Process-wide guard, set before the request goes out, so a failed registration is not retried
     * until the process restarts. Across launches, the persisted registered preference decides
     * whether initAndCheck tries again.
     */
    private static Boolean registered = false;
    /**
     * Sends the install payload at most once per process; utmFrom is passed through as the
     * payload's utmFrom field, with "service" after a referrer arrives and "app" otherwise.
     */
    public static void registerProcess(Context context, @NonNull String utmFrom){
        if(!registered) {
            registered = true;
            Log.d(TAG,"ProcessRegister utmFrom = "+utmFrom);
            ServerRequest.ResultListener listener = new ServerRequest.ResultListener() {
                @Override
                public void onResult(JSONObject response) {
                    // Only a reply whose success field is true marks the install as registered;
                    // any other reply leaves the flag false, so a later launch calls this method
                    // again.
                    if (response.optBoolean("success")) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences(
                                context.getString(ResourceIds.pref_name), Context.MODE_PRIVATE);
                        sharedPreferences.edit().putBoolean(context.getString(ResourceIds.pref_key_registered), true).apply();
                    }
                }
            };

            // 在發 server 前先記下重試次數，這次送出的是加一之前的值。
            final SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(ResourceIds.pref_name), Context.MODE_PRIVATE);
            int retryCounter = sharedPreferences.getInt(context.getString(ResourceIds.pref_key_retry_count), 0);
            sharedPreferences.edit().putInt(context.getString(ResourceIds.pref_key_retry_count), retryCounter+1).apply();

            // Example: if the stored count is 2, the payload carries retryTime 2 and the
            // preference now holds 3; on the very first attempt retryTime is 0.
            JSONObject sendingObj = buildInstallPayload(context, retryCounter, utmFrom);
            new ServerRequest(listener).register(context, sendingObj);
        }
    }

    /**
     * Writes only to the local debug log; nothing is sent to the server.
     */
    public static void logEvent(String event) {
        Log.d(TAG, "logEvent " + event);
    }

    /**
     * Scales by the display density, for example 16 dp on a density-2.0 screen gives 32.0 pixels.
     */
    public static float dpToPx(float dp, Context context){
        return dp * getDensity(context);
    }
    /**
     * Logs the map before wrapping it, so every payload and config call leaves a debug line with
     * the full device details, including the Android ID.
     */
    @NonNull private static JSONObject buildDeviceInfoJson(Context context) {
        Map<String, Object> deviceInfo = buildDeviceInfoMap(context);
        Log.d(TAG, deviceInfo.toString());
        return new JSONObject(deviceInfo);
    }
    /**
     * Gathers each field fresh on every call; nothing is cached between calls.
     */
    @NonNull static Map<String, Object> buildDeviceInfoMap(Context context) {
        String appId  = context.getPackageName();
        String language = Locale.getDefault().getLanguage();
        String locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        // On lookup failure the version code stays -1 and is sent as the string "-1".
        int versionCode = getVersionCode(context, -1);
        String uuid = CommonLibUtils.getAndroidId(context);
        String versionName;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            // A missing package gives an empty version name instead of null, so the map never
            // holds null for this key.
            versionName = "";
        }

        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("platform", "android");
        // platformVersion is stored as an int, while versionCode below is converted to a string,
        // so the JSON types of the two fields differ.
        deviceInfo.put("platformVersion", Build.VERSION.SDK_INT);
        deviceInfo.put("appId", appId);
        deviceInfo.put("uuid", uuid);
        deviceInfo.put("language", language);
        deviceInfo.put("locale", locale);
        deviceInfo.put("country", getCountryCode(context));
        deviceInfo.put("versionName", versionName);
        deviceInfo.put("versionCode", Integer.toString(versionCode));
        // A fixed integer constant, sent unchanged on every call.
        deviceInfo.put("commonLibVersion", 10201);
        deviceInfo.put("manufacturer",Build.MANUFACTURER);
        deviceInfo.put("model",Build.MODEL);

        return deviceInfo;
    }

    /**
     * Tries four sources in order and returns the first non-empty one, lowercased with the English
     * locale: network country, SIM country, a country derived from the default time zone, and
     * finally the default locale's country.
     */
    @NonNull public static String getCountryCode(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is skipped on CDMA phones
                String countryCode = telephonyManager.getNetworkCountryIso();
                if (countryCode != null && !countryCode.isEmpty()) {
                    // Example: a network ISO code of "TW" is returned as "tw".
                    return countryCode.toLowerCase(Locale.ENGLISH);
                }
            }
            
            String simCountry = telephonyManager.getSimCountryIso(); // SIM country
            if (simCountry != null && !simCountry.isEmpty()) {
                return simCountry.toLowerCase(Locale.ENGLISH);
            }
        }
        
        // Reached when there is no telephony service or both telephony lookups came back null or
        // empty.
        String zone = TimeZone.getDefault().getID(); // default time zone
        if (zone != null) {
            // The lookup table is rebuilt on each call. For example, the zone "Asia/Tokyo" maps to
            // "JP", which is returned as "jp"; zones missing from the table fall through to the
            // locale.
            String countryCode = buildTimezoneCountryMap().get(zone);
            if (countryCode != null) {
                return countryCode.toLowerCase(Locale.ENGLISH);
            }
        }
        
        // Last resort; the result is whatever country the default locale carries, lowercased.
        return Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
    }
    
    public static float getDensity(Context context){
        return context.getResources().getDisplayMetrics().density;
    }

    /// @brief Request iaa
    ///
    /// @param activity The Activity that called this method
    /// @param fewIaa Sent as fewIAA with the request
    /// @param customParams Custom Params passed on with the request
    /// @param externalLinkWebViewClient Client that handles external links
    public static void showPrompt(Activity activity, boolean fewIaa, @Nullable JSONObject customParams, @Nullable ExternalLinkWebViewClient externalLinkWebViewClient) {
        // Forwards all arguments unchanged; the request itself is made by IaaHandler.
        IaaHandler.requestIaa(activity, fewIaa, customParams, externalLinkWebViewClient);
    }
    /// @brief Request iaa by code
    ///
    /// @param activity The Activity that called this method
    /// @param popupCode popup code
    /// @param externalLinkWebViewClient Client that handles external links
    public static void showPromptWithCode(Activity activity, int popupCode, @Nullable ExternalLinkWebViewClient externalLinkWebViewClient) {
        // Forwards the popup code unchanged to IaaHandler.requestIaaById.
        IaaHandler.requestIaaById(activity, popupCode, externalLinkWebViewClient);
    }
    public static String getAndroidId(Context context) {
        // Reads the platform's secure ANDROID_ID setting; on Android 8 and later this value is
        // scoped per app signing key and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * A public util of getVersionCode
     *
     * @param context The Context used to look up the package
     * @return Version Code, return errCode if error
     */
    public static int getVersionCode(Context context, int errCode) {
        // Starts at the caller's fallback value, so that value is returned only when the package
        // lookup throws.
        int versionCode = errCode;

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and later the long version code is cast to int, which keeps only its
                // low 32 bits.
                versionCode = (int)info.getLongVersionCode();
            }else{
                versionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Callback handed through showPanel to PanelManager.checkAndShowRatePrompt.
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Records the install time, registers the install if needed and initializes the panel.
     *
     * @param activity The Activity that called this method
     * @param showForceOptionalPanel Whether the forced or optional update dialog may be shown
     * @param showRatePanel Whether the rate thresholds of the reply are saved
     * @param promptListener Listener passed on to the panel manager
     */
    public static void initAndCheck(Activity activity, boolean showForceOptionalPanel, boolean showRatePanel, @Nullable PromptListener promptListener) {
        // Must run before the checks below: isInstallOlderThan and buildInstallPayload both read
        // the install time that this call stores on first launch.
        recordInstallTime(activity);

        final SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(ResourceIds.pref_name), Context.MODE_PRIVATE);
        // Both flags are read once, before the referrer request, so the callbacks below update the
        // preferences without changing the branch already taken in this call.
        boolean hasRegisteredUtm = sharedPreferences.getBoolean(activity.getString(ResourceIds.pref_key_registered), false);
        boolean needRequestReferrer = sharedPreferences.getBoolean(activity.getString(ResourceIds.pref_key_need_referrer), true);
        if (!hasRegisteredUtm) {
            // The need-referrer flag defaults to true, so the referrer is requested on the first
            // run. It is set to false once a referrer arrives; onUnavailable keeps it true during
            // the install's first day, so the lookup is repeated on the next launch, and then sets
            // it false, so the next launch registers without a referrer.
            if (needRequestReferrer) {
                PackageInstallReceiver.requestReferrer(activity, new PackageInstallReceiver.ReferrerCallback() {
                    @Override
                    public void onReferrer(@NonNull String referrer) {
                        sharedPreferences.edit()
                                .putString(activity.getString(ResourceIds.pref_key_utm_string), referrer)
                                .putBoolean(activity.getString(ResourceIds.pref_key_need_referrer), false)
                                .apply();
                        registerProcess(activity, "service");
                    }

                    @Override
                    public void onUnavailable() {
                        sharedPreferences.edit()
                                .putBoolean(activity.getString(ResourceIds.pref_key_need_referrer), !isInstallOlderThan(activity, DateUtils.DAY_IN_MILLIS))
                                .apply();
                    }
                });
            } else if (sharedPreferences.contains(activity.getString(ResourceIds.pref_key_utm_string)) || isInstallOlderThan(activity, DateUtils.DAY_IN_MILLIS)) {
                // Example: a referrer arrived, but the server did not report success; on the next
                // launch need-referrer is false and the referrer string exists, so registration is
                // retried here with utmFrom "app".
                registerProcess(activity, "app");
            }
        }

        // PanelManager.processConfig is called on every launch, whether or not registration
        // happened, and receives a freshly built device-info object.
        PanelManager.processConfig(activity, showForceOptionalPanel, showRatePanel, buildDeviceInfoJson(activity), promptListener);
    }

    // Maps a time zone ID to its ISO country code.
    @NonNull private static HashMap<String, String> buildTimezoneCountryMap() {
        // Several zones share one country code, for example every Australia/ zone maps to "AU";
        // codes are uppercase here and lowercased by getCountryCode.
        HashMap<String, String> map = new HashMap<>();
        map.put("Europe/Andorra", "AD");
        map.put("Asia/Dubai", "AE");
        map.put("Asia/Kabul", "AF");
        map.put("America/Antigua", "AG");
        map.put("America/Anguilla", "AI");
        map.put("Europe/Tirane", "AL");
        map.put("Asia/Yerevan", "AM");
        map.put("Africa/Luanda", "AO");
        map.put("Antarctica/McMurdo", "AQ");
        map.put("Antarctica/Rothera", "AQ");
        map.put("Antarctica/Palmer", "AQ");
        map.put("Antarctica/Mawson", "AQ");
        map.put("Antarctica/Davis", "AQ");
        map.put("Antarctica/Casey", "AQ");
        map.put("Antarctica/Vostok", "AQ");
        map.put("Antarctica/DumontDUrville", "AQ");
        map.put("Antarctica/Syowa", "AQ");
        map.put("Antarctica/Troll", "AQ");
        map.put("America/Argentina/Buenos_Aires", "AR");
        map.put("America/Argentina/Cordoba", "AR");
        map.put("America/Argentina/Salta", "AR");
        map.put("America/Argentina/Jujuy", "AR");
        map.put("America/Argentina/Tucuman", "AR");
        map.put("America/Argentina/Catamarca", "AR");
        map.put("America/Argentina/La_Rioja", "AR");
        map.put("America/Argentina/San_Juan", "AR");
        map.put("America/Argentina/Mendoza", "AR");
        map.put("America/Argentina/San_Luis", "AR");
        map.put("America/Argentina/Rio_Gallegos", "AR");
        map.put("America/Argentina/Ushuaia", "AR");
        map.put("Pacific/Pago_Pago", "AS");
        map.put("Europe/Vienna", "AT");
        map.put("Australia/Lord_Howe", "AU");
        map.put("Antarctica/Macquarie", "AU");
        map.put("Australia/Hobart", "AU");
        map.put("Australia/Currie", "AU");
        map.put("Australia/Melbourne", "AU");
        map.put("Australia/Sydney", "AU");
        map.put("Australia/Broken_Hill", "AU");
        map.put("Australia/Brisbane", "AU");
        map.put("Australia/Lindeman", "AU");
        map.put("Australia/Adelaide", "AU");
        map.put("Australia/Darwin", "AU");
        map.put("Australia/Perth", "AU");
        map.put("Australia/Eucla", "AU");
        map.put("America/Aruba", "AW");
        map.put("Europe/Mariehamn", "AX");
        map.put("Asia/Baku", "AZ");
        map.put("Europe/Sarajevo", "BA");
        map.put("America/Barbados", "BB");
        map.put("Asia/Dhaka", "BD");
        map.put("Europe/Brussels", "BE");
        map.put("Africa/Ouagadougou", "BF");
        map.put("Europe/Sofia", "BG");
        map.put("Asia/Bahrain", "BH");
        map.put("Africa/Bujumbura", "BI");
        map.put("Africa/Porto-Novo", "BJ");
        map.put("America/St_Barthelemy", "BL");
        map.put("Atlantic/Bermuda", "BM");
        map.put("Asia/Brunei", "BN");
        map.put("America/La_Paz", "BO");
        map.put("America/Kralendijk", "BQ");
        map.put("America/Noronha", "BR");
        map.put("America/Belem", "BR");
        map.put("America/Fortaleza", "BR");
        map.put("America/Recife", "BR");
        map.put("America/Araguaina", "BR");
        map.put("America/Maceio", "BR");
        map.put("America/Bahia", "BR");
        map.put("America/Sao_Paulo", "BR");
        map.put("America/Campo_Grande", "BR");
        map.put("America/Cuiaba", "BR");
        map.put("America/Santarem", "BR");
        map.put("America/Porto_Velho", "BR");
        map.put("America/Boa_Vista", "BR");
        map.put("America/Manaus", "BR");
        map.put("America/Eirunepe", "BR");
        map.put("America/Rio_Branco", "BR");
        map.put("America/Nassau", "BS");
        map.put("Asia/Thimphu", "BT");
        map.put("Africa/Gaborone", "BW");
        map.put("Europe/Minsk", "BY");
        map.put("America/Belize", "BZ");
        map.put("America/St_Johns", "CA");
        map.put("America/Halifax", "CA");
        map.put("America/Glace_Bay", "CA");
        map.put("America/Moncton", "CA");
        map.put("America/Goose_Bay", "CA");
        map.put("America/Blanc-Sablon", "CA");
        map.put("America/Toronto", "CA");
        map.put("America/Nipigon", "CA");
        map.put("America/Thunder_Bay", "CA");
        map.put("America/Iqaluit", "CA");
        map.put("America/Pangnirtung", "CA");
        map.put("America/Resolute", "CA");
        map.put("America/Atikokan", "CA");
        map.put("America/Rankin_Inlet", "CA");
        map.put("America/Winnipeg", "CA");
        map.put("America/Rainy_River", "CA");
        map.put("America/Regina", "CA");
        map.put("America/Swift_Current", "CA");
        map.put("America/Edmonton", "CA");
        map.put("America/Cambridge_Bay", "CA");
        map.put("America/Yellowknife", "CA");
        map.put("America/Inuvik", "CA");
        map.put("America/Creston", "CA");
        map.put("America/Dawson_Creek", "CA");
        map.put("America/Vancouver", "CA");
        map.put("America/Whitehorse", "CA");
        map.put("America/Dawson", "CA");
        map.put("Indian/Cocos", "CC");
        map.put("Africa/Kinshasa", "CD");
        map.put("Africa/Lubumbashi", "CD");
        map.put("Africa/Bangui", "CF");
        map.put("Africa/Brazzaville", "CG");
        map.put("Europe/Zurich", "CH");
        map.put("Africa/Abidjan", "CI");
        map.put("Pacific/Rarotonga", "CK");
        map.put("America/Santiago", "CL");
        map.put("Pacific/Easter", "CL");
        map.put("Africa/Douala", "CM");
        map.put("Asia/Shanghai", "CN");
        map.put("Asia/Harbin", "CN");
        map.put("Asia/Chongqing", "CN");
        map.put("Asia/Urumqi", "CN");
        map.put("Asia/Kashgar", "CN");
        map.put("America/Bogota", "CO");
        map.put("America/Costa_Rica", "CR");
        map.put("America/Havana", "CU");
        map.put("Atlantic/Cape_Verde", "CV");
        map.put("America/Curacao", "CW");
        map.put("Indian/Christmas", "CX");
        map.put("Asia/Nicosia", "CY");
        map.put("Europe/Prague", "CZ");
        map.put("Europe/Berlin", "DE");
        map.put("Europe/Busingen", "DE");
        map.put("Africa/Djibouti", "DJ");
        map.put("Europe/Copenhagen", "DK");
        map.put("America/Dominica", "DM");
        map.put("America/Santo_Domingo", "DO");
        map.put("Africa/Algiers", "DZ");
        map.put("America/Guayaquil", "EC");
        map.put("Pacific/Galapagos", "EC");
        map.put("Europe/Tallinn", "EE");
        map.put("Africa/Cairo", "EG");
        map.put("Africa/El_Aaiun", "EH");
        map.put("Africa/Asmara", "ER");
        map.put("Europe/Madrid", "ES");
        map.put("Africa/Ceuta", "ES");
        map.put("Atlantic/Canary", "ES");
        map.put("Africa/Addis_Ababa", "ET");
        map.put("Europe/Helsinki", "FI");
        map.put("Pacific/Fiji", "FJ");
        map.put("Atlantic/Stanley", "FK");
        map.put("Pacific/Chuuk", "FM");
        map.put("Pacific/Pohnpei", "FM");
        map.put("Pacific/Kosrae", "FM");
        map.put("Atlantic/Faroe", "FO");
        map.put("Europe/Paris", "FR");
        map.put("Africa/Libreville", "GA");
        map.put("Europe/London", "GB");
        map.put("America/Grenada", "GD");
        map.put("Asia/Tbilisi", "GE");
        map.put("America/Cayenne", "GF");
        map.put("Europe/Guernsey", "GG");
        map.put("Africa/Accra", "GH");
        map.put("Europe/Gibraltar", "GI");
        map.put("America/Godthab", "GL");
        map.put("America/Danmarkshavn", "GL");
        map.put("America/Scoresbysund", "GL");
        map.put("America/Thule", "GL");
        map.put("Africa/Banjul", "GM");
        map.put("Africa/Conakry", "GN");
        map.put("America/Guadeloupe", "GP");
        map.put("Africa/Malabo", "GQ");
        map.put("Europe/Athens", "GR");
        map.put("Atlantic/South_Georgia", "GS");
        map.put("America/Guatemala", "GT");
        map.put("Pacific/Guam", "GU");
        map.put("Africa/Bissau", "GW");
        map.put("America/Guyana", "GY");
        map.put("Asia/Hong_Kong", "HK");
        map.put("America/Tegucigalpa", "HN");
        map.put("Europe/Zagreb", "HR");
        map.put("America/Port-au-Prince", "HT");
        map.put("Europe/Budapest", "HU");
        map.put("Asia/Jakarta", "ID");
        map.put("Asia/Pontianak", "ID");
        map.put("Asia/Makassar", "ID");
        map.put("Asia/Jayapura", "ID");
        map.put("Europe/Dublin", "IE");
        map.put("Asia/Jerusalem", "IL");
        map.put("Europe/Isle_of_Man", "IM");
        map.put("Asia/Kolkata", "IN");
        map.put("Indian/Chagos", "IO");
        map.put("Asia/Baghdad", "IQ");
        map.put("Asia/Tehran", "IR");
        map.put("Atlantic/Reykjavik", "IS");
        map.put("Europe/Rome", "IT");
        map.put("Europe/Jersey", "JE");
        map.put("America/Jamaica", "JM");
        map.put("Asia/Amman", "JO");
        map.put("Asia/Tokyo", "JP");
        map.put("Africa/Nairobi", "KE");
        map.put("Asia/Bishkek", "KG");
        map.put("Asia/Phnom_Penh", "KH");
        map.put("Pacific/Tarawa", "KI");
        map.put("Pacific/Enderbury", "KI");
        map.put("Pacific/Kiritimati", "KI");
        map.put("Indian/Comoro", "KM");
        map.put("America/St_Kitts", "KN");
        map.put("Asia/Pyongyang", "KP");
        map.put("Asia/Seoul", "KR");
        map.put("Asia/Kuwait", "KW");
        map.put("America/Cayman", "KY");
        map.put("Asia/Almaty", "KZ");
        map.put("Asia/Qyzylorda", "KZ");
        map.put("Asia/Aqtobe", "KZ");
        map.put("Asia/Aqtau", "KZ");
        map.put("Asia/Oral", "KZ");
        map.put("Asia/Vientiane", "LA");
        map.put("Asia/Beirut", "LB");
        map.put("America/St_Lucia", "LC");
        map.put("Europe/Vaduz", "LI");
        map.put("Asia/Colombo", "LK");
        map.put("Africa/Monrovia", "LR");
        map.put("Africa/Maseru", "LS");
        map.put("Europe/Vilnius", "LT");
        map.put("Europe/Luxembourg", "LU");
        map.put("Europe/Riga", "LV");
        map.put("Africa/Tripoli", "LY");
        map.put("Africa/Casablanca", "MA");
        map.put("Europe/Monaco", "MC");
        map.put("Europe/Chisinau", "MD");
        map.put("Europe/Podgorica", "ME");
        map.put("America/Marigot", "MF");
        map.put("Indian/Antananarivo", "MG");
        map.put("Pacific/Majuro", "MH");
        map.put("Pacific/Kwajalein", "MH");
        map.put("Europe/Skopje", "MK");
        map.put("Africa/Bamako", "ML");
        map.put("Asia/Rangoon", "MM");
        map.put("Asia/Ulaanbaatar", "MN");
        map.put("Asia/Hovd", "MN");
        map.put("Asia/Choibalsan", "MN");
        map.put("Asia/Macau", "MO");
        map.put("Pacific/Saipan", "MP");
        map.put("America/Martinique", "MQ");
        map.put("Africa/Nouakchott", "MR");
        map.put("America/Montserrat", "MS");
        map.put("Europe/Malta", "MT");
        map.put("Indian/Mauritius", "MU");
        map.put("Indian/Maldives", "MV");
        map.put("Africa/Blantyre", "MW");
        map.put("America/Mexico_City", "MX");
        map.put("America/Cancun", "MX");
        map.put("America/Merida", "MX");
        map.put("America/Monterrey", "MX");
        map.put("America/Matamoros", "MX");
        map.put("America/Mazatlan", "MX");
        map.put("America/Chihuahua", "MX");
        map.put("America/Ojinaga", "MX");
        map.put("America/Hermosillo", "MX");
        map.put("America/Tijuana", "MX");
        map.put("America/Santa_Isabel", "MX");
        map.put("America/Bahia_Banderas", "MX");
        map.put("Asia/Kuala_Lumpur", "MY");
        map.put("Asia/Kuching", "MY");
        map.put("Africa/Maputo", "MZ");
        map.put("Africa/Windhoek", "NA");
        map.put("Pacific/Noumea", "NC");
        map.put("Africa/Niamey", "NE");
        map.put("Pacific/Norfolk", "NF");
        map.put("Africa/Lagos", "NG");
        map.put("America/Managua", "NI");
        map.put("Europe/Amsterdam", "NL");
        map.put("Europe/Oslo", "NO");
        map.put("Asia/Kathmandu", "NP");
        map.put("Pacific/Nauru", "NR");
        map.put("Pacific/Niue", "NU");
        map.put("Pacific/Auckland", "NZ");
        map.put("Pacific/Chatham", "NZ");
        map.put("Asia/Muscat", "OM");
        map.put("America/Panama", "PA");
        map.put("America/Lima", "PE");
        map.put("Pacific/Tahiti", "PF");
        map.put("Pacific/Marquesas", "PF");
        map.put("Pacific/Gambier", "PF");
        map.put("Pacific/Port_Moresby", "PG");
        map.put("Asia/Manila", "PH");
        map.put("Asia/Karachi", "PK");
        map.put("Europe/Warsaw", "PL");
        map.put("America/Miquelon", "PM");
        map.put("Pacific/Pitcairn", "PN");
        map.put("America/Puerto_Rico", "PR");
        map.put("Asia/Gaza", "PS");
        map.put("Asia/Hebron", "PS");
        map.put("Europe/Lisbon", "PT");
        map.put("Atlantic/Madeira", "PT");
        map.put("Atlantic/Azores", "PT");
        map.put("Pacific/Palau", "PW");
        map.put("America/Asuncion", "PY");
        map.put("Asia/Qatar", "QA");
        map.put("Indian/Reunion", "RE");
        map.put("Europe/Bucharest", "RO");
        map.put("Europe/Belgrade", "RS");
        map.put("Europe/Kaliningrad", "RU");
        map.put("Europe/Moscow", "RU");
        map.put("Europe/Volgograd", "RU");
        map.put("Europe/Samara", "RU");
        map.put("Europe/Simferopol", "RU");
        map.put("Asia/Yekaterinburg", "RU");
        map.put("Asia/Omsk", "RU");
        map.put("Asia/Novosibirsk", "RU");
        map.put("Asia/Novokuznetsk", "RU");
        map.put("Asia/Krasnoyarsk", "RU");
        map.put("Asia/Irkutsk", "RU");
        map.put("Asia/Yakutsk", "RU");
        map.put("Asia/Khandyga", "RU");
        map.put("Asia/Vladivostok", "RU");
        map.put("Asia/Sakhalin", "RU");
        map.put("Asia/Ust-Nera", "RU");
        map.put("Asia/Magadan", "RU");
        map.put("Asia/Kamchatka", "RU");
        map.put("Asia/Anadyr", "RU");
        map.put("Africa/Kigali", "RW");
        map.put("Asia/Riyadh", "SA");
        map.put("Pacific/Guadalcanal", "SB");
        map.put("Indian/Mahe", "SC");
        map.put("Africa/Khartoum", "SD");
        map.put("Europe/Stockholm", "SE");
        map.put("Asia/Singapore", "SG");
        map.put("Atlantic/St_Helena", "SH");
        map.put("Europe/Ljubljana", "SI");
        map.put("Arctic/Longyearbyen", "SJ");
        map.put("Europe/Bratislava", "SK");
        map.put("Africa/Freetown", "SL");
        map.put("Europe/San_Marino", "SM");
        map.put("Africa/Dakar", "SN");
        map.put("Africa/Mogadishu", "SO");
        map.put("America/Paramaribo", "SR");
        map.put("Africa/Juba", "SS");
        map.put("Africa/Sao_Tome", "ST");
        map.put("America/El_Salvador", "SV");
        map.put("America/Lower_Princes", "SX");
        map.put("Asia/Damascus", "SY");
        map.put("Africa/Mbabane", "SZ");
        map.put("America/Grand_Turk", "TC");
        map.put("Africa/Ndjamena", "TD");
        map.put("Indian/Kerguelen", "TF");
        map.put("Africa/Lome", "TG");
        map.put("Asia/Bangkok", "TH");
        map.put("Asia/Dushanbe", "TJ");
        map.put("Pacific/Fakaofo", "TK");
        map.put("Asia/Dili", "TL");
        map.put("Asia/Ashgabat", "TM");
        map.put("Africa/Tunis", "TN");
        map.put("Pacific/Tongatapu", "TO");
        map.put("Europe/Istanbul", "TR");
        map.put("America/Port_of_Spain", "TT");
        map.put("Pacific/Funafuti", "TV");
        map.put("Asia/Taipei", "TW");
        map.put("Africa/Dar_es_Salaam", "TZ");
        map.put("Europe/Kiev", "UA");
        map.put("Europe/Uzhgorod", "UA");
        map.put("Europe/Zaporozhye", "UA");
        map.put("Africa/Kampala", "UG");
        map.put("Pacific/Johnston", "UM");
        map.put("Pacific/Midway", "UM");
        map.put("Pacific/Wake", "UM");
        map.put("America/New_York", "US");
        map.put("America/Detroit", "US");
        map.put("America/Kentucky/Louisville", "US");
        map.put("America/Kentucky/Monticello", "US");
        map.put("America/Indiana/Indianapolis", "US");
        map.put("America/Indiana/Vincennes", "US");
        map.put("America/Indiana/Winamac", "US");
        map.put("America/Indiana/Marengo", "US");
        map.put("America/Indiana/Petersburg", "US");
        map.put("America/Indiana/Vevay", "US");
        map.put("America/Chicago", "US");
        map.put("America/Indiana/Tell_City", "US");
        map.put("America/Indiana/Knox", "US");
        map.put("America/Menominee", "US");
        map.put("America/North_Dakota/Center", "US");
        map.put("America/North_Dakota/New_Salem", "US");
        map.put("America/North_Dakota/Beulah", "US");
        map.put("America/Denver", "US");
        map.put("America/Boise", "US");
        map.put("America/Phoenix", "US");
        map.put("America/Los_Angeles", "US");
        map.put("America/Anchorage", "US");
        map.put("America/Juneau", "US");
        map.put("America/Sitka", "US");
        map.put("America/Yakutat", "US");
        map.put("America/Nome", "US");
        map.put("America/Adak", "US");
        map.put("America/Metlakatla", "US");
        map.put("Pacific/Honolulu", "US");
        map.put("America/Montevideo", "UY");
        map.put("Asia/Samarkand", "UZ");
        map.put("Asia/Tashkent", "UZ");
        map.put("Europe/Vatican", "VA");
        map.put("America/St_Vincent", "VC");
        map.put("America/Caracas", "VE");
        map.put("America/Tortola", "VG");
        map.put("America/St_Thomas", "VI");
        map.put("Asia/Ho_Chi_Minh", "VN");
        map.put("Pacific/Efate", "VU");
        map.put("Pacific/Wallis", "WF");
        map.put("Pacific/Apia", "WS");
        map.put("Asia/Aden", "YE");
        map.put("Indian/Mayotte", "YT");
        map.put("Africa/Johannesburg", "ZA");
        map.put("Africa/Lusaka", "ZM");
        map.put("Africa/Harare", "ZW");
        return map;
    }
    /**
     * Listener handed unchanged to PanelManager.processConfig by initAndCheck.
     */
    public interface PromptListener {
        void onForcedUpdateShown();
        void onOptionalUpdateShown();
    }

    /**
     * Compares the stored first-launch time with the current wall-clock time.
     */
    private static boolean isInstallOlderThan(Context context, long expectedInstallDuration) {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(ResourceIds.pref_name), Context.MODE_PRIVATE);
        long installTime = preferences.getLong(context.getString(ResourceIds.pref_key_install_time), -1);
        long now = System.currentTimeMillis();
        // Returns false when no install time is stored. Example: an install 25 hours old with a
        // one-day limit gives 90,000,000 ms, which is more than 86,400,000 ms, so the result is
        // true; exactly 24 hours gives false.
        return installTime != -1 && (now - installTime) > expectedInstallDuration;
    }
    /**
     * Treats a finishing activity as not alive.
     */
    public static boolean isActivityAlive(Activity activity){
        if(activity.isFinishing()) return false;
        // isDestroyed exists only from API 17, so older devices fall back to the isFinishing check
        // alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) return false;
        return true;
    }
    public static void showOffer(Context context, @Nullable ExternalLinkWebViewClient externalLinkWebViewClient, boolean fewIaa) {
        // Forwards the arguments to IaaHandler.showIaa, in a different order from this method's
        // parameters.
        IaaHandler.showIaa(context, externalLinkWebViewClient, fewIaa);
    }
    public static void showPanel(Activity context, @Nullable OnCompleteListener onComplete) {
        // Delegates entirely to PanelManager.checkAndShowRatePrompt, passing the listener through.
        PanelManager.checkAndShowRatePrompt(context, onComplete);
    }
    public static void prefetchPanel(Context context) {
        // Only calls PanelManager.recordPromptTime; it fetches nothing itself.
        PanelManager.recordPromptTime(context);
    }

    public static void openStorePage(Context context) {
        openStoreListing(context, context.getPackageName());
    }
    /**
     * A null or empty package name falls back to this app's own listing.
     */
    public static void openStoreListing(Context context, @Nullable String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            packageName = context.getPackageName();
        }

        String uri = String.format("market://details?id=%s", packageName);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Throws ActivityNotFoundException when no app handles market links, which sends
            // control to the web fallback.
            startActivityFromContext(context, intent);
        } catch (ActivityNotFoundException e) {
            // no app handles market links: open the web listing if something can show it

            String webUri = String.format("https://play.google.com/store/apps/details?id=%s", packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUri));
            // The web intent is resolved before it is started, so when nothing can open it the
            // call silently does nothing instead of throwing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivityFromContext(context, intent);
            }
        }
    }

    @Deprecated
    public static void deprecatedNoOp(String appId) { // does nothing
    }

    /**
     * Stores the current time only when no install time exists, so the first call ever fixes the
     * value and later launches leave it unchanged; -1 marks the absence.
     */
    private static void recordInstallTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(ResourceIds.pref_name), Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long installTime = preferences.getLong(context.getString(ResourceIds.pref_key_install_time), -1);
        if (installTime == -1) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(context.getResources().getString(ResourceIds.pref_key_install_time), now);
            editor.apply();
        }
    }
    /**
     * Extends the device-info JSON with install data: installedTime, utmString (only when a
     * referrer was stored), utmFrom and retryTime.
     */
    @NonNull static private JSONObject buildInstallPayload(Context context, int retryTime, @NonNull String utmFrom) {
        JSONObject payload = CommonLibUtils.buildDeviceInfoJson(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(ResourceIds.pref_name), Context.MODE_PRIVATE);
        long installTime = sharedPreferences.getLong(context.getString(ResourceIds.pref_key_install_time), -1);
        if(installTime == -1){ // 基本上這裡不會進來 因為 initAndCheck 已經幫我們紀錄了 installtime = now
            installTime = System.currentTimeMillis();
        }
        // The referrer string is present only after a referrer arrived in initAndCheck; otherwise
        // the key is left out of the payload.
        String utmString = sharedPreferences.getString(context.getString(ResourceIds.pref_key_utm_string), null);

        try {
            payload.put("installedTime", installTime);
            if(utmString != null) {
                payload.put("utmString", utmString);
            }
            payload.put("utmFrom", utmFrom);
            payload.put("retryTime", retryTime);
        } catch (JSONException e) {
            // A put failure is logged and the payload is still returned, carrying whatever fields
            // were added before the failure.
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * WebViewClient whose handleUrl routes recognised link types to outside apps; the three
     * callbacks below do nothing unless a subclass overrides them.
     */
    public static class ExternalLinkWebViewClient extends WebViewClient {
        public void onError(String url, String title) {
            // no-op
        }

        public void onMessage(String url) {
            // no-op
        }

        public void onEvent(String url, String title) {
            // no-op
        }

        private static void openFacebookLink(Activity activity, String url) {
            Intent fb = new Intent(Intent.ACTION_VIEW);
            final PackageManager packageManager = activity.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
                int appCode = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    appCode = (int)packageInfo.getLongVersionCode();
                }else{
                    appCode = packageInfo.versionCode;
                }
                // Below this version code, or when the package is absent (the catch below), the
                // link is rewritten the same way before it is opened.
                if (appCode < 3002850) {
                    // old Facebook app: rewrite the link for the browser
                    if (url.contains("fb://page")) {
                        url = "https://www.facebook.com/" + url.substring(10);
                    } else if (url.contains("fb://facewebmodal")) {
                        // Keeps everything after the first 25 characters as the new URL.
                        url = url.substring(25);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) { // fallback to browser
                if (url.contains("fb://page")) {
                    url = "https://www.facebook.com/" + url.substring(10);
                } else if (url.contains("fb://facewebmodal")) {
                    url = url.substring(25);
                }
            }
            fb.setData(Uri.parse(url));
            try {
                // Any failure to start the intent is swallowed, so the link just does nothing.
                startActivityFromActivity(activity, fb);
            } catch (Exception e){
                // ignored
            }
        }

        private static void openMarketFallback(Activity activity, String url) {
            try {
                // first try to open the link as given
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivityFromActivity(activity, intent);
            } catch (Exception e) {
                // if it fails, open link in browser; a link without an id has no store page
                if (!url.contains("id=")) {
                    return;
                }
                // Takes the text after the first "id=" and before any second one, so trailing
                // parameters such as "&hl=en" stay attached to the package id.
                String packageId = url.split("id=")[1];
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageId));
                // The fallback uses an http store URL and is not wrapped in a try, so a failure
                // here reaches the caller of handleUrl.
                startActivityFromActivity(activity, intent);
            }
        }

        private static void openPlayStoreLink(Activity activity, String url) {
            try {
                // first try to open the app via market
                String packageId = url.split("id=")[1];
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageId));
                startActivityFromActivity(activity, intent);
            } catch (Exception e) {
                // if it fails, open link in browser
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Not wrapped in a try, so if the browser intent also fails the exception reaches
                // handleUrl's caller.
                startActivityFromActivity(activity, intent);
            }
        }

        /**
         * Opens the link as given; a failure to start it is not caught here.
         */
        private static void openLineLink(Activity activity, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivityFromActivity(activity, intent);
        }

        /**
         * Only the parsed To address is passed on as EXTRA_EMAIL; other parts of the mailto link
         * are not copied into the intent.
         */
        private static void openMailto(Activity activity, String url) {
            MailTo mailTo = MailTo.parse(url);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
            // The message/rfc822 type limits the chooser to apps that accept email messages.
            intent.setType("message/rfc822");
            try {
                startActivityFromActivity(activity, intent);
            } catch (ActivityNotFoundException e) {
                // no mail app; the link is dropped
            }
        }

        /**
         * Returns true when the URL was routed to an outside handler and false for null or
         * unrecognised URLs. The checks run in order and the first match wins. All except mailto
         * use contains, so a marker can appear anywhere in the URL, while mailto must be the
         * prefix.
         */
        public boolean handleUrl(Activity activity, WebView view, String url) {
            if (url == null) {
                return false;
            }

            if (url.contains("fb://")) {
                openFacebookLink(activity, url);
                return true;
            } else if (url.contains("://play.google.com/store/apps/details?id=")) {
                openPlayStoreLink(activity, url);
                return true;
            } else if (url.contains("market://")) {
                openMarketFallback(activity, url);
                return true;
            }  else if (url.contains("http://line.naver.jp")) {
                openLineLink(activity, url);
                return true;
            } else if (url.startsWith("mailto:")) {
                openMailto(activity, url);
                return true;
            } else {
                // False leaves the URL for the caller to handle, for example loading it in the
                // WebView.
                return false;
            }
        }

        /**
         * Writes a fixed log line through the logger before the null check, so the line is logged
         * even when the intent is null and nothing starts.
         */
        public static void startActivityFromActivity(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null)
                return;
            activity.startActivity(intent);
        }
    }
    /**
     * Same as startActivityFromActivity but takes any Context; a null intent is ignored after the
     * log line, and start failures are left to the caller.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        context.startActivity(intent);
    }
}
