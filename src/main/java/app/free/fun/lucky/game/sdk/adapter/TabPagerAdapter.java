package app.free.fun.lucky.game.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.fragment.RankingFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pages are views supplied by each ranking page, not fragments.
 */
public final class TabPagerAdapter extends PagerAdapter {
    private final MainPageV4Activity activity;
    private final ArrayList<RankingFragment.RankingPage> pageList;

    public TabPagerAdapter(MainPageV4Activity mainPageV4Activity, ArrayList<RankingFragment.RankingPage> arrayList) {
        Intrinsics.checkNotNullParameter(mainPageV4Activity, "mActivity");
        Intrinsics.checkNotNullParameter(arrayList, "mPageList");
        this.activity = mainPageV4Activity;
        this.pageList = arrayList;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(obj, "obj");
        viewGroup.removeView((View) obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.pageList.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public String getPageTitle(int i) {
        return this.pageList.get(i).getTitle(this.activity);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // The page must already have a view; a null view throws here.
        View view = this.pageList.get(i).getView();
        Intrinsics.checkNotNull(view);
        viewGroup.addView(view);
        return view;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "obj");
        // instantiateItem returns the page view itself as the key, so identity matches it to its
        // view.
        return obj == view;
    }
}
