package app.free.fun.lucky.game.tabs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.FenneTiaSdk;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.dialog.SweetAlertLoadingDialog;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/** Job 14: the profile tab (IndividualPageV4Fragment) and the nickname answers it rests on. */
@RunWith(AppTestRunner.class)
public class ProfileTabTest {

    /** The menu row (a child of the list) whose label reads label. */
    private static View row(View list, String label) {
        View v = Tabs.text(list, label);
        while (v != null && v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void profileTabGetsAndSetsNicknameCopiesUsernameOpensMailPrivacyAndConnectsTwitter() throws Exception {
        // The server's remote switch for the Twitter button, as a login delivers it.
        FenneTiaPrefs.setRemoteConfig(RuntimeEnvironment.getApplication(), "enable_twitter_login", 1);
        MainPageV4Activity a = Tabs.loggedIn();
        StandInServer server = Host.server;
        Tabs.click(a.findViewById(R.id.mainpage_individual_button_ll));
        TextView nickname = a.findViewById(R.id.fragment_individualpage_nickname_tv);
        assertTrue(nickname.isShown());
        assertEquals(FenneTiaPrefs.getNickname(a), nickname.getText().toString());
        View list = a.findViewById(R.id.fragment_individualpage_list_ll);
        // Rate us needs ads disabled and the continue-login row a login-bonus game: neither in this build.
        assertNull(row(list, "Rate us 5 stars"));
        assertNull(row(list, "Login bonus"));

        // Get: a tap on the nickname asks the server and opens the basic information dialog.
        SweetAlertLoadingDialog info = Tabs.shows(SweetAlertLoadingDialog.class, () -> Tabs.click(nickname));
        assertNotNull(server.last("user/get_basic_information_v2"));
        EditText field = info.findViewById(R.id.dialog_set_basic_information_nickname_et);
        assertEquals(nickname.getText().toString(), field.getText().toString());
        // Set: the confirmed nickname goes to the server, the profile and Unity.
        String name = "Ace" + FenneTiaPrefs.getUserId(a);
        field.setText(name);
        Tabs.click(info.findViewById(R.id.confirm_button));
        assertTrue(Host.idleUntil(() -> name.contentEquals(nickname.getText())));
        assertEquals(name, server.last("user/set_basic_information").field("nickname"));
        assertEquals("-1", server.last("user/set_basic_information").field("age")); // left on "Please select": no age
        assertTrue(Host.sent("setPlayerId", name));

        // An avatar that does not load still takes the loading spinner away.
        a.getSharedPreferences(FenneTiaPrefs.fenneTiaUserInformation, Context.MODE_PRIVATE).edit().putString("Avatar", server.baseUrl() + "missing.png").commit();
        a.individualPageFragment.updateProfile();
        View spinner = a.findViewById(R.id.fragment_individualpage_avatar_loading_iv);
        assertTrue(Host.idleUntil(() -> {
            Tabs.run(50); // Picasso hands its answers to the main thread in delayed batches
            return spinner.getVisibility() == View.GONE;
        }));

        // Copy: the username shown beside the button goes to the clipboard.
        Tabs.click(a.findViewById(R.id.fragment_copy_username_button));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FenneTiaPrefs.getUsername(a), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Contact us: the report-problem dialog, then a support mail to a mail app.
        Tabs.installMailApp(a);
        SweetAlertLoadingDialog report = Tabs.shows(SweetAlertLoadingDialog.class, () -> Tabs.click(row(list, "Contact us")));
        Tabs.click(report.findViewById(R.id.confirm_button));
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{FenneTiaSdk.contactEmail}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("[Solitaire Support " + FenneTiaPrefs.getUserId(a) + "/v"));

        // Privacy policy: the policy page in a browser.
        Tabs.click(row(list, "Privacy policy"));
        assertEquals(server.baseUrl() + "news/privacy-policy?app=Solitaire", shadowOf(a).getNextStartedActivity().getDataString());

        // Twitter connect: the login button (shown by the remote switch) signs in and links the account.
        View twitter = a.findViewById(R.id.fragment_individualpage_twitter_login_button_lb);
        assertEquals(View.VISIBLE, twitter.getVisibility());
        Tabs.click(twitter);
        assertTrue(Host.idleUntil(() -> twitter.getVisibility() == View.GONE));
        String token = server.last("user/twitter_connect_v4").field("oauth_token");
        assertTrue(token.startsWith("local-"));
        assertEquals(token, FenneTiaPrefs.getTwitterId(a));
    }

    /** The basic information dialog's nickname answers: empty (local warning), bad and duplicated (server). */
    @Test
    public void nicknameAnswers() throws Exception {
        MainPageV4Activity a = Tabs.loggedIn();
        StandInServer server = Host.server;
        String taken = otherAccountNickname(server);
        SweetAlertLoadingDialog info = Tabs.shows(SweetAlertLoadingDialog.class, a::changeNickname);
        EditText field = info.findViewById(R.id.dialog_set_basic_information_nickname_et);
        field.setText("");
        Tabs.click(info.findViewById(R.id.confirm_button));
        TextView warning = info.findViewById(R.id.dialog_set_basic_information_message_tv);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals("Please enter a nickname.", warning.getText().toString());
        assertTrue(info.isShowing());
        assertNull(server.last("user/set_basic_information"));

        field.setText("bad boy");
        SweetAlertLoadingDialog bad = Tabs.shows(SweetAlertLoadingDialog.class, () -> Tabs.click(info.findViewById(R.id.confirm_button)));
        assertEquals("This nickname is not allowed. Please choose another one.",
                ((TextView) bad.findViewById(R.id.content_text)).getText().toString());
        // Its confirm reopens the basic information dialog.
        SweetAlertLoadingDialog again = Tabs.shows(SweetAlertLoadingDialog.class, () -> Tabs.click(bad.findViewById(R.id.confirm_button)));
        EditText field2 = again.findViewById(R.id.dialog_set_basic_information_nickname_et);
        field2.setText(taken);
        Spinner years = again.findViewById(R.id.dialog_set_basic_information_spinner_s);
        years.setSelection(((ArrayAdapter) years.getAdapter()).getPosition("2000"));
        SweetAlertLoadingDialog duplicate = Tabs.shows(SweetAlertLoadingDialog.class, () -> Tabs.click(again.findViewById(R.id.confirm_button)));
        assertEquals("This nickname is already taken. Please choose another one.",
                ((TextView) duplicate.findViewById(R.id.content_text)).getText().toString());
        assertEquals(taken, server.last("user/set_basic_information").field("nickname"));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2000), server.last("user/set_basic_information").field("age"));
        assertTrue(FenneTiaPrefs.getNickname(a).startsWith("Player"));
    }

    /** The nickname of another account on the stand-in server (registered here for the purpose). */
    private static String otherAccountNickname(StandInServer server) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiBaseUrl() + "user/register_v4").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("nickname").getAsString();
        }
    }
}
