/*
 * Follows a play through the server's add_game_play and add_game_record endpoints. play waits
 * until one more add_game_play answer with status 200 has arrived, so the record sent next can
 * carry its game id. assertAdStatistics checks the cows fields of each record against its
 * cow_list. The test shows an interstitial first, then sends a result record, spends an HP, and
 * sends a quit record for a second play.
 */
package app.free.fun.lucky.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import stubserver.StandInServer;

/** Job 5: a play is opened, its record sent with the ad statistics (result and quit), HP spent. */
@RunWith(AppTestRunner.class)
public class GamePlayTest {

    /**
     * Counts only answered requests, so a request still in flight or answered with another status
     * does not count.
     */
    private static long answeredPlays(StandInServer server) {
        return server.requests().stream().filter(r -> r.path.endsWith("add_game_play") && r.status == 200).count();
    }

    /** Unity opens a play; waits until its game id has come back. */
    private static void play(MainPageV4Activity a, StandInServer server) {
        long before = answeredPlays(server);
        a.addGamePlay();
        assertTrue(Host.idleUntil(() -> answeredPlays(server) == before + 1));
        // One more second of real time lets follow-up work on the answer finish before the next
        // step.
        Core.settle(1000);
    }

    /** The interstitial statistics sent in a record: cows_base/num/sum are the size, positive count and sum of cow_list. */
    private static void assertAdStatistics(StandInServer.Request record) {
        List<String> cows = record.form.get("cow_list");
        assertEquals("" + cows.size(), record.field("cows_base"));
        assertEquals("" + cows.stream().filter(v -> Double.parseDouble(v) > 0).count(), record.field("cows_num"));
        assertEquals(cows.stream().mapToDouble(Double::parseDouble).sum(), Double.parseDouble(record.field("cows_sum")), 1e-6);
        assertTrue(record.form.containsKey("calves_num") && record.form.containsKey("steak_val"));
    }

    @Test
    public void playRecordResultAndQuitWithAdStatisticsAndSpendHp() throws Exception {
        MainPageV4Activity a = Core.loggedIn();
        StandInServer server = Host.server;
        // The interstitial and the 1.5-second run come before the play, so the later record has a
        // non-empty cow_list.
        a.sureShowInterstitialAd();
        Core.run(1500);

        play(a, server);
        a.addGameRecord("", "save-1");
        assertTrue(Host.idleUntil(() -> server.last("add_game_record") != null && server.last("add_game_record").status == 200));
        StandInServer.Request result = server.last("add_game_record");
        assertEquals("1", result.field("game_id"));
        assertEquals("0", result.field("chance_num"));
        assertEquals("0", result.field("special_event_1"));
        assertEquals("save-1", result.field("game_data"));
        assertFalse(result.form.get("cow_list").isEmpty());
        assertAdStatistics(result);

        int playTimes = FenneTiaPrefs.getPlayTimes(a);
        // Spending HP sends a record without game_id and with chance_num 1, brings hpNumSync to 4
        // and adds one play to the count.
        a.spendHP("1");
        assertTrue(Host.idleUntil(() -> "4".equals(Core.lastSent("hpNumSync"))));
        assertNull(server.last("add_game_record").field("game_id"));
        assertEquals("1", server.last("add_game_record").field("chance_num"));
        assertEquals(playTimes + 1, FenneTiaPrefs.getPlayTimes(a));

        play(a, server);
        a.addGameRecord(MainPageV4Activity.QUIT_GAME_TYPE, null);
        // Waits on game_id 2, the second play's id, because until the quit record arrives the last
        // add_game_record is still the HP one.
        assertTrue(Host.idleUntil(() -> "2".equals(server.last("add_game_record").field("game_id"))));
        StandInServer.Request quit = server.last("add_game_record");
        assertEquals("0", quit.field("chance_num"));
        assertEquals("0", quit.field("game_num"));
        assertNull(quit.field("special_event_1"));
        assertAdStatistics(quit);

        // before may be null when no dialog has shown yet; assertSame still compares correctly.
        Dialog before = ShadowDialog.getLatestDialog();
        a.recommendOtherGames();
        Core.settle(100);
        assertSame("the no-energy game recommendation is for the JP app only", before, ShadowDialog.getLatestDialog());
    }
}
