/*
 * Builds the app's local notifications on one high-importance, silent channel. The constructor
 * registers the channel on Android 8.0 and later. Each build method returns an unposted
 * NotificationCompat.Builder whose tap reopens MainPageV4Activity. getNotificationManager fetches
 * the system service that posts them on first use and caches it.
 */
package app.free.fun.lucky.game.sdk;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import rewards.money.solitaire.game.us.R;

public class NotificationHelper extends ContextWrapper {
    private NotificationManager notificationManager;

    /**
     * Registering a channel id that already exists keeps the importance and sound it already has,
     * so building another helper does not change them.
     */
    public NotificationHelper(Context context) {
        super(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createQuizChannel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createQuizChannel() {
        NotificationChannel channel = new NotificationChannel("QUIZ_07", "QUIZ",
                NotificationManager.IMPORTANCE_HIGH);
        // A null sound and null attributes make notifications on this channel silent.
        channel.setSound(null, null);
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Returns an unposted builder for the caller to post. CLEAR_TOP with SINGLE_TOP reuses a main
     * page already on top of its task and delivers the Intent to onNewIntent instead of stacking a
     * new copy. FLAG_IMMUTABLE is required for PendingIntents on API 31 and later.
     */
    public NotificationCompat.Builder buildHeartsRestoredNotification()
    {
        // Request code 0; the gift alert uses 1, so the system keeps the two PendingIntents apart.
        PendingIntent contentIntent     = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, MainPageV4Activity.class)
                        .addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                        ),
                PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "QUIZ_07")
                .setContentTitle("体力が全回復されました")
                .setContentText("今すぐゲームに挑戦しよう！")
                .setSmallIcon(R.drawable.fortnebox_falling_snow_ballon)
                .setAutoCancel(true);

        builder.setContentIntent(contentIntent);

        return builder;
    }

    public NotificationCompat.Builder buildGiftAlertNotification()
    {
        Intent notificationIntent       = new Intent(this, MainPageV4Activity.class)
                .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // This extra is the only way this Intent differs from the hearts notification's, which
        // carries none.
        notificationIntent.putExtra("local_push_type", "type_gc_alert");
        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                1,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                getApplicationContext(),
                "QUIZ_07"
        )
                .setContentTitle("❗注意❗️まだ受け取っていない特典があります")
                .setContentText("今すぐ確認➡")
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setAutoCancel(true);

        builder.setContentIntent(contentIntent);

        return builder;
    }

    /**
     * Fetched on first use and cached. createQuizChannel calls this during construction, so on API
     * 26 and later the field is filled from then on.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

}
