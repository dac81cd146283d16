/*
 * Checks both directions of the cloud save against the server. First, a save from the game must
 * reach update_game_data and be answered with status 200. Then a get_gems_num answer that forces
 * game data must make the app send updateGameSave to Unity, while the stored gem count stays
 * untouched.
 */
package app.free.fun.lucky.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import stubserver.StandInServer;

/**
 * Job 6: the game's save goes to update_game_data; a gems answer that forces a game-data update hands
 * the server's save to Unity instead of the gem count.
 */
@RunWith(AppTestRunner.class)
public class CloudSaveTest {

    @Test
    public void saveIsSentAndForcedUpdateReachesUnity() throws Exception {
        ActivityController<MainPageV4Activity> controller = Core.loggedInController();
        MainPageV4Activity a = controller.get();
        StandInServer server = Host.server;
        // The save is opaque text for the app; the test compares it unchanged with the game_data
        // field on the server.
        String save = "{\"level\":3,\"score\":1200}";
        a.addGameSave(save);
        assertTrue(Host.idleUntil(() -> server.last("update_game_data") != null
                && save.equals(server.last("update_game_data").field("game_data"))
                && server.last("update_game_data").status == 200));

        int gems = FenneTiaPrefs.getQuizEntry(a);
        UnityPlayer.sentMessages.clear();
        // Set before the resume, so the next gems answer carries the forced save.
        server.settings.forcedGameData = "cloud-save-9";
        controller.pause().resume(); // on resume the app asks get_gems_num
        assertTrue(Host.idleUntil(() -> "cloud-save-9".equals(Core.lastSent("updateGameSave"))));
        assertFalse(Host.sent("setGems", null));
        // The gem count read before the forced answer must be unchanged afterwards.
        assertEquals(gems, FenneTiaPrefs.getQuizEntry(a));
    }
}
