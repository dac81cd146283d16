/*
 * Tests the two house-ad dialogs: the image ad fetched on resume and Unity's full-screen ad. Each
 * test launches logged in, then polls the dialogs Robolectric has recorded for one that holds a
 * marker view: footerView for the image ad, uiCountDownTimer for the full-screen one. The clock is
 * advanced meanwhile so that image loading can finish. The image-ad test also scans the server's
 * iaastatistics/actionlog requests for the load, show and button actions. The full-screen test
 * checks the countdown, the picture's size and the close animation through the main looper's
 * clock.
 */
package app.free.fun.lucky.game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.dialog.GameDialog;
import com.synelix.commonlib.CommonLibUtils;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

@RunWith(AppTestRunner.class)
public class HouseAdTest {

    /** Job 12: on resume the commonlib house ad (image form) is fetched, shown once its picture loads, logged, and closes on a tap. */
    @Test
    public void houseAdShownLoggedAndClosedOnTap() throws Exception {
        StandInServer server = Host.startServer();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        // The clock-driven wait is needed because the dialog appears only after its picture is
        // delivered, and that delivery waits on delayed main-thread messages.
        assertTrue(AdsHost.idleUntilWithClock(() -> houseAd() != null && action(server, "showIAA") != null));
        Dialog dialog = houseAd();
        TextView text = dialog.findViewById(R.id.textView);
        assertEquals("Try our other game", text.getText().toString());
        assertEquals("iaa1", action(server, "showIAA").get("iaaName").getAsString());
        // The load of the ad must have been logged as well as its showing.
        assertTrue(action(server, "loadIAA") != null);

        // A tap on the text closes the dialog at once; the matching pressButton log reaches the
        // server later, so it is waited for.
        text.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Host.idleUntil(() -> action(server, "pressButton") != null));

        // Links that no app can open (a store search, a mail) are dropped.
        shadowOf(a.getApplication()).checkActivities(true);
        CommonLibUtils.ExternalLinkWebViewClient links = new CommonLibUtils.ExternalLinkWebViewClient();
        assertTrue(links.handleUrl(a, null, "market://search?q=solitaire"));
        assertTrue(links.handleUrl(a, null, "mailto:support@app.example"));
    }

    /** Job 12: Unity's full-screen house ad shows its whole picture, counts down, then its close button resumes the game. */
    @Test
    public void unityFullScreenAdClosesAfterCountdown() throws Exception {
        Host.startServer();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        // Cleared so the later gameResume checks see only messages sent after this ad was
        // requested.
        UnityPlayer.sentMessages.clear();
        a.unityShowIAA();
        assertTrue(AdsHost.idleUntilWithClock(() -> fullScreenAd() != null));
        Dialog dialog = fullScreenAd();
        TextView timer = dialog.findViewById(R.id.uiCountDownTimer);
        // The countdown starts at 5 seconds.
        assertEquals("5", timer.getText().toString());
        // The whole picture shows at full width: as tall as its aspect gives.
        ImageView picture = dialog.findViewById(R.id.uiFullscreenIaaIv);
        Drawable image = picture.getDrawable();
        // Example: on a 1080 px wide screen a 1200x600 picture must be 1080 px wide and
        // 1080*600/1200 = 540 px tall.
        assertEquals((int) SdkUtils.getScreenWidth(a), picture.getWidth());
        assertEquals(picture.getWidth() * image.getIntrinsicHeight() / image.getIntrinsicWidth(), picture.getHeight());
        // Six seconds passes the five-second countdown. Afterwards the timer is blank and the game
        // is still not resumed, so resuming waits for the tap on the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("", timer.getText().toString());
        assertFalse(Host.sent("gameResume", null));

        timer.performClick();
        assertTrue(Host.sent("gameResume", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // the closing animation shrinks the ad
        // Partway through the closing animation the content is scaled below 1; one more second
        // lets the dialog be dismissed.
        assertTrue(((GameDialog) dialog).getContentView().getScaleX() < 1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    /**
     * Returns the first recorded dialog that is still showing and contains footerView, the image
     * house ad's marker; returns null when none matches.
     */
    private static Dialog houseAd() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.footerView) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Same search, with the countdown timer as the marker that identifies the full-screen ad.
     */
    private static Dialog fullScreenAd() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.uiCountDownTimer) != null) {
                return d;
            }
        }
        return null;
    }

    /** The last commonlib action log (JSON body) with the given action, null when none. */
    private static JsonObject action(StandInServer server, String action) {
        JsonObject found = null;
        // Walks every request in order and overwrites found on each match, so the last matching
        // action log wins.
        for (StandInServer.Request r : server.requests()) {
            if (r.path.endsWith("iaastatistics/actionlog") && r.json != null
                    && action.equals(r.json.getAsJsonObject().get("action").getAsString())) {
                found = r.json.getAsJsonObject();
            }
        }
        return found;
    }
}
