/*
 * Checks that a second start logs in with what the first one saved instead of registering again.
 * It also checks that saved social ids are used, with Facebook taking the place of Twitter. Each
 * start launches the main activity, waits for the login panel to hide, and tears the activity
 * down. Preferences persist between starts. Request counts taken before a start show which calls
 * that start added.
 */
package app.free.fun.lucky.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/** Job 2: a returning start logs in with the saved account, or with a saved Facebook (first) or Twitter id. */
@RunWith(AppTestRunner.class)
public class ReturningLoginTest {

    /**
     * Counts every request whose path ends with the suffix, whatever its status. Counts taken
     * before and after a start show whether it registered again.
     */
    private static long count(StandInServer server, String path) {
        return server.requests().stream().filter(r -> r.path.endsWith(path)).count();
    }

    /**
     * A hidden login panel marks the end of the login. Destroying the activity lets the next start
     * begin from a new activity, with only the saved preferences carried over.
     */
    private static void start() throws Exception {
        ActivityController<MainPageV4Activity> c = Host.launch();
        MainPageV4Activity a = c.get();
        assertTrue(Host.idleUntil(() -> a.findViewById(R.id.mainpage_login_landscape_ll).getVisibility() == View.GONE));
        c.pause().stop().destroy();
    }

    @Test
    public void secondStartLogsInWithSavedCredentials() throws Exception {
        StandInServer server = Host.startServer();
        Context context = RuntimeEnvironment.getApplication();
        start();
        // Number of registrations after the first start; the second start must not add one.
        long registers = count(server, "user/register_v4");
        String username = FenneTiaPrefs.getUsername(context);
        UnityPlayer.sentMessages.clear();

        start();
        StandInServer.Request login = server.last("user/login_v4");
        assertEquals(username, login.field("username"));
        assertEquals(FenneTiaPrefs.getPassword(context), login.field("password"));
        assertEquals(200, login.status);
        assertEquals(registers, count(server, "user/register_v4"));
        // The player id is "Player" plus the username from its fifth character on. For example,
        // "user123" gives "Player123".
        assertTrue(Host.sent("setPlayerId", "Player" + username.substring(4)));

        // Launched again in the same process, the game's accessor gives the new activity; back from the
        // background it logs an event of its own.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Built from the package's launch intent; setup() runs it through create, start and
        // resume.
        ActivityController<MainPageV4Activity> again = Robolectric.buildActivity(MainPageV4Activity.class, launch).setup();
        assertSame(again.get(), MainPageV4Activity.getmForUnityActitviy());
        assertTrue(Host.idleUntil(() -> again.get().findViewById(R.id.mainpage_login_landscape_ll).getVisibility() == View.GONE));
        // Restarting after stop brings the activity back from the background, which logs
        // v4_activity_on_create_second.
        again.pause().stop().restart();
        assertTrue(Host.logged("v4_activity_on_create_second"));
    }

    @Test
    public void savedSocialIdsLogInFacebookBeforeTwitter() throws Exception {
        StandInServer server = Host.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // Only Twitter credentials are saved at this point, so the first start uses the Twitter
        // login.
        FenneTiaPrefs.setTwitterId(context, "tw-42");
        FenneTiaPrefs.setTwitterToken(context, "tw-token");
        long registers = count(server, "user/register_v4");
        start();
        assertEquals("tw-42", server.last("user/twitter_login_v4").field("twitter_id"));
        assertEquals("tw-token", server.last("user/twitter_login_v4").field("twitter_token"));

        FenneTiaPrefs.setFacebookId(context, "fb-7");
        FenneTiaPrefs.setFacebookToken(context, "fb-token");
        long twitterLogins = count(server, "user/twitter_login_v4");
        start();
        assertEquals("fb-7", server.last("user/facebook_login_v4").field("facebook_id"));
        assertEquals("fb-token", server.last("user/facebook_login_v4").field("facebook_token"));
        // With both ids saved, the Twitter login count does not grow, so Facebook was chosen.
        assertEquals(twitterLogins, count(server, "user/twitter_login_v4"));
        assertEquals(registers, count(server, "user/register_v4"));
        // Neither social login registers or saves a username.
        assertNull(FenneTiaPrefs.getUsername(context));
    }
}
