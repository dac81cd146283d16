/*
 * Posts the gift alert notification when a broadcast arrives, but only after three gates pass in
 * order: the app is not in the foreground, the user is not on the JP server, and the game is a
 * non-US one. After posting, it records the send through EventLogManager.
 */
package app.free.fun.lucky.game.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.free.fun.lucky.game.FeatureFlags;

public class GcAlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(FeatureFlags.isAppInForeground(context)) {
            Log.d("GcAlertReceiver",  "Don't show any notification when app in foreground.");
            return;
        }

        if(FenneTiaPrefs.isInJpServer(context)) {
            Log.d("GcAlertReceiver",  "Don't show GcPromoteNotification in jp server.");
            return;
        }

        if (!FeatureFlags.isNonUsGame()) {
            Log.d(TAG, "Don't show GcPromoteNotification for us games.");
            return;
        }

        Log.d(TAG, "Show GcPromoteNotification");
        NotificationHelper notificationHelper = new NotificationHelper(context);
        NotificationCompat.Builder builder = notificationHelper.buildGiftAlertNotification();
        // This uses id 1, the same id AlertReceiver posts with, so it replaces a hearts-restored
        // notification that is still showing, and vice versa.
        notificationHelper.getNotificationManager().notify(1, builder.build());
        EventLogManager.INSTANCE.logLocalPushSent(context);
    }

    private static final String TAG = "GcAlertReceiver";
}
