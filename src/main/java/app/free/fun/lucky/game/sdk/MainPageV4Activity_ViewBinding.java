/*
 * Fills MainPageV4Activity's view fields from an inflated layout. The constructor looks up each id
 * under the source view, checks it against the field's class through Butter Knife's Utils, and
 * assigns it straight into the activity's fields, which therefore cannot be private. Every lookup
 * is required, so a layout missing any id, or holding it as a different view class, makes the
 * constructor throw instead of leaving a field null. Nothing is cleared on unbind.
 */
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
  /**
   * Runs on the UI thread after source has been inflated. Assignments happen top to bottom, so an
   * exception partway leaves the earlier fields set and the later ones at their old values.
   */
  @UiThread
  public MainPageV4Activity_ViewBinding(MainPageV4Activity target, View source) {
    // The quoted third argument only labels the field in the exception message when lookup or cast
    // fails, so keep it in step with the field name when renaming.
    target.mtest2Tab = Utils.findRequiredViewAsType(source, R.id.test2_ll, "field 'mtest2Tab'", LinearLayout.class);
    target.mtestTab = Utils.findRequiredViewAsType(source, R.id.test_ll, "field 'mtestTab'", LinearLayout.class);
    // Every id is searched under the same source root, so nested views such as the progress bar on
    // the next line need no parent reference.
    target.mLoginLandscape = Utils.findRequiredViewAsType(source, R.id.mainpage_login_landscape_ll, "field 'mLoginLandscape'", RelativeLayout.class);
    target.mLoginLandscapeLoading = Utils.findRequiredViewAsType(source, R.id.mainpage_loading_pb, "field 'mLoginLandscapeLoading'", ProgressBar.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.mainpage_back_button_iv, "field 'mBackButton'", ImageView.class);
    target.mFAQButton = Utils.findRequiredViewAsType(source, R.id.mainpage_faq_button_iv, "field 'mFAQButton'", ImageView.class);
    target.mNewYearButton = Utils.findRequiredViewAsType(source, R.id.mainpage_faq_button_iv_new_year_tab, "field 'mNewYearButton'", ImageView.class);
    target.mQuizTab = Utils.findRequiredViewAsType(source, R.id.mainpage_quiz_button_ll, "field 'mQuizTab'", LinearLayout.class);
    target.mQuizTabIcon = Utils.findRequiredViewAsType(source, R.id.mainpage_quiz_icon_iv, "field 'mQuizTabIcon'", ImageView.class);
    target.mQuizTabText = Utils.findRequiredViewAsType(source, R.id.mainpage_quiz_text_tv, "field 'mQuizTabText'", TextView.class);
    target.mQuizTabBadge = Utils.findRequiredViewAsType(source, R.id.mainpage_quiz_badge_iv, "field 'mQuizTabBadge'", ImageView.class);
    target.mGemsTabIcon = Utils.findRequiredViewAsType(source, R.id.mainpage_gems_icon_iv, "field 'mGemsTabIcon'", ImageView.class);
    target.mGemsTab = Utils.findRequiredViewAsType(source, R.id.mainpage_gems_button_ll, "field 'mGemsTab'", LinearLayout.class);
    target.mLeaderboardTab = Utils.findRequiredViewAsType(source, R.id.mainpage_leaderboard_button_ll, "field 'mLeaderboardTab'", LinearLayout.class);
    target.mLeaderboardTabIcon = Utils.findRequiredViewAsType(source, R.id.mainpage_leaderboard_icon_iv, "field 'mLeaderboardTabIcon'", ImageView.class);
    target.mIndividualTab = Utils.findRequiredViewAsType(source, R.id.mainpage_individual_button_ll, "field 'mIndividualTab'", LinearLayout.class);
    target.mIndividualTabIcon = Utils.findRequiredViewAsType(source, R.id.mainpage_individual_icon_iv, "field 'mIndividualTabIcon'", ImageView.class);
    target.mIndividualTabText = Utils.findRequiredViewAsType(source, R.id.mainpage_individual_text_tv, "field 'mIndividualTabText'", TextView.class);
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.mainpage_tab_bar_rl, "field 'mTabBar'", RelativeLayout.class);
    target.mTabBarShadow = Utils.findRequiredViewAsType(source, R.id.mainpage_tab_bar_shadow_fl, "field 'mTabBarShadow'", FrameLayout.class);
    target.mOriginalLogo = Utils.findRequiredViewAsType(source, R.id.mainpage_logo_iv, "field 'mOriginalLogo'", ImageView.class);
    target.mLogoTextTW = Utils.findRequiredViewAsType(source, R.id.mainpage_logo_text_tw, "field 'mLogoTextTW'", TextView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.mainpage_action_bar_rl, "field 'mActionBar'", RelativeLayout.class);
    // The type check accepts FallingView or a subclass, so replacing the XML element with a plain
    // View fails here at bind time.
    target.fallingView = Utils.findRequiredViewAsType(source, R.id.fallingViewX, "field 'fallingView'", FallingView.class);
    target.mQuizFullTab = Utils.findRequiredViewAsType(source, R.id.uiQuizTab, "field 'mQuizFullTab'", ImageView.class);
    target.mLuckyTimeLogo = Utils.findRequiredViewAsType(source, R.id.mainpage_luckytime_logo, "field 'mLuckyTimeLogo'", RelativeLayout.class);
    target.mLuckyTimeLogoCountdownText = Utils.findRequiredViewAsType(source, R.id.mainpage_lucky_time_countdown_text, "field 'mLuckyTimeLogoCountdownText'", TextView.class);
    target.mLuckyTimeLogoText = Utils.findRequiredViewAsType(source, R.id.mainpage_lucky_time_logo_text_jp, "field 'mLuckyTimeLogoText'", ImageView.class);
    target.mGameContainer = Utils.findRequiredViewAsType(source, R.id.mainpage_fragment_game_container, "field 'mGameContainer'", FrameLayout.class);
    target.mTabContainer = Utils.findRequiredViewAsType(source, R.id.mainpage_tab_bar_ll, "field 'mTabContainer'", LinearLayout.class);
    // mAdsPreLoading is the overlay that LevelAchievedRunnable makes visible and attaches a
    // PreLoadTouchListener to, so it must be bound before such a runnable runs.
    target.mAdsPreLoading = Utils.findRequiredViewAsType(source, R.id.uiAdsPreLoading, "field 'mAdsPreLoading'", RelativeLayout.class);
    // The activity's own root layout is bound too, as a LinearLayout; changing the root element's
    // type in XML breaks this line.
    target.mMainPageActivity = Utils.findRequiredViewAsType(source, R.id.activity_mainpage, "field 'mMainPageActivity'", LinearLayout.class);
    target.mBannerBottomLayout = Utils.findRequiredViewAsType(source, R.id.mainpage_banner_bottom, "field 'mBannerBottomLayout'", RelativeLayout.class);
    target.mBannerTopLayout = Utils.findRequiredViewAsType(source, R.id.mainpage_banner_top, "field 'mBannerTopLayout'", RelativeLayout.class);
    target.mTestButton = Utils.findRequiredViewAsType(source, R.id.uiTestButton, "field 'mTestButton'", TextView.class);
    // The transfer views use four different classes; each class declared here must match the
    // layout element, or be a superclass of it.
    target.mTransferButtonCl = Utils.findRequiredViewAsType(source, R.id.uiTransferButtonCl, "field 'mTransferButtonCl'", ConstraintLayout.class);
    target.mTransferWarningButton = Utils.findRequiredViewAsType(source, R.id.uiWarningButton, "field 'mTransferWarningButton'", ImageView.class);
    target.mTransferButtonContainer = Utils.findRequiredViewAsType(source, R.id.uiTransferButtonContainer, "field 'mTransferButtonContainer'", LinearLayout.class);
    target.mTransferWarningTv = Utils.findRequiredViewAsType(source, R.id.uiTransferWarningTv, "field 'mTransferWarningTv'", TextView.class);
  }

  /**
   * Neither detaches listeners nor nulls the target's fields, so after unbind the activity still
   * holds every bound view.
   */
  @Override
  public void unbind() {
  }

}
