/*
 * Feeds a ViewPager from a list of ranking pages, each of which supplies its own ready-made view
 * and a title built with the activity. instantiateItem returns the page's view itself as the key.
 * isViewFromObject compares that key by identity, and destroyItem removes the same view from the
 * container.
 */
package app.free.fun.lucky.game.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.fragment.RankingFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends PagerAdapter {
    private final MainPageV4Activity activity;
    private final ArrayList<RankingFragment.RankingPage> pageList;

    public TabPagerAdapter(MainPageV4Activity activity, ArrayList<RankingFragment.RankingPage> pageList) {
        Intrinsics.checkNotNullParameter(activity, "mActivity");
        Intrinsics.checkNotNullParameter(pageList, "mPageList");
        this.activity = activity;
        this.pageList = pageList;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "obj");
        // Removing the view that instantiateItem added lets the same page view be added again when
        // the pager recreates the page.
        container.removeView((View) object);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.pageList.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public String getPageTitle(int position) {
        return this.pageList.get(position).getTitle(this.activity);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // The page must already hold its view. A null view fails the not-null check and throws
        // before anything is added.
        View view = this.pageList.get(position).getView();
        Intrinsics.checkNotNull(view);
        container.addView(view);
        return view;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "obj");
        return object == view;
    }
}
