/*
 * Checks the intents MainPageV4Activity starts for a Twitter share, a support mail and the privacy
 * policy, reading each back from the ShadowActivity queue of started activities. Which Twitter
 * intent is sent depends on whether the shadow package manager resolves ACTION_SEND of text/plain
 * to the Twitter package. The mail is checked after a mailto: resolver is registered and the
 * report dialog is confirmed.
 */
package app.free.fun.lucky.game.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;

/** Job 24: the intents the game's share, contact and privacy calls send. */
@RunWith(AppTestRunner.class)
public class ShareContactPrivacyTest {

    @Test
    public void shareContactAndPrivacyIntents() throws Exception {
        Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        ShadowActivity started = shadowOf(a);
        // Started intents queue up, so those left by the launch are drained; otherwise
        // getNextStartedActivity would not return the intent of the call just before it.
        while (started.getNextStartedActivity() != null) {
            // drop what the start opened
        }
        ShadowPackageManager packages = shadowOf(ctx.getPackageManager());

        // No Twitter app: the tweet page opens in the browser.
        a.shareTwitter("Solitaire & me");
        Intent tweet = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The text is form-encoded into the query: the space becomes '+' and '&' becomes %26. The
        // raw text also travels as EXTRA_TEXT.
        assertEquals("https://twitter.com/intent/tweet?text=Solitaire+%26+me", tweet.getDataString());
        assertEquals("Solitaire & me", tweet.getStringExtra(Intent.EXTRA_TEXT));
        // With the Twitter app, the text is sent to it.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), resolve("com.twitter.android", "ComposerActivity"));
        a.shareTwitter("Solitaire & me");
        Intent send = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android", send.getComponent().getPackageName());
        assertEquals("Solitaire & me", send.getStringExtra(Intent.EXTRA_TEXT));

        // Contact us: the report dialog's confirm opens a support mail.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), resolve("mail.app", "Compose"));
        a.contactUsByEmail();
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the clock one second after the dialog is posted and before its confirm button is
        // clicked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Dialog report = SystemHelper.shownWith(R.id.uiSampleText);
        assertEquals(ctx.getString(R.string.fennetia_dialog_report_problem_content_text),
                ((TextView) report.findViewById(R.id.uiSampleText)).getText().toString());
        report.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // Only the prefix is checked, the user id and the version; whatever follows "/v1.824/" may
        // vary.
        assertTrue(subject, subject.startsWith("[Solitaire Support " + FenneTiaPrefs.getUserId(ctx) + "/v1.824/"));

        // Privacy policy in the browser, and the click is logged.
        a.showPrivacyPolicy();
        Intent privacy = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The policy URL is built on the server's base URL, so it depends on Host.startServer
        // having run.
        assertEquals(Host.server.baseUrl() + "news/privacy-policy?app=Solitaire", privacy.getDataString());
        assertTrue(Host.logged("click_privacy_policy"));
    }

    /**
     * Builds a resolver entry whose activity name is the package plus "." plus the given name,
     * e.g. "com.twitter.android.ComposerActivity".
     */
    private static ResolveInfo resolve(String packageName, String activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + "." + activity;
        return info;
    }
}
