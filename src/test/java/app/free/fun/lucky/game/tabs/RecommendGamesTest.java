/*
 * Checks the no-energy recommendation flow. With action point mode set, Unity's
 * recommendOtherGames opens no dialog, while GameRecommender.recommendGame shows an install dialog
 * when none of the listed games is installed and a play dialog once all are. The install button
 * opens a store link with a referrer and records a timestamp for that game; the play button
 * launches one of the games. Each dialog lookup counts the shown dialogs before the action, so
 * only dialogs opened after it can match.
 */
package app.free.fun.lucky.game.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.GameRecommender;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.dialog.GameDialog;
import rewards.money.solitaire.game.us.R;

/**
 * Job 19: recommending other games with the no-energy install/play dialogs. Unity's
 * recommendOtherGames recommends only in the Japanese app, so in this US build it shows nothing; the
 * dialogs themselves come from GameRecommender.recommendGame (the profile's debug row calls it).
 */
@RunWith(AppTestRunner.class)
public class RecommendGamesTest {
    // The latest version of each game in the default list.
    private static final List<String> GAMES = Arrays.asList("free.blackjack.card.games.jp", "free.bowling.game.jp",
            "free.darts.casual.game.jp", "app.free.match3.game.jp", "app.free.quiz.jp", "free.solitaire.card.games.jp");

    /**
     * Casts to TextView, so the id must name a text view in the dialog's layout.
     */
    private static String text(GameDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void noEnergyDialogsOfferToInstallOrPlayAnotherGame() throws Exception {
        MainPageV4Activity a = Tabs.loggedIn();
        FenneTiaPrefs.setActionPointMode(a, 1);
        // The count taken before the call lets Tabs.newest look only at dialogs opened by
        // recommendOtherGames.
        int dialogs = ShadowDialog.getShownDialogs().size();
        a.recommendOtherGames();
        Tabs.run(500);
        assertNull(Tabs.newest(GameDialog.class, dialogs));

        // None installed: the install dialog; its button opens the store with the tracking referrer.
        GameDialog install = Tabs.shows(GameDialog.class, () -> GameRecommender.INSTANCE.recommendGame(a));
        assertEquals("Out of 体力!", text(install, R.id.uiDialogTitle));
        assertEquals("Install", text(install, R.id.uiDialogButtonTextPositive));
        Tabs.click(install.findViewById(R.id.uiDialogButtonPositive));
        String market = shadowOf(a).getNextStartedActivity().getDataString();
        assertTrue(market, market.startsWith("market://details?id="));
        String game = market.substring(20, market.indexOf('&'));
        assertTrue(GAMES.contains(game));
        assertTrue(market.endsWith("&referrer=utm_medium%3DInAppAd_Games_Default%26utm_campaign%3Dnot%20set"));
        // The install click stores a positive recommended timestamp for the chosen game.
        assertTrue(FenneTiaPrefs.getRecommendedTimestamp(a, game) > 0);
        Tabs.click(install.findViewById(R.id.uiDialogDismissButton));
        // Runs the clock so the dismiss animation ends before isShowing is checked.
        Tabs.run(500);
        assertFalse(install.isShowing());

        // All installed: the play dialog; its button launches the game.
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // Gives every listed package a launcher activity, so each one resolves as installed and
        // launchable; that makes recommendGame show the play dialog instead of the install one.
        for (String pkg : GAMES) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, launcher);
        }
        GameDialog play = Tabs.shows(GameDialog.class, () -> GameRecommender.INSTANCE.recommendGame(a));
        assertEquals("Play", text(play, R.id.uiDialogButtonTextPositive));
        assertEquals("You can earn gems there too.", text(play, R.id.ui_dialog_content_2));
        Tabs.click(play.findViewById(R.id.uiDialogButtonPositive));
        // The started activity must belong to one of the listed packages.
        assertTrue(GAMES.contains(shadowOf(a).getNextStartedActivity().getComponent().getPackageName()));
    }
}
