package app.free.fun.lucky.game.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.fragment.NewsFragment;
import app.fennetia.sdk.result.GetNewsResult;
import rewards.money.solitaire.game.us.R;

/**
 * Job 16: the news tab (NewsFragment). This build creates no news tab (MainPageV4Activity makes its
 * newsFragment only for the baseball games), so the test hosts the fragment with the activity's own
 * addFragment, as the tab would.
 */
@RunWith(AppTestRunner.class)
public class NewsTabTest {

    @Test
    public void newsListOpensAnArticleInTheWebViewAndCloseReturns() throws Exception {
        MainPageV4Activity a = Tabs.loggedIn();
        // The game's call to open the news tab, which this build lacks, leaves the game shown.
        a.openGameNews();
        assertEquals(View.VISIBLE, a.findViewById(R.id.mainpage_fragment_game_container).getVisibility());
        Tabs.click(a.findViewById(R.id.mainpage_individual_button_ll));
        NewsFragment news = new NewsFragment();
        a.addFragment(news);
        RecyclerView list = a.findViewById(R.id.newsRecyclerView);
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertNotNull(Host.server.last("baseball/get_news"));
        Tabs.run(100);
        assertNotNull(Tabs.text(list, "New solitaire decks are here"));
        View webLayout = a.findViewById(R.id.newsWebLayout);
        WebView web = a.findViewById(R.id.newsWebView);
        assertEquals(View.GONE, webLayout.getVisibility());

        Tabs.click(list.getChildAt(0).findViewById(R.id.uiAllContainer));
        assertEquals(View.VISIBLE, webLayout.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(Host.server.baseUrl() + "news/1", shadowOf(web).getLastLoadedUrl());

        Tabs.click(a.findViewById(R.id.newsCloseButton));
        assertEquals(View.GONE, webLayout.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        // A time in neither of the server's formats shows no age.
        news.onNewsResult(new Gson().fromJson("{\"status\":\"SUCCESS\",\"news_list\":[{\"title\":\"Undated\",\"time\":\"yesterday\",\"img_url\":\""
                + Host.server.baseUrl() + "img/news9.png\"}]}", GetNewsResult.class));
        Tabs.run(100);
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.uiTimeText)).getText().toString());

        // A second article opened before the first has loaded; leaving the news stops both progress timers.
        Tabs.click(list.getChildAt(0).findViewById(R.id.uiAllContainer));
        a.popFragment();
        Tabs.run(1000);
    }
}
