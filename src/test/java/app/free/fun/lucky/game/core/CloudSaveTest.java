package app.free.fun.lucky.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.result.GetGemsNumberResult;
import stubserver.StandInServer;

/**
 * Job 6: the game's save goes to update_game_data; a gems answer that forces a game-data update hands
 * the server's save to Unity instead of the gem count (the stand-in never forces one, so that answer
 * is given to processResult as the control would).
 */
@RunWith(AppTestRunner.class)
public class CloudSaveTest {

    @Test
    public void saveIsSentAndForcedUpdateReachesUnity() throws Exception {
        MainPageV4Activity a = Core.loggedIn();
        StandInServer server = Host.server;
        String save = "{\"level\":3,\"score\":1200}";
        a.addGameSave(save);
        assertTrue(Host.idleUntil(() -> server.last("update_game_data") != null
                && save.equals(server.last("update_game_data").field("game_data"))
                && server.last("update_game_data").status == 200));

        int gems = FenneTiaPrefs.getQuizEntry(a);
        UnityPlayer.sentMessages.clear();
        a.processResult(new Gson().fromJson(
                "{\"status\":\"SUCCESS\",\"gems\":7,\"force_update_game_data\":true,\"game_data\":\"cloud-save-9\"}",
                GetGemsNumberResult.class));
        assertEquals("cloud-save-9", Core.lastSent("updateGameSave"));
        assertFalse(Host.sent("setGems", null));
        assertEquals(gems, FenneTiaPrefs.getQuizEntry(a));
    }
}
