package app.free.fun.lucky.game.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.AlertReceiver;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.NotificationHelper;

/** Job 21: the game asks for the HP refill alarm; when it goes off the "hearts restored" notification is posted. */
@RunWith(AppTestRunner.class)
public class HpRefillNotificationTest {

    @Test
    public void refillAlarmPostsNotification() throws Exception {
        Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        long now = new Date().getTime();
        // Two chances used, 120 s each to refill.
        ctx.getSharedPreferences("Quiz", Context.MODE_PRIVATE).edit().putInt("QuizUsedChances", 2).commit();
        a.refillRelatedAlarm();
        assertTrue(Host.logged("start_alarm"));

        // The refill alarm (request code 2) is at least an hour away, the first (request code 1) when the chances are back.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm refill = null;
        ShadowAlarmManager.ScheduledAlarm first = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (AlertReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                if (shadowOf(alarm.operation).getRequestCode() == 2) {
                    refill = alarm;
                } else {
                    first = alarm;
                }
            }
        }
        assertTrue(refill.getTriggerAtMs() >= now + 3600_000L + 5000L);
        assertTrue(first.getTriggerAtMs() >= now + 240_000L + 5000L);

        alarms.fireAlarm(refill);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("体力が全回復されました", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("QUIZ_07", posted.get(0).getChannelId());
        assertEquals(MainPageV4Activity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // The gift alert, built after it, still opens the activity with its own extra.
        Notification gift = new NotificationHelper(ctx).buildGiftAlertNotification().build();
        assertEquals("type_gc_alert", shadowOf(gift.contentIntent).getSavedIntent().getStringExtra("local_push_type"));
    }
}
