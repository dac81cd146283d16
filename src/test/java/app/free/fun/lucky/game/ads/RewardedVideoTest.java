/*
 * Runs one rewarded video end to end after a logged-in launch. The test waits until Unity is told
 * a video is ready, spends one HP and shows the video. It then checks the messages sent to Unity
 * and the server's rewarded-video log.
 */
package app.free.fun.lucky.game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import stubserver.StandInServer;

@RunWith(AppTestRunner.class)
public class RewardedVideoTest {

    /** Job 9: a rewarded video is watched, the server gives the HP back, Unity hears the video completed. */
    @Test
    public void rewardedVideoGivesHpAndCompletes() throws Exception {
        StandInServer server = Host.startServer();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        // Waits for the ready signal before the video is shown, so showing it does not find
        // nothing loaded.
        assertTrue(Host.idleUntil(() -> Host.sent("setRewardedVideo", "1")));
        a.addGamePlayHP(); // one HP spent: 4 of 5 left
        assertTrue(Host.idleUntil(() -> Host.sent("hpNumSync", "4")));
        // Cleared so that the hpNumSync "5" checked below can only come from the reward.
        UnityPlayer.sentMessages.clear();

        a.showRewardedVideoWithType("0");
        assertTrue(Host.idleUntil(() -> Host.sent("onRewardedVideoCompleted", "0")));
        assertTrue(Host.sent("clearRewardedVideo", ""));
        assertTrue(Host.sent("hpNumSync", "5"));
        assertTrue(Host.sent("wheelLeft", "3"));
        // The log is read without waiting, since onRewardedVideoCompleted has already been seen.
        StandInServer.Request log = server.last("rewarded_video/back_rewarded_video_log");
        assertEquals("0", log.field("vid_type"));
        assertEquals("10.0", log.field("price"));
        assertEquals("StandIn", log.field("network_name"));
    }
}
