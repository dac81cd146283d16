/*
 * Hands crafted login replies straight to MainPageV4Activity.processResult and checks three
 * things: what the activity reports through Host, what it saves in FenneTiaPrefs, and which
 * dialogs and views it shows. Each test first calls Host.startServer, because
 * SystemHelper.loginReply builds the avatar URL from Host.server, and then launches a logged-in
 * main screen. Posted main-looper work runs only when idle or click drains the looper, so each
 * assertion on a dialog follows one of them. The second test keeps one activity and one shadow
 * package manager through all its branches, changing only the installed target's version code
 * between replies.
 */
package app.free.fun.lucky.game.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.dialog.GameDialog;
import rewards.money.solitaire.game.us.R;

/**
 * Job 23: a login reply naming a target package (the stand-in server leaves it out, so the reply is
 * given to the app's processResult) ends this version's service: end-service dialog, then the transfer
 * button; or, with the target installed, the data-migration dialog.
 */
@RunWith(AppTestRunner.class)
public class MigrationTest {
    /**
     * Package name used in every reply, in the installed PackageInfo, in the launcher component
     * and in the expected market URL.
     */
    private static final String TARGET = "app.solitaire.next";

    @Test
    public void endServiceDialogThenTransferButton() throws Exception {
        Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        // A multiplier of 1.5 is expected to turn the dialog text into "150 gems instead of 100"
        // (100 × 1.5). The token gc-9 reappears below as the utm_campaign of the market referrer.
        a.processResult(SystemHelper.loginReply("\"status\":\"SUCCESS\",\"target_package_name\":\"" + TARGET
                + "\",\"gems_multiplier\":1.5,\"game_center_token\":\"gc-9\""));
        // Runs the tasks already posted to the main looper without moving the clock, so the
        // reply's dialog is created before it is looked up.
        idle(0);
        assertTrue(Host.sent("transferNeededUser", "1"));
        assertTrue(Host.sent("gemsMultiplier", "1.5"));
        assertEquals(TARGET, FenneTiaPrefs.getTargetPackageName(ctx));
        View transfer = a.findViewById(R.id.uiTransferButtonCl);
        // While the end-service dialog is up, the transfer button is still hidden; it turns
        // visible only after that dialog's dismiss button is clicked.
        assertEquals(View.GONE, transfer.getVisibility());

        // shownWith returns the last showing dialog that holds this id, or null; a null here would
        // fail with a NullPointerException on the next line.
        Dialog endService = SystemHelper.shownWith(R.id.uiEndServiceContent);
        String text = ((TextView) endService.findViewById(R.id.uiEndServiceContent)).getText().toString();
        assertTrue(text, text.contains("150 gems instead of 100"));
        endService.findViewById(R.id.uiDialogDismissButton).performClick();
        // Moves the looper a full second so work posted with a delay of up to 1000 ms has run
        // before the dialog and button states are checked.
        idle(1000);
        assertFalse(endService.isShowing());
        assertEquals(View.VISIBLE, transfer.getVisibility());

        click(a.findViewById(R.id.uiWarningButton));
        assertEquals(View.VISIBLE, a.findViewById(R.id.uiTransferWarningTv).getVisibility());
        click(a.findViewById(R.id.uiTransferButtonContainer));
        // The referrer is URL-encoded: utm_medium=Upgrade_Game&utm_campaign=gc-9 with '=' as %3D
        // and '&' as %26, so the reply's token becomes the campaign.
        assertEquals("market://details?id=" + TARGET + "&referrer=utm_medium%3DUpgrade_Game%26utm_campaign%3Dgc-9",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void migrationBranches() throws Exception {
        Host.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        MainPageV4Activity a = Host.<MainPageV4Activity>launchLoggedIn().get();
        ShadowPackageManager packages = shadowOf(ctx.getPackageManager());

        // Target installed at version 797 or later: the data-migration dialog opens it with the account token.
        install(packages, 797);
        ComponentName main = new ComponentName(TARGET, TARGET + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        a.processResult(SystemHelper.loginReply("\"status\":\"SUCCESS\",\"target_package_name\":\"" + TARGET + "\",\"game_center_token\":\"gc-9\""));
        idle(0);
        GameDialog migrate = (GameDialog) SystemHelper.shownWith(R.id.uiDialogButtonPositive);
        assertEquals("データの移行", GameDialog.bindingOf(migrate).uiDialogTitle.getText().toString());
        // Checked as not VISIBLE rather than equal to GONE, so either GONE or INVISIBLE passes.
        assertFalse(a.findViewById(R.id.uiTransferButtonCl).getVisibility() == View.VISIBLE);
        click(GameDialog.bindingOf(migrate).uiDialogButtonPositive);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(main, opened.getComponent());
        assertEquals("gc-9", opened.getStringExtra("transfer_account"));
        // Closed so that later lookups only see dialogs raised by the next reply.
        migrate.dismiss();

        // An older target (below 797) ends the service; with no multiplier the text names no gems.
        install(packages, 796);
        a.processResult(SystemHelper.loginReply("\"status\":\"SUCCESS\",\"target_package_name\":\"" + TARGET + "\""));
        idle(0);
        Dialog endService = SystemHelper.shownWith(R.id.uiEndServiceContent);
        assertEquals("This version of Solitaire is ending its service. Please move to the new version of Solitaire and keep playing Solitaire there.",
                ((TextView) endService.findViewById(R.id.uiEndServiceContent)).getText().toString());
        endService.dismiss();

        // A login refused with reason 1 (already moved): the migration notice and the login-failed toast.
        a.processResult(SystemHelper.loginReply("\"status\":\"FAILED\",\"reason\":1"));
        idle(0);
        // getLatestDialog takes the most recently created dialog whether or not it holds a given
        // view id.
        GameDialog notice = (GameDialog) ShadowDialog.getLatestDialog();
        assertEquals("データの移行完了", GameDialog.bindingOf(notice).uiDialogTitle.getText().toString());
        assertEquals(ctx.getString(R.string.fennetia_message_login_failed), ShadowToast.getTextOfLatestToast());

        // The old version's token request cancelled (no data): no upgrade registration.
        a.onActivityResult(9, Activity.RESULT_CANCELED, null);
        assertEquals("", FenneTiaPrefs.getMediumName(ctx));
    }

    /**
     * Calling this again replaces the earlier PackageInfo for TARGET, because the package name is
     * the same.
     */
    private static void install(ShadowPackageManager packages, int versionCode) {
        PackageInfo target = new PackageInfo();
        target.packageName = TARGET;
        target.versionCode = versionCode;
        packages.installPackage(target);
    }

    /**
     * Moves the clock one second before each click, so successive clicks are at least that far
     * apart. A null view fails the assertion instead of throwing, and the looper is drained
     * afterwards so the click's effects are visible.
     */
    private static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertNotNull(view);
        view.performClick();
        idle(0);
    }

    /**
     * idleFor advances the main looper's clock by ms and runs every task due within that time; 0
     * runs only tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
