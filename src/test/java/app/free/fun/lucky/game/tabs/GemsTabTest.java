package app.free.fun.lucky.game.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/** Job 17: the gems tab (GemsFragment): the store web view and the user-info transfer flow (refused, then done). */
@RunWith(AppTestRunner.class)
public class GemsTabTest {

    private static String content(SweetAlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.content_text)).getText().toString();
    }

    @Test
    public void gemsTabShowsTheStoreAndTransfersGems() throws Exception {
        MainPageV4Activity a = Tabs.loggedIn();
        StandInServer server = Host.server;
        View gemsTab = a.findViewById(R.id.mainpage_gems_button_ll);
        assertEquals(View.VISIBLE, gemsTab.getVisibility());
        Tabs.click(gemsTab);

        // The store page from the login's gems_store_equipments; a market link in it goes to the store app.
        WebView store = a.findViewById(R.id.uiGemsFragmentWebView);
        assertTrue(store.isShown());
        assertEquals(server.baseUrl() + "news/store", shadowOf(store).getLastLoadedUrl());
        assertTrue(shadowOf(store).getWebViewClient().shouldOverrideUrlLoading(store, "market://details?id=gems.pack"));
        assertEquals("market://details?id=gems.pack", shadowOf(a).getNextStartedActivity().getDataString());
        // With no app for the link the page keeps it.
        shadowOf(a.getApplication()).checkActivities(true);
        assertFalse(shadowOf(store).getWebViewClient().shouldOverrideUrlLoading(store, "market://details?id=gems.pack"));
        shadowOf(a.getApplication()).checkActivities(false);

        // Transfer: the button opens the form; a number is checked, confirmed and saved on the server.
        TextView button = a.findViewById(R.id.userInfoButton);
        assertEquals("Transfer gems", button.getText().toString());
        SweetAlertDialog form = Tabs.shows(SweetAlertDialog.class, () -> Tabs.click(button));
        assertEquals("Enter how many gems to transfer.", ((TextView) form.findViewById(R.id.uiContentText)).getText().toString());
        EditText amount = form.findViewById(R.id.uiEditText);
        amount.setText("many");
        Tabs.click(form.findViewById(R.id.confirm_button));
        assertEquals("0", amount.getText().toString());
        assertNull(server.last("user/check_user_info"));
        // More than the account holds: the server refuses and its reply is shown; the form opens again.
        amount.setText("500");
        SweetAlertDialog refused = Tabs.shows(SweetAlertDialog.class, () -> Tabs.click(form.findViewById(R.id.confirm_button)));
        assertEquals("You can transfer 1 to 100 gems.", content(refused));
        Tabs.click(refused.findViewById(R.id.confirm_button));
        SweetAlertDialog form2 = Tabs.shows(SweetAlertDialog.class, () -> Tabs.click(button));
        ((EditText) form2.findViewById(R.id.uiEditText)).setText("30");
        SweetAlertDialog check = Tabs.shows(SweetAlertDialog.class, () -> Tabs.click(form2.findViewById(R.id.confirm_button)));
        assertEquals("30", server.last("user/check_user_info").field("user_info"));
        assertEquals("Transfer 30 of your 100 gems?", content(check));
        SweetAlertDialog result = Tabs.shows(SweetAlertDialog.class, () -> Tabs.click(check.findViewById(R.id.confirm_button)));
        assertEquals("30", server.last("user/update_user_info").field("user_info"));
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, result.getAlertType());
        assertEquals("Saved: 30", content(result));

        // Success closes the store: flags cleared, gems refreshed, the game tab shown and the gems tab gone.
        int before = server.requests().size();
        Tabs.click(result.findViewById(R.id.confirm_button));
        assertTrue(Host.idleUntil(() -> gemsTab.getVisibility() == View.GONE));
        assertFalse(FenneTiaPrefs.isUserInfoNeeded(a));
        assertFalse(FenneTiaPrefs.isGemsStoreOpen(a));
        assertTrue(Host.idleUntil(() -> server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(q -> q.path.endsWith("giveaways_center/get_gems_num"))));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mainpage_fragment_game_container).getVisibility());
    }
}
