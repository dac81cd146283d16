/*
 * Runs the app's main screen: a Unity game view in a container, framed by a native action bar and
 * a tab bar whose tabs switch fragments through the inner FragmentStack. Startup goes from
 * onCreate to either the install-referrer lookup or the stored server list, then to prepareLogin,
 * which picks Facebook, Twitter, password login or registration. The processResult overloads take
 * the result types of those server controls, and a successful UserLoginV4Result ends in
 * setupAfterLogin, which builds the tabs and sends configuration to Unity. Unity reaches the
 * activity through the static instance and calls the public methods for ads, HP, gems, game
 * records and tab switching; most answers go back to it with UnityPlayer.UnitySendMessage to the
 * "FunctionCaller" object. Shared state lives mostly in FenneTiaPrefs and in the retrofit field,
 * which is rebuilt whenever the base URL changes.
 */
package app.free.fun.lucky.game.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.fennetia.sdk.control.AddGameRecordBaseballControl;
import app.fennetia.sdk.control.AddGameRecordControl;
import app.fennetia.sdk.control.AddGameRecordFootballControl;
import app.fennetia.sdk.control.ConsumeGemsControl;
import app.fennetia.sdk.control.EarnChanceBaseballControl;
import app.fennetia.sdk.control.EarnChanceCasuallControl;
import app.fennetia.sdk.control.EarnChanceFootballControl;
import app.fennetia.sdk.control.EarnGemCasualControl;
import app.fennetia.sdk.control.EarnGemControl;
import app.fennetia.sdk.control.EarnGemFootballControl;
import app.fennetia.sdk.control.EarnGemNormalControl;
import app.fennetia.sdk.control.UpdateUtmControl;
import app.fennetia.sdk.control.UseDoubleCouponControl;
import app.fennetia.sdk.result.AddGameRecordResult;
import app.fennetia.sdk.result.AnnouncementGetResult;
import app.fennetia.sdk.result.ConsumeChanceResult;
import app.fennetia.sdk.result.ConsumeGemsResult;
import app.fennetia.sdk.result.UseDoubleCouponResult;
import app.free.fun.lucky.game.FeatureFlags;
import app.free.fun.lucky.game.MyApplication;
import app.free.fun.lucky.game.sdk.control.ADIDSendControl;
import app.free.fun.lucky.game.sdk.control.AddGamePlayControl;
import app.free.fun.lucky.game.sdk.control.AddGameRecordNormalControl;
import app.free.fun.lucky.game.sdk.control.AnnouncementGetControl;
import app.free.fun.lucky.game.sdk.control.CallbackQueue;
import app.free.fun.lucky.game.sdk.control.ConnectGameControl;
import app.free.fun.lucky.game.sdk.control.ConsumeChanceControl;
import app.free.fun.lucky.game.sdk.control.CookieRetrofitProvider;
import app.free.fun.lucky.game.sdk.control.EarnChanceNormalControl;
import app.free.fun.lucky.game.sdk.control.GetGemsNumberControl;
import app.free.fun.lucky.game.sdk.control.GetServerListControl;
import app.free.fun.lucky.game.sdk.control.RetryCallback;
import app.free.fun.lucky.game.sdk.control.Task;
import app.free.fun.lucky.game.sdk.control.UpdateGameDataControl;
import app.free.fun.lucky.game.sdk.control.UserFacebookLoginV4Control;
import app.free.fun.lucky.game.sdk.control.UserLoginV4Control;
import app.free.fun.lucky.game.sdk.control.UserRegisterV4Control;
import app.free.fun.lucky.game.sdk.control.UserSetExtraControl;
import app.free.fun.lucky.game.sdk.control.UserTwitterLoginV4Control;
import app.free.fun.lucky.game.sdk.dialog.DialogFactory;
import app.free.fun.lucky.game.sdk.dialog.DialogFactory2;
import app.free.fun.lucky.game.sdk.dialog.QuizDialogFactory;
import app.free.fun.lucky.game.sdk.fragment.GemsFragment;
import app.free.fun.lucky.game.sdk.fragment.IndividualPageV4Fragment;
import app.free.fun.lucky.game.sdk.fragment.NewsFragment;
import app.free.fun.lucky.game.sdk.fragment.RankingFragment;
import app.free.fun.lucky.game.sdk.result.AddGamePlayResult;
import app.free.fun.lucky.game.sdk.result.ConnectGameCenterResult;
import app.free.fun.lucky.game.sdk.result.EarnGemResult;
import app.free.fun.lucky.game.sdk.result.GetGemsNumberResult;
import app.free.fun.lucky.game.sdk.result.GetServerListResult;
import app.free.fun.lucky.game.sdk.result.UpdateGameDataResult;
import app.free.fun.lucky.game.sdk.result.UserFacebookLoginV4Result;
import app.free.fun.lucky.game.sdk.result.UserLoginV4Result;
import app.free.fun.lucky.game.sdk.result.UserRegisterV4Result;
import app.free.fun.lucky.game.sdk.result.UserTwitterLoginV4Result;
import app.free.fun.lucky.game.sdk.tracking.TrackingParams;
import app.free.fun.lucky.game.sdk.view.FallingView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.synelix.commonlib.CommonLibUtils;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Stack;
import java.util.concurrent.TimeoutException;

import retrofit2.Retrofit;

import rewards.money.solitaire.game.us.R;

/**
 * Acts as the current activity for the process: onCreate stores itself in the static instance,
 * onStart registers it with MyApplication and onDestroy clears that registration. Most public
 * methods are entry points called from the Unity side, so any that touch views hop to the UI
 * thread with runOnUiThread before doing so.
 */
public class MainPageV4Activity extends AppCompatActivity {

    /**
     * Has no members; QuizFortuneTellingRemoteString returns a new, empty instance of it.
     */
    public class FortuneTellingStrings {
    }

    /**
     * Fully qualified class name, used both as the log tag and as the prefix of the exception
     * messages that FragmentStack logs.
     */
    private static final String LOG_TAG = MainPageV4Activity.class.getName();

    // Set to 1 when the user is marked as a tester.
    public static int registerFlag = 0;

    /**
     * Base URL for the first Retrofit built in onCreate; it is replaced by the stored base URL
     * once a server list has been fetched, and by the URL matched to the resolved country code in
     * processResult(GetServerListResult). Being static, a new activity instance starts from the
     * last value written.
     */
    public static String apiBaseUrl = "https://gateway.example/dev/";

    /**
     * Set in onCreate only after processIntent returns false, so a hand-off launch never becomes
     * the instance; nothing in this class sets it back to null, so it keeps pointing at the last
     * created activity.
     */
    static MainPageV4Activity instance = null;
    // The process's handler from before any onCreate; each onCreate wraps this one, not the previous activity's wrapper.
    private static final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Passed by resetActionBar to moveBothBarsAndReturnFinalOffset; being far larger than any bar
     * height it is always clamped, so the action bar ends at y = 0, fully shown.
     */
    private static int defaultBarOffset = -9999;

    public static int rewardedVideoType = 0;
    /**
     * Countdown before an interstitial appears; created by startPreloadCountdown, cleared by
     * cancelPreloadTimer or by cancelAdsDelayTimer, which also hides the preloading overlay.
     */
    private CountDownTimer adsDelayTimer;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Rebuilt from apiBaseUrl in onCreate, after the referrer callback, and in
     * processResult(GetServerListResult); a control that was already handed the old instance keeps
     * using it.
     */
    private Retrofit retrofit;
    /**
     * Only cancelled after a successful login when ads are not enabled.
     */
    private SweetAlertDialog sweetAlert;
    /**
     * Passed to every login, registration and server-list control started from this class.
     */
    private Task loginCallback;
    /**
     * Kept so showPreloadRemindToast can skip creating a new toast while the previous one is still
     * on screen.
     */
    private Toast toast;
    /**
     * Holds RetryCallback objects added through addCallbackWithRetry; null until onCreate builds
     * it, so the add and remove helpers do nothing before that, and onDestroy cancels everything
     * still queued.
     */
    private CallbackQueue callbackQueue;
    private CallbackManager facebookCallbackManager;
    private UnityManager unityManager;
    /**
     * False means the collapsed layout set by resetTransferButtonLayout, true the taller one set
     * by showTransferWarningLayout; the warning icon toggles it and hideTransferButton resets it
     * to false.
     */
    private boolean transferButtonExpanded = false;
    /**
     * Starts at -1, which matches no tab id, so the first selectTab call is never skipped as a
     * repeat.
     */
    private int currentTab = -1;
    /**
     * Stack of fragments in the main fragment container; created in onCreate, so the public
     * helpers that use it check it for null.
     */
    public FragmentStack fragmentStack;
    public RankingFragment rankingFragment;
    public NewsFragment newsFragment;
    public IndividualPageV4Fragment individualPageFragment;
    public GemsFragment gemsFragment;
    public AdvertisingIdClient.Info advertisingInfo;
    private CountDownTimer adsBackTimer;
    private CountDownTimer connectionErrorTimer;
    private CountDownTimer doubleRewardTimer;
    /**
     * 0 means no banner, 1 the bottom layout and 2 the top layout, as read by addBannerView from
     * prefs on each call.
     */
    private int bannerPosition = 1;
    private AppEventsLogger facebookEventLogger;

    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreate, which runs after
     * setContentView; they are null before that call.
     */
    @BindView(R.id.fennetia_main_page_logo_text_tw)
    TextView mLogoTextTW;

    @BindView(R.id.fennetia_main_page_activity)
    LinearLayout mMainPageActivity;

    /**
     * Covers the game while an interstitial counts down; shown by sureShowInterstitialAd and
     * hidden when the countdown finishes or through cancelAdsDelayTimer.
     */
    @BindView(R.id.preloading_layout)
    RelativeLayout mAdsPreLoading;

    /**
     * Receives the banner view in addBannerView when the stored banner position is 2.
     */
    @BindView(R.id.preloading_layout)
    RelativeLayout mBannerTopLayout;

    /**
     * Receives the banner view in addBannerView when the stored banner position is 1.
     */
    @BindView(R.id.preloading_layout)
    RelativeLayout mBannerBottomLayout;

    @BindView(R.id.fennetia_mainpage_tab)
    RelativeLayout mTabBar;

    @BindView(R.id.fennetia_mainpage_tab_container)
    LinearLayout mTabContainer;

    @BindView(R.id.fennetia_mainpage_tab_shadow)
    FrameLayout mTabBarShadow;

    @BindView(R.id.fennetia_mainpage_back_button)
    ImageView mBackButton;

    @BindView(R.id.fennetia_mainpage_faq_button)
    ImageView mFAQButton;

    @BindView(R.id.fennetia_mainpage_individual_tab)
    LinearLayout mIndividualTab;

    @BindView(R.id.fennetia_mainpage_gems_tab)
    LinearLayout mGemsTab;

    @BindView(R.id.fennetia_mainpage_gems_tab_icon)
    ImageView mGemsTabIcon;

    @BindView(R.id.fennetia_mainpage_individual_tab_icon)
    ImageView mIndividualTabIcon;

    @BindView(R.id.fennetia_mainpage_individual_tab_text)
    TextView mIndividualTabText;

    @BindView(R.id.fennetia_mainpage_leaderboard_tab)
    LinearLayout mLeaderboardTab;

    @BindView(R.id.fennetia_mainpage_leaderboard_tab_icon)
    ImageView mLeaderboardTabIcon;

    @BindView(R.id.fennetia_mainpage_quiz_tab)
    LinearLayout mQuizTab;

    @BindView(R.id.fennetia_mainpage_quiz_tab_badge)
    ImageView mQuizTabBadge;

    @BindView(R.id.fennetia_mainpage_quiz_tab_icon)
    ImageView mQuizTabIcon;

    @BindView(R.id.fennetia_mainpage_quiz_tab_text)
    TextView mQuizTabText;

    @BindView(R.id.fennetia_mainpage_quiz_full_tab)
    ImageView mQuizFullTab;

    /**
     * Holds the Unity player view, added at index 0 in onCreate; selectTab makes it visible only
     * for tab 6 and hides it for every fragment tab.
     */
    @BindView(R.id.fennetia_mainpage_fragment_container_fl)
    FrameLayout mGameContainer;

    @BindView(R.id.fennetia_mainpage_test_tab)
    LinearLayout mtestTab;

    @BindView(R.id.fennetia_mainpage_test2_tab)
    LinearLayout mtest2Tab;

    @BindView(R.id.fennetia_mainpage_test)
    TextView mTestButton;

    @BindView(R.id.fennetia_main_page_original_logo)
    ImageView mOriginalLogo;

    @BindView(R.id.fennetia_main_page_lucky_time_logo)
    RelativeLayout mLuckyTimeLogo;

    @BindView(R.id.fennetia_main_page_lucky_time_text_logo)
    ImageView mLuckyTimeLogoText;

    @BindView(R.id.fennetia_main_page_lucky_time_countdown_text)
    TextView mLuckyTimeLogoCountdownText;

    @BindView(R.id.new_year_button)
    ImageView mNewYearButton;

    @BindView(R.id.fennetia_falling_view)
    FallingView fallingView;

    @BindView(R.id.main_page_action_bar)
    RelativeLayout mActionBar;

    @BindView(R.id.main_page_login_landscape)
    RelativeLayout mLoginLandscape;

    @BindView(R.id.main_page_login_landscape_loading)
    ProgressBar mLoginLandscapeLoading;

    /**
     * Transfer panel for users who must move to another app; its height is set in code by
     * resetTransferButtonLayout and showTransferWarningLayout rather than taken from the layout
     * file.
     */
    @BindView(R.id.clTransferContainer)
    ConstraintLayout mTransferButtonCl;

    @BindView(R.id.tvTransferWarning)
    TextView mTransferWarningTv;

    @BindView(R.id.llClickToTransfer)
    LinearLayout mTransferButtonContainer;

    @BindView(R.id.ivTransferWarning)
    ImageView mTransferWarningButton;

    /**
     * Built at field initialisation with a reference to this activity; onDestroy calls cancelScope
     * on it so its jobs end with the activity.
     */
    public MainPageV4ActivityKotlinHelper gemAnimator = new MainPageV4ActivityKotlinHelper(this);


    /**
     * Creates only the tab fragments the current flags allow, so gemsFragment, rankingFragment and
     * newsFragment stay null when their feature is off, and selectTab for tabs 5, 7 and 8 depends
     * on them existing. The individual page becomes the single stack entry, the news page is
     * attached hidden outside the stack, and the method ends on tab 6, the Unity game.
     */
    private void initTabFragments() {
        individualPageFragment = new IndividualPageV4Fragment();
        if (FenneTiaPrefs.isGemsStoreOpen(this)) {
            gemsFragment = new GemsFragment();
        }
        if (FeatureFlags.isRankingEnabled()) {
            rankingFragment = new RankingFragment();
        }
        if (isLoginBonusEnabled()) {
            newsFragment = new NewsFragment();
        }
        if (FenneTiaPrefs.isQuizJp(this)) {
            mLeaderboardTab.setVisibility(View.GONE);
        }
        // A remote value of 0 hides the leaderboard tab; the default 1 leaves the visibility
        // unchanged.
        if (FenneTiaPrefs.getRemoteConfig(this, "enable_lottery_tab_android", 1) == 0) {
            mLeaderboardTab.setVisibility(View.GONE);
        }
        // add commits and executes the transaction immediately, so the individual page is attached
        // before addHidden and selectTab run.
        fragmentStack.add(individualPageFragment);
        if (isLoginBonusEnabled()) {
            fragmentStack.addHidden(newsFragment);
        }
        // Leaves currentTab at 6, so the later selectTab(6) in setupAfterLogin returns at once.
        selectTab(6);
    }

    /**
     * Loads the unselected tab icons, wires each tab to selectTab and sets the tracking code. The
     * A/B value is 2 when FeatureChecker reports the feature enabled and 0 otherwise, which gives
     * tracking code "B" or "F" respectively.
     */
    private void setupTabClicks() {
        if (FeatureFlags.isRankingEnabled()) {
            Picasso.get().load(R.drawable.tab_rank_unselect).fit().into(mLeaderboardTabIcon);
        }
        Picasso.get().load(R.drawable.tab_game_unselect).fit().into(mQuizTabIcon);
        Picasso.get().load(R.drawable.tab_user_unselect).fit().into(mIndividualTabIcon);

        int abTest;
        if (FenneTiaPrefs.isGemsStoreOpen(this)) {
            mGemsTabIcon.setImageResource(R.drawable.icon_gem);
            // The gems tab gets a click listener only when the store is open, so tab 8 is only
            // reachable from here while gemsFragment exists.
            mGemsTab.setOnClickListener(view -> MainPageV4Activity.this.selectTab(8));
        }

        mIndividualTab.setOnClickListener(view -> MainPageV4Activity.this.selectTab(3));
        // The tapped-quiz flag is written on every tap, even when the game tab is already selected
        // and selectTab does nothing.
        mQuizTab.setOnClickListener(view -> {
            FenneTiaPrefs.setHasClickTabQ(MainPageV4Activity.this, true);
            selectTab(6);
        });

        mLeaderboardTab.setOnClickListener(view -> selectTab(5));
        if (FeatureChecker.isFeatureEnabled(this)) {
            abTest = 2;
        } else {
            abTest = 0;
        }
        if (abTest == 1) {
            SdkUtils.setTrackingCode("A");
        } else if (abTest == 2) {
            SdkUtils.setTrackingCode("B");
        } else if (abTest == 3) {
            SdkUtils.setTrackingCode("C");
        } else {
            SdkUtils.setTrackingCode("F");
        }

        TrackingParams.fillParams(this);
    }

    /**
     * Shows the test button only in a test build inside a restricted region; every other
     * combination hides it and removes its listener, so a hidden button has nothing left to fire.
     */
    private void updateTestButton() {
        if (!FeatureFlags.isTestBuild()) {
            mTestButton.setVisibility(View.GONE);
            mTestButton.setOnClickListener(null);
        } else if (!FeatureFlags.isRestrictedRegion(this)) {
            mTestButton.setVisibility(View.GONE);
            mTestButton.setOnClickListener(null);
        } else {
            mTestButton.setVisibility(View.VISIBLE);
            mTestButton.setOnClickListener(this::onTestButtonClick);
        }

    }

