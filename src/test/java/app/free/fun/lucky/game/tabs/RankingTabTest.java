package app.free.fun.lucky.game.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import rewards.money.solitaire.game.us.R;
import stubserver.StandInServer;

/** Job 15: the ranking tab (RankingFragment) and its page (period) and class selection. */
@RunWith(AppTestRunner.class)
public class RankingTabTest {

    /** The pager's page whose title reads title, null while it is not in the pager. */
    private static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (title.contentEquals(((TextView) child.findViewById(R.id.tv_title)).getText())) {
                return child;
            }
        }
        return null;
    }

    private static String text(View page, int id) {
        return page == null ? null : ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Waits for a get_leaderboard request for the period type and class. */
    private static boolean asked(StandInServer server, String type, String rankingClass) {
        return Host.idleUntil(() -> {
            StandInServer.Request q = server.last("casual_games/get_leaderboard");
            return q != null && type.equals(q.field("leaderboard_type")) && rankingClass.equals(q.field("leaderboard_class"));
        });
    }

    @Test
    public void rankingPagesShowLeadersAndTheOwnRowInEachPage() throws Exception {
        MainPageV4Activity a = Tabs.loggedIn();
        // In the A/B group that logs the first tab clicked, this one is logged as the ranking page.
        FenneTiaPrefs.setRemoteConfig(a, "game_AB_test", 1);
        Tabs.click(a.findViewById(R.id.mainpage_leaderboard_button_ll));
        assertTrue(Host.logged("first_click_ranking_page"));
        ViewPager pager = a.findViewById(R.id.viewPager);
        String you = "You: " + FenneTiaPrefs.getNickname(a);
        assertTrue(asked(Host.server, "0", "0"));
        assertTrue(Host.idleUntil(() -> you.equals(text(page(pager, "Today"), R.id.tv_current_user_nickname))));
        View today = page(pager, "Today");
        assertTrue(text(today, R.id.tv_current_user_rank).matches("\\d+"));
        assertEquals("0", text(today, R.id.tv_current_user_score));
        // The leaders plus the closing hint row.
        assertTrue(((RecyclerView) today.findViewById(R.id.rv_ranking)).getAdapter().getItemCount() > 1);

        // Another page writes the player's row into its own view.
        TabLayout types = a.findViewById(R.id.typeTabLayout);
        Tabs.click(types.getTabAt(2).view);
        assertTrue(asked(Host.server, "10", "0"));
        assertTrue(Host.idleUntil(() -> you.equals(text(page(pager, "This Week"), R.id.tv_current_user_nickname))));
        assertTrue(text(page(pager, "This Week"), R.id.tv_current_user_rank).matches("\\d+"));

        // Back to the tab after another one: the shown page asks again and keeps the own row.
        Tabs.click(a.findViewById(R.id.mainpage_individual_button_ll));
        Host.server.clearRequests();
        Tabs.click(a.findViewById(R.id.mainpage_leaderboard_button_ll));
        assertTrue(asked(Host.server, "10", "0"));
        assertTrue(Host.idleUntil(() -> you.equals(text(page(pager, "This Week"), R.id.tv_current_user_nickname))));
    }

    /** Type tabs pick the period (0 today, 1 yesterday, 10 this week, 11 last week); class tabs the class. */
    @Test
    public void typeAndClassTabsChooseTheLeaderboard() throws Exception {
        MainPageV4Activity a = Tabs.loggedIn();
        Tabs.click(a.findViewById(R.id.mainpage_leaderboard_button_ll));
        assertTrue(asked(Host.server, "0", "0"));
        TabLayout types = a.findViewById(R.id.typeTabLayout);
        TabLayout classes = a.findViewById(R.id.classTabLayout);
        String[] titles = {"Today", "Yesterday", "This Week", "Last Week"};
        String[] periods = {"0", "1", "10", "11"};
        assertEquals(4, types.getTabCount());
        assertEquals(4, classes.getTabCount());
        for (int i : new int[]{3, 1, 2}) {
            assertEquals(titles[i], text(types.getTabAt(i).getCustomView(), R.id.tv_title));
            Tabs.click(types.getTabAt(i).view);
            assertTrue(asked(Host.server, periods[i], "0"));
        }
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        for (int c : new int[]{3, 1}) {
            assertEquals("Class " + (c + 1), text(classes.getTabAt(c).getCustomView(), R.id.tv_title));
            Tabs.click(classes.getTabAt(c).view);
            assertTrue(asked(Host.server, "10", String.valueOf(c)));
        }
        assertNotNull(page(pager, "This Week"));
    }
}
