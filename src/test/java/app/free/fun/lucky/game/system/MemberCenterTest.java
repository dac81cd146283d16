/*
 * Checks the member-center promotion and the game-center hand-off of the main activity. The first
 * test follows the promote alarm to its receiver, then the dialog and button on a later login. The
 * hand-off test creates the activity with extras, through SystemHelper. A trusted caller gets back
 * the account or the saved token and the activity finishes. An untrusted one is ignored. The last
 * test drives shouldShowGcPromoteDialog, shouldShowGcPromoteButton and shouldSetGcPromoteAlert
 * through register time, remote config, last-shown time, installed package and JP server.
 */
package app.free.fun.lucky.game.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.GcAlertReceiver;
import app.free.fun.lucky.game.sdk.LogTaichiWorker;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;

/** Job 20: member-center promotion (dialog, button, alarm and its receiver) and the game-center token hand-off. */
@RunWith(AppTestRunner.class)
public class MemberCenterTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void promoteAlarmThenDialogAndButton() throws Exception {
        Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityController<MainPageV4Activity> first = Host.<MainPageV4Activity>launchLoggedIn();
        // Just after registering, the button flag sent to the game is "0".
        assertTrue(Host.sent("setGcPromoteButton", "0"));
        // Leaving the app sets the promote alarm two hours after registering; when it goes off with the
        // app in the background, this US build posts no promote notification.
        first.pause().stop();
        // Keeps the scheduled alarm whose pending intent targets GcAlertReceiver; if there are
        // several, the last one wins.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm gcAlarm = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (GcAlertReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                gcAlarm = alarm;
            }
        }
        // The trigger time is exactly the register time plus 2 hours.
        assertEquals(FenneTiaPrefs.getRegisterTime(ctx) + 2 * HOUR, gcAlarm.getTriggerAtMs());
        // An empty process list makes the app appear not to be running when the receiver handles
        // the alarm.
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        alarms.fireAlarm(gcAlarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertEquals("Don't show GcPromoteNotification for us games.", ShadowLog.getLogsForTag("GcAlertReceiver").get(0).msg);
        first.destroy();

        // Three hours after registering, the next login shows the promote dialog and button.
        FenneTiaPrefs.setRegisterTime(ctx, new Date().getTime() - 3 * HOUR);
        UnityPlayer.sentMessages.clear();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        assertTrue(Host.sent("setGcPromoteButton", "1"));
        // SystemHelper.shownWith finds the shown dialog that contains the promote button.
        Dialog dialog = SystemHelper.shownWith(R.id.uiGcPromoteButton);
        assertNotNull(dialog);
        View promote = dialog.findViewById(R.id.uiGcPromoteButton);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        promote.performClick();
        // The referrer is URL-encoded: utm_medium=InAppAd_GameOrganic&utm_campaign= followed by
        // the saved username.
        assertEquals("market://details?id=app.member.center.us&referrer=utm_medium%3DInAppAd_GameOrganic%26utm_campaign%3D"
                + FenneTiaPrefs.getUsername(ctx), shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(Host.logged("dialog_gc_promote_positive"));
    }

    @Test
    public void gameCenterTokenHandOff() throws Exception {
        Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        // One launch creates and saves the account the hand-off returns.
        Host.<MainPageV4Activity>launchLoggedIn().pause().stop().destroy();

        // WorkManager keeps its work across tests, so the count is taken before the call and
        // compared after it.
        int taichiBefore = taichiWork(ctx, null);
        Bundle call = new Bundle();
        // A call with GameCenterCall saves the token and instance id, returns username and
        // password with RESULT_OK, and finishes.
        call.putString("GameCenterCall", "gc-token-1");
        call.putString("gc_app_instance_id", "instance-1");
        MainPageV4Activity called = SystemHelper.createWith(call).get();
        assertTrue(called.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(called).getResultCode());
        Intent credentials = shadowOf(called).getResultIntent();
        assertEquals(FenneTiaPrefs.getUsername(ctx), credentials.getStringExtra("username"));
        assertEquals(FenneTiaPrefs.getPassword(ctx), credentials.getStringExtra("password"));
        assertEquals("gc-token-1", FenneTiaPrefs.getToken(ctx));
        assertEquals("instance-1", FenneTiaPrefs.getAppInstanceId(ctx));
        assertTrue(Host.logged("connect_a"));
        // LogTaichiWorker ran (WorkManager lives as long as the JVM: count this test's work only).
        assertTrue(Host.idleUntil(() -> taichiWork(ctx, null) == taichiBefore + 1
                && taichiWork(ctx, WorkInfo.State.SUCCEEDED) == taichiBefore + 1));

        Bundle ask = new Bundle();
        // Asking for the token returns the one saved by the previous call.
        ask.putBoolean("request_game_center_token", true);
        MainPageV4Activity asked = SystemHelper.createWith(ask).get();
        assertTrue(asked.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(asked).getResultCode());
        assertEquals("gc-token-1", shadowOf(asked).getResultIntent().getStringExtra("game_center_token"));

        // An app signed with another key gets no account and sets none: the activity starts as usual.
        Bundle other = new Bundle();
        other.putString("GameCenterCall", "gc-token-3");
        other.putString("username", "someone");
        // The false flag creates the activity as an app signed with another key.
        MainPageV4Activity untrusted = SystemHelper.createWith(other, false).get();
        assertFalse(untrusted.isFinishing());
        assertNull(shadowOf(untrusted).getResultIntent());
        // Neither the token nor the username were overwritten by the untrusted extras.
        assertEquals("gc-token-1", FenneTiaPrefs.getToken(ctx));
        assertEquals(credentials.getStringExtra("username"), FenneTiaPrefs.getUsername(ctx));
        // A token request from an untrusted caller is not answered either.
        assertFalse(SystemHelper.createWith(ask, false).get().isFinishing());
    }

    @Test
    public void promoteRules() throws Exception {
        Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        long now = new Date().getTime();
        // Just registered: no dialog or button yet, the alert is set.
        FenneTiaPrefs.setRegisterTime(ctx, now);
        assertRules(a, false, false, true);
        // Registered longer than gc_promote_min_register (2 h): dialog and button, no alert.
        FenneTiaPrefs.setRegisterTime(ctx, now - 3 * HOUR);
        assertRules(a, true, true, false);
        // Raising gc_promote_min_register to 5 hours makes a 3-hour-old account too new again; it
        // is set back to 2 afterwards.
        FenneTiaPrefs.setRemoteConfig(ctx, "gc_promote_min_register", 5);
        assertRules(a, false, false, true);
        FenneTiaPrefs.setRemoteConfig(ctx, "gc_promote_min_register", 2);
        // The dialog waits gc_promote_show_period (72 h) after it was last shown; the button does not.
        FenneTiaPrefs.setShowGcPromoteDialogTime(ctx, now - 71 * HOUR);
        assertRules(a, false, true, false);
        FenneTiaPrefs.setShowGcPromoteDialogTime(ctx, now - 73 * HOUR);
        assertRules(a, true, true, false);
        // Member center installed: nothing.
        PackageInfo memberCenter = new PackageInfo();
        memberCenter.packageName = "app.member.center.us";
        // With the member-center package installed all three rules are off; it is removed so the
        // next case is not affected.
        shadowOf(ctx.getPackageManager()).installPackage(memberCenter);
        assertRules(a, false, false, false);
        shadowOf(ctx.getPackageManager()).removePackage("app.member.center.us");
        // JP server: nothing, even for a new player.
        FenneTiaPrefs.setRegisterTime(ctx, now);
        // On the JP server all three are off, even with a register time of now.
        FenneTiaPrefs.setIsInJpServer(ctx, true);
        assertRules(a, false, false, false);
    }

    /** How many LogTaichiWorker work requests WorkManager holds in this state (any state for null). */
    private static int taichiWork(Context ctx, WorkInfo.State state) {
        // getWorkInfosByTag returns a future; get() blocks until it is done, and any failure is
        // turned into an AssertionError so the test fails.
        try {
            int n = 0;
            for (WorkInfo info : WorkManager.getInstance(ctx).getWorkInfosByTag(LogTaichiWorker.class.getName()).get()) {
                // A null state counts each request; otherwise only those in the given state are
                // counted.
                n += state == null || info.getState() == state ? 1 : 0;
            }
            return n;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each assertion carries a label, so a failure names which of the three rules disagreed.
     */
    private static void assertRules(MainPageV4Activity a, boolean dialog, boolean button, boolean alert) {
        assertEquals("dialog", dialog, a.shouldShowGcPromoteDialog(a));
        assertEquals("button", button, a.shouldShowGcPromoteButton(a));
        assertEquals("alert", alert, a.shouldSetGcPromoteAlert(a));
    }
}
