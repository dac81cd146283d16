/*
 * Drives the double-reward buff's timer through Core.run, which advances the main looper's clock.
 * The test reads both the on-screen countdown and the remaining seconds kept in FenneTiaPrefs, and
 * checks that starting and stopping the buff swap the lucky-time logo with the normal one. The
 * coupon test calls useCoupon twice and counts the answered use_double_coupon requests, so that it
 * can tell when the second answer has arrived.
 */
package app.free.fun.lucky.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/** Job 7: the 30-minute video grants the double reward buff, which shows the lucky-time logo and counts down to its end; the double coupon. */
@RunWith(AppTestRunner.class)
public class DoubleRewardTest {

    @Test
    public void thirtyMinuteVideoGivesBuffThatCountsDownAndEnds() throws Exception {
        ActivityController<MainPageV4Activity> c = Core.loggedInController();
        MainPageV4Activity a = c.get();
        View lucky = a.findViewById(R.id.mainpage_luckytime_logo);
        View logo = a.findViewById(R.id.mainpage_logo_iv);
        TextView countdown = a.findViewById(R.id.mainpage_lucky_time_countdown_text);
        assertTrue(Host.idleUntil(() -> Host.sent("setRewardedVideo", "1")));
        a.showRewardedVideoWithType("2");
        assertTrue(Host.idleUntil(() -> Host.sent("onRewardedVideoCompleted", "2")));

        a.doubleRewardBuffStart();
        // run(0) executes what the start posted without moving the clock, so the first tick shows
        // 30:00.
        Core.run(0);
        assertEquals(View.VISIBLE, lucky.getVisibility());
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals("30:00", countdown.getText().toString());
        // Ten seconds on, 1800 - 10 = 1790 seconds are kept, shown as 29:50.
        Core.run(10000);
        assertEquals("29:50", countdown.getText().toString());
        assertEquals(1790, FenneTiaPrefs.getQuizDoubleRewardBuffRemainTime(a));
        a.doubleRewardBuffStop();
        assertEquals(View.GONE, lucky.getVisibility());
        assertEquals(View.VISIBLE, logo.getVisibility());

        // A restart resumes from the time kept, and the buff ends by itself.
        a.doubleRewardBuffStart();
        Core.run(0);
        assertEquals("29:50", countdown.getText().toString());
        // From 1790 seconds, 1 791 000 ms runs one second past the end, so the buff must stop by
        // itself.
        Core.run(1791000);
        assertEquals(View.GONE, lucky.getVisibility());
        assertEquals(View.VISIBLE, logo.getVisibility());

        // The countdown stops with the activity: the time kept stays for the next start.
        FenneTiaPrefs.setQuizDoubleRewardBuffRemainTime(a, 600);
        a.doubleRewardBuffStart();
        Core.run(0);
        c.pause().stop().destroy();
        Core.run(10000);
        assertEquals(600, FenneTiaPrefs.getQuizDoubleRewardBuffRemainTime(a));
    }

    @Test
    public void couponActivatesOnceThenIsGone() throws Exception {
        MainPageV4Activity a = Core.loggedIn();
        StandInServer server = Host.server;
        UnityPlayer.sentMessages.clear();
        a.useCoupon();
        assertTrue(Host.idleUntil(() -> Host.sent("setTicketDoubleReward", "") && Host.sent("clearAvailableTicket", "")));

        UnityPlayer.sentMessages.clear();
        // Counted before the second use, so the wait below can recognise that use's own answer.
        long coupons = server.requests().stream().filter(r -> r.path.endsWith("use_double_coupon")).count();
        a.useCoupon();
        assertTrue(Host.idleUntil(() -> server.requests().stream()
                .filter(r -> r.path.endsWith("use_double_coupon") && r.status == 200).count() == coupons + 1));
        // The answer is already in; half a second more gives any late message to Unity time to
        // arrive before the checks that none activated the reward.
        Core.settle(500);
        assertFalse(Host.sent("setTicketDoubleReward", null));
        assertFalse(Host.sent("setDoubleReward", null));
    }
}
