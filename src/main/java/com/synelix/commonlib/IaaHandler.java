/*
 * Fetches IAA content from the server, keeps the resulting dialog in static state and shows it on
 * request. requestIaa bumps a stored run count, seeds the list of apps to check, and sends device
 * and history data through IaaRequest. Its callback stores the returned IAA id, settings and app
 * list. requestIaaById fetches one IAA directly. Both end in processResponse, which turns the JSON
 * into an SdkIaa or HtmlIaaDialog held in currentIaa, and showIaa later closes anything open and
 * shows it. All persistent state lives in the one SharedPreferences file named by prefs_name.
 */
package com.synelix.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synelix.commonlib.CommonLibUtils.ExternalLinkWebViewClient;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IaaHandler {
    private static AbstractDialog pendingIaa;
    /**
     * Static, so the IAA built from the last response is shared by all callers until a later
     * response replaces it.
     */
    private static AbstractDialog currentIaa;

    /**
     * Closes the dialogs but keeps both references, which lets showIaa call this and then show
     * currentIaa again.
     */
    static void dismissAll() {
        boolean iaaClosed = false;
        if (currentIaa != null) {
            currentIaa.dismissSafely();
            iaaClosed = true;
        }
        if (pendingIaa != null) {
            pendingIaa.dismissSafely();
            iaaClosed = true;
        }
        if (!iaaClosed) {
            Log.w("IaaHandler", "no IAA to dismiss");
        }
    }

    /**
     * Builds the request body from CommonLibUtils device info plus stored history. Missing
     * preferences fall back to "" for the IAA id, 0 for the last time and the run counts, and -1
     * for the install time and the setting id.
     */
    @NonNull
    private static JSONObject buildRequestParams(Context context, boolean fewIaa, @Nullable JSONObject additionalData) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.prefs_name),
                Context.MODE_PRIVATE);

        String latestIaaId = sharedPreferences.getString(context.getString(R.string.key_iaa_id), "");
        long lastIaaTime = sharedPreferences.getLong(context.getString(R.string.key_last_iaa_time), 0L);
        int savedSettingIaaId = sharedPreferences.getInt(context.getString(R.string.key_setting_iaa_id), -1);
        JSONArray checkAppsJSONArray = new JSONArray();
        String installedApps = sharedPreferences.getString(context.getString(R.string.key_installed_apps), "[]");
        JSONArray needCheckInstallApps = null;
        long installedTime = sharedPreferences.getLong(context.getString(R.string.key_installed_time), -1);
        Map<String, Object> mParams;
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        try {
            // The stored list names processes to look for, and only those matching a launcher
            // activity's process are reported. Example: a stored list ["a.b", "c.d"] where only
            // a.b has a launcher activity sends installedApps ["a.b"] and needCheckInstallAppsSize
            // 2.
            needCheckInstallApps = new JSONArray(installedApps);
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(mainIntent, 0);
            for (int i = 0; i < needCheckInstallApps.length(); i++) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    String processName = resolveInfo.activityInfo.processName;
                    if (needCheckInstallApps.getString(i).equals(processName)) {
                        checkAppsJSONArray.put(processName);
                        // Stops at the first match, so one listed name adds at most one entry even
                        // when the app has several launcher activities.
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // Unparsable stored JSON leaves installedApps empty and omits
            // needCheckInstallAppsSize.
            e.printStackTrace();
        }

        int currentRunCount = sharedPreferences.getInt(context.getString(R.string.key_run_count), 0);
        int lastIaaRunCount = sharedPreferences.getInt(context.getString(R.string.key_last_iaa_run_count), 0);

        mParams = CommonLibUtils.buildDeviceInfoMap(context);
        mParams.put("lastIAATime", lastIaaTime);
        mParams.put("fewIAA", fewIaa);
        mParams.put("installedApps", checkAppsJSONArray);
        mParams.put("installedTime", installedTime);
        if (needCheckInstallApps != null) {
            mParams.put("needCheckInstallAppsSize", needCheckInstallApps.length());
        }
        mParams.put(context.getString(R.string.key_iaa_id), latestIaaId);
        mParams.put("runCount", currentRunCount);
        mParams.put("lastIAARunCount", lastIaaRunCount);
        if (additionalData != null) {
            // Sent as a JSON string rather than a nested object.
            mParams.put("extra", additionalData.toString());
        }
        // Sent only when a non-negative id has been stored; the -1 default and a stored -1 both
        // leave it out.
        if (savedSettingIaaId >= 0) {
            mParams.put("settingIaaId", savedSettingIaaId);
        }
        Log.d("IaaHandler", mParams.toString());
        return new JSONObject(mParams);
    }

    /**
     * Counts this call as a run before building the request, so runCount in the request already
     * includes it.
     */
    static void requestIaa(Activity activity, boolean fewIaa, @Nullable JSONObject additionalData, @Nullable ExternalLinkWebViewClient webViewClient) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        int runCount = prefs.getInt(activity.getResources().getString(R.string.key_run_count), 0);
        prefs.edit().putInt(activity.getResources().getString(R.string.key_run_count), runCount + 1).apply();
        // Must run before buildRequestParams so the first request reads the default app list
        // instead of "[]".
        initInstalledApps(activity);

        IaaRequest.IaaRequestCallback iaaRequestCallback = new IaaRequest.IaaRequestCallback() {
            @Override
            public void onResult(JSONObject response) {
                // A null response still notifies the client once through onEvent with nulls, and
                // nothing stored changes.
                if (response == null) {
                    if (webViewClient != null) {
                        webViewClient.onEvent(null, null);
                    }
                    Log.e("processIaaInfo", "Returned JSON is null, process error.");
                    return;
                }

                Log.v("processIaaInfo", "response = " + response.toString());
                JSONObject iaaJSON = response.optJSONObject(activity.getString(R.string.key_iaa));
                // The iaa section is optional; without it currentIaa, the stored IAA id and the
                // run stats stay as they were.
                saveAndProcess(activity, iaaJSON, webViewClient);

                JSONObject settings = response.optJSONObject(activity.getString(R.string.key_settings));
                // Called even when settings is missing, which clears the stored setting data.
                saveSettingsResponse(activity, settings, webViewClient);

                String appsKey = activity.getString(R.string.key_installed_apps_response);
                // The server's list replaces the stored one and is the list the next request
                // checks.
                if (response.has(appsKey)) {
                    String appsJson = response.optString(activity.getString(R.string.key_installed_apps_response));
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(activity.getResources().getString(R.string.key_installed_apps), appsJson);
                    editor.apply();
                }
            }
        };

        JSONObject params = buildRequestParams(activity, fewIaa, additionalData);
        new IaaRequest(iaaRequestCallback).fetchIaaInfo(activity, params);
    }

    /**
     * Unlike requestIaa, the whole response is the IAA object, its id is not saved, the run count
     * is not incremented and no settings section is processed.
     */
    static void requestIaaById(final Activity activity, int iaaId, @Nullable final ExternalLinkWebViewClient webViewClient) {
        IaaRequestById.IaaRequestByIdCallback iaaRequestCallback = new IaaRequestById.IaaRequestByIdCallback() {
            @Override
            public void onResult(JSONObject response) {
                if (response == null) {
                    if (webViewClient != null) {
                        webViewClient.onEvent(null, null);
                    }
                    Log.e("processIaa", "Returned JSON is null, process error.");
                    return;
                }
                processResponse(activity, response, webViewClient);
            }
        };
        new IaaRequestById(iaaRequestCallback).fetchIaa(activity, iaaId);
    }

    /**
     * Records the setting id and run stats, then picks the IAA type: a valid SdkIaa wins even when
     * the HTML fields are also valid. The previous currentIaa is replaced without being dismissed.
     * The client's onEvent gets the URL and title only for an HTML IAA, and nulls otherwise.
     */
    private static void processResponse(Activity activity, @NonNull JSONObject response, @Nullable ExternalLinkWebViewClient webViewClient) {
        saveSettings(activity, response);
        updateRunStats(activity, response);

        SdkIaa.SdkIaaInfo sdkInfo = new SdkIaa.SdkIaaInfo(activity, response);
        HtmlIaaDialog.DialogInfo dialogInfo = new HtmlIaaDialog.DialogInfo(activity, response);

        if (sdkInfo.isValid()) {
            currentIaa = new SdkIaa(sdkInfo);
            if (webViewClient != null) {
                webViewClient.onEvent(null, null);
            }
        } else if (dialogInfo.isValid()) {
            currentIaa = new HtmlIaaDialog(dialogInfo);
            if (webViewClient != null) {
                webViewClient.onEvent(((HtmlIaaDialog) currentIaa).getUrl(), ((HtmlIaaDialog) currentIaa).getTitle());
            }
        } else {
            currentIaa = null;
            Log.e("IaaHandler", "IAA is null");
            if (webViewClient != null) {
                webViewClient.onEvent(null, null);
            }
        }
    }

    private static void saveIaaId(Activity activity, @NonNull JSONObject iaaJSON) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A missing id is stored as an empty string, which the next request sends back.
        String iaaId = iaaJSON.optString(activity.getString(R.string.key_iaa_id));
        editor.putString(activity.getString(R.string.key_iaa_id), iaaId);
        editor.apply();
    }

    private static void saveAndProcess(Activity activity, @Nullable JSONObject iaaJSON, @Nullable ExternalLinkWebViewClient webViewClient) {
        if (iaaJSON != null) {
            saveIaaId(activity, iaaJSON);
            processResponse(activity, iaaJSON, webViewClient);
        }
    }

    private static void saveSettings(Activity activity, @NonNull JSONObject iaaJSON) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // An absent setting id is stored as -1, under key_saved_setting_id, a different key from
        // the key_setting_iaa_id that buildRequestParams reads.
        int settingId = iaaJSON.optInt(activity.getString(R.string.key_setting_id), -1);
        editor.putInt(activity.getString(R.string.key_saved_setting_id), settingId);
        editor.apply();
    }

    private static void initInstalledApps(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        // Seeds only once; the flag keeps later calls from overwriting a list the server has since
        // replaced.
        if (!prefs.getBoolean(activity.getResources().getString(R.string.key_installed_apps_initialized), false)) {
            String[] defaultApps = activity.getResources().getStringArray(R.array.default_installed_apps);
            JSONArray checkInstalledAppsJsonArray = new JSONArray(Arrays.asList(defaultApps));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(activity.getResources().getString(R.string.key_installed_apps_initialized), true);
            editor.putString(activity.getResources().getString(R.string.key_installed_apps),
                    checkInstalledAppsJsonArray.toString());
            editor.apply();
        }
    }

    /**
     * There are three outcomes, each reported through onError. A valid SDK setting stores its data
     * with has_iaa true and reports only the title. Any other settings object stores the trimmed
     * URL with has_iaa false and reports the URL and title. No settings sets the setting id to -1
     * and removes the stored URL and title, since putString with null removes a key, while has_iaa
     * keeps its previous value.
     */
    private static void saveSettingsResponse(Activity activity, @Nullable JSONObject settingsResponse, @Nullable ExternalLinkWebViewClient webViewClient) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        if (settingsResponse != null) {
            int settingId = settingsResponse.optInt(activity.getString(R.string.key_setting_id), -1);
            String title = settingsResponse.optString(activity.getString(R.string.key_title));
            SdkIaa.SdkIaaInfo sdkInfo = new SdkIaa.SdkIaaInfo(activity, settingsResponse);

            if (sdkInfo.isValid()) {
                sdkInfo.saveToPreferences(activity, prefs);
                prefs.edit()
                        .putInt(activity.getString(R.string.key_setting_iaa_id), settingId)
                        .putBoolean(activity.getString(R.string.key_has_iaa), true)
                        .putString(activity.getString(R.string.key_title_stored), title)
                        .apply();
                if (webViewClient != null) {
                    webViewClient.onError(null, title);
                }
            } else {
                String url = settingsResponse.optString(activity.getString(R.string.key_url)).trim();
                prefs.edit()
                        .putInt(activity.getString(R.string.key_setting_iaa_id), settingId)
                        .putBoolean(activity.getString(R.string.key_has_iaa), false)
                        .putString(activity.getString(R.string.key_url_stored), url)
                        .putString(activity.getString(R.string.key_title_stored), title)
                        .apply();
                if (webViewClient != null) {
                    webViewClient.onError(url, title);
                }
            }
        } else {
            prefs.edit()
                    .putInt(activity.getString(R.string.key_setting_iaa_id), -1)
                    .putString(activity.getString(R.string.key_url_stored), null)
                    .putString(activity.getString(R.string.key_title_stored), null)
                    .apply();
            if (webViewClient != null) {
                webViewClient.onError(null, null);
            }
        }
    }

    private static void updateRunStats(Activity activity, @NonNull JSONObject iaaJSON) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only a status equal to the key_run_status_value string counts as a shown run. In that
        // case the current run count and time become the last IAA run count and time, which
        // buildRequestParams sends next.
        String status = iaaJSON.optString(activity.getString(R.string.key_run_status_field));
        if (activity.getString(R.string.key_run_status_value).equals(status)) {
            long now = System.currentTimeMillis();
            editor.putInt(activity.getString(R.string.key_last_iaa_run_count),
                    prefs.getInt(activity.getString(R.string.key_run_count), 0));
            editor.putLong(activity.getString(R.string.key_last_iaa_time), now);
        }
        editor.apply();
    }

    // fewIaa 為 true 時，HTML IAA 不等頁面載入完成就直接顯示
    static void showIaa(Context context, @Nullable ExternalLinkWebViewClient webViewClientRef, boolean fewIaa) {
        // Any open dialog is closed before the new one opens.
        dismissAll();

        if (currentIaa == null) {
            Log.e("IaaHandler", "IAA is null");
        } else if (currentIaa.getClass().equals(SdkIaa.class)) {
            String imageUrl = ((SdkIaa) currentIaa).getImageUrl();
            if (webViewClientRef != null) {
                webViewClientRef.onMessage(imageUrl);
            }
            try {
                currentIaa.show(context, webViewClientRef);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed show is logged and any partly opened dialog is closed, so the exception
                // never reaches the caller.
                currentIaa.dismissSafely();
            }
        } else if (currentIaa.getClass().equals(HtmlIaaDialog.class)) {
            String url = ((HtmlIaaDialog) currentIaa).getUrl();
            if (webViewClientRef != null) {
                webViewClientRef.onMessage(url);
            }
            ((HtmlIaaDialog) currentIaa).setShowImmediately(fewIaa);
            try {
                currentIaa.show(context, webViewClientRef);
            } catch (Exception e) {
                e.printStackTrace();
                currentIaa.dismissSafely();
            }
        } else {
            Log.e("IaaHandler", "unknown IAA type");
        }
    }
}
