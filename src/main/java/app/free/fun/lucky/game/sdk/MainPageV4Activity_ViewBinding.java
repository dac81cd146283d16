package app.free.fun.lucky.game.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.free.fun.lucky.game.sdk.view.FallingView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rewards.money.solitaire.game.us.R;

public class MainPageV4Activity_ViewBinding implements Unbinder {
  @UiThread
  public MainPageV4Activity_ViewBinding(MainPageV4Activity target, View source) {
    target.mtest2Tab = Utils.c(source, R.id.test2_ll, "field 'mtest2Tab'", LinearLayout.class);
    target.mtestTab = Utils.c(source, R.id.test_ll, "field 'mtestTab'", LinearLayout.class);
    target.mLoginLandscape = Utils.c(source, R.id.mainpage_login_landscape_ll, "field 'mLoginLandscape'", RelativeLayout.class);
    target.mLoginLandscapeLoading = Utils.c(source, R.id.mainpage_loading_pb, "field 'mLoginLandscapeLoading'", ProgressBar.class);
    target.mBackButton = Utils.c(source, R.id.mainpage_back_button_iv, "field 'mBackButton'", ImageView.class);
    target.mFAQButton = Utils.c(source, R.id.mainpage_faq_button_iv, "field 'mFAQButton'", ImageView.class);
    target.mNewYearButton = Utils.c(source, R.id.mainpage_faq_button_iv_new_year_tab, "field 'mNewYearButton'", ImageView.class);
    target.mQuizTab = Utils.c(source, R.id.mainpage_quiz_button_ll, "field 'mQuizTab'", LinearLayout.class);
    target.mQuizTabIcon = Utils.c(source, R.id.mainpage_quiz_icon_iv, "field 'mQuizTabIcon'", ImageView.class);
    target.mQuizTabText = Utils.c(source, R.id.mainpage_quiz_text_tv, "field 'mQuizTabText'", TextView.class);
    target.mQuizTabBadge = Utils.c(source, R.id.mainpage_quiz_badge_iv, "field 'mQuizTabBadge'", ImageView.class);
    target.mGemsTabIcon = Utils.c(source, R.id.mainpage_gems_icon_iv, "field 'mGemsTabIcon'", ImageView.class);
    target.mGemsTab = Utils.c(source, R.id.mainpage_gems_button_ll, "field 'mGemsTab'", LinearLayout.class);
    target.mLeaderboardTab = Utils.c(source, R.id.mainpage_leaderboard_button_ll, "field 'mLeaderboardTab'", LinearLayout.class);
    target.mLeaderboardTabIcon = Utils.c(source, R.id.mainpage_leaderboard_icon_iv, "field 'mLeaderboardTabIcon'", ImageView.class);
    target.mIndividualTab = Utils.c(source, R.id.mainpage_individual_button_ll, "field 'mIndividualTab'", LinearLayout.class);
    target.mIndividualTabIcon = Utils.c(source, R.id.mainpage_individual_icon_iv, "field 'mIndividualTabIcon'", ImageView.class);
    target.mIndividualTabText = Utils.c(source, R.id.mainpage_individual_text_tv, "field 'mIndividualTabText'", TextView.class);
    target.mTabBar = Utils.c(source, R.id.mainpage_tab_bar_rl, "field 'mTabBar'", RelativeLayout.class);
    target.mTabBarShadow = Utils.c(source, R.id.mainpage_tab_bar_shadow_fl, "field 'mTabBarShadow'", FrameLayout.class);
    target.mOriginalLogo = Utils.c(source, R.id.mainpage_logo_iv, "field 'mOriginalLogo'", ImageView.class);
    target.mLogoTextTW = Utils.c(source, R.id.mainpage_logo_text_tw, "field 'mLogoTextTW'", TextView.class);
    target.mActionBar = Utils.c(source, R.id.mainpage_action_bar_rl, "field 'mActionBar'", RelativeLayout.class);
    target.fallingView = Utils.c(source, R.id.fallingViewX, "field 'fallingView'", FallingView.class);
    target.mQuizFullTab = Utils.c(source, R.id.uiQuizTab, "field 'mQuizFullTab'", ImageView.class);
    target.mLuckyTimeLogo = Utils.c(source, R.id.mainpage_luckytime_logo, "field 'mLuckyTimeLogo'", RelativeLayout.class);
    target.mLuckyTimeLogoCountdownText = Utils.c(source, R.id.mainpage_lucky_time_countdown_text, "field 'mLuckyTimeLogoCountdownText'", TextView.class);
    target.mLuckyTimeLogoText = Utils.c(source, R.id.mainpage_lucky_time_logo_text_jp, "field 'mLuckyTimeLogoText'", ImageView.class);
    target.mGameContainer = Utils.c(source, R.id.mainpage_fragment_game_container, "field 'mGameContainer'", FrameLayout.class);
    target.mTabContainer = Utils.c(source, R.id.mainpage_tab_bar_ll, "field 'mTabContainer'", LinearLayout.class);
    target.mAdsPreLoading = Utils.c(source, R.id.uiAdsPreLoading, "field 'mAdsPreLoading'", RelativeLayout.class);
    target.mMainPageActivity = Utils.c(source, R.id.activity_mainpage, "field 'mMainPageActivity'", LinearLayout.class);
    target.mBannerBottomLayout = Utils.c(source, R.id.mainpage_banner_bottom, "field 'mBannerBottomLayout'", RelativeLayout.class);
    target.mBannerTopLayout = Utils.c(source, R.id.mainpage_banner_top, "field 'mBannerTopLayout'", RelativeLayout.class);
    target.mTestButton = Utils.c(source, R.id.uiTestButton, "field 'mTestButton'", TextView.class);
    target.mTransferButtonCl = Utils.c(source, R.id.uiTransferButtonCl, "field 'mTransferButtonCl'", ConstraintLayout.class);
    target.mTransferWarningButton = Utils.c(source, R.id.uiWarningButton, "field 'mTransferWarningButton'", ImageView.class);
    target.mTransferButtonContainer = Utils.c(source, R.id.uiTransferButtonContainer, "field 'mTransferButtonContainer'", LinearLayout.class);
    target.mTransferWarningTv = Utils.c(source, R.id.uiTransferWarningTv, "field 'mTransferWarningTv'", TextView.class);
  }
}
