/*
 * Checks that the daily interstitial and rewarded video counters are zeroed by a launch on a new
 * day and kept by a launch on the same day. The stored timestamp decides which case applies. The
 * interstitial counter is read straight from the QuizUac preferences under its stored key.
 */
package app.free.fun.lucky.game.system;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;

/** Today's ad counters start again at the first launch of a new day (resetTodayCounts), and are kept within the day. */
@RunWith(AppTestRunner.class)
public class DailyCountersTest {

    @Test
    public void todayCountersResetOnNewDay() throws Exception {
        Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        // The interstitial counter is read from this file directly, under the key spelled
        // "TodayInsterstitialShowTimes".
        SharedPreferences uac = ctx.getSharedPreferences("QuizUac", Context.MODE_PRIVATE);
        // Counted yesterday: both counters start again.
        FenneTiaPrefs.setTodayInterstitialShowTimes(ctx, 3);
        FenneTiaPrefs.setTodayRewardedVideoShowTimes(ctx, 4);
        // A timestamp 24 hours back puts the last count on an earlier day.
        FenneTiaPrefs.setQuizUacRelatedTimeStamp(ctx, new Date().getTime() - 24 * 3600_000L);
        // A full launch and teardown runs the new-day check once.
        Host.<MainPageV4Activity>launchLoggedIn().pause().stop().destroy();
        assertEquals(0, uac.getInt("TodayInsterstitialShowTimes", -1));
        assertEquals(0, FenneTiaPrefs.getTodayRewardedVideoShowTimes(ctx));
        // Counted earlier today: kept.
        FenneTiaPrefs.setTodayInterstitialShowTimes(ctx, 3);
        FenneTiaPrefs.setTodayRewardedVideoShowTimes(ctx, 4);
        // No timestamp is set here, so this launch goes by what the first launch left, and 3 and 4
        // stay.
        Host.<MainPageV4Activity>launchLoggedIn();
        assertEquals(3, uac.getInt("TodayInsterstitialShowTimes", -1));
        assertEquals(4, FenneTiaPrefs.getTodayRewardedVideoShowTimes(ctx));
    }
}
