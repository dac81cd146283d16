/*
 * Fetches a remote JSON config, then uses it to show a forced or optional update dialog and to
 * store three launch-count thresholds for a rating prompt in shared preferences. processConfig
 * hands ConfigFetcher a callback that runs showUpdateDialog and then saveThresholds. Separately,
 * checkAndShowRatePrompt passes only when three minutes have elapsed on ThrottleTimer and the user
 * has not opted out. maybeShowRateDialog then compares a stored launch counter with the threshold
 * for the stored rating state (1, 2 or 3) and increments the counter. The rate dialog's buttons
 * move the state to 2 or 3 and reset the counter, while recordPromptTime feeds the same
 * ThrottleTimer that shouldShowPrompt reads.
 */
package com.synelix.commonlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import org.json.JSONObject;

class PanelManager {

    /**
     * A missing opt-out key reads as false, so prompts stay allowed until the flag is written as
     * true.
     */
    private static boolean isOptedOut(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.pref_name), Context.MODE_PRIVATE);
        return prefs.getBoolean(context.getString(R.string.pref_opted_out), false);
    }

    /**
     * Checks the time recorded when the rating prompt was last opened
     * @return if the prompt time was recorded more than 3 minutes ago and the user has not opted out
     */
    private static boolean shouldShowPrompt(Context context) {

        // 1000 * 60 * 3 = 180000 ms; the time compared against is the one recordPromptTime stores.
        boolean isLater = ThrottleTimer.getInstance().hasElapsed(new Date(), 1000 * 60 * 3);
        if (isLater) {
            Log.d("last time", "is later");
        }
        // Opt-out wins even when the interval has passed.
        return !isOptedOut(context) && isLater;

    }

    /**
     * showForceOptionalPanel decides whether an update dialog may appear; showRatePanel decides
     * whether saveThresholds stores values from the response or -1.
     */
    static void processConfig(final Activity activity, final boolean showForceOptionalPanel, final boolean showRatePanel, @NonNull final JSONObject  params, @Nullable final CommonLibUtils.PromptListener promptListener) {

        ConfigFetcher.ResultListener callback = new ConfigFetcher.ResultListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // On a null response nothing is shown and the thresholds already in preferences
                // are left untouched.
                if (jsonObject == null) {
                    Log.e("processConfig", "Returned JSON is null, process error.");
                    return;
                }
                Log.v("processConfig", "response = " + jsonObject.toString());
                if (showForceOptionalPanel)
                    showUpdateDialog(activity, jsonObject, promptListener);     //deal to show forced&optional app check update dialog
                // Runs even when showRatePanel is false, in which case it overwrites every
                // threshold with -1.
                saveThresholds(activity, jsonObject, showRatePanel);                //save rate threshold settings
            }
        };

        ConfigFetcher configFetcher = new ConfigFetcher(callback);
        configFetcher.fetchConfig(activity, params);
    }

    /**
     * -1 means "never prompt" to maybeShowRateDialog; it is stored both when rate settings are not
     * wanted and when a key is missing from the response.
     */
    private static void saveThresholds (Activity activity, @NonNull JSONObject jsonObject, boolean isNeedSaveRateSettings) {
        int response_play_rate_promt_upgrade = -1;
        int response_play_rate_promt_nudge = -1;
        int response_play_rate_promt_upgrade_opt = -1;

        if (isNeedSaveRateSettings) {
            response_play_rate_promt_upgrade = jsonObject.optInt(activity.getString(R.string.play_rate_promt_upgrade), -1);
            response_play_rate_promt_upgrade_opt = jsonObject.optInt(activity.getString(R.string.play_rate_promt_upgrade_opt), -1);
            response_play_rate_promt_nudge = jsonObject.optInt(activity.getString(R.string.play_rate_promt_nudge), -1);
        }

        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.pref_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The upgrade value serves rating state 1, upgrade_opt serves state 2 and nudge serves
        // state 3.
        editor.putInt(activity.getString(R.string.pref_iRAPRate_nscreen), response_play_rate_promt_upgrade);
        editor.putInt(activity.getString(R.string.pref_iRAPRate_sscreen), response_play_rate_promt_upgrade_opt);
        editor.putInt(activity.getString(R.string.pref_iRAPRate_cscreen), response_play_rate_promt_nudge);
        editor.apply();
    }

    private static void showUpdateDialog (Activity activity, @NonNull JSONObject jsonObject, @Nullable CommonLibUtils.PromptListener promptListener) {

        // Missing version keys default to 0, so an installed version code above 0 matches neither
        // update branch.
        int lowestForceUpdateVersion = jsonObject.optInt(activity.getString(R.string.play_upgrade_version), 0);      //default lowest version code 0
        int lowestOptionalUpdateVersion = jsonObject.optInt(activity.getString(R.string.play_upgrade_opt_version), 0);
        String response_play_store_url_upgrade = jsonObject.optString(activity.getString(R.string.play_store_url_upgrade), "");
        String response_play_store_url_upgrade_opt = jsonObject.optString(activity.getString(R.string.play_store_url_upgrade_opt), "");

        // With Integer.MAX_VALUE as the current version, neither <= test below holds and no dialog
        // appears.
        int currentVersionCode = CommonLibUtils.getVersionCode(activity, Integer.MAX_VALUE);    //default current version code maximum

        // Forced is tested first, so it wins when both apply. For example, with force 12 and
        // optional 15, version 10 gets the forced dialog, 13 gets the optional one, and 16 gets
        // none.
        if (currentVersionCode <= lowestForceUpdateVersion) {       //forced update
            // Building a dialog on a finishing or destroyed activity would fail, so the listener
            // is only notified when a dialog is actually attempted.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                showForcedUpdateDialog(activity, response_play_store_url_upgrade);
                if (promptListener != null) {
                    promptListener.onForcedUpdateShown();
                }
            } else {
                Log.e("UpdateRateAppDisplayer", "Show upgrade dialog failed, because activity is finished or destroyed.");
            }
        } else if (currentVersionCode <= lowestOptionalUpdateVersion) {  //optional update
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                showOptionalUpdateDialog(activity, response_play_store_url_upgrade_opt);
                if (promptListener != null) {
                    promptListener.onOptionalUpdateShown();
                }
            } else {
                Log.e("UpdateRateAppDisplayer", "Show upgrade dialog failed, because activity is finished or destroyed.");
            }
        }
    }

    static void checkAndShowRatePrompt(Activity activity, @Nullable CommonLibUtils.OnCompleteListener listener) {

        if (shouldShowPrompt(activity)) {
            maybeShowRateDialog(activity, listener);
        }
    }

    /**
     * Keep track of the last time the rating prompt was opened
     */
    static void recordPromptTime(Context context) {

        if (!isOptedOut(context)) {
            ThrottleTimer.getInstance().recordTime();
        }
    }

    /**
     * The dialog is not cancelable and has only a positive button, so back-press and outside taps
     * cannot close it; the button opens the store listing at the configured url.
     */
    private static void showForcedUpdateDialog(final Activity activity, final String url) {
        try {

            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(R.string.enforcedUpdateDialogMessage)
                    .setPositiveButton(R.string.rateToUpdateDialogYes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            CommonLibUtils.openStoreListing(activity, url);
                        }
                    })
                    .show();

        } catch (Exception e) {
            // Failures while building or showing are only printed; the caller has already been
            // told the dialog was shown.
            e.printStackTrace();
        }
    }

    /**
     * Also not cancelable, but the negative button closes it without opening the store.
     */
    private static void showOptionalUpdateDialog(final Activity activity, final String url) {
        try {

            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(R.string.optionalUpdateDialogMessage)
                    .setPositiveButton(R.string.rateToUpdateDialogYes, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            CommonLibUtils.openStoreListing(activity, url);
                        }
                    })
                    .setNegativeButton(R.string.rateToUpdateDialogNotNow, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                        }
                    })
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showUpdateDialog, this checks only isFinishing, not isDestroyed.
     */
    private static void showRateDialog(final Activity activity, @Nullable final CommonLibUtils.OnCompleteListener listener) {
        if (!activity.isFinishing()) {
            try {

                final SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.pref_name), Context.MODE_PRIVATE);

                new AlertDialog.Builder(activity)
                        .setMessage(R.string.rateMyAppDialogMessage)
                        .setPositiveButton("   " + activity.getString(R.string.rateToUpdateDialogYes) + "   ", new DialogInterface.OnClickListener() {
                            // "Yes" moves the rating state to 3, restarts the launch count and
                            // records the current version, so state 3 waits for a newer version.
                            public void onClick(DialogInterface dialog, int which) {
                                int versionCode = CommonLibUtils.getVersionCode(activity, 0);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt(activity.getString(R.string.pref_iRAPRating), 3);
                                editor.putInt(activity.getString(R.string.pref_iAppLaunchTimes), 0);
                                editor.putInt(activity.getString(R.string.pref_iAppUpgradeVersion), versionCode);          //record current version code for the c screen check
                                editor.apply();
                                CommonLibUtils.openStorePage(activity);
                            }
                        })
                        .setNegativeButton(R.string.rateToUpdateDialogNotNow, new DialogInterface.OnClickListener() {
                            // "Not now" moves the state to 2 and restarts the launch count, so the
                            // state-2 threshold governs the next prompt.
                            public void onClick(final DialogInterface dialog, final int which) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt(activity.getString(R.string.pref_iRAPRating), 2);
                                editor.putInt(activity.getString(R.string.pref_iAppLaunchTimes), 0);
                                editor.apply();
                            }
                        })
                        .show();

                // The listener fires as soon as the dialog is shown, before the user presses
                // either button.
                if (listener != null) {
                    listener.onComplete();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only reached after shouldShowPrompt passes, so the launch counter advances only on those
     * calls.
     */
    private static void maybeShowRateDialog(Activity activity, @Nullable CommonLibUtils.OnCompleteListener listener) {

        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.pref_name), Context.MODE_PRIVATE);
        // A fresh install has no rating key and starts in state 1.
        int rapRating = prefs.getInt(activity.getString(R.string.pref_iRAPRating), 1);      //default status 1
        int appLaunchTimes = prefs.getInt(activity.getString(R.string.pref_iAppLaunchTimes), 0);
        int appUpgradeVersion = prefs.getInt(activity.getString(R.string.pref_iAppUpgradeVersion), 0);

        // For example, with a stored threshold of 5, counts 0 through 4 show nothing and the call
        // that reads 5 shows the dialog.
        if (rapRating == 1) {        //n screen
            int rate_promt_upgrade = prefs.getInt(activity.getString(R.string.pref_iRAPRate_nscreen), -1);      //default never
            if (rate_promt_upgrade != -1 && appLaunchTimes >= rate_promt_upgrade) {
                showRateDialog(activity, listener);
            }
        } else if (rapRating == 2) {    //s screen
            int rate_promt_upgrade_opt = prefs.getInt(activity.getString(R.string.pref_iRAPRate_sscreen), -1); //default -1 never
            if (rate_promt_upgrade_opt != -1 && appLaunchTimes >= rate_promt_upgrade_opt) {
                showRateDialog(activity, listener);
            }
        } else if (rapRating == 3) {    //c screen
            int rate_promt_nudge = prefs.getInt(activity.getString(R.string.pref_iRAPRate_cscreen), -1);        //default never
            if (rate_promt_nudge != -1) {
                int currentVersionCode = CommonLibUtils.getVersionCode(activity, 0);
                // For example, after "Yes" on version 20, the prompt waits until the launch count
                // reaches the nudge threshold and the installed version is at least 21.
                if (appLaunchTimes >= rate_promt_nudge && currentVersionCode > appUpgradeVersion) {
                    showRateDialog(activity, listener);
                }
            }
        }

        //active app plus 1
        SharedPreferences.Editor editor = prefs.edit();
        // The increment uses the count read before the dialog appeared. If the user later presses
        // a button, that click writes 0, which replaces this value.
        editor.putInt(activity.getString(R.string.pref_iAppLaunchTimes), appLaunchTimes+1);
        editor.apply();
    }
}
