package app.free.fun.lucky.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/** Job 4: HP spent on a play, earned, refilled from the refill dialog; the auto refill rule. */
@RunWith(AppTestRunner.class)
public class HpTest {

    @Test
    public void playSpendsHpEarnAndRefillDialogRestoreIt() throws Exception {
        MainPageV4Activity a = Core.loggedIn();
        StandInServer server = Host.server;
        // A fresh login starts at 5 HP, which is also the maximum the play below reports through
        // setMaxHp.
        assertEquals("5", Core.lastSent("hpNumSync"));

        UnityPlayer.sentMessages.clear();
        a.addGamePlayHP();
        // Both conditions are needed: the HP sync to 4 and the add_game_play request, so the
        // consume_chance request read next has already been recorded.
        assertTrue(Host.idleUntil(() -> Host.sent("hpNumSync", "4") && server.last("add_game_play") != null));
        assertEquals("1", server.last("consume_chance").field("chance_num"));
        assertEquals("5", Core.lastSent("setMaxHp"));
        // Once HP is below the maximum, a positive hpTimeSync value is expected.
        assertTrue(Integer.parseInt(Core.lastSent("hpTimeSync")) > 0);

        a.earnHP("1");
        assertTrue(Host.idleUntil(() -> "5".equals(Core.lastSent("hpNumSync"))));
        // A single earned HP is sent with full_refill "0", unlike the dialog refill at the end.
        assertEquals("0", server.last("earn_chance").field("full_refill"));

        // Two more plays take HP from 5 to 3, so the refill dialog has two points to restore.
        a.addGamePlayHP();
        assertTrue(Host.idleUntil(() -> "4".equals(Core.lastSent("hpNumSync"))));
        a.addGamePlayHP();
        assertTrue(Host.idleUntil(() -> "3".equals(Core.lastSent("hpNumSync"))));

        a.showLuckyRefillHPDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.hp_refill_congrats_content),
                ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        // Confirming refills from 3 straight to 5, sent as full_refill "1" with chance_num "0".
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(Host.idleUntil(() -> "5".equals(Core.lastSent("hpNumSync"))));
        assertEquals("1", server.last("earn_chance").field("full_refill"));
        assertEquals("0", server.last("earn_chance").field("chance_num"));
    }

    @Test
    public void autoRefillOnlyWhileFewerThanTenOfLastTwentyImpressionsWereBackfills() throws Exception {
        MainPageV4Activity a = Core.loggedIn();
        // Nine backfill bits set: below the ten named in the method, so a play sets auto refill.
        for (int i = 0; i < 9; i++) {
            FenneTiaPrefs.setRecentBackfillBit(a, true);
        }
        UnityPlayer.sentMessages.clear();
        a.addGamePlayHP();
        assertTrue(Host.idleUntil(() -> Host.sent("setAutoRefill", "")));

        // The tenth backfill bit reaches the limit, so the next play clears auto refill.
        FenneTiaPrefs.setRecentBackfillBit(a, true);
        UnityPlayer.sentMessages.clear();
        a.addGamePlayHP();
        assertTrue(Host.idleUntil(() -> Host.sent("clearAutoRefill", "")));

        // If the window holds twenty bits, eleven non-backfills push out one of the ten backfills
        // and leave nine, so auto refill is set again.
        for (int i = 0; i < 11; i++) {
            FenneTiaPrefs.setRecentBackfillBit(a, false);
        }
        UnityPlayer.sentMessages.clear();
        a.addGamePlayHP();
        assertTrue(Host.idleUntil(() -> Host.sent("setAutoRefill", "")));
    }
}
