/*
 * Builds tracking URLs and hands each one to a UrlPinger. fillParams gathers app, device, user and
 * campaign values into one shared static query string. Each TrackingParams then joins the base
 * url, an event name and that string once, in its constructor, and createPinger wraps the result.
 */
package app.free.fun.lucky.game.sdk.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.SdkUtils;

import com.synelix.commonlib.CommonLibUtils;

public class TrackingParams {

    /**
     * Public and mutable; only the constructor reads it, so changing it affects only objects built
     * afterwards.
     */
    public static String baseUrl = "https://l.tracking.example/app/";
    // Query string appended to every tracking URL, built by fillParams
    private static String extraParams = "";

    /**
     * Fixed when the object is built; a later fillParams call does not update it.
     */
    private StringBuilder query;

    public TrackingParams(String eventName) {

        // The event name goes in as given, without encoding. For the event "open", the query is
        // baseUrl + "open?" + extraParams.
        this.query = new StringBuilder(baseUrl + eventName + "?" + extraParams);
    }

    /**
     * Must run before any TrackingParams is constructed, or those URLs carry no parameters. The
     * device model and the utm values are URL encoded; the other values are appended as they are.
     */
    public static void fillParams(Context context) {
        StringBuilder params = new StringBuilder();

        String packageName = SdkUtils.getAppPackageName(context);
        params.append("app_package_name=" + packageName);

        // Stays "NULL" when the package lookup fails; pInfo then stays null too.
        String versionName = "NULL";
        PackageInfo pInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            pInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.append("&app_version=" + versionName);

        String sdkVersion = SdkUtils.getSdkVersion();
        params.append("&sdk_version=" + sdkVersion);

        String server = FenneTiaPrefs.getCountryCode(context);
        // Prefers the stored country code and falls back to the device's country code in upper
        // case.
        if (server == null) {
            server = CommonLibUtils.getCountryCode(context).toUpperCase();
        }
        params.append("&server=" + server);

        String group = SdkUtils.getLastCodeChar();
        params.append("&group=" + group);

        int fennetiaId = FenneTiaPrefs.getUserId(context);
        params.append("&fennetia_id=" + fennetiaId);

        // Both install_time and on_day are left out when the package lookup failed.
        if (pInfo != null) {
            String installTime = Long.toString(pInfo.firstInstallTime);
            params.append("&install_time=" + installTime);

            long now = System.currentTimeMillis();
            // Whole days since first install, truncated. For example, 90,000,000 ms is 90,000 s,
            // then 1,500 min, then 25 h, then 1 day.
            long onDay = (now - pInfo.firstInstallTime) / 1000 / 60 / 60 / 24;
            params.append("&on_day=" + onDay);
        }

        params.append("&init_mode=" + FenneTiaPrefs.getInitMode(context));

        String androidId = SdkUtils.getAndroidId(context);
        params.append("&android_id=" + androidId);

        params.append("&model=" + Uri.encode(deviceModel()));

        params.append("&utm_campaign=" + Uri.encode(FenneTiaPrefs.getCampaignName(context)));
        params.append("&utm_source=" + Uri.encode(FenneTiaPrefs.getSourceName(context)));
        params.append("&utm_medium=" + Uri.encode(FenneTiaPrefs.getMediumName(context)));

        // Replaces the whole string on each call rather than appending to it.
        extraParams = params.toString();
    }

    /**
     * Returns the model alone when it already begins with the manufacturer; the check is
     * case-sensitive. So "Acme" with "Acme X1" gives "Acme X1", and "Acme" with "X1" gives "Acme
     * X1".
     */
    private static String deviceModel() {

        String manufacturer = Build.MANUFACTURER;

        String model = Build.MODEL;

        if (model.startsWith(manufacturer)) {

            return model;

        } else {

            return manufacturer + " " + model;

        }

    }


    /**
     * Each call builds a new UrlPinger from the same query; calling ping on it sends the request.
     */
    public UrlPinger createPinger() {

        return new UrlPinger(this.query.toString());
    }
}
