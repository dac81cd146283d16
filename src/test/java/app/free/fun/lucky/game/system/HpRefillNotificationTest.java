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

/** Job 21: the game asks for the HP refill alarm; when it goes off the "hearts restored" notification is posted. */
@RunWith(AppTestRunner.class)
public class HpRefillNotificationTest {

    @Test
    public void refillAlarmPostsNotification() throws Exception {
        Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        long now = new Date().getTime();
        a.refillRelatedAlarm();
        assertTrue(SystemHelper.logged("start_alarm"));

        // The refill alarm (request code 2) is at least an hour away.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm refill = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (AlertReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())
                    && shadowOf(alarm.operation).getRequestCode() == 2) {
                refill = alarm;
            }
        }
        assertTrue(refill.getTriggerAtMs() >= now + 3600_000L + 5000L);

        alarms.fireAlarm(refill);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("体力が全回復されました", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("QUIZ_07", posted.get(0).getChannelId());
        assertEquals(MainPageV4Activity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
