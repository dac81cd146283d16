/*
 * Checks the gem count kept in FenneTiaPrefs against the server's earn_entry, get_gems_num and
 * consume_gems endpoints and the setGems messages sent to Unity. The second test replaces the
 * stored hash string with its reverse. It recomputes the expected validation_hash as the hex
 * SHA-256 of the slice between the stored start and end indexes. The first earn with that hash
 * adds nothing and replaces the stored string, and the next earn succeeds.
 */
package app.free.fun.lucky.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import stubserver.StandInServer;

/** Job 3: gems earned from a reward, synced on resume and consumed, and the validation hash they rest on. */
@RunWith(AppTestRunner.class)
public class GemsTest {

    @Test
    public void earnSyncOnResumeAndConsume() throws Exception {
        ActivityController<MainPageV4Activity> c = Core.loggedInController();
        MainPageV4Activity a = c.get();
        StandInServer server = Host.server;
        int gems = FenneTiaPrefs.getQuizEntry(a);

        a.earnGemFromReward("30");
        assertTrue(Host.idleUntil(() -> Host.sent("setGems", "" + (gems + 30))));
        assertEquals("30", server.last("earn_entry").field("entry_num"));
        assertEquals(gems + 30, FenneTiaPrefs.getQuizEntry(a));

        // The local value is overwritten with 1, so the resume must restore gems + 30 from the
        // get_gems_num answer.
        FenneTiaPrefs.setQuizEntry(a, 1);
        UnityPlayer.sentMessages.clear();
        c.pause().resume();
        assertTrue(Host.idleUntil(() -> Host.sent("setGems", "" + (gems + 30))));
        assertEquals(FenneTiaPrefs.getUsername(a), server.last("get_gems_num").field("username"));
        assertEquals(gems + 30, FenneTiaPrefs.getQuizEntry(a));

        // Consuming 50 from gems + 30 leaves gems - 20; for example 100 gems, plus 30, minus 50
        // gives 80.
        a.consumeGems("50");
        assertTrue(Host.idleUntil(() -> Host.sent("onConsumeResultReceived", "")));
        assertEquals("50", server.last("consume_gems").field("consume_gems_num"));
        assertEquals("" + (gems - 20), Core.lastSent("setGems"));
        assertEquals(gems - 20, FenneTiaPrefs.getQuizEntry(a));
    }

    @Test
    public void validationHashIsSha256OfStoredSliceAndAStaleOneFails() throws Exception {
        MainPageV4Activity a = Core.loggedIn();
        StandInServer server = Host.server;
        int gems = FenneTiaPrefs.getQuizEntry(a);
        // Reversing keeps the string's length, so the stored start and end indexes still fall
        // inside it.
        String stale = new StringBuilder(FenneTiaPrefs.getHashString(a)).reverse().toString();
        FenneTiaPrefs.setHashString(a, stale);
        String expected = sha256(stale.substring(FenneTiaPrefs.getHashStartIndex(a), FenneTiaPrefs.getHashEndIndex(a)));
        UnityPlayer.sentMessages.clear();

        a.earnGemFromReward("10");
        // A change in the stored string shows the earn answer has been handled before the hash and
        // count are checked.
        assertTrue(Host.idleUntil(() -> !stale.equals(FenneTiaPrefs.getHashString(a))));
        assertEquals(expected, server.last("earn_entry").field("validation_hash"));
        assertEquals(gems, FenneTiaPrefs.getQuizEntry(a));
        assertFalse(Host.sent("setGems", null));

        a.earnGemFromReward("10");
        assertTrue(Host.idleUntil(() -> Host.sent("setGems", "" + (gems + 10))));
    }

    /**
     * Hex-encodes each of the 32 digest bytes as two lowercase digits, giving 64 characters.
     */
    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
