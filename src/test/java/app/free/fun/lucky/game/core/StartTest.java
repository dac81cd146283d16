package app.free.fun.lucky.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.CompactAlertDialog;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/** Job 1: server list, region choice, register, main screen; the forced-update and announcement answers of announcement_url. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void firstStartRegistersAndShowsMainScreen() throws Exception {
        StandInServer server = Host.startServer();
        // Only requests made after this point are examined, so earlier traffic from server setup
        // is ignored.
        int before = server.requests().size();
        MainPageV4Activity a = Core.loggedIn();

        List<String> paths = server.requests().subList(before, server.requests().size()).stream()
                .map(r -> r.path).collect(Collectors.toList());
        // Compares first occurrences: the server list must be fetched before the announcement and
        // the register call.
        assertTrue(paths.indexOf("/server_list") < paths.indexOf("/announcement"));
        assertTrue(paths.indexOf("/server_list") < paths.indexOf("/api/user/register_v4"));
        assertEquals(a.getPackageName(), server.last("user/register_v4").field("package_name"));
        assertEquals(a.getPackageName(), server.last("announcement").field("package_name"));
        assertEquals(server.apiBaseUrl(), FenneTiaPrefs.getBaseUrl(a));
        assertTrue(FenneTiaPrefs.getUsername(a).startsWith("user"));

        ViewGroup game = a.findViewById(R.id.mainpage_fragment_game_container);
        assertEquals(View.VISIBLE, game.getVisibility());
        // The game container holds the UnityPlayer as its first child.
        assertTrue(game.getChildAt(0) instanceof UnityPlayer);
        assertTrue(a.findViewById(R.id.mainpage_tab_bar_rl).isShown());
        assertTrue(Host.sent("setStart", null));
        assertTrue(Host.sent("setGems", "100"));
    }

    /** A register answer that sets another cookie after the session's: the app sends both back, so the session holds. */
    @Test
    public void sessionCookieKeptBesideAnotherCookie() throws Exception {
        Host.startServer().settings.extraCookie = "lb=node1";
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        // The setTicketDoubleReward message after the coupon shows the session-bound call was
        // accepted.
        a.useCoupon();
        assertTrue(Host.idleUntil(() -> Host.sent("setTicketDoubleReward", "")));
    }

    @Test
    public void forcedUpdateAnswerShowsUpdateDialogThatOpensStore() throws Exception {
        Host.startServer().settings.forcedUpdate = true;
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();

        // The announcement answer may come after the login's.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CompactAlertDialog)));
        // Other dialogs can be open as well, so the first shown CompactAlertDialog is taken.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CompactAlertDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.commonlib_forced_update_text),
                ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        // Empties the queue of started activities so the next one read is the store intent from
        // the click.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop the activities started before the click
        }
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertNotNull(store);
        // The store is opened with a market URI for this package.
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
    }

    /** An announcement in the answer shows its image dialog with the button text it names, once the image has loaded. */
    @Test
    public void announcementAnswerShowsItsImageDialog() throws Exception {
        StandInServer server = Host.startServer();
        server.settings.announcementImage = server.baseUrl() + "img/announcement.png";
        server.settings.acceptText = "Got it";
        Host.launchLoggedIn();

        // Each poll first runs the main looper 50 ms, and then checks the newest dialog's button
        // text.
        assertTrue(Host.idleUntil(() -> {
            Core.run(50); // Picasso hands its images to the main thread in delayed batches
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ok_button) != null
                    && "Got it".equals(((TextView) dialog.findViewById(R.id.ok_button)).getText().toString());
        }));

        // An image that does not load: no announcement dialog.
        server.settings.announcementImage = server.baseUrl() + "missing.png";
        // Only dialogs shown after this count are checked for an announcement.
        int before = ShadowDialog.getShownDialogs().size();
        Host.launchLoggedIn();
        assertTrue(Host.idleUntil(() -> server.last("missing.png") != null));
        Core.settle(300);
        assertTrue(ShadowDialog.getShownDialogs().stream().skip(before).noneMatch(d -> d.findViewById(R.id.ok_button) != null));
    }
}
