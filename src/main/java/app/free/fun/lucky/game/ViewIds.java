/*
 * Exposes view resource ids of the app's layouts; BelmeFenNativeAsInterstitialActivity,
 * NewsFragment, GemsFragment and RankingFragment look their views up by these.
 */
package app.free.fun.lucky.game;

import rewards.money.solitaire.game.us.R;

/**
 * Each field copies the int of the R.id field of the same name, so a lookup by ViewIds.x finds the
 * same view as a lookup by R.id.x.
 */
public final class ViewIds {

    /**
     * findViewById returns null when the inflated layout has no view with the id, so each id here
     * must exist in the layout its caller inflates.
     */
    public static final int closeButton = R.id.closeButton;
    public static final int adContainer = R.id.adContainer;
    public static final int countdownText = R.id.countdownText;
    public static final int newsRecyclerView = R.id.newsRecyclerView;
    public static final int newsCloseButton = R.id.newsCloseButton;
    public static final int newsWebLayout = R.id.newsWebLayout;
    public static final int newsWebView = R.id.newsWebView;
    public static final int newsProgressBar = R.id.newsProgressBar;
    public static final int userInfoButton = R.id.userInfoButton;
    public static final int viewPager = R.id.viewPager;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int typeTabLayout = R.id.typeTabLayout;
    public static final int classTabLayout = R.id.classTabLayout;
    public static final int quizButton = R.id.quizButton;
}
