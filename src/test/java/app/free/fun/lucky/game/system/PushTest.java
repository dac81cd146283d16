/*
 * Checks how FenneTiaSdk stores received pushes and how a stored helpers letter reaches the
 * screen. The first test closes a logged-in activity, delivers a push through
 * OSNotificationReceivedHandler and expects the letter at the next launch. The second calls
 * handleNotification directly, once before any launch and then after one, asserting for each call
 * both its true result and what FenneTiaPrefs then holds.
 */
package app.free.fun.lucky.game.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.OSNotificationReceivedHandler;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.FenneTiaSdk;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/** Job 22: a received push (helpers letter) is kept by FenneTiaSdk and shown as the custom push dialog at the next login. */
@RunWith(AppTestRunner.class)
public class PushTest {

    @Test
    public void helpersLetterShowsAtNextLogin() throws Exception {
        // The server is kept so the letter's image URL points at it and the dialog's image load
        // reaches it.
        StandInServer server = Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        // The first activity goes through pause, stop and destroy, so the push arrives with no
        // main screen open; only the following launch can show the letter.
        Host.<MainPageV4Activity>launchLoggedIn().pause().stop().destroy();

        JSONObject data = new JSONObject().put("type", "helpers_letter")
                .put("helpers_letter_url", server.baseUrl() + "img/letter.png").put("helpers_letter_word", "Read the letter");
        // Notification id 7 is expected as the value FenneTiaPrefs keeps under the push's type
        // key.
        new OSNotificationReceivedHandler().remoteNotificationReceived(ctx, new OSNotificationReceivedEvent(new OSNotification(7, data)));
        assertEquals(7, FenneTiaPrefs.getOneSignalSetting(ctx, "helpers_letter"));

        Host.<MainPageV4Activity>launchLoggedIn();
        // The letter dialog is found by its button-word view; it is null if the launch did not
        // show it.
        Dialog letter = SystemHelper.shownWith(R.id.uiButtonWord);
        assertNotNull(letter);
        assertEquals("Read the letter", ((TextView) letter.findViewById(R.id.uiButtonWord)).getText().toString());
        assertTrue(FenneTiaPrefs.isHelpersLetterShown(ctx));
        letter.findViewById(R.id.uiButtonContainer).performClick();
        // Two seconds on the looper clock let delayed dismissal work run before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(letter.isShowing());
    }

    @Test
    public void handleNotificationBranches() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        JSONObject letter = new JSONObject().put("type", "helpers_letter")
                .put("helpers_letter_url", "https://img.example/letter.png").put("helpers_letter_word", "Read");
        // Before the SDK is initialised a push counts as handled, but nothing is kept.
        assertTrue(FenneTiaSdk.handleNotification(ctx, letter, 3));
        assertEquals("", FenneTiaPrefs.getHelpersLetterUrl(ctx));
        assertEquals(0, FenneTiaPrefs.getOneSignalSetting(ctx, "helpers_letter"));

        Host.startServer();
        // Launching a logged-in main screen is what initialises the SDK for the remaining calls.
        Host.<MainPageV4Activity>launchLoggedIn();
        // No data: handled, nothing kept.
        assertTrue(FenneTiaSdk.handleNotification(ctx, null, 4));
        assertEquals("", FenneTiaPrefs.getHelpersLetterUrl(ctx));
        // Other types keep only the newest notification of each type.
        assertTrue(FenneTiaSdk.handleNotification(ctx, new JSONObject().put("type", "news"), 5));
        assertEquals(5, FenneTiaPrefs.getOneSignalSetting(ctx, "news"));
        assertTrue(FenneTiaSdk.handleNotification(ctx, new JSONObject().put("type", "news"), 6));
        assertEquals(6, FenneTiaPrefs.getOneSignalSetting(ctx, "news"));
        // Keeping id 6 for "news" must remove the earlier kept id 5. That removal is seen only as
        // a "removeNotification 5" entry under the OneSignal log tag.
        boolean removed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignal")) {
            removed |= item.msg.equals("removeNotification 5");
        }
        assertTrue(removed);
        // A letter without its word keeps the URL only.
        assertTrue(FenneTiaSdk.handleNotification(ctx, new JSONObject().put("type", "helpers_letter").put("helpers_letter_url", "u"), 8));
        assertEquals("u", FenneTiaPrefs.getHelpersLetterUrl(ctx));
        assertEquals("", FenneTiaPrefs.getHelpersLetterWord(ctx));
        // A letter missing its word still saves the URL, but its id is not kept, so the setting
        // stays 0.
        assertEquals(0, FenneTiaPrefs.getOneSignalSetting(ctx, "helpers_letter"));
        // A whole letter is kept, unseen, with its id.
        assertTrue(FenneTiaSdk.handleNotification(ctx, letter, 9));
        assertEquals("Read", FenneTiaPrefs.getHelpersLetterWord(ctx));
        assertFalse(FenneTiaPrefs.isHelpersLetterShown(ctx));
        assertEquals(9, FenneTiaPrefs.getOneSignalSetting(ctx, "helpers_letter"));
    }
}
