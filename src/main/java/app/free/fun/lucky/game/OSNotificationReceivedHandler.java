/*
 * Intercepts OneSignal remote notifications: it reads the payload's additional data and Android
 * notification id, hands both to FenneTiaSdk.handleNotification when an id is present, logs them,
 * then completes the event.
 */
package app.free.fun.lucky.game;

import android.content.Context;
import android.util.Log;

import app.free.fun.lucky.game.sdk.FenneTiaSdk;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public final class OSNotificationReceivedHandler implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event) {
        JSONObject additionalData = null;
        OSNotification received;
        // A null event or notification leaves the data null instead of throwing; the id lookup
        // below repeats the same guard.
        if (!(event == null || (received = event.getNotification()) == null)) {
            additionalData = received.getAdditionalData();
        }
        Integer notificationId = null;
        if (!(event == null || (received = event.getNotification()) == null)) {
            notificationId = received.getAndroidNotificationId();
        }
        if (notificationId != null) {
            FenneTiaSdk.handleNotification(context, additionalData, notificationId);
        }
        Log.d("OneSignalExample", "Notification displayed with id: " + notificationId + ", data = " + additionalData);
        OSNotification notification = event == null ? null : event.getNotification();
        if (event != null) {
            // Completing with the received notification lets OneSignal continue with it; a null
            // event is skipped.
            event.complete(notification);
        }
    }
}