    /**
     * Starts from the collapsed layout and lets the warning icon toggle it; only the expanded
     * layout attaches the listener that opens the upgrade store.
     */
    private void setupTransferButton() {
        Log.d("UpgradeRelated", "upgrade needed user, init transfer button");
        resetTransferButtonLayout();
        SdkUtils.setBouncyClickListener(mTransferWarningButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transferButtonExpanded) {
                    transferButtonExpanded = false;
                    resetTransferButtonLayout();
                } else {
                    transferButtonExpanded = true;
                    showTransferWarningLayout();
                }
            }
        });
    }

    /**
     * Opens the same store dialog that showGcPromoteDialog uses.
     */
    private void onTestButtonClick(View view) {
        DialogFactory.INSTANCE.createStoreDialog(this).show();
    }

    /**
     * Reads the advertising ID on a background thread and sends it through ADIDSendControl back on
     * the main thread. The result is the ID itself, "Not_found" when limit-ad-tracking is on, or
     * "Null" when the lookup threw one of the three caught exceptions and left advertisingInfo
     * null.
     */
    private class AdvertisingIdTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... urls) {
            // Cleared first, so a failed lookup leaves null rather than the result of an earlier
            // run.
            advertisingInfo = null;
            try {
                advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                // With tracking limited the ID is withheld from the server, though advertisingInfo
                // still holds the info object.
                if (advertisingInfo.isLimitAdTrackingEnabled()) {
                    return "Not_found";
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException exception) {
                exception.printStackTrace();
            } catch (GooglePlayServicesRepairableException exception) {
                exception.printStackTrace();
            }
            String id;
            if (advertisingInfo == null) {
                id = "Null";
            } else {
                id = advertisingInfo.getId();
            }
            return id;
        }

        @Override
        protected void onPostExecute(String result) {
            // ADIDSendControl takes before and after hooks; both are empty here, as in the other
            // fire-and-forget requests in this class.
            Task preTask = new Task() {
                @Override
                public void run() {

                }
            };
            Task postTask = new Task() {
                @Override
                public void run() {

                }
            };
            // Runs on the main thread after doInBackground, so it reads the retrofit field as it
            // stands at that moment.
            ADIDSendControl.INSTANCE.start(retrofit, preTask, postTask, result);
        }
    }

    /**
     * Also nulls the field so closeBackFromAdsTimer can start a fresh timer; isAdsShowing is left
     * as it is because a cancelled timer never reaches onFinish.
     */
    private void cancelAdsBackTimer() {
        if (adsBackTimer != null) {
            adsBackTimer.cancel();
            adsBackTimer = null;
        }
    }

    /**
     * Stops the pending connection-error toast and nulls the field, so earnGemFromReward will
     * start a new timer on its next call.
     */
    private void cancelConnectionErrorTimer() {
        if (connectionErrorTimer != null) {
            connectionErrorTimer.cancel();
            connectionErrorTimer = null;
        }
    }

    /**
     * Unlike cancelPreloadTimer, this also hides the preloading overlay, and only when a timer was
     * actually running.
     */
    private void cancelAdsDelayTimer() {
        if (adsDelayTimer != null) {
            adsDelayTimer.cancel();
            adsDelayTimer = null;
            mAdsPreLoading.setVisibility(View.GONE);
        }
    }


    /**
     * Installed in onCreate as the process-wide handler. It logs the thread name to Crashlytics,
     * walks to the innermost cause, and drops only a TimeoutException on the
     * FinalizerWatchdogDaemon thread, logging an analytics event instead of crashing. Every other
     * case, including a null thread or throwable, goes to the handler that existed before any
     * onCreate.
     */
    private void handleUncaughtException(Thread.UncaughtExceptionHandler defaultExceptionHandler, Thread t, Throwable e) {
        if (t != null && e != null) {
            // Record the thread name in Crashlytics
            FirebaseCrashlytics.getInstance().log("Thread name: " + t.getName());

            // Follows getCause until it returns null, e.g. a RuntimeException wrapping an
            // IOException wrapping a TimeoutException ends at the TimeoutException.
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }

            // Filter out TimeoutException thrown inside the finalizer watchdog
            if (t.getName().equals("FinalizerWatchdogDaemon") && cause instanceof TimeoutException) {
                // Returning here skips the default handler, so the process keeps running after
                // this particular exception.
                sendFirebaseLogEvent("IgnoreFinalizerException");
                return;
            }

        }

        // Reached for every exception not filtered above; the default handler normally ends the
        // process.
        defaultExceptionHandler.uncaughtException(t, e);

    }

    /**
     * Integer.parseInt throws NumberFormatException for text such as "" or "1.5" before any
     * request starts; "25" sends 25 gems to consume.
     */
    public void consumeGems(String gem) {
        Task preTask = new Task() {
            @Override
            public void run() {
            }
        };
        Task postTask = new Task() {
            @Override
            public void run() {
            }
        };
        ConsumeGemsControl.INSTANCE.start(this, retrofit, preTask, postTask, Integer.parseInt(gem));
    }

    private void showOtherGamesDialog() {
        GameRecommender.INSTANCE.recommendGameIfEligible(this);
    }


    public void hideFAQButton() {
        mBackButton.setVisibility(View.GONE);
        mFAQButton.setVisibility(View.GONE);
    }

    /**
     * The gem count goes to Unity as decimal text, e.g. 40 becomes "40".
     */
    public void sendGemEnterToUnity(int gem) {
        UnityPlayer.UnitySendMessage("FunctionCaller", "gemEnter", "" + gem);
    }

    public void animateCollectGems(int gem) {
        gemAnimator.launchAnimateCollectGemJob(gem);
    }

    /**
     * Does nothing when no rewarded ad is loaded, and Unity is not told in that case; after
     * showing an ad Unity is told to clear its rewarded-video state.
     */
    private void showRewardedVideoIfReady() {
        BelmeFenManager belmeFenManager = BelmeFenManager.instance;
        if (belmeFenManager.isRewardedReady()) {
            belmeFenManager.showRewardedAd();
            updateUnityClearRewardedVideo();
        }
    }


    /**
     * Same steps as showRewardedVideoIfReady; showRewardedVideo runs this one on the UI thread.
     */
    private void showRewardedVideoIfReadyAlt() {
        BelmeFenManager belmeFenManager = BelmeFenManager.instance;
        if (belmeFenManager.isRewardedReady()) {
            belmeFenManager.showRewardedAd();
            updateUnityClearRewardedVideo();
        }
    }

    /**
     * Callable from any thread, since the ad is shown through runOnUiThread.
     */
    public void showRewardedVideo() {
        runOnUiThread(this::showRewardedVideoIfReadyAlt);
    }

    /**
     * A failed request is dropped without a message; on success the review flow launches with this
     * activity as host, and its completion listener only logs.
     */
    private void onReviewTaskComplete(ReviewManager manager, com.google.android.gms.tasks.Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            Log.d("InAppReviews", "request is successful");
            ReviewInfo reviewInfo = task.getResult();
            com.google.android.gms.tasks.Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull com.google.android.gms.tasks.Task<Void> task) {
                    Log.d("InAppReviews", "flow is completed");
                }
            });
        }
    }

    private void switchToIndividualTab() {
        selectTab(3);
    }

    private void switchToQuizTab() {
        selectTab(6);
    }

    private void switchToRankingTab() {
        selectTab(5);
    }

    /**
     * Analytics is logged only when it exists, which is after onCreate has set it.
     */
    private void loginWithPassword() {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("user_login", new Bundle());
        }
        UserLoginV4Control.login(this, retrofit, null, loginCallback);
    }

    /**
     * Static accessor for the Unity side; it returns null before the first full onCreate and
     * otherwise the last activity that stored itself.
     */
    public static MainPageV4Activity getmForUnityActitviy() {
        return instance;
    }


    /**
     * Handles two hand-off requests from another app; returning true makes onCreate and
     * onNewIntent finish at once. A token request returns the stored game center token. A
     * GameCenterCall stores the caller's token and app instance ID, replies with this app's login
     * (Facebook, else Twitter, else username and password, else empty strings), then adopts any
     * login the caller sent with the same precedence and queues LogTaichiWorker. Both branches
     * require isTrustedCaller; otherwise the intent counts as a normal launch.
     */
    private boolean processIntent() {
        Log.d("UpgradeRelated", "processIntent");
        if (getIntent().getBooleanExtra("request_game_center_token", false) && isTrustedCaller()) {
            Log.d("UpgradeRelated", "processIntent, request trans gc token");
            Intent result = new Intent(Intent.ACTION_MAIN);
            result.putExtra("game_center_token", FenneTiaPrefs.getToken(this));
            // The result must be set before finish for the caller to receive it, and onCreate
            // calls finish right after this returns true.
            setResult(RESULT_OK, result);
            return true;
        }

        if (getIntent().getStringExtra("GameCenterCall") != null && isTrustedCaller()) {
            EventLogManager.INSTANCE.logConnect(this);
            Intent intent = getIntent();
            // Starts as a copy of the incoming intent, so all of the caller's extras travel back
            // along with the login extras put below.
            Intent result = new Intent(intent);

            FenneTiaPrefs.setToken(this, intent.getStringExtra("GameCenterCall"));
            FenneTiaPrefs.setAppInstanceId(this, intent.getStringExtra("gc_app_instance_id"));
            if (FenneTiaPrefs.hasFacebookId(this)) {
                result.putExtra("facebook_id", FenneTiaPrefs.getFacebookId(this));
                result.putExtra("facebook_token", FenneTiaPrefs.getFacebookToken(this));
            } else if (FenneTiaPrefs.hasTwitterId(this)) {
                result.putExtra("twitter_id", FenneTiaPrefs.getTwitterId(this));
                result.putExtra("twitter_token", FenneTiaPrefs.getTwitterToken(this));
            } else if (FenneTiaPrefs.hasUserCredentials(this)) {
                result.putExtra("username", FenneTiaPrefs.getUsername(this));
                result.putExtra("password", FenneTiaPrefs.getPassword(this));
            } else {
                result.putExtra("username", "");
                result.putExtra("password", "");
            }

            // From API 26 the copy has the read and write URI grant flags it took over from the
            // incoming intent removed before it is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                result.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                result.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            setResult(RESULT_OK, result);

            // Runs after the reply is built, so the reply carries this app's previous login, not
            // the one just received from the caller.
            if (intent.getStringExtra("facebook_id") != null) {
                FenneTiaPrefs.setFacebookId(this, intent.getStringExtra("facebook_id"));
                FenneTiaPrefs.setFacebookToken(this, intent.getStringExtra("facebook_token"));
            } else if (intent.getStringExtra("twitter_id") != null) {
                FenneTiaPrefs.setTwitterId(this, intent.getStringExtra("twitter_id"));
                FenneTiaPrefs.setTwitterToken(this, intent.getStringExtra("twitter_token"));
            } else if (intent.getStringExtra("username") != null) {
                FenneTiaPrefs.setUsername(this, intent.getStringExtra("username"));
                FenneTiaPrefs.setPassword(this, intent.getStringExtra("password"));
            }
            // One worker request is queued per accepted GameCenterCall.
            WorkRequest request = new OneTimeWorkRequest.Builder(LogTaichiWorker.class).build();
            WorkManager.getInstance(this).enqueue(request);
            return true;
        }
        return false;
    }

    // The account hand-off answers only an app that started this activity for a result and is signed with the same key.
    private boolean isTrustedCaller() {
        String caller = getCallingPackage();
        // checkSignatures compares the caller's signing certificates with this package's; any
        // result other than SIGNATURE_MATCH, including an unknown package, rejects the call.
        return caller != null && getPackageManager().checkSignatures(caller, getPackageName()) == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Either opens the migration dialog or registers a new account. The dialog is used only when
     * the stored medium is not "Upgrade_Game", a tracker is enabled and SdkUtils reports the game
     * installed. onActivityResult sets the medium to "Upgrade_Game" before calling this again, so
     * the call that follows a returned token always registers.
     */
    private void registerUser() {
        Log.d("UpgradeRelated", "register");
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("user_register", new Bundle());
        }

        if (!FenneTiaPrefs.getMediumName(this).equals("Upgrade_Game")
                && FeatureFlags.isAnyTrackerEnabled(this)
                && SdkUtils.isGameInstalled(this)) {
            Log.d("UpgradeRelated", "get transfer request dialog");
            Log.d("UpgradeRelated", "medium = " + FenneTiaPrefs.getMediumName(this).equals("Upgrade_Game"));
            Dialog d = DialogFactory.INSTANCE.createMigrationDialog(this);
            d.show();
        } else {
            UserRegisterV4Control.register(this, retrofit, null, loginCallback, registerFlag);
        }

    }

    /**
     * Null on either side gives false. Era, year and day of year must all match, so day 365 of one
     * year and day 365 of the next differ through YEAR, and no month arithmetic is needed.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }

        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    // Tabs: 3 = individual, 5 = ranking, 6 = game, 7 = game news, 8 = gems.
    private void selectTab(int tabId) {
        // Selecting the current tab again is a no-op, so nothing below, including the first-click
        // logging, runs twice in a row.
        if (currentTab == tabId) {
            return;
        }
        // Slides the action bar fully back into view and moves the tab bar by the same amount
        // before the tab changes.
        resetActionBar();
        this.currentTab = tabId;
        // The game and news tabs keep whatever tab-bar visibility they had; other tabs force it
        // visible, and a restricted region hides it again right after.
        if (tabId != 6 && tabId != 7) {
            showTabBar();
        }
        // Runs after currentTab is updated, so the gems icon tint follows the new selection.
        updateGemsTabUI();
        if (FeatureFlags.isRestrictedRegion(this)) {
            hideTabBar();
        }
        // All three icons are reset before the chosen one is highlighted, so the previous
        // selection needs no tracking.
        Picasso.get().load(R.drawable.tab_user_unselect).fit().into(mIndividualTabIcon);
        Picasso.get().load(R.drawable.tab_rank_unselect).fit().into(mLeaderboardTabIcon);
        Picasso.get().load(R.drawable.tab_game_unselect).fit().into(mQuizTabIcon);

        switch (currentTab) {
            case 3:
                Picasso.get().load(R.drawable.tab_user_select).fit().into(mIndividualTabIcon);
                // switchTo collapses the stack to one entry, so any page pushed on top of the
                // previous tab is removed.
                fragmentStack.switchTo(individualPageFragment);
                if (FenneTiaPrefs.isFenneTiaTw(this)) {
                    mLogoTextTW.setText(getString(R.string.fennetia_mainpage_individual));
                }
                mGameContainer.setVisibility(View.GONE);
                // When isFirstClickWithTest holds, the visit logs a per-tab first-click event and
                // writes the first-click flag false.
                if (isFirstClickWithTest()) {
                    firebaseAnalytics.logEvent("first_click_individual_page", new Bundle());
                    FenneTiaPrefs.setIsFirstClick(this, false);
                }
                break;
            case 5:
                Picasso.get().load(R.drawable.tab_rank_select).fit().into(mLeaderboardTabIcon);
                fragmentStack.switchTo(rankingFragment);
                if (FenneTiaPrefs.isFenneTiaTw(this)) {
                    mLogoTextTW.setText(getString(R.string.text_tab_ranking));
                }
                mGameContainer.setVisibility(View.GONE);
                if (isFirstClickWithTest()) {
                    firebaseAnalytics.logEvent("first_click_ranking_page", new Bundle());
                    FenneTiaPrefs.setIsFirstClick(this, false);
                }
                break;
            case 6:
                // The game tab switches no fragment: it reveals the Unity container and asks Unity
                // to refresh its gem display.
                mBackButton.setVisibility(View.GONE);
                Picasso.get().load(R.drawable.tab_game_select).fit().into(mQuizTabIcon);
                UnityPlayer.UnitySendMessage("FunctionCaller", "updateGemUI", "");
                mGameContainer.setVisibility(View.VISIBLE);
                if (isFirstClickWithTest()) {
                    firebaseAnalytics.logEvent("first_click_baseball_game", new Bundle());
                    FenneTiaPrefs.setIsFirstClick(this, false);
                }
                break;
            case 7:
                // switchTo dereferences the fragment, so this tab needs newsFragment to have been
                // built; openGameNews checks that before selecting it.
                fragmentStack.switchTo(newsFragment);
                mGameContainer.setVisibility(View.GONE);
                break;
            case 8:
                // Reached from the gems tab, whose listener is attached only while the store is
                // open and gemsFragment exists.
                fragmentStack.switchTo(gemsFragment);
                mGameContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * True only for baseball and baseball US builds; it decides whether initTabFragments builds
     * and attaches the news fragment.
     */
    private boolean isLoginBonusEnabled() {
        if (FeatureFlags.isBaseball()) {
            return true;
        }

        if (FeatureFlags.isBaseballUs()) {
            return true;
        }

        return false;
    }

    /**
     * Tracks the fragments placed in one container, with the top entry being the visible one. Each
     * method except addHidden commits and then executes pending transactions, so the stack and the
     * FragmentManager agree on return. An IllegalStateException from a transaction, such as a
     * commit after state has been saved, is logged instead of thrown.
     */
    private class FragmentStack {
        private int containerId;
        private Stack<Fragment> fragments = null;
        private FragmentManager fragmentManager;

        public FragmentStack(int containerId) {
            this.containerId = containerId;
            fragmentManager = getSupportFragmentManager();
            fragments = new Stack<Fragment>();
        }

        /**
         * With exactly one fragment left the stack is not emptied: float-score and two-score games
         * finish the activity, others go to the home screen through minimizeApp and keep the
         * activity alive. Otherwise the top is removed, the one beneath shown, and the keyboard
         * hidden. On an empty stack nothing is removed, and the empty check after the commit
         * finishes the activity.
         */
        public void pop() {
            try {
                if (fragments.size() == 1) { // the last fragment
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("finish_main_page_activity", new Bundle());
                    }

                    if (FeatureFlags.isFloatScoreGame() || FeatureFlags.isTwoScoreGame()) {
                        finish();
                    } else {
                        minimizeApp();
                    }

                    return;
                }

                FragmentTransaction ft = fragmentManager.beginTransaction();

                if (!fragments.empty()) {
                    ft.remove(fragments.peek());
                    fragments.pop();
                }
                if (!fragments.empty()) {
                    ft.show(fragments.peek());
                }

                ft.commit();
                fragmentManager.executePendingTransactions();

                if (fragments.empty()) {
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("pop_when_fragment_empty", new Bundle());
                    }
                    finish();
                }

                SdkUtils.hideKeyboard(MainPageV4Activity.this);
            } catch (IllegalStateException e) {
                SdkUtils.logException(new Exception(MainPageV4Activity.LOG_TAG + " start. " + e.getMessage()));
            }

        }

        /**
         * Hides the current top before pushing, so only the new fragment is visible and the back
         * button's pop will reveal the old one again.
         */
        public void add(Fragment fragment) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(containerId, fragment);
                if (fragments.size() > 0) {
                    ft.hide(fragments.peek());
                }
                fragments.push(fragment);
                ft.commit();
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                SdkUtils.logException(new Exception(MainPageV4Activity.LOG_TAG + " start. " + e.getMessage()));
            }
        }

        /**
         * Null on an empty stack; getTopFragment forwards this.
         */
        public Fragment top() {
            if (fragments.size() > 0) {
                return fragments.peek();
            } else {
                return null;
            }
        }

        /**
         * Attaches the fragment hidden without pushing it, so it does not count toward the stack's
         * size and is never removed by pop or popTo. Without executePendingTransactions the add
         * takes effect when the main thread runs the pending transaction.
         */
        public void addHidden(Fragment fragment) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(containerId, fragment);
                ft.hide(fragment);
                ft.commit();
            } catch (IllegalStateException e) {
                SdkUtils.logException(new Exception(MainPageV4Activity.LOG_TAG + " start. " + e.getMessage()));
            }
        }

        /**
         * Removes entries from the top until size remain; a size at or above the current count
         * commits nothing. onDestroy calls popTo(0) to remove every stacked fragment.
         */
        public void popTo(int size) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                if (fragments.size() > size) {
                    while (fragments.size() > size) {
                        ft.remove(fragments.peek());
                        fragments.pop();
                    }
                    ft.commit();
                    fragmentManager.executePendingTransactions();
                }
            } catch (IllegalStateException e) {
                SdkUtils.logException(new Exception(MainPageV4Activity.LOG_TAG + " start. " + e.getMessage()));
            }
        }

        /**
         * Collapses the stack to its bottom entry, hides it and replaces it on the stack with the
         * target, so afterwards the stack always holds exactly one fragment. An attached fragment
         * is only shown, keeping its state, and the replaced one stays attached but hidden.
         * Example: stack [individual, detail], switchTo(ranking) removes detail, hides individual
         * and ends as [ranking]; a later switchTo(individual) takes the show branch.
         */
        public void switchTo(Fragment fragment) {
            try {
                popTo(1);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Fragment eachFragment : fragments) {
                    ft.hide(eachFragment);
                }
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(containerId, fragment);
                }

                if (!fragments.empty()) {
                    fragments.pop();
                }
                fragments.push(fragment);

                ft.commit();
                fragmentManager.executePendingTransactions();
                SdkUtils.hideKeyboard(MainPageV4Activity.this);
            } catch (IllegalStateException e) {
                SdkUtils.logException(new Exception(MainPageV4Activity.LOG_TAG + " start. " + e.getMessage()));
            }
        }
    }

    /**
     * Runs at the end of a successful processResult(UserLoginV4Result), after the login data is
     * stored, and configures ads, tracking, Unity settings, tabs and startup dialogs from those
     * stored values.
     */
    private void setupAfterLogin() {
        BelmeFenManager.instance.initIfAdsEnabled(this, this.firebaseAnalytics);

        TrackingParams.fillParams(this);
        TrackingParams params = new TrackingParams("StartMainActivity");
        params.createPinger().ping();
        if (FeatureFlags.isAdIntervalGame() || FeatureFlags.isAdIntervalGameVariant()) {
            // The interval goes to Unity as text with a trailing space, e.g. the default 30 is
            // sent as "30 ".
            UnityPlayer.UnitySendMessage("FunctionCaller", "setAdInterval", FenneTiaPrefs.getRemoteConfig(this, "ads_show_time_interval", 30) + " ");
        }
        if (FeatureFlags.isGolfVariant() || FeatureFlags.isGolf()) {
            // Splits users by user ID parity: odd IDs use ads_show_time_interval_1 (default 30),
            // even IDs ads_show_time_interval_2 (default 0). For a negative odd ID Java's % gives
            // -1, which also takes the second branch.
            int adIntervalGroup = FenneTiaPrefs.getUserId(this) % 2;
            if (adIntervalGroup == 1) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setAdInterval", FenneTiaPrefs.getRemoteConfig(this, "ads_show_time_interval_1", 30) + " ");
            } else {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setAdInterval", FenneTiaPrefs.getRemoteConfig(this, "ads_show_time_interval_2", 0) + " ");
            }
        }

        if (FeatureFlags.isGolf() || FeatureFlags.isGolfVariant()) {
            // 0 and 1 force that test group, 2 splits by user ID parity with even IDs in group 0,
            // and any other value sends nothing to Unity.
            int golfAbTest = FenneTiaPrefs.getRemoteConfig(this, "golf_AB_test", 0);
            if (golfAbTest == 0) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setTestGroup", "0");
            } else if (golfAbTest == 1) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setTestGroup", "1");
            } else if (golfAbTest == 2) {
                if ((FenneTiaPrefs.getUserId(this) % 2) == 0) {
                    UnityPlayer.UnitySendMessage("FunctionCaller", "setTestGroup", "0");
                } else {
                    UnityPlayer.UnitySendMessage("FunctionCaller", "setTestGroup", "1");
                }
            }

        }

        if (FeatureFlags.isBasketball() || FeatureFlags.isBasketballVariant()) {
            // Same rule as the golf test: 0 and 1 force the group, 2 splits by user ID parity,
            // other values send nothing.
            int basketballAbTest = FenneTiaPrefs.getRemoteConfig(this, "basketball_AB_test", 0);
            if (basketballAbTest == 0) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setTestGroup", "0");
            } else if (basketballAbTest == 1) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setTestGroup", "1");
            } else if (basketballAbTest == 2) {
                if ((FenneTiaPrefs.getUserId(this) % 2) == 0) {
                    UnityPlayer.UnitySendMessage("FunctionCaller", "setTestGroup", "0");
                } else {
                    UnityPlayer.UnitySendMessage("FunctionCaller", "setTestGroup", "1");
                }
            }
        }

        if (!FeatureFlags.isRestrictedRegion(this)) {
            // Pads the bottom of the Unity container by the tab bar height; in restricted regions
            // selectTab hides the tab bar, and no padding is added.
            mGameContainer.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.mainpage_tab_bar_height));
        }

        // Started only after login, when retrofit points at the chosen server.
        AdvertisingIdTask advertisingIdTask = new AdvertisingIdTask();
        advertisingIdTask.execute();
        // Sends the UTM data only when the prefs say it is still needed and a referrer has been
        // stored.
        if (FenneTiaPrefs.isUtmResourceNeeded(this) && FenneTiaPrefs.hasReferrer(this)) {
            UpdateUtmControl.INSTANCE.start(this, getRetrofit(), null, null);
        }

        UnityManager.setActionPointMode(FenneTiaPrefs.getActionPointMode(this));

        FrameLayout overlayLayout = findViewById(R.id.mainpage_overlay);
        // The overlay stays visible while the tabs and fragments are set up below and is hidden
        // again once the gems tab UI is updated.
        overlayLayout.setVisibility(View.VISIBLE);

        mFAQButton.setOnClickListener(
                view -> {
                }
        );


        // Pops the fragment stack unless isSwitchingFragment is set, in which case the tap is
        // ignored.
        mBackButton.setOnClickListener(
                view -> {
                    if (!MainPageV4Activity.this.isSwitchingFragment) {
                        MainPageV4Activity.this.fragmentStack.pop();
                    }
                }
        );

        // The countdown button is hidden unless remote config enable_2019_countdown is exactly 1.
        if (!is2019CountdownEnabled()) {
            mNewYearButton.setVisibility(View.GONE);
        }

        // Opens the onboarding pager over this activity; see shouldShowStartDialog for the four
        // conditions.
        if (shouldShowStartDialog()) {
            Intent start = new Intent(this, PagerActivity.class);
            startActivitySafely(this, start);
        }

        setupTabClicks();

        initTabFragments();
        if (!FeatureFlags.isRankingEnabled()) {
            mLeaderboardTab.setVisibility(View.GONE);
        }

        updateGemsTabUI();

        overlayLayout.setVisibility(View.GONE);

        // Each stored key and value becomes its own UserSetExtraControl request; a null map sends
        // nothing.
        Map<String, String> extras = FenneTiaPrefs.takeSdkExtras(this);
        if (extras != null) {
            Iterator<Map.Entry<String, String>> it = extras.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> pairs = it.next();
                String key = pairs.getKey();
                String value = pairs.getValue();
                UserSetExtraControl.setExtra(this, retrofit, key, value);
            }
        }

        // Battle-mode games send "1" with ads and "-1" without them; other games send an empty
        // argument only when ads are not disabled, and nothing otherwise.
        if (FeatureFlags.isBattleModeGame() || FeatureFlags.isBattleModeGameVariant()) {
            if (!FenneTiaPrefs.isAdsDisabled(this)) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setReviewMode", "1");
            } else {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setReviewMode", "-1");
            }
        } else if (!FenneTiaPrefs.isAdsDisabled(this)) {
            UnityPlayer.UnitySendMessage("FunctionCaller", "setReviewMode", "");
        }

        UnityManager.sendFlipCardAds(FenneTiaPrefs.getRemoteConfig(this, "enable_flip_card_ads", -1));
        setUnityContinueLoginDays();
        // The continue-login dialog is skipped for a closing activity, on the registration day,
        // outside baseball builds and once the streak is marked completed.
        if (!isFinishing() && !isTheFirstDay()
                && (FeatureFlags.isBaseball() || FeatureFlags.isBaseballUs()) && !FenneTiaPrefs.isQuizContinueLoginCompleted(this)) {
            openContinueLoginDialog(false);
        }
        // A nickname starting with the fixed default prefix opens the reset notice; the null check
        // keeps the second read from being dereferenced on null.
        if (FenneTiaPrefs.getNickname(this) != null && FenneTiaPrefs.getNickname(this).startsWith("\u672a\u66f4\u6539\u66b1\u7a31\u7684\u7528\u6236")) {
            Dialog resetNicknameDialog = DialogFactory2.nicknameResetNoticeDialog(this);
            resetNicknameDialog.show();
        }

        Date currentDate = new Date();
        // Shows the helpers letter once, and only within five hours of its stored time stamp: 5 ×
        // 60 × 60 × 1000 = 18,000,000 ms. The flag is written right after showing, so later logins
        // skip it.
        if (!FenneTiaPrefs.isHelpersLetterShown(this) && (currentDate.getTime() - FenneTiaPrefs.getHelpersLetterTimeStamp(this) <= 5 * 60 * 60 * 1000)) {
            Dialog customPushDialog = DialogFactory2.customPushDialog(this);
            customPushDialog.show();
            FenneTiaPrefs.setHelpersLetterHasShown(this, Boolean.TRUE);
        }

        // Already tab 6 after initTabFragments, so this returns without work.
        selectTab(6);

        firebaseAnalytics.setUserProperty("uid", "" + FenneTiaPrefs.getUserId(this));

        // The news button stays in Unity only when ads are disabled and the game-news A/B test
        // includes this user; in that case the tab view is logged instead.
        if (!FenneTiaPrefs.isAdsDisabled(this) || !isGameNewsAbEnabled()) {
            UnityPlayer.UnitySendMessage("FunctionCaller", "hideNewsButton", "");
        } else {
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("game_news_tab_view", new Bundle());
            }
        }

        updateTestButton();
    }

    /**
     * True only for a remote value of exactly 1; the default 0 hides the countdown button.
     */
    private boolean is2019CountdownEnabled() {
        if (FenneTiaPrefs.getRemoteConfig(this, "enable_2019_countdown", 0) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * All four conditions must pass: ads disabled, onboarding built in, a nonzero onboarding group
     * from the login result, and onboarding not yet shown.
     */
    private boolean shouldShowStartDialog() {
        if (!FenneTiaPrefs.isAdsDisabled(this)) {
            return false;
        }
        if (!FeatureFlags.isOnboardingEnabled()) {
            return false;
        }

        if (FenneTiaPrefs.getOnboardingGroup(this) == 0) {
            return false;
        }
        if (FenneTiaPrefs.hasShownOnboarding(this)) {
            return false;
        }

        return true;
    }

    /**
     * Skips making a new toast while the previous one is on screen. Toast.getView() returns null
     * for text toasts on newer Android versions, and then a new toast is made on every call.
     */
    final void showPreloadRemindToast() {
        if (toast != null && toast.getView() != null && toast.getView().isShown()) {
            return;     // if showing
        }
        toast = Toast.makeText(this, getResources().getString(R.string.preload_ads_remind_text), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Sends the user to the home screen without finishing, so the activity and the Unity player
     * stay alive in the background.
     */
    public void minimizeApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(this, intent);
    }

    /**
     * Encodes for a query string, turning spaces into "+", e.g. "a b&c" becomes "a+b%26c". The
     * catch returns an empty string, though Java requires every platform to support UTF-8.
     */
    private String urlEncode(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf(LOG_TAG, "UTF-8 should always be supported", e);
            return "";
        }
    }

    private void loginWithTwitter() {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("user_login_twitter", new Bundle());
        }
        UserTwitterLoginV4Control.INSTANCE.login(this, retrofit, null, loginCallback);
    }

    private void loginWithFacebook() {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("user_login_facebook", new Bundle());
        }
        UserFacebookLoginV4Control.loginWithFacebook(this, retrofit, null, loginCallback);
    }


    /**
     * Period is in hours; a stored time of 0 means never shown and returns false. Example: period
     * 72 and last shown 50 hours ago gives 50 h ≤ 72 h, so true. The Long unboxes to long, so the
     * millisecond product is computed in long.
     */
    private boolean isShownWithinPeriod(Context context, Long period) {
        Date currentDate = new Date();
        long showTime = FenneTiaPrefs.getShowGcPromoteDialogTime(context);
        if (showTime == 0) {
            return false;
        }
        return currentDate.getTime() - showTime <= (period * 60 * 60 * 1000);
    }

    /**
     * True only outside the JP server, in English-translated builds, while the member center app
     * is missing and no more than gc_promote_min_register hours (default 2) have passed since
     * registration. That age test is the exact opposite of the one in shouldShowGcPromoteButton,
     * so the alarm applies before the button is due and the button after.
     */
    public boolean shouldSetGcPromoteAlert(Context context) {
        if (FenneTiaPrefs.isInJpServer(context)) {
            Log.d(LOG_TAG, "Don't set GcPromoteAlert in jp server");
            return false;
        }

        if (!FeatureFlags.isEnglishTranslated()) {
            Log.d(LOG_TAG, "Don't set GcPromoteAlert for us games.");
            return false;
        }

        long minRegisterHours = FenneTiaPrefs.getRemoteConfig(context,
                "gc_promote_min_register", 2);
        // isRegisterForHours is strict, so at exactly two hours the account still counts as new
        // here.
        return !SdkUtils.isMemberCenterInstalled(context)
                && !isRegisterForHours(minRegisterHours);

    }

    /**
     * Same server and translation checks as the alert, but requires more than
     * gc_promote_min_register hours since registration; onResume and the login result both use it
     * to set Unity's promote button.
     */
    public boolean shouldShowGcPromoteButton(Context context) {
        if (FenneTiaPrefs.isInJpServer(context)) {
            Log.d(LOG_TAG, "Don't show GcPromoteButton in jp server");
            return false;
        }

        if (!FeatureFlags.isEnglishTranslated()) {
            return false;
        }

        long minRegisterHours = FenneTiaPrefs.getRemoteConfig(context,
                "gc_promote_min_register", 2);

        Log.d("gcPromote", "hasGc = " + SdkUtils.isMemberCenterInstalled(context) + ", RegisterForHours = " + isRegisterForHours(minRegisterHours));

        return !SdkUtils.isMemberCenterInstalled(context)
                && isRegisterForHours(minRegisterHours);
    }

    /**
     * Adds one condition to the button rule: the dialog must not have been shown within
     * gc_promote_show_period hours (default 72), measured by isShownWithinPeriod.
     */
    public boolean shouldShowGcPromoteDialog(Context context) {
        if (FenneTiaPrefs.isInJpServer(context)) {
            Log.d(LOG_TAG, "Don't show GcPromoteDialog in jp server.");
            return false;
        }

        if (!FeatureFlags.isEnglishTranslated()) {
            return false;
        }

        long minRegisterHours = FenneTiaPrefs.getRemoteConfig(context,
                "gc_promote_min_register", 2);

        long promoteDialogShowPeriod = FenneTiaPrefs.getRemoteConfig(context,
                "gc_promote_show_period", 72);

        Log.d("gcPromote", "hasGc = " + SdkUtils.isMemberCenterInstalled(context)
                + ", RegisterForDays = " + isRegisterForHours(minRegisterHours)
                + ", shownWithin3Days = " + isShownWithinPeriod(context, promoteDialogShowPeriod));

        return !SdkUtils.isMemberCenterInstalled(context)
                && isRegisterForHours(minRegisterHours)
                && !isShownWithinPeriod(context, promoteDialogShowPeriod);
    }

    /**
     * Remote value 0 turns game news off for everyone, 1 enables odd user IDs only, any other
     * value enables everyone.
     */
    private boolean isGameNewsAbEnabled() {
        int abTest = FenneTiaPrefs.getRemoteConfig(this, "game_news_ab_test", 0);
        switch (abTest) {
            case 0:
                return false;
            case 1:
                // For a negative odd ID % gives -1, which is also nonzero, so it counts as odd.
                return FenneTiaPrefs.getUserId(this) % 2 != 0;
            default:
                return true;
        }
    }

    /**
     * The loading hook only sets up the landscape spinner, and only when ads are enabled.
     */
    private void fetchServerList() {
        Task showLoading = new Task() {
            @Override
            public void run() {
                if (FenneTiaPrefs.isAdsEnabled(MainPageV4Activity.this)) {
                    mLoginLandscapeLoading.setIndeterminate(true);
                    mLoginLandscapeLoading.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        };
        GetServerListControl.loadServerList(this, retrofit, showLoading, loginCallback);
    }

    /**
     * Reads the Play install referrer, stores the raw string and splits it on "&" into key=value
     * pairs. promo_code or utm_content sets the promo code; utm_campaign, utm_source and
     * utm_medium set the other fields. Whatever the response code, the connection is ended and the
     * server list requested, and with a server list already stored the base URL and Retrofit are
     * rebuilt and login starts.
     */
    public void fetchInstallReferrer() {
        Log.d("InstallReferrer", "start");

        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.d("InstallReferrer", "onInstallReferrerSetupFinished: " + responseCode);
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        String referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                        Log.d("InstallReferrer", "referrer = " + referrer);
                        FenneTiaPrefs.saveReferrer(MainPageV4Activity.this, referrer);
                        String promoCode = "";
                        String campaignName = "";
                        String sourceName = "";
                        String mediumName = "";
                        // Example: "utm_source=a&utm_medium=b" gives source "a" and medium "b". A
                        // pair without "=" throws ArrayIndexOutOfBoundsException at index 1 and is
                        // skipped; "k=v=w" keeps only "v".
                        for (String pair : referrer.split("&")) {
                            try {
                                String key = pair.split("=")[0];
                                String val = pair.split("=")[1];
                                if (key.equals("promo_code") || key.equals("utm_content")) {
                                    promoCode = val;
                                } else if (key.equals("utm_campaign")) {
                                    campaignName = val;
                                } else if (key.equals("utm_source")) {
                                    sourceName = val;
                                } else if (key.equals("utm_medium")) {
                                    mediumName = val;
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                            }
                        }
                        // Promo code and source are always overwritten, with "" when the referrer
                        // lacks them.
                        FenneTiaPrefs.setPromoCode(MainPageV4Activity.this, promoCode);


                        // Campaign and medium are written only when nothing is stored, so a value
                        // set earlier, such as "Upgrade_Game" from onActivityResult, survives a
                        // later referrer read.
                        if (FenneTiaPrefs.getCampaignName(MainPageV4Activity.this).isEmpty()) {
                            Log.d("UpgradeRelated", "utm campaign is empty, new value = " + campaignName);
                            FenneTiaPrefs.setCampaignName(MainPageV4Activity.this, campaignName);
                        }

                        FenneTiaPrefs.setSourceName(MainPageV4Activity.this, sourceName);
                        if (FenneTiaPrefs.getMediumName(MainPageV4Activity.this).isEmpty()) {
                            Log.d("UpgradeRelated", "utm medium is empty, new value = " + mediumName);
                            FenneTiaPrefs.setMediumName(MainPageV4Activity.this, mediumName);
                        }

                    } catch (Exception e) {
                    }
                }

                // Reached for every response code, including errors, so login proceeds without
                // referrer data when the lookup fails.
                referrerClient.endConnection();
                fetchServerList();
                if (FenneTiaPrefs.hasGetServerList(MainPageV4Activity.this)) {
                    apiBaseUrl = FenneTiaPrefs.getBaseUrl(MainPageV4Activity.this);
                    retrofit = (new CookieRetrofitProvider(MainPageV4Activity.this, apiBaseUrl)).getApiRetrofit();
                    prepareLogin();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Reconnects with this same listener, so its setup callback runs again when the
                // new connection completes.
                referrerClient.startConnection(this);
            }
        });
    }

    /**
     * Precedence is Facebook, then Twitter, then stored username and password, and registration
     * only when none of these is stored.
     */
    public void prepareLogin() {
        Log.d("MPV4A", "prepareLogin");
        if (FenneTiaPrefs.hasFacebookId(this)) {
            loginWithFacebook();
        } else if (FenneTiaPrefs.hasTwitterId(this)) {
            loginWithTwitter();
        } else if (FenneTiaPrefs.hasUserCredentials(this)) {
            loginWithPassword();
        } else {
            registerUser();
        }
    }

    /**
     * Counts consecutive non-empty fennetia_fortune_telling_string_N values from N = 1 up to 10,
     * stopping at the first empty one; strings 1 to 3 set and 4 empty gives 3 even if 5 is set.
     * With at least one found, an index from 0 to count − 1 is picked at random.
     */
    public FortuneTellingStrings QuizFortuneTellingRemoteString() {

        FortuneTellingStrings fortuneTellingStrings = new FortuneTellingStrings();
        String[] fortuneKeys = new String[10];
        String[] lowerBoundKeys = new String[10];
        String[] upperBoundKeys = new String[10];
        String[] typeKeys = new String[10];
        for (int i = 0; i < 10; i++) {
            fortuneKeys[i] = "fennetia_fortune_telling_string_" + (i + 1);
            lowerBoundKeys[i] = "fennetia_fortune_telling_lowerbound_" + (i + 1);
            upperBoundKeys[i] = "fennetia_fortune_telling_upperbound_" + (i + 1);
            typeKeys[i] = "fennetia_fortune_telling_type_" + (i + 1);
        }
        int fortuneCount = 0;

        for (int i = 0; i < 10; i++) {
            if(FenneTiaPrefs.getRemoteString(this ,fortuneKeys[i],"").equals(""))
                break;
            fortuneCount++;
        }

        if (fortuneCount > 0) {
            Random rand = new Random();
            int picked = rand.nextInt(fortuneCount);
            FenneTiaPrefs.getRemoteString(this, fortuneKeys[picked], "");
            FenneTiaPrefs.getRemoteConfig(this, lowerBoundKeys[picked], 0);
            FenneTiaPrefs.getRemoteConfig(this, upperBoundKeys[picked], 0);
            FenneTiaPrefs.getRemoteString(this, typeKeys[picked], "");
        }
        return fortuneTellingStrings;
    }

    /**
     * Sends the raw save string unchanged to UpdateGameDataControl; nothing about it is parsed
     * here.
     */
    public void addGameSave(String gameSave) {
        Log.d("UpgradeRelated", "add game save, game save = "+ gameSave);

        Task preTask = () -> {};
        Task postTask = () -> {};
        UpdateGameDataControl.INSTANCE.start(this, retrofit, preTask, postTask, gameSave);
    }


    /**
     * Defers startPreloadCountdown(type) to whichever thread runs it, holding a strong reference
     * to the activity until then.
     */
    private static class LevelAchievedRunnable implements Runnable {
        private MainPageV4Activity activity;
        private int type;

        public LevelAchievedRunnable(MainPageV4Activity activity, int type) {
            this.activity = activity;
            this.type = type;
        }


        @Override
        public void run() {
            activity.startPreloadCountdown(type);
        }
    }

    /**
     * True while at most day × 24 hours have passed since registration, e.g. day 3 allows up to
     * 259,200,000 ms; the product is long because day is long.
     */
    public boolean isDayAfterRegister(long day) {
        Date currentDate = new Date();
        long registerTime = FenneTiaPrefs.getRegisterTime(this);
        return currentDate.getTime() - registerTime <= (day * 24 * 60 * 60 * 1000);
    }

    /**
     * Request code 3 and an intent for the same receiver match the PendingIntent made in
     * scheduleGcAlarm; AlarmManager cancels by that match, not by object identity.
     */
    private void cancelGcAlarm() {
        Log.d("GcPush", "cancel gc alarm");
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, GcAlertReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 3, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Cancels the two alarms that scheduleAlarms sets, which share the receiver and differ only in
     * request codes 1 and 2.
     */
    private void cancelAlarms() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlertReceiver.class);

        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent1);
        alarmManager.cancel(pendingIntent2);
    }

    /**
     * Logs the chance counters, then sets two wake-up alarms relative to the given calendar time.
     * The first fires after the time needed to refill missing chances plus the wait until 9 a.m.
     * if it is night; the second fires after that same delay but no sooner than one hour. Both add
     * 5 s. refillRelatedAlarm cancels old alarms first.
     */
    private void scheduleAlarms(Calendar calendar) {
        if (firebaseAnalytics != null) {
            Bundle eventData = new Bundle();
            eventData.putInt("limited_chance", FenneTiaPrefs.getQuizLimitedChances(this));
            eventData.putInt("total_chance", FenneTiaPrefs.getQuizTotalChances(this));
            eventData.putInt("used_chance", FenneTiaPrefs.getQuizUsedChances(this));
            eventData.putLong("time_period", FenneTiaPrefs.getTimePeriodQuiz(this));
            firebaseAnalytics.logEvent("start_alarm", eventData);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlertReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);


        // Hours until the next 9 a.m. when it is night: 22 h gives 33 − 22 = 11, 3 h gives 9 − 3 =
        // 6, 8 h gives 1, and any hour from 9 to 20 gives 0.
        long timeToNine;    // hours
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 21) {
            // between 9pm and midnight
            timeToNine = 33 - calendar.get(Calendar.HOUR_OF_DAY);
        } else if (calendar.get(Calendar.HOUR_OF_DAY) > 8) {
            // between 9am and 9pm
            timeToNine = 0;
        } else {
            // between midnight and 9am
            timeToNine = 9 - calendar.get(Calendar.HOUR_OF_DAY);
        }

        // Missing chances times the refill period, taken as seconds because it is added to hours ×
        // 3600 below. Example: limited 5, total 3, used 2 and period 1800 give (5 − 3 + 2) × 1800
        // = 7,200 s.
        long remainTime = (FenneTiaPrefs.getQuizLimitedChances(this)
                - FenneTiaPrefs.getQuizTotalChances(this)
                + FenneTiaPrefs.getQuizUsedChances(this))
                * FenneTiaPrefs.getTimePeriodQuiz(this);

        Log.d("MPV4A", "start alarm, remain time = " + remainTime);

        // Example at 22 h with 7,200 s remaining: 7,200 + 11 × 3,600 = 46,800 s; at 14 h with
        // nothing missing: 0 s.
        long alarmDelaySeconds = remainTime + timeToNine * 60L * 60L;

        // At least one hour, in milliseconds
        long delayMillis = alarmDelaySeconds > 3600L ? 1000L * alarmDelaySeconds : 3600000L;

        // A zero delay sets no first alarm, e.g. at 14 h with no chances missing only the second
        // alarm, at one hour and five seconds, is scheduled.
        if (alarmDelaySeconds > 0) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000L * alarmDelaySeconds + 5000, pendingIntent);
        }


        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_IMMUTABLE);
        // Uses the clamped delay, so with 46,800 s both alarms land at the same moment, while 600
        // s still waits a full hour.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + delayMillis + 5000, pendingIntent2);
    }

    /**
     * Runs on the UI thread because GameRecommender may open a dialog.
     */
    public void recommendOtherGames() {
        Log.d("MPV4A", "recommendOtherGames");
        runOnUiThread(() -> showOtherGamesDialog());
    }

    public void switchLeaderboardFragment() {
        selectTab(5);
    }

    /**
     * Hashes the substring from the stored start index up to, not including, the end index with
     * SHA-256, e.g. "abcdef" with 1 and 4 hashes "bcd". "%064x" on the non-negative BigInteger
     * pads to 64 lowercase hex digits, so a digest starting with a zero byte keeps its leading
     * zeros.
     */
    public String calculateHash() {
        String stringToHash = FenneTiaPrefs.getHashString(this).substring(FenneTiaPrefs.getHashStartIndex(this),
                FenneTiaPrefs.getHashEndIndex(this));
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.update(stringToHash.getBytes(StandardCharsets.UTF_8));
        return String.format("%064x", new BigInteger(1, digest.digest()));
    }

    /**
     * Skipped in builds without English text; otherwise the dialog is built on the UI thread,
     * shown once its images are loaded, and its callback resumes the Unity game. The lambda
     * returns null to satisfy the callback's return type.
     */
    public void unityShowIAA() {
        if (!FeatureFlags.isEnglishTranslated()) {
            Log.d(LOG_TAG, "Don't show unity IAA due to the absence of the English translation.");
            return;
        }

        Log.d(LOG_TAG, "unity show IAA");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogFactory.INSTANCE.createIaaDialog(MainPageV4Activity.this, () -> {
                    UnityPlayer.UnitySendMessage("FunctionCaller", "gameResume", "");
                    return null;
                }).showWhenImagesLoaded();
            }
        });
    }

    /**
     * Public route for other classes into the back-stack pop, with the same rules for a one-entry
     * or empty stack.
     */
    public void popFragment() {
        if (fragmentStack != null) {
            fragmentStack.pop();
        }
    }

    /**
     * Any running countdown is cancelled first, so repeated calls delay the ad instead of showing
     * it twice. After ads_delay_time ms (default 1000) it marks an ad as showing, shows the
     * interstitial of the given type, hides the overlay and counts one more interstitial view; the
     * 100 ms ticks do nothing. It is called on the UI thread, where the timer's callbacks then
     * run.
     */
    final void startPreloadCountdown(final int type) {
        cancelPreloadTimer();
        long adsDelayTime = FenneTiaPrefs.getRemoteConfig(this, "ads_delay_time", 1000);
        adsDelayTimer = new CountDownTimer(adsDelayTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Stays true until closeBackFromAdsTimer's timer finishes, and while true onResume
                // skips the ad prompt.
                isAdsShowing = true;

                BelmeFenManager.instance.showInterstitialAd(type);

                mAdsPreLoading.setVisibility(View.GONE);
                FenneTiaPrefs.incrementWatchingInterstitialTimes(MainPageV4Activity.this);
            }
        }.start();
    }

    /**
     * Leaves the overlay visible, unlike cancelAdsDelayTimer, so it stays up while the user holds
     * a finger on it.
     */
    final void cancelPreloadTimer() {
        if (adsDelayTimer != null) {
            adsDelayTimer.cancel();
            adsDelayTimer = null;
        }
    }

    public boolean hasInterstitialAd() {
        return BelmeFenManager.instance.isInterstitialReady();
    }

    /**
     * Package-private so other code in the package can read it; set when an interstitial is shown
     * and cleared three seconds after closeBackFromAdsTimer starts.
     */
    boolean isAdsShowing = false;

    /**
     * Tears down in this order: remove stacked fragments, cancel queued retries, stop the gem
     * animator's jobs and all timers, quit Unity, release the ad manager, and finally drop the
     * application's reference to this page. The static instance and the uncaught-exception handler
     * are left as they are.
     */
    @Override
    public void onDestroy() {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("onDestroy_beginning", new Bundle());
        }
        if (fragmentStack != null) {
            fragmentStack.popTo(0);
        }

        if (callbackQueue != null) {
            callbackQueue.cancelAll();
        }
        gemAnimator.cancelScope();

        cancelConnectionErrorTimer();
        cancelAdsDelayTimer();
        cancelAdsBackTimer();
        // Cancelled but not nulled, unlike the three timers above; doubleRewardBuffStop and
        // resetDoubleRewardBuffTimer are the places that null it.
        if (doubleRewardTimer != null) {
            doubleRewardTimer.cancel();
        }

        if (unityManager != null) {
            unityManager.quit();
        }

        BelmeFenManager.instance.release();

        ((MyApplication) getApplication()).setMainPage(null);

        super.onDestroy();
    }

    /**
     * Shorthand for type "0".
     */
    public void showInterstitialAd() {
        showInterstitialWithType("0");
    }

    /**
     * HP-per-ad games spend one HP first and battle-mode games log an event. On the UI thread:
     * with an interstitial loaded, the overlay appears, the countdown starts and the game is
     * marked paused, so onResume later resumes Unity once. Without one, a zero CPM is recorded,
     * Unity resumes at once, and a backfill bit is set, which counts toward the limit in
     * getAutoRefill.
     */
    public void sureShowInterstitialAd() {
        if (FeatureFlags.isHpPerAdGame() || FeatureFlags.isHpPerAdGameVariant()) {
            spendHP("1");
        }
        if (FeatureFlags.isBattleModeGame() || FeatureFlags.isBattleModeGameVariant()) {
            firebaseAnalytics.logEvent("ad_shown_battle_mode", new Bundle());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasInterstitialAd()) {
                    mAdsPreLoading.setVisibility(View.VISIBLE);
                    startPreloadCountdown(0);
                    setGamePause(true);
                    mAdsPreLoading.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // ACTION_UP restarts the full countdown and consumes the event; every
                            // other action, such as down, move or cancel, stops the countdown and
                            // shows the reminder, so the ad cannot appear while a finger stays on
                            // the overlay.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP:
                                    startPreloadCountdown(0);
                                    return true;
                            }
                            cancelPreloadTimer();
                            showPreloadRemindToast();
                            return false;
                        }
                    });
                } else {
                    BelmeFenManager.instance.getAdsData().addShownInterstitialCpm(0.0);
                    UnityPlayer.UnitySendMessage("FunctionCaller", "gameResume", "");
                    FenneTiaPrefs.setRecentBackfillBit(MainPageV4Activity.this, true);
                }
            }
        });
    }

    /**
     * Moves the action bar fully back into view, with the tab bar shifted by the same amount.
     */
    public void resetActionBar() {
        moveBothBarsAndReturnFinalOffset(defaultBarOffset);
    }

    /**
     * A type that is not an integer is logged and replaced by -1. AdShowManager decides whether an
     * ad shows; if it does, the countdown for that type starts on the UI thread, otherwise Unity
     * is told to resume immediately so the game is not left paused.
     */
    public void showInterstitialWithType(String type) {
        if (FeatureFlags.isHpPerAdGame() || FeatureFlags.isHpPerAdGameVariant()) {
            spendHP("1");
        }
        if (FeatureFlags.isBattleModeGame() || FeatureFlags.isBattleModeGameVariant()) {
            firebaseAnalytics.logEvent("ad_shown_single_mode", new Bundle());
        }
        int interstitialType;
        try {
            interstitialType = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            SdkUtils.logException(new Exception("MainPageV4Activity.startPreLoadCountdownTimer, unknown type" + 0));
            interstitialType = -1;
        }
        boolean showing = AdShowManager.INSTANCE.showInterstitial(this, interstitialType);
        if (showing) {
            runOnUiThread(new app.free.fun.lucky.game.sdk.LevelAchievedRunnable(this, interstitialType));
        } else {
            UnityPlayer.UnitySendMessage("FunctionCaller", "gameResume", "");
        }
    }

    public void showGcPromoteDialog() {
        Log.d("GcPromoteDialog", "Show GC promote dialog");
        DialogFactory.INSTANCE.createStoreDialog(this).show();
    }

    /**
     * parseInt runs inside the Runnable, so a non-numeric type throws on the UI thread rather than
     * in the caller. The stored type is what completeRewardedVideo later reads through
     * UnityManager.getVidType.
     */
    public void showRewardedVideoWithType(String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityManager.setVidType(Integer.parseInt(type));

                BelmeFenManager belmeFenManager = BelmeFenManager.instance;
                if (belmeFenManager.isRewardedReady()) {
                    belmeFenManager.showRewardedAd();
                    updateUnityClearRewardedVideo();
                }

            }
        });
    }

    /**
     * Runs the rewarded-video check on the UI thread for the spin feature.
     */
    public void showForSpinRewardedVideo() {
        runOnUiThread(this::showRewardedVideoIfReady);
    }

    public void showPrivacyPolicy() {
        SdkUtils.openPrivacyPolicy(this);
    }

    /**
     * Events sent before onCreate creates the analytics instance are dropped instead of throwing.
     */
    public void sendFirebaseLogEvent(String event) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, new Bundle());
        }
    }

    /**
     * Goes only to logcat under the "tycDebug" tag, never to analytics.
     */
    public void sendDebugLogEvent(String event) {
        Log.d("tycDebug", event);
    }

    /**
     * Has no try/catch, unlike the overloads below, so an exception from the logger reaches the
     * caller; the logger is created at the end of onCreate.
     */
    public void facebookLog(String event) {
        facebookEventLogger.logEvent(event);
    }

    public void facebookLog(String event, Bundle bundle) {
        try {
            facebookEventLogger.logEvent(event, bundle);
        } catch (Exception e) {
            SdkUtils.logException(new Exception(" FacebookLog. " + e.getMessage()));
        }
    }

    public void facebookLog(String event, float value, Bundle bundle) {
        try {
            facebookEventLogger.logEvent(event, value, bundle);
        } catch (Exception e) {
            SdkUtils.logException(new Exception(" FacebookLog. " + e.getMessage()));
        }
    }

    /**
     * Float.toString keeps the printed decimal, so 0.99f becomes BigDecimal 0.99 rather than the
     * binary value 0.9900000095367431640625; the currency is always USD.
     */
    public void facebookLogPurchase(float amount, Bundle bundle) {
        try {
            facebookEventLogger.logPurchase(new BigDecimal(Float.toString(amount)), Currency.getInstance("USD"), bundle);
        } catch (Exception e) {
            SdkUtils.logException(new Exception(" FacebookLogPurchase. " + e.getMessage()));
        }
    }

    /**
     * Asks Play for a review flow; onReviewTaskComplete launches it when the request succeeds.
     */
    public void startInAppReviews() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(task -> onReviewTaskComplete(manager, task));
    }

    /**
     * Unity-facing tab switch; selectTab touches views, so it is posted to the UI thread.
     */
    public void unityOpenRankingFragment() {
        runOnUiThread(() -> switchToRankingTab());
    }

    public void switchQuizFragment() {
        runOnUiThread(() -> switchToQuizTab());
    }

    public void switchIndividualPageFragment() {
        runOnUiThread(() -> switchToIndividualTab());

    }

    public void inviteRating() {
        gemAnimator.maybeShowRating();
    }

    /**
     * Looks among installed apps that accept ACTION_SEND text for one whose package starts with
     * the Twitter app prefix and targets it directly. If none matches, the web intent URL opens
     * with the URL-encoded text, e.g. "a b" becomes text=a+b.
     */
    public void shareTwitter(String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean result = false;
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                result = true;
                break;
            }
        }
        if (result) {
            startActivitySafely(this, intent);
        } else {
            Intent tweetIntent = new Intent();
            tweetIntent.putExtra(Intent.EXTRA_TEXT, text);
            tweetIntent.setAction(Intent.ACTION_VIEW);
            tweetIntent.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(text)));
            startActivitySafely(this, tweetIntent);
        }
    }

    /**
     * Passes the individual page fragment to the dialog; it is null until initTabFragments has run
     * after login.
     */
    public void contactUsByEmail() {
        DialogFactory2.reportProblemDialog(this, individualPageFragment).show();
    }

    /**
     * Hides the tab when the store is closed; otherwise the icon gets a #696969 grey filter unless
     * tab 8 is current, in which case the filter is removed.
     */
    public void updateGemsTabUI() {
        if (!FenneTiaPrefs.isGemsStoreOpen(this)) {
            mGemsTab.setVisibility(View.GONE);
        } else {
            mGemsTab.setVisibility(View.VISIBLE);
            if (currentTab == 8) {
                mGemsTabIcon.setColorFilter(null);
            } else {
                mGemsTabIcon.setColorFilter(Color.parseColor("#696969"));
            }
        }
    }

    /**
     * Reads the stored position each call: 2 shows and fills the top layout, 1 the bottom one, and
     * 0 or any other value adds no banner. Nothing happens when banners are off in this build.
     */
    public void addBannerView() {
        bannerPosition = FenneTiaPrefs.getUseTopBanner(this);
        if (FeatureFlags.isBannerEnabled()) {
            if (bannerPosition == 2) {
                mBannerTopLayout.setVisibility(View.VISIBLE);
            } else if (bannerPosition == 1) {
                mBannerBottomLayout.setVisibility(View.VISIBLE);
            }
            if (bannerPosition != 0) {
                if (bannerPosition == 2) {
                    mBannerTopLayout.addView(BelmeFenManager.instance.getBannerView());
                } else if (bannerPosition == 1) {
                    mBannerBottomLayout.addView(BelmeFenManager.instance.getBannerView());
                }
            }
        }
    }

    /**
     * Does nothing before onCreate creates the queue.
     */
    public void addCallbackWithRetry(RetryCallback callback) {
        if (callbackQueue != null) {
            callbackQueue.add(callback);
        }
    }

    public void removeCallbackWithRetry(RetryCallback callback) {
        if (callbackQueue != null) {
            callbackQueue.remove(callback);
        }
    }

    /**
     * Pushes on top of the current page, hiding it, so the back button's pop reveals it again.
     */
    public void addFragment(Fragment fragment) {
        if (fragmentStack != null) {
            fragmentStack.add(fragment);
        }
    }

    /**
     * Needs individualPageFragment, which exists only after initTabFragments has run after login.
     */
    public void changeNickname() {
        individualPageFragment.openBasicInformation();
    }

    /**
     * Unity hears about an interstitial only when one is ready; no message is sent otherwise.
     */
    public void checkInterstitialAd() {
        Log.d(LOG_TAG, "check interstitial ad");
        if (hasInterstitialAd()) {
            UnityPlayer.UnitySendMessage("FunctionCaller", "prepareToShow", "");
        }
    }

    /**
     * Shows the connection-error toast after 7 s unless cancelled first; a successful
     * EarnGemResult cancels it. The toast uses UnityPlayer.currentActivity as its context, and
     * onFinish nulls the field so a later request can start a new timer.
     */
    private void startConnectionErrorTimer() {
        connectionErrorTimer = new CountDownTimer(7000L, 1000L) {
            @Override
            public void onFinish() {
                Toast.makeText(UnityPlayer.currentActivity, R.string.internet_connection_error, Toast.LENGTH_LONG).show();
                connectionErrorTimer = null;
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Picks the earn-gem control by build flavor: baseball, casual, football, or the normal one
     * for everything else. Integer.valueOf on a non-numeric amount throws on the UI thread after
     * the error timer has already started.
     */
    public void earnGemFromReward(String amount) {
        Log.d("MPV4A", "earnGemFromReward: " + amount);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonLibUtils.logEvent("play_baseball_game_one_time");
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("play_baseball_game_one_time", new Bundle());
                }
                Task preTask = () -> {};
                Task postTask = () -> {};
                // Warn about the connection if the server does not answer in time
                if (connectionErrorTimer == null) {
                    startConnectionErrorTimer();
                }
                if (FeatureFlags.isBaseballUs() || FeatureFlags.isBaseball()) {
                    EarnGemControl.INSTANCE.start(MainPageV4Activity.this, getRetrofit(), preTask, postTask, Integer.valueOf(amount));
                } else if (FeatureFlags.isCasual() || FeatureFlags.isCasualVariant()) {
                    EarnGemCasualControl.INSTANCE.start(MainPageV4Activity.this, getRetrofit(), preTask, postTask, Integer.valueOf(amount));
                } else if (FeatureFlags.isFootball() || FeatureFlags.isFootballVariant()) {
                    EarnGemFootballControl.INSTANCE.start(MainPageV4Activity.this, getRetrofit(), preTask, postTask, Integer.valueOf(amount));
                } else {
                    EarnGemNormalControl.INSTANCE.start(MainPageV4Activity.this, getRetrofit(), preTask, postTask, Integer.valueOf(amount));
                }
            }
        });
    }

    /**
     * Sends the amount with a final argument of 0, while refillHP sends amount 0 with 1; parseInt
     * throws for non-numeric text before any request is made.
     */
    public void earnHP(String amount) {
        Task preTask = new Task() {
            @Override
            public void run() {

            }
        };
        Task postTask = new Task() {
            @Override
            public void run() {

            }
        };

        if (FeatureFlags.isBaseballUs() || FeatureFlags.isBaseball()) {
            EarnChanceBaseballControl.INSTANCE.start(this, retrofit, preTask, postTask, Integer.parseInt(amount), 0);
        } else if (FeatureFlags.isCasual() || FeatureFlags.isCasualVariant()) {
            EarnChanceCasuallControl.INSTANCE.start(this, retrofit, preTask, postTask, Integer.parseInt(amount), 0);
        } else if (FeatureFlags.isFootball() || FeatureFlags.isFootballVariant()) {
            EarnChanceFootballControl.INSTANCE.start(this, retrofit, preTask, postTask, Integer.parseInt(amount), 0);
        } else {
            EarnChanceNormalControl.INSTANCE.start(this, retrofit, preTask, postTask, Integer.parseInt(amount), 0);
        }
    }

    /**
     * Records that Unity has received a server save.
     */
    public void gameSaveUpdateFinish() {
        FenneTiaPrefs.setHasUpdate(this, Boolean.TRUE);
    }

    /**
     * Ignored once the activity is finishing or destroyed. It reads the video type stored by
     * showRewardedVideoWithType, tells Unity the video completed, and for type 2 stores a
     * 30-minute buff as 1,800 seconds. All the UAC counters below are updated only when analytics
     * exists.
     */
    public void completeRewardedVideo() {
        if (!isFinishing() && !isDestroyed()) {
            sendDebugLogEvent("RewardedVideoCallback");
            int videoType = UnityManager.getVidType();
            UnityManager.sendRewardedVideoCompleted();
            if (videoType == 2) {
                // The 30-minute double-reward video grants the buff that doubleRewardBuffStart counts down.
                FenneTiaPrefs.setQuizDoubleRewardBuffRemainTime(this, 30 * 60);
            }

            if (firebaseAnalytics != null) {
                if (videoType == 1) {
                    firebaseAnalytics.logEvent("complete_double_reward_video", new Bundle());
                } else if (videoType == 0) {
                    firebaseAnalytics.logEvent("complete_restore_heart_video", new Bundle());
                } else if (videoType == 2) {
                    firebaseAnalytics.logEvent("complete_double_reward_30_min_video", new Bundle());
                }

                // -------------------------------------------
                // Code Start for the "UAC achievement event."
                // -------------------------------------------
                firebaseAnalytics.logEvent("uac_complete_rewarded_video", new Bundle());
                // The today counter is reset in onCreate through resetTodayCounts when the stored
                // UAC day is not the current day.
                FenneTiaPrefs.setTodayRewardedVideoShowTimes(MainPageV4Activity.this,
                        FenneTiaPrefs.getTodayRewardedVideoShowTimes(MainPageV4Activity.this) + 1);
                FenneTiaPrefs.setTotalRewardedVideoShowTimes(MainPageV4Activity.this,
                        FenneTiaPrefs.getTotalRewardedVideoShowTimes(MainPageV4Activity.this) + 1);
                int todayRewardedVideoShowTimes
                        = FenneTiaPrefs.getTodayRewardedVideoShowTimes(MainPageV4Activity.this);
                int totalRewardedVideoShowTimes
                        = FenneTiaPrefs.getTotalRewardedVideoShowTimes(MainPageV4Activity.this);

                // Logs at even counts up to 10: 2, 4, 6, 8 and 10; the 11th and later videos today
                // log nothing.
                if ((todayRewardedVideoShowTimes % 2) == 0 && todayRewardedVideoShowTimes <= 10) {
                    firebaseAnalytics.logEvent("uac_today_show_complete_video_" + todayRewardedVideoShowTimes, new Bundle());
                }

                // Only the second video of the day reaches Facebook, since 2 is the only even
                // count not above 2.
                if ((todayRewardedVideoShowTimes % 2) == 0 && todayRewardedVideoShowTimes <= 2) {
                    facebookLog("uac_today_show_complete_video_" + todayRewardedVideoShowTimes);
                }
                // Logs at multiples of 5 up to 50: 5, 10, …, 50.
                if ((totalRewardedVideoShowTimes % 5) == 0 && totalRewardedVideoShowTimes <= 50) {
                    firebaseAnalytics.logEvent("uac_total_show_complete_video_" + totalRewardedVideoShowTimes, new Bundle());
                }
                // The three window checks are independent, so a video within the first day also
                // counts toward the day-3 and day-7 counters.
                if (isDayAfterRegister(1)) {
                    FenneTiaPrefs.setDay1RewardedVideoShowTimes(MainPageV4Activity.this,
                            FenneTiaPrefs.getDay1RewardedVideoShowTimes(MainPageV4Activity.this) + 1);
                    int day1RewardedVideoShowTimes
                            = FenneTiaPrefs.getDay1RewardedVideoShowTimes(MainPageV4Activity.this);
                    if ((day1RewardedVideoShowTimes % 2) == 0 && day1RewardedVideoShowTimes <= 30) {
                        firebaseAnalytics.logEvent("uac_day_1_show_complete_video_" + day1RewardedVideoShowTimes, new Bundle());
                    }
                    // Facebook receives only the 4th and 10th first-day videos.
                    if (day1RewardedVideoShowTimes == 4 || day1RewardedVideoShowTimes == 10) {
                        facebookLog("uac_day_1_show_complete_video_" + day1RewardedVideoShowTimes);
                    }
                }
                if (isDayAfterRegister(3)) {
                    FenneTiaPrefs.setDay3RewardedVideoShowTimes(MainPageV4Activity.this,
                            FenneTiaPrefs.getDay3RewardedVideoShowTimes(MainPageV4Activity.this) + 1);
                    int day3RewardedVideoShowTimes
                            = FenneTiaPrefs.getDay3RewardedVideoShowTimes(MainPageV4Activity.this);
                    if ((day3RewardedVideoShowTimes % 2) == 0 && day3RewardedVideoShowTimes <= 30) {
                        firebaseAnalytics.logEvent("uac_day_3_show_complete_video_" + day3RewardedVideoShowTimes, new Bundle());
                    }
                    // Facebook receives the 4th, 10th and 20th videos within the first three days.
                    if (day3RewardedVideoShowTimes == 4 || day3RewardedVideoShowTimes == 10 || day3RewardedVideoShowTimes == 20) {
                        facebookLog("uac_day_3_show_complete_video_" + day3RewardedVideoShowTimes);
                    }
                }
                if (isDayAfterRegister(7)) {
                    FenneTiaPrefs.setDay7RewardedVideoShowTimes(MainPageV4Activity.this,
                            FenneTiaPrefs.getDay7RewardedVideoShowTimes(MainPageV4Activity.this) + 1);
                    int day7RewardedVideoShowTimes
                            = FenneTiaPrefs.getDay7RewardedVideoShowTimes(MainPageV4Activity.this);
                    if ((day7RewardedVideoShowTimes % 2) == 0 && day7RewardedVideoShowTimes <= 30) {
                        firebaseAnalytics.logEvent("uac_day_7_show_complete_video_" + day7RewardedVideoShowTimes, new Bundle());
                    }
                    // Facebook receives the 10th, 20th and 30th videos within the first seven
                    // days.
                    if ((day7RewardedVideoShowTimes % 10) == 0 && day7RewardedVideoShowTimes <= 30) {
                        facebookLog("uac_day_7_show_complete_video_" + day7RewardedVideoShowTimes);
                    }
                }
                // -------------------------------------------
                // Code End for the "UAC achievement event."
                // -------------------------------------------
            }
        }
    }

    /**
     * Also hides the back button, which showTabBar does not bring back.
     */
    public void hideTabBar() {
        mTabBarShadow.setVisibility(View.GONE);
        mTabBar.setVisibility(View.GONE);
        mTabContainer.setVisibility(View.GONE);
        mQuizTab.setVisibility(View.GONE);
        mBackButton.setVisibility(View.GONE);
    }

    public void showTabBar() {
        mTabBarShadow.setVisibility(View.VISIBLE);
        mTabBar.setVisibility(View.VISIBLE);
        mTabContainer.setVisibility(View.VISIBLE);
        mQuizTab.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a refill with amount 0 and a final argument of 1, using the same per-flavor control
     * choice as earnHP.
     */
    public void refillHP() {
        Task preTask = new Task() {
            @Override
            public void run() {

            }
        };
        Task postTask = new Task() {
            @Override
            public void run() {

            }
        };

        if (FeatureFlags.isBaseballUs() || FeatureFlags.isBaseball()) {
            EarnChanceBaseballControl.INSTANCE.start(this, retrofit, preTask, postTask, 0, 1);
        } else if (FeatureFlags.isCasual() || FeatureFlags.isCasualVariant()) {
            EarnChanceCasuallControl.INSTANCE.start(this, retrofit, preTask, postTask, 0, 1);
        } else if (FeatureFlags.isFootball() || FeatureFlags.isFootballVariant()) {
            EarnChanceFootballControl.INSTANCE.start(this, retrofit, preTask, postTask, 0, 1);
        } else {
            EarnChanceNormalControl.INSTANCE.start(this, retrofit, preTask, postTask, 0, 1);
        }
    }

    /**
     * The play count rises before the local-record check, so local-record games count plays
     * without sending any request. Only the normal control parses chance, so the other flavors
     * accept any text.
     */
    public void spendHP(String chance) {
        Log.d("MPV4A", "spendHp");
        Task preTask = () -> {};
        Task postTask = () -> {};
        FenneTiaPrefs.setPlayTimes(this, FenneTiaPrefs.getPlayTimes(MainPageV4Activity.this) + 1);

        if (FeatureFlags.isLocalRecordGame() || FeatureFlags.isLocalRecordGameVariant()) {
            return;
        }

        if (FeatureFlags.isCasual() || FeatureFlags.isCasualVariant()) {
            AddGameRecordControl.INSTANCE.start(this, getRetrofit(), preTask, postTask);
        } else if (FeatureFlags.isBaseballUs() || FeatureFlags.isBaseball()) {
            AddGameRecordBaseballControl.INSTANCE.start(this, getRetrofit(), preTask, postTask);
        } else if (FeatureFlags.isFootball() || FeatureFlags.isFootballVariant()) {
            AddGameRecordFootballControl.INSTANCE.start(this, getRetrofit(), preTask, postTask);
        } else {
            AddGameRecordNormalControl.INSTANCE.start(this, getRetrofit(), preTask, postTask, Integer.parseInt(chance));
        }
    }

    /**
     * Starts both requests together: one chance consumed, then a new game play registered.
     */
    public void addGamePlayHP() {
        Log.d("MPV4A", "addGamePlayHp");
        Task preTask = () -> {};
        Task postTask = () -> {};
        ConsumeChanceControl.INSTANCE.start(this, retrofit, preTask, postTask, 1);
        addGamePlay();
    }

    /**
     * A successful result sets currentGameId through processResult(AddGamePlayResult).
     */
    public void addGamePlay() {
        Log.d("MPV4A", "addGamePlay");

        Task preTask = () -> {};
        Task postTask = () -> {};
        AddGamePlayControl.INSTANCE.start(this, retrofit, preTask, postTask);
    }

    public void addGameRecord() {
        addGameRecord("", null);
    }

    /**
     * Parses the newline-separated result by game type and sends it with currentGameId, which is
     * -1 when no game play has registered since the last record result. The quitGame value sends a
     * quit for that ID instead. The score, the two special values and the float save score stay 0
     * for any field the game type does not fill.
     */
    public void addGameRecord(String gameResult, @Nullable String gameRecord) {
        Log.d("UpgradeRelated", "addGameRecord");
        Task preTask = () -> {};
        Task postTask = () -> {};
        int gameId = currentGameId;

        if (gameResult.equals(QUIT_GAME_TYPE)) {
            AddGameRecordNormalControl.INSTANCE.quitGame(this, retrofit, preTask, postTask, 0, gameId);
            return;
        }

        int score = 0;
        int special1 = 0;
        int special2 = 0;
        float gameSaveScore = 0f;

        if (FeatureFlags.isScoreAndSpecialGame()) {
            String result[] = gameResult.split("\n");
            score = Integer.parseInt(result[0]);
            special1 = Integer.parseInt(result[1]);
        } else if (FeatureFlags.isThreeValueScoreGame()) {
            String result[] = gameResult.split("\n");
            // Three-value games send "score\nspecial2\nspecial1": the second line goes to special2
            // and the third to special1.
            score = Integer.parseInt(result[0]);
            special1 = Integer.parseInt(result[2]);
            special2 = Integer.parseInt(result[1]);
        } else if (FeatureFlags.isFloatScoreGame() || FeatureFlags.isFloatScoreGameVariant()) {
            // Float-score games send one number, e.g. "12.5" gives gameSaveScore 12.5 and a fixed
            // score of 1.
            gameSaveScore = Float.parseFloat(gameResult);
            score = 1;
        } else if (FeatureFlags.isScoreAndFloatGame()) {
            String result[] = gameResult.split("\n");
            // Score-and-float games need exactly two lines, "special1\nfloat"; any other count
            // returns without sending a record.
            if (result.length != 2) {
                return;
            }
            special1 = Integer.parseInt(result[0]);
            gameSaveScore = Float.parseFloat(result[1]);
            score = 1;
        } else if (FeatureFlags.isTwoScoreGame() || FeatureFlags.isTwoScoreGameVariant()) {
            // Two-score games take whichever of the first two lines exist, leaving a missing one
            // at 0.
            String result[] = gameResult.split("\n");
            if(result.length >= 1){
                score = Integer.parseInt(result[0]);
            }
            if(result.length >= 2){
                special1 = Integer.parseInt(result[1]);
            }
        } else if (FeatureFlags.isThresholdScoreGame()) {
            String result[] = gameResult.split("\n");
            // Threshold games turn a first line of exactly 50 into score 1 and anything else into
            // 0; the second line is special1.
            score = Integer.parseInt(result[0]) == 50 ? 1 : 0;
            special1 = Integer.parseInt(result[1]);
        }
        AddGameRecordNormalControl.INSTANCE.startNormal(this, retrofit, preTask, postTask, 0, gameId, score, special1, special2, gameSaveScore, gameRecord);
    }


    /**
     * True while fewer than 10 of the recent backfill bits checked over a window of 20 are set,
     * e.g. a count of 9 gives true and 10 gives false.
     */
    public Boolean getAutoRefill() {
        return FenneTiaPrefs.countRecentBackfillBits(this, 20) < 10;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public CallbackManager getFacebookCallbackManager() {
        return facebookCallbackManager;
    }

    /**
     * Sends the four HP values to Unity as decimal text, refill time first and maximum HP last.
     */
    public void updateRemainHP(int hp, int time, int period, int limited) {
        Log.d("MPV4A", "updateRemainHP: remainHP = " + hp + ", refillTime = " + time + ", refillPeriod = " + period + ", maxHP = " + limited);
        UnityPlayer.UnitySendMessage("FunctionCaller", "hpTimeSync", "" + time);
        UnityPlayer.UnitySendMessage("FunctionCaller", "hpNumSync", "" + hp);
        UnityPlayer.UnitySendMessage("FunctionCaller", "setRefillPeriod", "" + period);
        UnityPlayer.UnitySendMessage("FunctionCaller", "setMaxHp", "" + limited);
    }

    /**
     * Sends the wheel count before the HP values.
     */
    public void updateRemainHPWheel(int hp, int time, int period, int limited, int wheelRemainTimes) {
        Log.d("MPV4A", "wheelLeft = " + wheelRemainTimes);
        UnityPlayer.UnitySendMessage("FunctionCaller", "wheelLeft", "" + wheelRemainTimes);
        updateRemainHP(hp, time, period, limited);
    }

    /**
     * Uses unityManager, which exists only after onCreate has created it.
     */
    public void updateGameStatus(String gameStatus) {
        unityManager.setGameStatus(gameStatus);
    }

    /**
     * A null save is ignored, so Unity keeps its current data.
     */
    public void updateGameSave(@Nullable String gameSave) {
        if(gameSave == null){
            return;
        }
        UnityPlayer.UnitySendMessage("FunctionCaller", "updateGameSave", gameSave);
    }

    /**
     * Swaps the action bar to an animated background, shows the lucky-time logo and starts the
     * countdown from the stored remaining seconds. The cast requires that drawable to be an
     * AnimationDrawable.
     */
    public void doubleRewardBuffStart() {
        mActionBar.setBackground(getResources().getDrawable(R.drawable.mainpage_luckytime_logo_animation_background));
        mLuckyTimeLogo.setVisibility(View.VISIBLE);
        mOriginalLogo.setVisibility(View.GONE);
        AnimationDrawable frameAnimation =
                (AnimationDrawable) mActionBar.getBackground();
        frameAnimation.setEnterFadeDuration(10);
        frameAnimation.setExitFadeDuration(500);
        frameAnimation.start();
        resetDoubleRewardBuffTimer();
    }

    /**
     * Restores the #00687f bar colour and the original logo, and cancels and nulls the countdown.
     */
    public void doubleRewardBuffStop() {
        mActionBar.setBackgroundColor(Color.parseColor("#00687f"));
        mLuckyTimeLogo.setVisibility(View.GONE);
        mOriginalLogo.setVisibility(View.VISIBLE);
        if (doubleRewardTimer != null) {
            doubleRewardTimer.cancel();
        }
        doubleRewardTimer = null;
    }

    /**
     * Each tick writes the remaining whole seconds back to prefs, so a restart resumes about where
     * it stopped. The text is mm:ss without wrapping to hours, e.g. 1,799 s gives 29:59 and 3,600
     * s gives 60:00.
     */
    public void resetDoubleRewardBuffTimer() {
        if (doubleRewardTimer != null) {
            doubleRewardTimer.cancel();
        }
        doubleRewardTimer = null;
        long millisRemain = 1000L * FenneTiaPrefs.getQuizDoubleRewardBuffRemainTime(this);
        doubleRewardTimer = new CountDownTimer(millisRemain, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long secondsLeft = millisUntilFinished / 1000;
                FenneTiaPrefs.setQuizDoubleRewardBuffRemainTime(MainPageV4Activity.this, (int) secondsLeft);
                String countdownText = String.format("%02d", secondsLeft / 60) + ":" + String.format("%02d", secondsLeft % 60);
                mLuckyTimeLogoCountdownText.setText(countdownText);
            }

            @Override
            public void onFinish() {
                // The buff stops only if the activity is still alive when the countdown ends.
                if (!isFinishing() && !isDestroyed()) {
                    doubleRewardBuffStop();
                }
            }
        }.start();
    }

    /**
     * Stores the hash string and the begin and end indexes that calculateHash cuts it with.
     */
    public void saveHashInfo(UserLoginV4Result.HashInfoBean hashInfo) {
        FenneTiaPrefs.setHashString(this, hashInfo.getHash());
        FenneTiaPrefs.setHashStartIndex(this, hashInfo.getBegin_idx());
        FenneTiaPrefs.setHashEndIndex(this, hashInfo.getEnd_idx());
    }

    /**
     * On success with game data, the save goes to Unity and is marked received; failure only logs.
     */
    public void onConnectGameCenter(ConnectGameCenterResult result) {
        if (result.getStatus().equals("SUCCESS")) {
            Log.d("UpgradeRelated", "connect success");
            if (result.getGameData() != null) {
                updateGameSave(result.getGameData());
                gameSaveUpdateFinish();
            }
        } else {
            Log.d("UpgradeRelated", "connect fail");
        }
    }

    /**
     * A failed call keeps the previous ID, which is -1 after the last record result.
     */
    public void processResult(AddGamePlayResult result) {
        if (result.getStatus().equals("SUCCESS")) {
            currentGameId = result.getGame_id();
        }
    }

    /**
     * Stores the new gem total before updateGem reads it back for Unity.
     */
    public void processResult(ConsumeGemsResult result) {
        if (result.getStatus().equals("SUCCESS")) {
            FenneTiaPrefs.setQuizEntry(this, result.getGems());
            updateGem();
            UnityPlayer.UnitySendMessage("FunctionCaller", "onConsumeResultReceived", "");
        }

    }

    /**
     * On success updates HP and sends Unity the same auto-refill decision getAutoRefill makes, as
     * a set or clear message.
     */
    public void processResult(ConsumeChanceResult result) {
        if (result.getStatus().equals("SUCCESS")) {
            updateRemainHP(result.player_status.getRemain_chances(), result.player_status.getRemain_refill_time(), result.player_status.getRefill_period(), result.player_status.getLimited_chances());
            boolean autoRefill = FenneTiaPrefs.countRecentBackfillBits(this, 20) < 10;
            if (autoRefill) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setAutoRefill", "");
            } else {
                UnityPlayer.UnitySendMessage("FunctionCaller", "clearAutoRefill", "");
            }
        } else {
            Log.d("ConsumeChance", "getResult status = " + result.getStatus() + " msg = " + result.getMsg());
        }
    }

    /**
     * HP-per-ad games ignore the result, keeping currentGameId. For all others currentGameId goes
     * back to -1 whatever the status, then the recommended game, HP and auto-refill state are
     * updated.
     */
    public void processResult(AddGameRecordResult result) {
        if (FeatureFlags.isHpPerAdGameVariant() || FeatureFlags.isHpPerAdGame()){
            return;
        }
        Log.d("addGameRecord", "addGameRecord Result status = " + result.getStatus() + "special 1 = " + result.getSpecialEvent1() + "special 2 = " + result.getSpecialEvent2());
        currentGameId = -1;

        GameRecommender.INSTANCE.setRemoteGame(result.getRecommendedGame());
        updateRemainHP(result.player_status.getRemain_chances(), result.player_status.getRemain_refill_time(), result.player_status.getRefill_period(), result.player_status.getLimited_chances());
        UnityManager.updateAutoRefill(getAutoRefill());
    }

    /**
     * A forced update replaces Unity's save and leaves the gem count alone; otherwise the gem
     * total is stored and sent. On failure, reason 1 opens the migration notice.
     */
    public void processResult(GetGemsNumberResult result) {
        if (result.getStatus().equals("SUCCESS")) {
            if (result.getForceUpdateGameData()){
                updateGameSave(result.getGameData());
                gameSaveUpdateFinish();
            } else {
                FenneTiaPrefs.setQuizEntry(this, result.getGems());
                updateGem();
            }

        } else {
            Log.d("UpgradeRelated", "fail, result = " + new Gson().toJson(result));
            if(result.getReason() == 1){
                Log.d("UpgradeRelated", "onGetGemsNumber , reason = transferred");
                Dialog d = DialogFactory.INSTANCE.createMigrationNoticeDialog(this);
                d.show();
            }
        }
    }

    /**
     * Chooses the base URL for the resolved country code, builds a Retrofit for it and loads the
     * announcement with it. Only on the first fetch does it store the base URL and announcement
     * URL, mark the list as fetched and start login; when the list was already stored, onCreate or
     * the referrer callback starts login itself.
     */
    public void processResult(GetServerListResult result) {
        Map<String, String> baseUrlMap = FenneTiaSdk.buildCountryUrlMap(result);
        apiBaseUrl = baseUrlMap.get(FenneTiaSdk.resolveCountryCode(this, result));
        // The assignment inside the call also replaces the activity's retrofit before the
        // announcement request starts.
        AnnouncementGetControl.loadAnnouncement(this, retrofit = new CookieRetrofitProvider(this, apiBaseUrl).getApiRetrofit(),
                null, null, result.getAnnouncement_url());
        if (!FenneTiaPrefs.hasGetServerList(this)) {
            retrofit = new CookieRetrofitProvider(this, apiBaseUrl).getApiRetrofit();
            FenneTiaPrefs.setBaseUrl(this, apiBaseUrl);
            FenneTiaPrefs.setAnnouncementUrl(this, result.getAnnouncement_url());
            FenneTiaPrefs.setHasGetServerList(this, true);
            prepareLogin();
        }
    }

    public void processResult(UpdateGameDataResult result) {
        result.getStatus().equals("SUCCESS");
    }

    /**
     * On success the result is handled by the shared login method, since it is also a
     * UserLoginV4Result.
     */
    public void processResult(UserTwitterLoginV4Result result) {
        if (result.getStatus().equals("SUCCESS")) {
            processResult((UserLoginV4Result) result);
        } else {

            SdkUtils.showToast(this, getString(R.string.fennetia_message_login_failed));
        }
    }

    /**
     * A null intent is ignored; otherwise a SafeDK marker is logged before the activity starts.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }

    /**
     * On success stores the generated credentials and the registration time, which
     * isRegisterForHours, isDayAfterRegister, isTheFirstDay and scheduleGcAlarm all measure from.
     * An upgrade registration sends the returned save to Unity and turns the stored campaign name,
     * set to the received game center token by onActivityResult, into the token. Otherwise an
     * existing token starts a game center connect. The shared login handling runs last.
     */
    public void processResult(UserRegisterV4Result result) {
        if (result.getStatus().equals("SUCCESS")) {
            FenneTiaPrefs.setUsername(this, result.getUsername());
            FenneTiaPrefs.setPassword(this, result.getPassword());
            FenneTiaPrefs.setRegisterTime(this, (new Date().getTime()));
            if (result.getUpgradeSuccess()) {
                Log.d("UpgradeRelated", "upgrade success");
                updateGameSave(result.getGameData());
                gameSaveUpdateFinish();
                if (FeatureFlags.isEnglishTranslated()) {
                    Dialog d = DialogFactory.INSTANCE.createMigrationFinishedDialog(this);
                    d.show();
                }
                FenneTiaPrefs.setToken(this, FenneTiaPrefs.getCampaignName(this));
            }else if(FenneTiaPrefs.getToken(this) != null){
                Log.d("UpgradeRelated", "normal connect after register ");
                ConnectGameControl.INSTANCE.start(this, retrofit,null, null);
            }

            processResult((UserLoginV4Result) result);
        } else {
            SdkUtils.showToast(this, getString(R.string.fennetia_message_login_failed));
        }
    }

    /**
     * A forced update shows a non-cancellable dialog whose only button opens the store listing, so
     * the announcement is not shown. An optional update offers the store or "not now", which
     * dismisses the dialog and then shows the announcement. Without an update the announcement, if
     * any, shows directly.
     */
    public void processResult(AnnouncementGetResult result) {
        if (result.getStatus().equals("SUCCESS")) {
            final AnnouncementGetResult.AnnouncementBean announcement = result.getAnnouncement();
            SweetAlertDialog.OnSweetClickListener openStoreListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    CommonLibUtils.openStoreListing(MainPageV4Activity.this, SdkUtils.getAppPackageName(MainPageV4Activity.this));
                }
            };
            SweetAlertDialog.OnSweetClickListener showAnnouncementListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    if (announcement != null) {
                        SdkUtils.showAnnouncementDialog(MainPageV4Activity.this, announcement.getImage(), announcement.getAccept_text(), announcement.getAccept_text_color(), announcement.getAccept_background_color(), announcement.getCancel_text_color(), announcement.getCancel_background_color());
                    }
                }
            };

            if (result.isForced_update()) {
                CompactAlertDialog forcedUpdateDialog = new CompactAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                forcedUpdateDialog.setContentText(getString(R.string.commonlib_forced_update_text));
                forcedUpdateDialog.setConfirmText(getString(R.string.commonlib_ok));
                forcedUpdateDialog.setConfirmClickListener(openStoreListener);
                forcedUpdateDialog.setCancelable(false);
                forcedUpdateDialog.show();
            } else if (result.isOptional_update()) {
                CompactAlertDialog compactAlertDialog = new CompactAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
                compactAlertDialog.setContentText(getString(R.string.commonlib_optional_update_text));
                compactAlertDialog.setConfirmText(getString(R.string.commonlib_ok));
                compactAlertDialog.setConfirmClickListener(openStoreListener);
                compactAlertDialog.setCancelClickListener(showAnnouncementListener);
                compactAlertDialog.setCancelText(getString(R.string.commonlib_not_now));
                compactAlertDialog.setCancelable(false);
                compactAlertDialog.show();
            } else {
                if (announcement != null) {
                    SdkUtils.showAnnouncementDialog(this, announcement.getImage(), announcement.getAccept_text(), announcement.getAccept_text_color(), announcement.getAccept_background_color(), announcement.getCancel_text_color(), announcement.getCancel_background_color());
                }
            }
        }
    }

    /**
     * Same handling as the Twitter result: success goes to the shared login method, failure shows
     * a toast.
     */
    public void processResult(UserFacebookLoginV4Result result) {
        if (result.getStatus().equals("SUCCESS")) {
            processResult((UserLoginV4Result) result);
        } else {
            SdkUtils.showToast(this, getString(R.string.fennetia_message_login_failed));
        }
    }

    /**
     * Shared end point of all login and registration paths. On success it stores the login data in
     * prefs, syncs save, gems, HP and flags to Unity, handles the transfer flow, and ends with
     * setupAfterLogin, which reads those stored values.
     */
    public void processResult(UserLoginV4Result result) {
        if (result.getStatus().equals("SUCCESS")) {
            Log.d("UpgradeRelated", "check update needed = " + FenneTiaPrefs.isUpdateAvailable(this));
            // A server-forced save takes precedence over a locally pending update; either way
            // Unity gets the save before gems and HP are set.
            if (result.getPlayer_status().getForceUpdateGameData()){
                updateGameSave(result.getPlayer_status().getGameData());
                gameSaveUpdateFinish();
            } else if (FenneTiaPrefs.isUpdateAvailable(this)) {
                updateGameSave(FenneTiaPrefs.getUpdateGame(this));
                gameSaveUpdateFinish();
            }
            FenneTiaPrefs.setSuccessUpdate(this, result.getSuccess_updated());
            FenneTiaPrefs.setGemsStoreOpen(this, result.getGems_store_open());
            FenneTiaPrefs.setGemsEquipments(this, result.getGems_store_equipments());
            FenneTiaPrefs.setGemsStorePreString(this, result.getGems_store_pre_string());
            FenneTiaPrefs.setGemsStorePostString(this, result.getGems_store_post_string());

            FenneTiaPrefs.setUserInfoNeeded(this,result.getUser_info_needed());
            FenneTiaPrefs.setUserInfoButton(this,result.getUser_info_button());
            FenneTiaPrefs.setUserInfoString(this,result.getUser_info_string());
            FenneTiaPrefs.setUserInfoImg(this,result.getUser_info_img());
            if (result.getPromo_code() != null) {
                FenneTiaPrefs.setPromotionCode(this, result.getPromo_code());
                FenneTiaPrefs.setInvitationNumber(this, result.getInvitation_count());
                FenneTiaPrefs.setIsEventRunning(this, result.getPromo_code_event());
                FenneTiaPrefs.setHasEnterPromo(this, result.getPromo_code_entered());
            }
            FenneTiaPrefs.saveHashInfo(this, result.getValidation_check());
            FenneTiaPrefs.setQuizEntry(this, result.getPlayer_status().getTotalGems());
            updateGem();
            updateRemainHP(result.getPlayer_status().getRemain_chances(), result.getPlayer_status().getRemain_refill_time(), result.getPlayer_status().getRefill_period(), result.getPlayer_status().getLimited_chances());
            // The hide-tab flag is written as the inverse of the JP-server flag.
            FenneTiaPrefs.setShouldHideTab(this, !result.is_in_jp_server());
            FenneTiaPrefs.setIsInJpServer(this, result.is_in_jp_server());
            FenneTiaPrefs.setShouldShowAds(this, result.is_in_jp_config());
            FenneTiaPrefs.saveLoginResult(this, result);

            UnityPlayer.UnitySendMessage("FunctionCaller", "setPlayerId", FenneTiaPrefs.getNickname(this));

            if (FeatureFlags.isLocalRecordGame() || FeatureFlags.isLocalRecordGameVariant()) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setAdShowPeriod", Integer.toString(FenneTiaPrefs.getRemoteConfig(this, "ads_show_time_period", 30)));
            }
            // Baseball builds read the first four continuous-login pictures, so the list must have
            // at least four entries.
            if (FeatureFlags.isBaseball() || FeatureFlags.isBaseballUs()) {
                setDoubleCouponStatus(result.getDouble_coupon_status());
                FenneTiaPrefs.setQuizContinueLoginDays(this, result.getContinuous_login_days());
                FenneTiaPrefs.setQuizContinueLoginCompleted(this, result.getContinuous_login_completed());
                FenneTiaPrefs.setQuizContinueLoginPicture1(this, result.getContinuous_login_days_pic().get(0));
                FenneTiaPrefs.setQuizContinueLoginPicture2(this, result.getContinuous_login_days_pic().get(1));
                FenneTiaPrefs.setQuizContinueLoginPicture3(this, result.getContinuous_login_days_pic().get(2));
                FenneTiaPrefs.setQuizContinueLoginPicture4(this, result.getContinuous_login_days_pic().get(3));
            }

            if (result.is_reward_double()) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setDoubleReward", "");
            } else {
                UnityPlayer.UnitySendMessage("FunctionCaller", "clearDoubleReward", "");
            }

            // With ads enabled Unity is started and the landscape login cover removed; otherwise a
            // pending alert, if any, is cancelled.
            if (FenneTiaPrefs.isAdsEnabled(this)) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setStart", "");
                mLoginLandscape.setVisibility(View.GONE);
            } else if (sweetAlert != null) {
                sweetAlert.cancel();
            }
            FenneTiaPrefs.setOnboardingGroup(this, result.getGroup().getOnboarding_group());
            FenneTiaPrefs.setBannerTest(this, result.getGroup().getBanner_test());
            FenneTiaPrefs.setAdsFreqTest(this, result.getGroup().getAds_freq_test());
            FenneTiaPrefs.setAdsUnitTest(this, result.getGroup().getAds_unit_test());

            // A pending game center sync value becomes the token, starts a connect and is cleared,
            // so it is used once.
            if (FenneTiaPrefs.getGameCenterSyncCheck(this) != null) {
                FenneTiaPrefs.setToken(this, FenneTiaPrefs.getGameCenterSyncCheck(this));
                ConnectGameControl.INSTANCE.start(this, retrofit, null, null);
                FenneTiaPrefs.clearGameCenterSyncCheck(this);
            }

            UnityPlayer.UnitySendMessage("FunctionCaller", "wheelLeft", "" + result.getPlayer_status().getRewardedVideoWheelLeft());

            // The server's game center token is adopted only when none is stored and never
            // replaces one.
            if (FenneTiaPrefs.getToken(this) == null) {
                if (result.getGameCenterToken() != null) {
                    FenneTiaPrefs.setToken(this, result.getGameCenterToken());
                }
            }

            FenneTiaPrefs.setActionPointMode(this, result.getGroup().getAction_point_mode());
            GameRecommender.INSTANCE.setRecommendedGames(result.getGame_list());
            GameRecommender.INSTANCE.setRemoteGame(result.getRecommended_game());

            UnityPlayer.UnitySendMessage("FunctionCaller", "shouldShowHpInGame", "" + FenneTiaPrefs.getRemoteConfig(this, "should_show_hp_in_game", 0));
            if (result.getPlayer_status().getRewardedVideoWheelNeverSpun()) {
                updateUnityWheelNeverSpun("1");
            } else {
                updateUnityWheelNeverSpun("0");
            }

            UnityPlayer.UnitySendMessage("FunctionCaller", "inGameAdGroup", "" + result.getGroup().getIn_game_ad_group());
            AdShowManager.INSTANCE.init(this);
            // A target package marks a user who must move to another app. If that app is installed
            // at version code 797 or later, the data migration dialog opens; otherwise the
            // transfer button is set up but hidden until the end-of-service dialog is dismissed.
            if (result.getTargetPackageName() != null && FeatureFlags.isEnglishTranslated()) {
                Log.d("UpgradeRelated", "target package name = " + result.getTargetPackageName());
                UnityPlayer.UnitySendMessage("FunctionCaller", "transferNeededUser", "1");
                FenneTiaPrefs.setTargetPackageName(this, result.getTargetPackageName());
                if (AppUtils.isPackageVersionAtLeast(this, result.getTargetPackageName(), 797)) {
                    Log.d("UpgradeRelated", "show force upgrade dialog");
                    Dialog d = DialogFactory.INSTANCE.createDataMigrationDialog(this, result.getTargetPackageName());
                    d.show();

                }
                else {
                    setupTransferButton();
                    hideTransferButton();

                    Dialog d = DialogFactory.INSTANCE.createEndServiceDialog(this, result.getGemsMultiplier());
                    d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Log.d("UpgradeRelated", "end service dialog on dismiss, show transfer button");
                            showTransferButton();
                        }
                    });
                    d.show();

                    // A gems multiplier from the server goes to Unity and to prefs; without one
                    // nothing is sent.
                    if (result.getGemsMultiplier() != null) {
                        Log.d("UpgradeRelated", "gemsMultiplier = " + result.getGemsMultiplier());
                        UnityPlayer.UnitySendMessage("FunctionCaller", "gemsMultiplier", "" + result.getGemsMultiplier());
                        FenneTiaPrefs.setGemsMultiplier(this, result.getGemsMultiplier());
                    }

                }
            } else {
                // Users with nothing to transfer have the panel hidden, then the game center
                // promotion rules decide the dialog, the Unity button and the reminder alarm.
                hideTransferButton();

                if (shouldShowGcPromoteDialog(this)) {
                    DialogFactory.INSTANCE.createStoreDialog(this).show();
                }

                if (shouldShowGcPromoteButton(this)) {
                    UnityPlayer.UnitySendMessage("FunctionCaller", "setGcPromoteButton", "1");
                } else {
                    UnityPlayer.UnitySendMessage("FunctionCaller", "setGcPromoteButton", "0");
                }

                if (shouldSetGcPromoteAlert(this)) {
                    scheduleGcAlarm(Calendar.getInstance());
                }
            }
            // Runs last so it sees everything stored above.
            setupAfterLogin();

        }
        else {
            // Reason 1 adds the migration notice in English-translated builds; the failure toast
            // shows in every case.
            if (result.getReason() == 1 && FeatureFlags.isEnglishTranslated() ) {
                Dialog d = DialogFactory.INSTANCE.createMigrationNoticeDialog(this);
                d.show();
            }
            SdkUtils.showToast(this, getString(R.string.fennetia_message_login_failed));
        }
    }

    /**
     * On failure with the message "is_reward_double_time", Unity still receives setDoubleReward.
     */
    public void processResult(UseDoubleCouponResult result) {
        if (result.getStatus().equals("SUCCESS")) {
            setDoubleCouponStatus(result.getDouble_coupon_status());
        } else {
            if (result.getMsg().equals("is_reward_double_time")) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setDoubleReward", "");
            }
        }
    }

    /**
     * On success cancels the connection-error timer. In baseball builds a changed streak stores
     * the day count and, for days 1 to 4, that day's picture, marks the streak completed and,
     * after the registration day, updates Unity and opens the dialog. Gems, coupon state and the
     * double-reward flag follow. On failure nothing runs, so the error toast still appears after
     * its 7 s.
     */
    public void processResult(EarnGemResult result){
        if (result.getStatus().equals("SUCCESS")) {
            cancelConnectionErrorTimer();
            if (FeatureFlags.isBaseball() || FeatureFlags.isBaseballUs()) {
            if (result.continuous_login.getChanged()) {
                FenneTiaPrefs.setQuizContinueLoginDays(this, result.continuous_login.getDays());
                switch (result.continuous_login.getDays()) {
                    case 1:
                        FenneTiaPrefs.setQuizContinueLoginPicture1(this, result.continuous_login.getPic());
                        break;
                    case 2:
                        FenneTiaPrefs.setQuizContinueLoginPicture2(this, result.continuous_login.getPic());
                        break;
                    case 3:
                        FenneTiaPrefs.setQuizContinueLoginPicture3(this, result.continuous_login.getPic());
                        break;
                    case 4:
                        FenneTiaPrefs.setQuizContinueLoginPicture4(this, result.continuous_login.getPic());
                        break;
                }
                FenneTiaPrefs.setQuizContinueLoginCompleted(this, true);
                if (!isTheFirstDay()) {
                    setUnityContinueLoginDays();
                    openContinueLoginDialog(false);
                }
            }
            }
            FenneTiaPrefs.setQuizEntry(this, result.getPlayer_status().getTotalGems());
            updateGem();
            if (FeatureFlags.isBaseball() || FeatureFlags.isBaseballUs()) {
                setDoubleCouponStatus(result.double_coupon_status);
            }
            if (result.is_reward_double()) {
                UnityPlayer.UnitySendMessage("FunctionCaller", "setDoubleReward", "");
            } else {
                UnityPlayer.UnitySendMessage("FunctionCaller", "clearDoubleReward", "");
            }
        }
    }

    public void showLuckyRefillHPDialog() {
        DialogFactory2.hpRefillDialog(this).show();
    }

    /**
     * Posts to the UI thread, so it is safe to call from the Unity side or a dismiss listener.
     */
    public void showTransferButton() {
        Log.d("UpgradeRelated", "show transfer button");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTransferButtonCl.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Also collapses the layout and clears the expanded flag, so the next show starts collapsed.
     */
    public void hideTransferButton() {
        Log.d("UpgradeRelated", "hide transfer button");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetTransferButtonLayout();
                transferButtonExpanded = false;
                mTransferButtonCl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A second call while the timer runs does not extend it; isAdsShowing goes false three seconds
     * after the first call.
     */
    public void closeBackFromAdsTimer() {
        if (adsBackTimer != null) {
            return;
        }

        adsBackTimer = new CountDownTimer(3000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isAdsShowing = false;
                adsBackTimer = null;
            }
        }.start();
    }

    /**
     * Checked by the on-screen back button; while true, taps on it do nothing.
     */
    public boolean isSwitchingFragment = false;

    /**
     * The system back key goes to AppCompat's default handling, not to fragmentStack.pop.
     */
    @Override
    public void onBackPressed() {

        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("click_onback", new Bundle());
        }
        super.onBackPressed();
    }

    /**
     * Sends the stored total, so callers write the new gem count to prefs before calling this.
     */
    public void updateGem() {
        String gem = "" + FenneTiaPrefs.getQuizEntry(this);
        Log.d("MPV4A", "updateGem, gem = " + gem);
        UnityPlayer.UnitySendMessage("FunctionCaller", "setGems", gem);

    }

    /**
     * Sends two independent flags: whether a double coupon is active and whether one is available.
     */
    public void setDoubleCouponStatus(UseDoubleCouponResult.DoubleCouponBean result) {
        if (result.getActivated()) {
            UnityPlayer.UnitySendMessage("FunctionCaller", "setTicketDoubleReward", "");
        } else {
            UnityPlayer.UnitySendMessage("FunctionCaller", "clearTicketDoubleReward", "");
        }
        if (result.getHas_coupon()) {
            UnityPlayer.UnitySendMessage("FunctionCaller", "setAvailableTicket", "");
        } else {
            UnityPlayer.UnitySendMessage("FunctionCaller", "clearAvailableTicket", "");
        }
    }

    /**
     * Cancels both chance alarms before scheduling new ones from the current time.
     */
    public void refillRelatedAlarm() {
        cancelAlarms();
        scheduleAlarms(Calendar.getInstance());
    }

    /**
     * && binds tighter than ||: true when the invite review was shown and game_AB_test is 1, or
     * when game_AB_test is 2 and the user ID is odd. A negative odd ID gives -1 from % 2 and does
     * not count.
     */
    public boolean isFirstClickWithTest() {
        return FenneTiaPrefs.hasShowInviteReview(this) && FenneTiaPrefs.getRemoteConfig(this, "game_AB_test", 0) == 1 ||
                FenneTiaPrefs.getRemoteConfig(this, "game_AB_test", 0) == 2 && FenneTiaPrefs.getUserId(this) % 2 == 1;
    }

    /**
     * True for user IDs above the remote threshold, 99,999,999 by default.
     */
    public boolean isPreventCopy() {
        return FenneTiaPrefs.getUserId(this) > FenneTiaPrefs.getRemoteConfig(this, "prevent_copy_uid", 99999999);
    }

    /**
     * Adds the value and fires one event per 100 crossed, keeping the remainder: 80 stored plus
     * 250 gives 330, three events and 30 left. A negative value only lowers the total.
     */
    public void logUserValueForUAC(float value) {
        FenneTiaPrefs.setUserValue(this, FenneTiaPrefs.getUserValue(this) + value);
        while (FenneTiaPrefs.getUserValue(this) >= 100.0F) {
            FenneTiaPrefs.setUserValue(this, FenneTiaPrefs.getUserValue(this) - 100.0F);
            sendFirebaseLogEvent("ads_value_achieve_threshold_event");
        }
    }

    /**
     * Any single condition is enough to hide the tab.
     */
    public boolean shouldHideTab() {
        return FeatureFlags.isBaseballUs() || FeatureFlags.isBaseball() || !FenneTiaPrefs.isAdsDisabled(this)
                || FeatureFlags.hidesTabForGame() || FeatureFlags.hidesTabForApp() || FeatureFlags.hidesTabForFlavor()
                || FeatureFlags.hidesTabForBuild();
    }

    public void useCoupon() {
        Task preTask = new Task() {
            @Override
            public void run() {
            }
        };
        Task postTask = new Task() {
            @Override
            public void run() {
            }
        };
        UseDoubleCouponControl.INSTANCE.start(this, getRetrofit(), preTask, postTask);
    }

    /**
     * Moves the action bar up by extraOffset and the tab bar and shadow down by the same amount,
     * clamped so the action bar's y stays between −barHeight (hidden) and 0 (shown). Returns how
     * many pixels of the action bar stay visible. With barHeight 56 and y 0: offset 20 moves the
     * bars by 20 and returns 36; offset 100 is clamped to 56 and returns 0.
     */
    public int moveBothBarsAndReturnFinalOffset(int extraOffset) {
        ViewGroup.MarginLayoutParams actionBarParams = (ViewGroup.MarginLayoutParams) mActionBar
                .getLayoutParams();
        ViewGroup.MarginLayoutParams tabBarParams = (ViewGroup.MarginLayoutParams) mTabBar
                .getLayoutParams();

        int barHeight = Math.round(
                getResources().getDimension(R.dimen.fennetia_mainpage_action_bar_height));

        int diff = extraOffset;
        if (mActionBar.getY() - extraOffset < -barHeight) {
            diff = Math.round(mActionBar.getY() + barHeight);
        } else if (mActionBar.getY() - extraOffset > 0){
            diff = Math.round(mActionBar.getY());
        }

        mActionBar.setY(mActionBar.getY() - diff);
        mTabBar.setY(mTabBar.getY() + diff);
        mTabBarShadow.setY(mTabBarShadow.getY() + diff);
        return barHeight + Math.round(mActionBar.getY());
    }

    /**
     * Collapsed height is 80 dp in restricted regions and 135 dp elsewhere, with the warning text
     * and transfer button hidden.
     */
    private void resetTransferButtonLayout() {
        float dpConversion;
        if (FeatureFlags.isRestrictedRegion(this)) {
            dpConversion = 80;
        } else {
            dpConversion = 135;
        }

        ViewGroup.LayoutParams params = mTransferButtonCl.getLayoutParams();
        params.height = (int) SdkUtils.dpToPx(this, dpConversion);
        mTransferButtonCl.setLayoutParams(params);
        mTransferWarningTv.setVisibility(View.GONE);
        mTransferButtonContainer.setVisibility(View.GONE);
    }

    /**
     * Expanded height is 200 dp in restricted regions and 255 dp elsewhere; the store listener is
     * attached again on every expansion.
     */
    private void showTransferWarningLayout() {
        float dpConversion;
        if (FeatureFlags.isRestrictedRegion(this)) {
            dpConversion = 200;
        } else {
            dpConversion = 255;
        }

        ViewGroup.LayoutParams params = mTransferButtonCl.getLayoutParams();
        params.height = (int) SdkUtils.dpToPx(this, dpConversion);
        mTransferButtonCl.setLayoutParams(params);
        mTransferWarningTv.setVisibility(View.VISIBLE);
        mTransferButtonContainer.setVisibility(View.VISIBLE);
        SdkUtils.setBouncyClickListener(mTransferButtonContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkUtils.openUpgradeStore(MainPageV4Activity.this);
            }
        });
    }


    /**
     * Null before onCreate creates the stack or when it is empty.
     */
    public Fragment getTopFragment() {
        if (fragmentStack != null) {
            return fragmentStack.top();
        } else {
            return null;
        }
    }

    /**
     * Compared with equals in addGameRecord; being public, static and not final, assigning it
     * changes which result counts as a quit.
     */
    public static String QUIT_GAME_TYPE = "quitGame";

    /**
     * -1 means no game play is registered; set by a successful AddGamePlayResult and reset by each
     * AddGameRecordResult outside HP-per-ad games.
     */
    private int currentGameId = -1;

    /**
     * Set while an interstitial is pending, so onResume tells Unity to resume once and then clears
     * it.
     */
    private boolean gamePaused = false;

    public void setGamePause(boolean pause) {
        this.gamePaused = pause;
    }

    public boolean isGamePause() {
        return this.gamePaused;
    }

    /**
     * Strictly more than the given hours since registration, e.g. 2 hours means more than
     * 7,200,000 ms.
     */
    public boolean isRegisterForHours(long hour) {
        Date currentDate = new Date();
        long registerTime = FenneTiaPrefs.getRegisterTime(this);
        return currentDate.getTime() - registerTime > (hour * 60 * 60 * 1000);
    }

    /**
     * Formats both instants to text and parses them back, then compares the calendar day in the
     * default time zone; any exception gives false. onCreate's flow uses it to skip the
     * continue-login dialog on the registration day.
     */
    public boolean isTheFirstDay() {
        Date currentDate = new Date();
        try {
            Calendar calendarToday = Calendar.getInstance();
            Calendar calendarRecordDate = Calendar.getInstance();

            SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat recordDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

            Long todayMillis = currentDate.getTime();
            Long recordMillis = FenneTiaPrefs.getRegisterTime(this);

            String dateToday = todayFormat.format(todayMillis);
            String dateRecordDate = recordDateFormat.format(recordMillis);

            Date todayDate = todayFormat.parse(dateToday);
            Date recordDate = recordDateFormat.parse(dateRecordDate);

            calendarToday.setTime(todayDate);
            calendarRecordDate.setTime(recordDate);

            return isSameDay(calendarToday, calendarRecordDate);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Same day check against the UAC time stamp; onCreate calls it before writing the current
     * time, so today's counts reset once on the first launch of a new day.
     */
    public boolean isTheSameAsRecordDate() {
        Date currentDate = new Date();
        try {
            Calendar calendarToday = Calendar.getInstance();
            Calendar calendarRecordDate = Calendar.getInstance();

            SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat recordDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

            Long todayMillis = currentDate.getTime();
            Long recordMillis = FenneTiaPrefs.getQuizUacRelatedTimeStamp(this);

            String dateToday = todayFormat.format(todayMillis);
            String dateRecordDate = recordDateFormat.format(recordMillis);

            Date todayDate = todayFormat.parse(dateToday);
            Date recordDate = recordDateFormat.parse(dateRecordDate);

            calendarToday.setTime(todayDate);
            calendarRecordDate.setTime(recordDate);

            return isSameDay(calendarToday, calendarRecordDate);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Same day check against a caller's time; a null argument makes format throw
     * IllegalArgumentException, which the catch turns into false.
     */
    public boolean isTheSameAsGivenDate(Long givenDate) {
        Date currentDate = new Date();

        try {
            Calendar calendarToday = Calendar.getInstance();
            Calendar calendarRecordDate = Calendar.getInstance();

            SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat recordDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

            Long todayMillis = currentDate.getTime();

            String dateToday = todayFormat.format(todayMillis);
            String dateRecordDate = recordDateFormat.format(givenDate);

            Date todayDate = todayFormat.parse(dateToday);
            Date recordDate = recordDateFormat.parse(dateRecordDate);

            calendarToday.setTime(todayDate);
            calendarRecordDate.setTime(recordDate);

            return isSameDay(calendarToday, calendarRecordDate);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * The click is logged even when no news fragment exists; the tab switch happens only when it
     * does.
     */
    public void openGameNews() {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("game_news_tab_click", new Bundle());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newsFragment != null) {
                    selectTab(7);
                }
            }
        });
    }

    /**
     * Skipped when ads are not disabled and remote show_continue_login_jp_server is 0. Baseball
     * and baseball US builds each get their own dialog, and any other build shows nothing.
     */
    public void openContinueLoginDialog(boolean forcefullyOpen) {
        if (!FenneTiaPrefs.isAdsDisabled(this)
                && FenneTiaPrefs.getRemoteConfig(this, "show_continue_login_jp_server", 1) == 0) {
            return;
        }

        if (FeatureFlags.isBaseball()) {
            Dialog continueLoginDialog
                    = QuizDialogFactory.createContinueLoginDialog(this, forcefullyOpen);
            continueLoginDialog.show();
        } else if (FeatureFlags.isBaseballUs()) {
            Dialog continueLoginDialogUs
                    = QuizDialogFactory.createContinueLoginDialogUs(this, forcefullyOpen);
            continueLoginDialogUs.show();
        }
    }

    /**
     * Passes the caller's text through unchanged as Unity's rewarded-video state.
     */
    public void updateUnityHasRewardedVideo(String hasRewardedVideo) {
        UnityPlayer.UnitySendMessage("FunctionCaller", "setRewardedVideo", hasRewardedVideo);
    }

    public void updateUnityClearRewardedVideo() {
        UnityPlayer.UnitySendMessage("FunctionCaller", "clearRewardedVideo", "");
    }

    /**
     * Sends the stored streak day count as text.
     */
    public void setUnityContinueLoginDays() {
        UnityPlayer.UnitySendMessage("FunctionCaller", "setLoginDay", "" + FenneTiaPrefs.getQuizContinueLoginDays(this));
    }

    public void updateUnityWheelNeverSpun(String wheelNeverSpun) {
        Log.d(LOG_TAG, "unity update wheel = " + wheelNeverSpun);
        UnityPlayer.UnitySendMessage("FunctionCaller", "rewardedVideoWheelNeverSpun", "" + wheelNeverSpun);
    }

    /**
     * Results go either to the individual page, when it exists and the flag allows, or to
     * Facebook's callback manager when enabled, never to both. Request code 9 with RESULT_OK
     * carries a game center token for an upgrade.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (individualPageFragment != null && FeatureFlags.isIndividualPageResultEnabled()) {
            individualPageFragment.onActivityResult(requestCode, resultCode, data);
        } else if (FeatureFlags.isFacebookCallbackEnabled()) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Game center token returned for an upgrade registration
        if (requestCode == 9 && resultCode == RESULT_OK) {
            // Storing the token as campaign and setting the medium to "Upgrade_Game" makes
            // registerUser skip the migration dialog, and processResult(UserRegisterV4Result)
            // later turns the campaign into the token; data must be non-null here.
            FenneTiaPrefs.setCampaignName(this, data.getStringExtra("game_center_token"));
            FenneTiaPrefs.setMediumName(this, "Upgrade_Game");
            Log.d("UpgradeRelated", "onActivityResult, gc token received");
            registerUser();
        }
    }

    /**
     * Registers this page with the application on every start, undoing the null set in onDestroy
     * by a previous instance.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ((MyApplication) getApplication()).setMainPage(MainPageV4Activity.this);

        if (FenneTiaPrefs.isAdsEnabled(this)) {
            CommonLibUtils.showPanel(this, new CommonLibUtils.OnCompleteListener() {
                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Prefetches the panel that onStart shows next time, then unregisters from the default
     * EventBus.
     */
    @Override
    protected void onStop() {
        if (FenneTiaPrefs.isAdsEnabled(this)) {
            CommonLibUtils.prefetchPanel(this);
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Order matters: the hand-off check comes right after super.onCreate, the crash handler and
     * content view precede view binding, and the network setup precedes the Unity player and its
     * view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventLogManager.INSTANCE.logV4ActivityOnCreate(this);
        // Clearing the bundle before super.onCreate means no fragments are restored, so the
        // FragmentManager starts as empty as the new FragmentStack.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }

        super.onCreate(savedInstanceState);
        // A hand-off launch finishes here and skips all setup, including the static instance,
        // Firebase and Unity.
        if (processIntent()) {
            finish();
            return;
        }

        TenjinSDK tenjin = TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY");
        tenjin.connect();

        instance = this;
        BelmeFenManager.instance.setActivity(this);
        // Initialises Firebase only when no app exists yet, so a second onCreate does not repeat
        // it.
        if (FirebaseApp.getApps(getApplicationContext()).isEmpty()) {
            FirebaseApp.initializeApp(getApplicationContext());
        }

        // Wraps the handler captured at class load rather than the current default, so repeated
        // onCreate calls never chain wrappers.
        Thread.setDefaultUncaughtExceptionHandler((t,e) -> handleUncaughtException(defaultExceptionHandler, t, e));

        setContentView(R.layout.fennetia_layout_mainpage);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ButterKnife.bind(this);

        if (FenneTiaPrefs.isAdsEnabled(this)) {
            CommonLibUtils.initAndCheck(this, true, false, new CommonLibUtils.PromptListener() {
                @Override
                public void onForcedUpdateShown() {
                }

                @Override
                public void onOptionalUpdateShown() {
                }
            });

        } else {
            mOriginalLogo.setVisibility(View.GONE);
        }

        FenneTiaPrefs.getSelectedThemeId(this);
        if (FeatureFlags.isCasual()) {
            mActionBar.setBackgroundColor(Color.rgb(6, 56, 83));
        }

        // Writes the SDK prefs read below (tester mark, server list URL, init mode and state), then
        // the support address that the contact and feedback mails go to.
        FenneTiaSdk.init(this, true, false, null, null, null, "", 0, FenneTiaSdk.serverListUrl);
        FenneTiaSdk.saveLegalTextsAndContact("", "", "", "", FenneTiaSdk.contactEmail);
        // Built from the static base URL and replaced later once a server list or stored URL is
        // known.
        retrofit = new CookieRetrofitProvider(this, apiBaseUrl).getApiRetrofit();
        callbackQueue = new CallbackQueue();

        // The fragment container differs from the Unity container bound as mGameContainer.
        fragmentStack = new FragmentStack(R.id.mainpage_fragment_container_fl);
        facebookCallbackManager = CallbackManager.Factory.create();

        // Only raises the static flag; it is read by registerUser.
        if (FenneTiaPrefs.isMarkAsTester(this)) {
            registerFlag = 1;
        }


        Picasso.get().load(R.drawable.fennetia_logo).into(mOriginalLogo);

        if (FenneTiaPrefs.isFenneTiaTw(this)) {
            mOriginalLogo.setVisibility(View.GONE);
            mLogoTextTW.setVisibility(View.VISIBLE);
        }

        ImageView usLogo = mLoginLandscape.findViewById(R.id.uiLoginLogoUS);
        ImageView twLogo = mLoginLandscape.findViewById(R.id.uiLoginLogoTW);
        ImageView jpLogo = mLoginLandscape.findViewById(R.id.uiLoginLogoJP);
        ImageView deLogo = mLoginLandscape.findViewById(R.id.uiLoginLogoDE);
        ImageView quizLogo = mLoginLandscape.findViewById(R.id.uiLoginLogoQuiz);

        Picasso.get().load(R.drawable.fennetia_game_login_logo).fit().into(quizLogo);

        twLogo.setVisibility(View.GONE);
        jpLogo.setVisibility(View.GONE);
        deLogo.setVisibility(View.GONE);
        usLogo.setVisibility(View.INVISIBLE);

        // With a stored referrer the server list is refreshed and, if one was stored before, login
        // starts at once from the stored URL. On first run the referrer lookup goes first and
        // continues into the same steps from its callback.
        if (FenneTiaPrefs.hasReferrer(this)) {
            fetchServerList();
            if (FenneTiaPrefs.hasGetServerList(this)) {
                apiBaseUrl = FenneTiaPrefs.getBaseUrl(this);
                retrofit = (new CookieRetrofitProvider(this, apiBaseUrl)).getApiRetrofit();
                prepareLogin();
            }
        } else {
            fetchInstallReferrer();
        }

        // Resets today's counters when the UAC time stamp is from another day, then stamps the
        // current time.
        if (!isTheSameAsRecordDate()) {
            FenneTiaPrefs.resetTodayCounts(this);
        }
        FenneTiaPrefs.setQuizUacRelatedTimeStamp(this, new Date().getTime());
        unityManager = new UnityManager(this);

        // The GLES mode comes from the Unity manager's settings, defaulting to 1.
        int initGlesMode = unityManager.getSettings().getInt("gles_mode", 1);
        unityManager.init(initGlesMode, false);

        FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Index 0 places the Unity view beneath the container's other children.
        mGameContainer.addView(unityManager.getView(), 0, layoutParameters);

        // A "ja" locale language sends JP; every other language sends US.
        if (Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().trim().equals("ja")) {
            UnityPlayer.UnitySendMessage("FunctionCaller", "setCountry", "JP");
        } else {
            UnityPlayer.UnitySendMessage("FunctionCaller", "setCountry", "US");
        }

        facebookEventLogger = AppEventsLogger.newLogger(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration to Unity after the activity handles it.
        unityManager.configurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so processIntent reads the new one.
        setIntent(intent);
        if (processIntent()) {
            finish();
        }
    }

    /**
     * Resumes Unity, cancels the promotion alarm that onPause may have set, refreshes gems and the
     * banner, and resumes a game paused for an ad. The prompts and promotion button below are
     * skipped while the game-status check reports that Unity is mid-game.
     */
    @Override
    protected void onResume() {
        EventLogManager.INSTANCE.logV4ActivityOnResume(this);
        super.onResume();
        unityManager.resume();
        cancelGcAlarm();
        Log.d("UpgradeRelated", "onResume, call get gems num");
        GetGemsNumberControl.INSTANCE.start(this, retrofit, null, null);

        BelmeFenManager.instance.loadBannerAd();
        if (isGamePause()) {
            UnityPlayer.UnitySendMessage("FunctionCaller", "gameResume", "");
            setGamePause(false);
        }

        if (FeatureFlags.isGameStatusCheckEnabled()
                && unityManager.sendMessage("FunctionCaller", "getGameStatus", "").equals(UnityManager.gamingStatus)) {
            return;
        }

        if (FenneTiaPrefs.isAdsEnabled(this) && !this.isAdsShowing) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // A stored prompt code is used once and reset to -1; without one the default prompt is
            // shown.
            int iaaId = sharedPref.getInt("iaaId", -1);
            if (iaaId != -1) {
                CommonLibUtils.showPromptWithCode(this, iaaId, new CommonLibUtils.ExternalLinkWebViewClient() {
                    @Override
                    public void onEvent(String url, String userId) {
                        CommonLibUtils.showOffer(MainPageV4Activity.this, null, false);
                    }
                });
                sharedPref.edit().putInt("iaaId", -1).apply();
            } else {
                CommonLibUtils.showPrompt(this, false, null, new CommonLibUtils.ExternalLinkWebViewClient() {
                    @Override
                    public void onEvent(String url, String parameter) {
                        CommonLibUtils.showOffer(MainPageV4Activity.this, null, false);
                    }
                });
            }
        }

        Log.d("gcPromote", "shouldShowGcPromoteButton");
        if (shouldShowGcPromoteButton(this)) {
            UnityPlayer.UnitySendMessage("FunctionCaller", "setGcPromoteButton", "1");
        } else {
            UnityPlayer.UnitySendMessage("FunctionCaller", "setGcPromoteButton", "0");
        }

    }

    @Override
    public void onPause() {
        EventLogManager.INSTANCE.logV4ActivityOnPause(this);
        BelmeFenManager.instance.hideBannerAd();
        // Schedules the promotion alarm on pause; the next onResume cancels it again.
        if (shouldSetGcPromoteAlert(this)) {
            scheduleGcAlarm(Calendar.getInstance());
        }
        super.onPause();
        // Unity is paused only when the activity is not finishing.
        if (!isFinishing()) {
            unityManager.pause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards window focus changes to the Unity player.
        unityManager.windowFocusChanged(hasFocus);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d("onTrimMemory", "level: " + level);
    }

    @Override
    public void onRestart() {
        EventLogManager.INSTANCE.logV4ActivityOnCreateSecond(this);
        super.onRestart();
    }

    /**
     * Fires at the registration time plus gc_alarm_wait hours (default 2), and only if that moment
     * is still ahead. Registered 30 minutes ago with a 2-hour wait, the alarm fires in 90 minutes;
     * registered 3 hours ago, nothing is set. Request code 3 matches cancelGcAlarm, so a new call
     * replaces the pending alarm.
     */
    private void scheduleGcAlarm(Calendar calendar) {
        long registerTime = FenneTiaPrefs.getRegisterTime(this);

        long waitHours = FenneTiaPrefs.getRemoteConfig(this,
                "gc_alarm_wait", 2);

        if (calendar.getTimeInMillis() - registerTime >= waitHours * 60 * 60 * 1000) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 3, new Intent(this, GcAlertReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, registerTime + waitHours * 60 * 60 * 1000, pendingIntent);
    }

}
