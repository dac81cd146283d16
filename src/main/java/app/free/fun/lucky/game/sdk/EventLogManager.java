/*
 * Logs named analytics events, each optionally carrying a Bundle of parameters. Every public log
 * method builds its Bundle, possibly empty, and passes it with a fixed event name to sendEvent.
 * sendEvent drops the event when the context is null. The nested enums supply the result values
 * and parameter keys that go into those Bundles. The single instance holds no state, so the
 * methods can be called in any order.
 */
package app.free.fun.lucky.game.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Singleton that fans every event out to both Firebase Analytics and the Facebook AppEventsLogger,
 * then echoes it to logcat.
 */
public final class EventLogManager {
    public static final EventLogManager INSTANCE = new EventLogManager();

    private EventLogManager() {

    }

    /**
     * A null context turns the whole call into a no-op, so neither analytics SDK nor logcat sees
     * the event. Otherwise the same Bundle object goes to both loggers and then into the log line
     * through Bundle.toString.
     */
    private void sendEvent(
            Context context,
            String eventName,
            Bundle bundle
    ) {
        if (context == null) {
            return;
        }

        FirebaseAnalytics.getInstance(context)
                .logEvent(eventName, bundle);

        AppEventsLogger.newLogger(context)
                .logEvent(eventName, bundle);

        Log.d("EventLogManager", "event(" + eventName + "), " + bundle);
    }

    public void logConnect(Context context) {
        sendEvent(context, "connect_a", new Bundle());
    }

    public void logOpen(Context context) {
        sendEvent(context, "open_a", new Bundle());
    }

    public void logShowPlayOtherGamesDialog(
            Context context
    ) {
        sendEvent(context, "show_play_other_games_dialog", new Bundle());
    }

    /**
     * result must be non-null. The key is the constant name RESULT and the value is the constant
     * name, such as YES. logFiveStarsDismiss instead sends the lowercase labels result and yes.
     */
    public void logPlayOtherGamesDialogResult(
            Context context,
            DialogResult result
    ) {
        Bundle bundle = new Bundle();
        bundle.putString(EventParam.RESULT.name(), result.name());
        sendEvent(context, "play_other_games_dialog_result", bundle);
    }

    public void logShowInstallOtherGamesDialog(
            Context context
    ) {
        sendEvent(context, "show_install_other_games_dialog", new Bundle());
    }

    /**
     * Same key and value form as logPlayOtherGamesDialogResult: constant names, not labels.
     */
    public void logInstallOtherGamesDialogResult(
            Context context,
            DialogResult result
    ) {
        Bundle bundle = new Bundle();
        bundle.putString(EventParam.RESULT.name(), result.name());
        sendEvent(context, "install_other_games_dialog_result", bundle);
    }

    public void logUnityKillProcess(
            Context context
    ) {
        sendEvent(context, "unity_kill_process", new Bundle());
    }

    public void logMainActivityOnActResult(
            Context context
    ) {
        sendEvent(context, "main_activity_on_act_result", new Bundle());
    }

    public void logV4ActivityOnCreate(
            Context context
    ) {
        sendEvent(context, "v4_activity_on_create", new Bundle());
    }

    public void logV4ActivityOnPause(
            Context context
    ) {
        sendEvent(context, "v4_activity_on_pause", new Bundle());
    }

    public void logV4ActivityOnCreateSecond(
            Context context
    ) {
        sendEvent(context, "v4_activity_on_create_second", new Bundle());
    }

    public void logV4ActivityOnResume(
            Context context
    ) {
        sendEvent(context, "v4_activity_on_resume", new Bundle());
    }

    /**
     * The step text goes under the lowercase key step; a null step is stored as a null string
     * value.
     */
    public void logRevenueControlDebug(
            Context context,
            String step
    ) {
        Bundle bundle = new Bundle();
        bundle.putString(EventParam.STEP.getLabel(), step);
        sendEvent(context, "log_revenue_control_debug", bundle);
    }

    public void logClickPrivacyPolicy(Context context) {
        sendEvent(context, "click_privacy_policy", new Bundle());
    }

    /**
     * stars is sent as an int, while type is sent as its decimal text, so type 2 arrives as the
     * string 2. result is sent by its lowercase label and must be non-null.
     */
    public void logFiveStarsDismiss(
            Context context,
            EventLogManager.DialogResult result,
            int stars,
            int type
    ) {
        Bundle bundle = new Bundle();
        bundle.putInt(EventLogManager.EventParam.STARS.getLabel(), stars);
        bundle.putString(
                EventLogManager.EventParam.RESULT.getLabel(),
                result.getLabel()
        );
        bundle.putString(
                EventLogManager.EventParam.TYPE.getLabel(),
                String.valueOf(type)
        );
        sendEvent(context, "dialog_five_stars_dismiss", bundle);
    }

    /**
     * One Bundle feeds two events with different names, so both carry identical parameters. type
     * becomes text as in logFiveStarsDismiss, while revenueCpm stays a float. The ad_unit_id,
     * revenue_cpm and networkName keys are literals rather than EventParam labels.
     */
    public void logInterstitialShown(
            Context context,
            int type,
            String adUnitId,
            float revenueCpm,
            String networkName
    ) {
        Bundle bundle = new Bundle();
        bundle.putString(EventLogManager.EventParam.TYPE.getLabel(), String.valueOf(type));
        bundle.putString("ad_unit_id", adUnitId);
        bundle.putFloat("revenue_cpm", revenueCpm);
        bundle.putString("networkName", networkName);

        sendEvent(context, "uac_show_interstitial", bundle);
        sendEvent(context, "view_interstitial", bundle);
    }

    public void logPreFiveStarsShow(Context context) {
        sendEvent(context, "dialog_pre_five_stars_show", new Bundle());
    }

    public void logGcPromoteShow(Context context) {
        sendEvent(context, "dialog_gc_promote_show", new Bundle());
    }

    public void logGcPromotePositive(Context context) {
        sendEvent(context, "dialog_gc_promote_positive", new Bundle());
    }

    public void logGcPromoteCancel(Context context) {
        sendEvent(context, "dialog_gc_promote_cancel", new Bundle());
    }

    public void logLocalPushSent(
            Context context
    ) {
        sendEvent(context, "local_push_sent", new Bundle());
    }

    public void logLocalPushOpened(
            Context context
    ) {
        sendEvent(context, "local_push_opened", new Bundle());
    }

    /**
     * The labels are the lowercase words sent by logFiveStarsDismiss; the two other-games dialog
     * events send name() instead.
     */
    public enum DialogResult {
        YES("yes"),
        NO("no"),
        CANCEL("cancel");

        private final String label;

        DialogResult(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    /**
     * getLabel gives the lowercase key, and name() gives the uppercase constant name, which some
     * log methods use instead.
     */
    public enum EventParam {
        RESULT("result"),
        STARS("stars"),
        STEP("step"),
        TYPE("type");

        private final String label;

        EventParam(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }
}
