package app.free.fun.lucky.game.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.fragment.NewsFragment;
import rewards.money.solitaire.game.us.R;

/**
 * Job 16: the news tab (NewsFragment). This build creates no news tab (MainPageV4Activity makes its
 * quizFragment only for the baseball games), so the test hosts the fragment with the activity's own
 * addFragment, as the tab would.
 */
@RunWith(AppTestRunner.class)
public class NewsTabTest {

    @Test
    public void newsListOpensAnArticleInTheWebViewAndCloseReturns() throws Exception {
        MainPageV4Activity a = Tabs.loggedIn();
        Tabs.click(a.findViewById(R.id.mainpage_individual_button_ll));
        a.addFragment(new NewsFragment());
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
    }
}
