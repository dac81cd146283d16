package app.free.fun.lucky.game.tabs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.FenneTiaSdk;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.dialog.FiveStarsDialog;
import app.free.fun.lucky.game.sdk.dialog.GameDialog;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/** Job 18: rating (inviteRating from Unity, the pre-five-stars gift, FiveStarsDialog) and the Play in-app review. */
@RunWith(AppTestRunner.class)
public class RatingTest {
    private static final long TWO_DAYS = 2L * 24 * 60 * 60 * 1000;

    /** Unity's inviteRating, then the dialog of the type it shows. */
    private static <T extends Dialog> T invite(MainPageV4Activity a, Class<T> type) {
        return Tabs.shows(type, a::inviteRating);
    }

    /** Taps the star (1 to 5), then the positive button; returns the activity started. */
    private static Intent rateAndConfirm(MainPageV4Activity a, FiveStarsDialog dialog, int stars) {
        int[] ids = {R.id.uiDialogStar0, R.id.uiDialogStar1, R.id.uiDialogStar2, R.id.uiDialogStar3, R.id.uiDialogStar4};
        Tabs.click(dialog.findViewById(ids[stars - 1]));
        View positive = dialog.findViewById(R.id.uiDialogButtonPositive);
        assertEquals(View.VISIBLE, positive.getVisibility());
        Tabs.click(positive);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void inviteRatingGivesGemsThenFiveStarsGoToTheStore() throws Exception {
        MainPageV4Activity a = Tabs.loggedIn();
        StandInServer server = Host.server;
        FenneTiaPrefs.setRegisterTime(a, System.currentTimeMillis() - TWO_DAYS);
        GameDialog gift = invite(a, GameDialog.class);
        assertEquals("Here is a gift of 2000 gems for you.",
                ((TextView) gift.findViewById(R.id.ui_dialog_content)).getText().toString());
        FiveStarsDialog stars = Tabs.shows(FiveStarsDialog.class, () -> {
            Tabs.click(gift.findViewById(R.id.ui_dialog_button_positive));
            assertTrue(Host.idleUntil(() -> server.last("earn_entry") != null));
            Tabs.run(3000);
        });
        assertEquals("2000", server.last("earn_entry").field("entry_num"));
        assertTrue(Host.sent("setGems", "2100"));
        assertEquals(FiveStarsDialog.PrevDialogMode.SHOW_PREV_DIALOG, stars.getMode());
        // The gift dialog resizes for the keyboard.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, gift.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        // The texts are the server's remote strings, with the app name put in.
        assertEquals("Do you enjoy Solitaire?", ((TextView) stars.findViewById(R.id.uiDialogTitle)).getText().toString());
        Tabs.click(stars.findViewById(R.id.uiDialogStar4));
        assertEquals("Thank you! Please rate Solitaire in the store.", ((TextView) stars.findViewById(R.id.uiDialogReply)).getText().toString());
        assertEquals("Rate now", ((TextView) stars.findViewById(R.id.uiDialogButtonPositive)).getText().toString());
        assertEquals("Later", ((TextView) stars.findViewById(R.id.uiDialogButtonNegative)).getText().toString());
        Intent store = rateAndConfirm(a, stars, 5);
        assertEquals("market://details?id=rewards.money.solitaire.game.us", store.getDataString());
        assertEquals(1, FenneTiaPrefs.getGoToStoreCount(a));

        // Play in-app review: with no Play Store here the review request fails and the code launches no review flow.
        a.startInAppReviews();
        Tabs.run(1000);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * When rating is offered (registered over a day ago, never sent to the store, the invite period
     * passed; the gift only the first time) and the level rule: 4-5 stars go to the store, fewer to a feedback mail.
     */
    @Test
    public void fiveStarsRules() throws Exception {
        MainPageV4Activity a = Tabs.loggedIn();
        int dialogs = ShadowDialog.getShownDialogs().size();
        a.inviteRating();
        Tabs.run(500);
        assertNull("registered today", Tabs.newest(FiveStarsDialog.class, dialogs));

        Tabs.installMailApp(a);
        FenneTiaPrefs.setRegisterTime(a, System.currentTimeMillis() - TWO_DAYS);
        FenneTiaPrefs.addShowPreFiveStarsDialogTimes(a, 1);
        FiveStarsDialog first = invite(a, FiveStarsDialog.class);
        assertEquals(FiveStarsDialog.PrevDialogMode.NOT_SHOW_PREV_DIALOG, first.getMode());
        Intent mail = rateAndConfirm(a, first, 3);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{FenneTiaSdk.contactEmail}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("[Solitaire Support "));

        dialogs = ShadowDialog.getShownDialogs().size();
        a.inviteRating();
        Tabs.run(500);
        assertNull("invited within the period", Tabs.newest(FiveStarsDialog.class, dialogs));

        FenneTiaPrefs.setRemoteConfig(a, "invite_rating_period_in_hour", 0);
        Thread.sleep(5);
        Intent store = rateAndConfirm(a, invite(a, FiveStarsDialog.class), 4);
        assertEquals("market://details?id=rewards.money.solitaire.game.us", store.getDataString());

        Thread.sleep(5);
        dialogs = ShadowDialog.getShownDialogs().size();
        a.inviteRating();
        Tabs.run(500);
        assertNull("sent to the store before", Tabs.newest(FiveStarsDialog.class, dialogs));
    }
}
