/*
 * Whenever a broadcast arrives, builds the hearts-restored notification through NotificationHelper
 * and posts it at once, without looking at the intent or the app state.
 */
package app.free.fun.lucky.game.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class AlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        NotificationCompat.Builder builder = notificationHelper.buildHeartsRestoredNotification();
        notificationHelper.getNotificationManager().notify(1, builder.build());
    }
}
