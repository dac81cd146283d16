/*
 * Sets up the app's ad stack on the AppLovin MAX SDK, with Amazon and Audience Network set up
 * alongside it, and turns ad events into revenue records, analytics events, server logs and Unity
 * messages. The entry point is init or initIfAdsEnabled. It picks unit ids by feature flag, stores
 * the activity, Retrofit and Firebase handles in static fields, and starts the MAX SDK. The SDK's
 * completion callback builds the interstitial, rewarded, banner and native wrappers. Until then
 * the wrapper fields are null, so the load, show and readiness methods do nothing or report false.
 * Three static listeners receive the wrappers' events and reach the current activity and the last
 * requested ad type through the singleton.
 */
package app.free.fun.lucky.game.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.belmefen.BannerAdController;
import app.belmefen.MixedAdController;
import app.belmefen.NativeAdManager;
import app.belmefen.RewardedVideoAdManager;
import app.fennetia.sdk.control.BannerLogControl;
import app.fennetia.sdk.control.QuizGetRewardControl;
import app.free.fun.lucky.game.FeatureFlags;
import app.free.fun.lucky.game.sdk.control.RewardedVideoBackInterstitialLogControl;
import app.free.fun.lucky.game.sdk.control.Task;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;

import rewards.money.solitaire.game.us.R;

/**
 * All state is static, so the single instance is only a handle for calling the methods. Listeners
 * and callers see the same fields whichever reference they use.
 */
public final class BelmeFenManager {

  /**
   * Assigned by most resetUnitIds branches and passed to NativeAdManager in initAdWrappers.
   */
  private static String nativeUnitId = "";
  // Placeholder MAX ad unit ids (an empty id sets up no ad); the release build's own ids go here
  private static String bannerUnitId = "YOUR_MAX_BANNER_AD_UNIT_ID";
  private static String rewardedUnitId = "YOUR_MAX_REWARDED_AD_UNIT_ID";
  /**
   * Null unless a resetUnitIds branch assigns it. Only some flag branches do, so the rewarded and
   * banner wrappers can receive null Amazon slot ids.
   */
  private static String rewardedAmazonSlotId;
  private static String interstitialUnitId1 = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
  private static String interstitialUnitId2 = "";
  private static String bannerAmazonSlotId;
  private static String interstitialAmazonSlotId;
  /**
   * These three ids are assigned only in the isFlagX branch of resetUnitIds. Under every other
   * flag they reach MixedAdController as null.
   */
  private static String interstitialNativeUnitId;
  private static String interstitialMrecUnitId;
  private static String interstitialBannerUnitId;
  /**
   * Only the first ten flag branches of resetUnitIds assign this. Any other outcome leaves it
   * null, which makes init skip the Amazon registration block.
   */
  private static String amazonAppId;
  /**
   * The listeners call instance.getActivity() rather than the static field directly. Both read the
   * same static activity.
   */
  public static final BelmeFenManager instance = new BelmeFenManager();
  @SuppressLint("StaticFieldLeak")
  private static MainPageV4Activity activity;
  @SuppressLint("StaticFieldLeak")
  private static MixedAdController interstitialAd;
  @SuppressLint("StaticFieldLeak")
  private static RewardedVideoAdManager rewardedAd;
  @SuppressLint("StaticFieldLeak")
  private static BannerAdController bannerAd;
  @SuppressLint("StaticFieldLeak")
  private static NativeAdManager nativeAd;
  /**
   * One listener object per ad kind is created at class load. It is handed to each new wrapper, so
   * state kept in a listener would outlive release and re-init.
   */
  private static final BelmeFenManager.InterstitialListener interstitialListener =
      new BelmeFenManager.InterstitialListener();
  private static final BelmeFenManager.RewardedListener rewardedListener =
      new BelmeFenManager.RewardedListener();
  private static final BelmeFenManager.BannerListener bannerListener =
      new BelmeFenManager.BannerListener();
  private static Retrofit retrofit;
  private static FirebaseAnalytics firebaseAnalytics;
  /**
   * A single shared AdsData. getAdsData overwrites its loaded-ad fields in place, and
   * showInterstitialAd appends to its shown list, so callers holding the returned object see later
   * changes.
   */
  private static final AdsData adsData = new AdsData();
  /**
   * Written by showInterstitialAd just before showing. InterstitialListener reads it back on
   * display and click to tag its logs with the type of the most recent show request.
   */
  private static int adType;

  private BelmeFenManager() {
  }

  public static final int getAdType() {
    return adType;
  }

  public static final FirebaseAnalytics getFirebaseAnalytics() {
    return firebaseAnalytics;
  }

  public static final Retrofit getRetrofit() {
    return retrofit;
  }

  /**
   * Runs from the MAX initializeSdk callback, so ad wrappers exist only after SDK start-up
   * finishes. It reads the remote countdown and cancel-button size (defaults 5 and 50), then
   * builds the four wrappers from whatever ids resetUnitIds left in the static fields. Calling
   * init again rebuilds them and replaces the old references without destroying them.
   */
  private static final void initAdWrappers(AppLovinSdkConfiguration configuration) {
    int interstitialCountDown = FenneTiaPrefs.getRemoteConfig(activity,
       "remote_interstitial_countdown_time", 5);
    int interstitialCancelButtonDp = FenneTiaPrefs.getRemoteConfig(activity,
            "remote_interstitial_cancel_button_dp", 50);

    // The interstitial controller gets both interstitial ids as a two-element list, and the
    // rewarded manager gets a one-element list.
    List<String> interstitialUnitIds = CollectionsKt.listOf(interstitialUnitId1, interstitialUnitId2);
    interstitialAd = new MixedAdController(activity,
            interstitialUnitIds, interstitialAmazonSlotId, interstitialNativeUnitId, interstitialMrecUnitId,
            interstitialBannerUnitId, interstitialCountDown, interstitialCancelButtonDp, interstitialListener);
    List<String> rewardedUnitIds = CollectionsKt.listOf(
      rewardedUnitId);
    rewardedAd = new RewardedVideoAdManager(activity, rewardedUnitIds,
            rewardedListener, rewardedAmazonSlotId);
    // The banner controller reuses the shared bannerListener. Its load events drive
    // BannerListener.onAdLoaded's revenue logging.
    bannerAd = new BannerAdController(activity, bannerUnitId, bannerListener, bannerAmazonSlotId);
    // Native ad layout binding
    MaxNativeAdViewBinder nativeAdViewBinder = new MaxNativeAdViewBinder.Builder(R.layout.belmefen_native_as_interstitial)
            .setTitleTextViewId(R.id.ads_native_title_tv)
            .setBodyTextViewId(R.id.ads_native_text_tv)
            .setAdvertiserTextViewId(R.id.ads_native_advertiser_tv)
            .setIconImageViewId(R.id.ads_native_icon)
            .setMediaContentViewGroupId(R.id.ads_native_main_iv)
            .setCallToActionButtonId(R.id.ads_native_action_tv)
            .build();
    // Create Ad
    nativeAd = new NativeAdManager(activity, nativeUnitId
            , null, nativeAdViewBinder);
    // Runs after all four wrapper fields are assigned. Anything the activity reads back through
    // getBannerView or getNativeAdView during this call already finds non-null wrappers.
    if (activity != null) {
      activity.addBannerView();
    }
  }

  /**
   * Picks one set of unit ids by walking the feature flags as an if-else chain, so only the first
   * flag that returns true takes effect. For example, if both isFlagB and isFlagJ are true, only
   * the B branch runs. If no flag matches, every field keeps its declared or null value. Branches
   * differ in which fields they touch. Some set the rewarded Amazon slot, others the banner Amazon
   * slot, and the later ones set no Amazon fields at all.
   */
  private final void resetUnitIds() {
    if (FeatureFlags.isFlagD()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      amazonAppId = "";
      interstitialAmazonSlotId = "";
      rewardedAmazonSlotId = "";
    } else if (FeatureFlags.isFlagC()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      amazonAppId = "";
      interstitialAmazonSlotId = "";
      rewardedAmazonSlotId = "";
    } else if (FeatureFlags.isFlagB()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
      amazonAppId = "";
      interstitialAmazonSlotId = "";
      bannerAmazonSlotId = "";
    } else if (FeatureFlags.isFlagJ()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
      amazonAppId = "";
      interstitialAmazonSlotId = "";
      bannerAmazonSlotId = "";
    } else if (FeatureFlags.isFlagK()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
      amazonAppId = "";
      interstitialAmazonSlotId = "";
      rewardedAmazonSlotId = "";
    } else if (FeatureFlags.isFlagL()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
      amazonAppId = "";
      interstitialAmazonSlotId = "";
      rewardedAmazonSlotId = "";
    } else if (FeatureFlags.isFlagLowerX()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
      amazonAppId = "";
      interstitialAmazonSlotId = "";
      bannerAmazonSlotId = "";

    } else if (FeatureFlags.isFlagLowerY()) {

      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
      amazonAppId = "";
      interstitialAmazonSlotId = "";
      rewardedAmazonSlotId = "";

    } else if (FeatureFlags.isFlagLowerZ()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
      amazonAppId = "";
      interstitialAmazonSlotId = "";
      rewardedAmazonSlotId = "";

    } else if (FeatureFlags.isFlagV()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
      amazonAppId = "";
      interstitialAmazonSlotId = "";
      bannerAmazonSlotId = "";

      // A nested check inside the V branch writes interstitialUnitId1 a second time. When
      // isFlagLowerL is true, this value replaces the one assigned a few lines above.
      if (FeatureFlags.isFlagLowerL()) {
        interstitialUnitId1 = "";

      }
    } else if (FeatureFlags.isFlagW()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      rewardedUnitId = "";
      bannerUnitId = "";
      nativeUnitId = "";
    } else if (FeatureFlags.isFlagX()) {
      // The only branch that also sets the native, MREC and banner ids used by the mixed
      // interstitial controller.
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      interstitialNativeUnitId = "";
      interstitialMrecUnitId = "";
      interstitialBannerUnitId = "";
      rewardedUnitId = "";
      bannerUnitId = "";
      nativeUnitId = "";
    } else if (FeatureFlags.isFlagLowerF0()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
    } else if (FeatureFlags.isFlagA()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
    } else if (FeatureFlags.isFlagI()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
    } else if (FeatureFlags.isFlagLowerW()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
    } else if (FeatureFlags.isFlagU()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
    } else if (FeatureFlags.isFlagT0()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
    } else if (FeatureFlags.isFlagH0()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
    } else if (FeatureFlags.isFlagA0()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
    } else if (FeatureFlags.isFlagZ0()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
    } else if (FeatureFlags.isFlagB0()) {
      interstitialUnitId1 = "";
      interstitialUnitId2 = "";
      bannerUnitId = "";
      rewardedUnitId = "";
      nativeUnitId = "";
    }
  }

  /**
   * Drops the static activity, Retrofit and Firebase references and destroys each wrapper that
   * exists. The wrapper fields keep pointing at the destroyed objects until the next
   * initAdWrappers replaces them. BannerListener checks retrofit for null before sending its
   * server log, so banner loads after release skip that call.
   */
  public final void release() {
    activity = null;
    retrofit = null;
    firebaseAnalytics = null;
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }

    if (bannerAd != null) {
      bannerAd.destroy();
    }

    if (rewardedAd != null) {
      rewardedAd.destroy();
    }

    if (nativeAd != null) {
      nativeAd.destroy();
    }

  }

  /**
   * Refreshes the shared AdsData from the live wrappers and returns that same object. Each null
   * wrapper contributes 0 instead of failing.
   */
  public final AdsData getAdsData() {
    int readyAdCount = 0;
    if (interstitialAd != null) {
      readyAdCount = interstitialAd.getReadyAdCount();
    }

    // Ready count from the interstitial controller, or 0 when it has not been built yet.
    adsData.setLoadedInterstitialCount(
      readyAdCount
    );
    // Revenues are per impression; multiplied by 1000 to get CPM
    double cpm;
    if (interstitialAd == null) {
      cpm = 0.0;
    } else {
      // Example: a total ready revenue of 0.012 gives a sum CPM of 12.0. A best single revenue of
      // 0.004 on the next step gives a best CPM of 4.0.
      cpm = interstitialAd.getTotalRevenue() * 1000;
    }

    adsData.setLoadedInterstitialPriceSumCpm(cpm);
    if (interstitialAd == null) {
      cpm = 0.0;
    } else {
      cpm = interstitialAd.getMaxRevenue() * 1000;
    }

    adsData.setLoadedInterstitialBestPriceCpm(cpm);
    if (rewardedAd == null) {
      cpm = 0.0;
    } else {
      cpm = rewardedAd.getReadyRevenue() * 1000;
    }

    adsData.setLoadedRewardedVideoBestPriceCpm(cpm);
    return adsData;
  }

  /**
   * Null until initAdWrappers has run, so callers must handle a missing banner.
   */
  @Nullable
  public final MaxAdView getBannerView() {
    return bannerAd == null ? null : bannerAd.getAdView();
  }

  public final MainPageV4Activity getActivity() {
    return activity;
  }
  @Nullable
  public final MaxNativeAdView getNativeAdView() {
    return nativeAd == null ? null : nativeAd.getNativeAdView();
  }

  /**
   * The activity must be non-null because getRetrofit is called on it directly. resetUnitIds runs
   * first so that both the Amazon check below and the later wrapper construction read the
   * flag-selected ids. Wrapper creation is deferred to the SDK callback, so this method returns
   * before any ad object exists.
   */
  public final void init(
    MainPageV4Activity activity,
    FirebaseAnalytics firebaseAnalytics
  ) {
    resetUnitIds();
    BelmeFenManager.activity = activity;
    retrofit = activity.getRetrofit();
    BelmeFenManager.firebaseAnalytics = firebaseAnalytics;
    AdSettings.setDataProcessingOptions(new String[]{});
    AudienceNetworkAds.initialize(getActivity());
    // The check is against null only. Any flag branch that assigned amazonAppId enables Amazon
    // registration, and the MAX network and MRAID settings are applied only along with it.
    if (amazonAppId != null) {
      AdRegistration.getInstance(amazonAppId, activity);
      AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
      AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
      AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
    }

    AppLovinSdkSettings settings = AppLovinSdk.getInstance(getActivity()).getSettings();
    // Builds a comma-separated list of the banner, rewarded and interstitial format labels for
    // MAX's disable_auto_retry_ad_formats setting. It is applied before initializeSdk and again
    // right after it is called.
    StringBuilder retryFormats = new StringBuilder();
    retryFormats.append(MaxAdFormat.BANNER.getLabel()).append(", ");
    retryFormats.append(MaxAdFormat.REWARDED.getLabel()).append(" ,");
    settings.setExtraParameter("disable_auto_retry_ad_formats",
            retryFormats.append(MaxAdFormat.INTERSTITIAL.getLabel()).toString());
    AppLovinSdk.getInstance(getActivity()).setMediationProvider("max");
    // Start-up is asynchronous. initAdWrappers runs when the SDK reports completion, and the
    // configuration argument is passed through but not read there.
    AppLovinSdk.getInstance(getActivity()).initializeSdk(configuration -> initAdWrappers(configuration));
    // retryFormats already holds the interstitial label appended above. toString gives the same
    // text that was set before initialization.
    AppLovinSdk.getInstance(getActivity()).getSettings().setExtraParameter("disable_auto_retry_ad_formats",
            retryFormats.toString());
  }

  /**
   * When shouldShowAds is false nothing is set up: no activity or Retrofit is stored, and every
   * wrapper stays null. All later show and load calls are no-ops, readiness checks return false,
   * and getAdsData reports zeros.
   */
  public final void initIfAdsEnabled(MainPageV4Activity activity, FirebaseAnalytics firebaseAnalytics) {
    if (!FenneTiaPrefs.shouldShowAds(activity)) {
      Log.d("BelmeFenManager", "Not init BelmeFen because no need to show ads");
    } else {
      init(activity, firebaseAnalytics);
    }
  }

  /**
   * False both before the SDK callback has built the controller and when no interstitial is
   * loaded.
   */
  public final boolean isInterstitialReady() {
    boolean isAnyAdReady = false;
    if (interstitialAd != null) {
      isAnyAdReady = interstitialAd.isAnyAdReady();
    }

    return isAnyAdReady;
  }

  public final boolean isRewardedReady() {
    boolean hasReadyAd = false;
    if (rewardedAd != null) {
      hasReadyAd = rewardedAd.hasReadyAd();
    }

    return hasReadyAd;
  }

  public final void loadNativeAd() {
    if (nativeAd != null) {
      nativeAd.reload();
    }

  }

  /**
   * Only swaps the static activity that listeners report to. Wrappers already built keep the
   * activity they were constructed with.
   */
  public final void setActivity(MainPageV4Activity activity) {
    BelmeFenManager.activity = activity;
  }

  /**
   * Only writes a debug log; no app-open ad is loaded or shown.
   */
  public final void showAppOpenAdIfAvailable(Activity activity) {
    Log.d("BelmeFenManager", "showAppOpenAdIfAvailable");
  }

  /**
   * Stores adType before showing so the display and click callbacks can tag their logs with it.
   * The best ready CPM is recorded into the shown list before the show call, whether or not an ad
   * is actually displayed. With no controller, 0.0 is recorded and nothing is shown.
   */
  public final void showInterstitialAd(int adType) {
    BelmeFenManager.adType = adType;
    AdsData data = getAdsData();
    double shownCpm = 0.0;
    if (interstitialAd != null) {
      shownCpm = interstitialAd.getMaxRevenue() * 1000;
    }

    // Example: a best ready revenue of 0.003 records 3.0. Only the ten newest entries are kept.
    data.addShownInterstitialCpm(shownCpm);
    if (interstitialAd != null) {
      interstitialAd.showBestAd();
    }
  }

  public final void showRewardedAd() {
    if (rewardedAd != null) {
      rewardedAd.showFirstReadyAd();
    }
  }

  public final void loadBannerAd() {
    if (bannerAd != null) {
      bannerAd.load();
    }
  }

  public final void hideBannerAd() {
    if (bannerAd != null) {
      bannerAd.hide();
    }
  }

  /**
   * Handles banner events. Only a successful load does any work: it logs the ad and, when any
   * feature flag is on, records revenue.
   */
  private static final class BannerListener implements MaxAdViewAdListener {
    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
      // These fields are read only to build the debug log line below.
      String adUnitId = maxAd.getAdUnitId();
      String networkName = maxAd.getNetworkName();
      String networkPlacement = maxAd.getNetworkPlacement();
      String cpm = String.format("", 1000 * maxAd.getRevenue());
      Log.d("BelmeFenLog",
              "Banner Loaded => AdUnit: " + adUnitId + ", Network: " + networkName
                      + ", Placement: " + networkPlacement
                      + "" + cpm);
      // Revenue is added to the stored total only when at least one feature flag is enabled. The
      // server log additionally needs a Retrofit handle, which release clears.
      if (FeatureFlags.isAnyFlagEnabled()) {
        FenneTiaPrefs.addRevenue(instance.getActivity(), (float) maxAd.getRevenue(), false);
        if (retrofit != null) {
          BannerLogControl.INSTANCE.start(retrofit, null, null,
                  (float) AppUtils.toMillis(maxAd.getRevenue()),
                  maxAd.getNetworkName());
        }
      }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
      Log.d("BelmeFenLog", "Banner Load Fail " + error);
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdExpanded(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(@NonNull MaxAd maxAd) {
    }
  }


  /**
   * Handles rewarded-ad events. Load success or failure is mirrored to Unity as an availability
   * flag, and the reward grant triggers the reward request and analytics.
   */
  private static final class RewardedListener implements MaxRewardedAdListener {
    @Override
    public void onRewardedVideoStarted(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull MaxAd maxAd) {
    }

    /**
     * Revenue is stored before the activity check, so it is recorded even when no activity is
     * attached. The reward request, Unity completion callback and event logging all need the
     * activity and are skipped without it.
     */
    @Override
    public void onUserRewarded(@NonNull MaxAd maxAd, @NonNull MaxReward maxReward) {
      FenneTiaPrefs.addRevenue(instance.getActivity(), (float) maxAd.getRevenue(), false);
      MainPageV4Activity activity = instance.getActivity();
      if (activity == null) {
        return;
      }
      // Runs once the reward request has completed: Unity is told the video was completed
      Function0<Unit> callback = new RewardedVideoCompleter(activity);
      Task task = () -> callback.invoke();
      // Passes the current video type from UnityManager and the network name along with the
      // revenue. The task given here is what runs the completion callback once the reward request
      // has completed.
      QuizGetRewardControl.INSTANCE.start(
              activity,
              activity.getRetrofit(), null, task,
              UnityManager.getVidType(), (float) AppUtils.toMillis(
                      maxAd.getRevenue()), maxAd.getNetworkName());
      activity.facebookLog("uac_complete_rewarded_video");
      Bundle bundle = new Bundle();
      bundle.putString("ad_type", "rewarded_video");
      activity.facebookLog("AdImpression", bundle);
      // The same bundle, tagged rewarded_video, is reused for both the impression event and the
      // purchase event carrying the ad's revenue.
      activity.facebookLogPurchase((float) maxAd.getRevenue(), bundle);
      activity.logUserValueForUAC((float) maxAd.getRevenue());
    }

    /**
     * Tells the Unity side a rewarded video is available. A failed load below sends flagOff
     * instead, so Unity's state follows the last load outcome.
     */
    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
      if (instance.getActivity() != null) {
        instance.getActivity().updateUnityHasRewardedVideo(UnityManager.flagOn);
      }

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
      if (instance.getActivity() != null) {
        instance.getActivity().updateUnityHasRewardedVideo(UnityManager.flagOff);
      }

    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }
  }

  /**
   * Handles interstitial events. Display records impressions, price and Unity notification; hide
   * resumes the game; click feeds a set of milestone counters and analytics events.
   */
  private static final class InterstitialListener implements MaxAdListener {
    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {
      // Converts per-impression revenue to CPM and clamps negative values to 0. For example,
      // revenue 0.0025 becomes 2.5f, and -1 becomes 0f.
      float revenueFloat = maxAd.getRevenue() < 0.0 ? 0f : (float) (1000 * maxAd.getRevenue());
      String networkName = maxAd.getNetworkName();
      String adUnitId = maxAd.getAdUnitId();
      MainPageV4Activity activity = instance.getActivity();
      // Impression count, price sum, the server log (called with 0 where onAdClicked passes 1) and
      // the Unity message all require an activity.
      if (activity != null) {
        EventLogManager.INSTANCE.logInterstitialShown(activity, BelmeFenManager.getAdType(), adUnitId, revenueFloat, networkName);
        FenneTiaPrefs.addUserImpression(activity, 1);
        FenneTiaPrefs.addUserPriceSum(activity, revenueFloat);
        RewardedVideoBackInterstitialLogControl.sendBackInterstitialLog(
                activity, BelmeFenManager.getRetrofit(), null, null, BelmeFenManager.getAdType(),
                0, adUnitId, revenueFloat, networkName);
        UnityPlayer.UnitySendMessage("FunctionCaller", "onInterstitialDisplayed", "");
      }

      // Unlike the values above, this adds the raw per-impression revenue rather than the CPM, and
      // it runs even when the activity is null.
      FenneTiaPrefs.addRevenue(instance.getActivity(), (float) maxAd.getRevenue(), false);
    }

    /**
     * Sends two Unity messages to FunctionCaller in order: gameResume, then checkGameStatus.
     */
    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
      UnityPlayer.UnitySendMessage("FunctionCaller", "gameResume", "");
      UnityPlayer.UnitySendMessage("FunctionCaller", "checkGameStatus", "");
    }

    /**
     * Each click bumps up to three day-window counters and an all-time counter in FenneTiaPrefs.
     * Each counter is read back after being incremented, and analytics events fire only at fixed
     * milestone values. The three day checks are independent, so one click can advance several
     * counters when more than one isDayAfterRegister call returns true.
     */
    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
      String adUnitId = maxAd.getAdUnitId();
      float revenueFloat = maxAd.getRevenue() < 0.0 ? 0f : (float) (1000 * maxAd.getRevenue());
      String networkName = maxAd.getNetworkName();

      FirebaseAnalytics analytics = getFirebaseAnalytics();
      if (analytics != null) {
        analytics.logEvent("click_interstitial", new Bundle());
      }
      analytics = getFirebaseAnalytics();
      if (analytics != null) {
        analytics.logEvent("uac_click_interstitial", new Bundle());
      }
      if (instance.getActivity() != null) {
        instance.getActivity().facebookLog("uac_click_interstitial");
      }
      int dayCount;
      if (instance.getActivity() != null && instance.getActivity().isDayAfterRegister(1L)) {
        FenneTiaPrefs.setDay1InterstitialClickTimes(
                instance.getActivity(),
                FenneTiaPrefs.getDay1InterstitialClickTimes(instance.getActivity()) + 1);
        dayCount = FenneTiaPrefs.getDay1InterstitialClickTimes(instance.getActivity());
        // Firebase gets an event at every even count from 2 through 30, which is fifteen possible
        // events per counter. The day 3 and day 7 blocks below use the same rule.
        if (dayCount % 2 == 0 && dayCount <= 30) {
          analytics = getFirebaseAnalytics();
          if (analytics != null) {
            analytics.logEvent("uac_day_1_click_interstitial_" + dayCount, new Bundle());
          }
        }

        // The Facebook event for the day 1 window fires only at counts 4 and 10.
        if (dayCount == 4 || dayCount == 10) {
          if (instance.getActivity() != null) {
            instance.getActivity().facebookLog("uac_day_1_click_interstitial_" + dayCount);
          }
        }
      }

      if (instance.getActivity() != null && instance.getActivity().isDayAfterRegister(3L)) {
        FenneTiaPrefs.setDay3InterstitialClickTimes(
                instance.getActivity(),
                FenneTiaPrefs.getDay3InterstitialClickTimes(instance.getActivity()) + 1);
        dayCount = FenneTiaPrefs.getDay3InterstitialClickTimes(instance.getActivity());
        if (dayCount % 2 == 0 && dayCount <= 30) {
          analytics = getFirebaseAnalytics();
          if (analytics != null) {
            analytics.logEvent("uac_day_3_click_interstitial_" + dayCount, new Bundle());
          }
        }

        // For the day 3 window Facebook fires at 4, 10, 20 and 30. For example, the fourth click
        // in the window sends both the Firebase event uac_day_3_click_interstitial_4 and the
        // Facebook event of the same name.
        if (dayCount == 4 || dayCount == 10 || dayCount == 20 || dayCount == 30) {
          if (instance.getActivity() != null) {
            instance.getActivity().facebookLog("uac_day_3_click_interstitial_" + dayCount);
          }
        }
      }

      if (instance.getActivity() != null && instance.getActivity().isDayAfterRegister(7L)) {
        FenneTiaPrefs.setDay7InterstitialClickTimes(
                instance.getActivity(),
                FenneTiaPrefs.getDay7InterstitialClickTimes(instance.getActivity()) + 1);
        dayCount = FenneTiaPrefs.getDay7InterstitialClickTimes(instance.getActivity());
        if (dayCount % 2 == 0 && dayCount <= 30) {
          analytics = getFirebaseAnalytics();
          if (analytics != null) {
            analytics.logEvent("uac_day_7_click_interstitial_" + dayCount, new Bundle());
          }
        }

        // Facebook fires at 10, 20 and 30 for the day 7 window.
        if (dayCount % 10 == 0 && dayCount <= 30) {
          if (instance.getActivity() != null) {
            instance.getActivity().facebookLog("uac_day_7_click_interstitial_" + dayCount);
          }
        }
      }

      // The total counter advances on every click, with no day-window or activity check.
      // FenneTiaPrefs receives the activity as is, even when it is null.
      FenneTiaPrefs.setTotalInterstitialClickTimes(
              instance.getActivity(),
              FenneTiaPrefs.getTotalInterstitialClickTimes(instance.getActivity()) + 1);
      int totalCount = FenneTiaPrefs.getTotalInterstitialClickTimes(instance.getActivity());
      // Firebase milestones at every multiple of 5 up to 100 (twenty events). Facebook milestones
      // below fire only at 10 and 20.
      if (totalCount % 5 == 0 && totalCount <= 100) {
        analytics = getFirebaseAnalytics();
        if (analytics != null) {
          analytics.logEvent("uac_total_click_interstitial_" + totalCount, new Bundle());
        }
      }

      if (totalCount % 10 == 0 && totalCount <= 20) {
        if (instance.getActivity() != null) {
          instance.getActivity().facebookLog("uac_total_click_interstitial_" + totalCount);
        }
      }

      // Same server log as onAdDisplayed, with 1 in the argument position where the display path
      // passes 0.
      RewardedVideoBackInterstitialLogControl.sendBackInterstitialLog(
              instance.getActivity(), BelmeFenManager.getRetrofit(), null, null,
              BelmeFenManager.getAdType(), 1,
              adUnitId, revenueFloat, networkName);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

  }
  /**
   * Mutable value holder for ad price statistics, compared and hashed field by field. The manager
   * keeps one shared instance.
   */
  public static final class AdsData {
    private final ArrayList<Double> shownInterstitialCpmList;
    private int loadedInterstitialCount;
    private double loadedInterstitialPriceSumCpm;
    private double loadedInterstitialBestPriceCpm;
    private double loadedRewardedVideoBestPriceCpm;

    // Keeps only the 10 most recent values
    public final void addShownInterstitialCpm(double cpm) {
      // Adding an eleventh value makes the size 11, so index 0, the oldest entry, is removed and
      // the size returns to 10. Removing from the front shifts the remaining elements each time.
      shownInterstitialCpmList.add(cpm);
      if (shownInterstitialCpmList.size() > 10) {
        shownInterstitialCpmList.remove(0);
      }

    }

    /**
     * The list is stored as given, so the caller and this object share it.
     */
    public AdsData(@NonNull ArrayList<Double> shownInterstitialCpmList, int loadedInterstitialCount, double
            loadedInterstitialPriceSumCpm, double loadedInterstitialBestPriceCpm, double
                           loadedRewardedVideoBestPriceCpm) {
      this.loadedInterstitialCount = loadedInterstitialCount;
      this.loadedInterstitialPriceSumCpm = loadedInterstitialPriceSumCpm;
      this.loadedInterstitialBestPriceCpm = loadedInterstitialBestPriceCpm;
      this.loadedRewardedVideoBestPriceCpm = loadedRewardedVideoBestPriceCpm;
      this.shownInterstitialCpmList = shownInterstitialCpmList;
    }

    /**
     * Returns the live list rather than a copy. Changes made through it affect the shared AdsData
     * and its equality.
     */
    @NonNull
    public final ArrayList<Double> getShownInterstitialCpmList() {
      return this.shownInterstitialCpmList;
    }

    public final void setLoadedInterstitialCount(int loadedInterstitialCount) {
      this.loadedInterstitialCount = loadedInterstitialCount;
    }

    public final int getLoadedInterstitialCount() {
      return this.loadedInterstitialCount;
    }

    public final void setLoadedInterstitialPriceSumCpm(double loadedInterstitialPriceSumCpm) {
      this.loadedInterstitialPriceSumCpm = loadedInterstitialPriceSumCpm;
    }

    public final double getLoadedInterstitialPriceSumCpm() {
      return this.loadedInterstitialPriceSumCpm;
    }

    public final void setLoadedInterstitialBestPriceCpm(double loadedInterstitialBestPriceCpm) {
      this.loadedInterstitialBestPriceCpm = loadedInterstitialBestPriceCpm;
    }

    public final double getLoadedInterstitialBestPriceCpm() {
      return this.loadedInterstitialBestPriceCpm;
    }

    public final void setLoadedRewardedVideoBestPriceCpm(double loadedRewardedVideoBestPriceCpm) {
      this.loadedRewardedVideoBestPriceCpm = loadedRewardedVideoBestPriceCpm;
    }

    public final double getLoadedRewardedVideoBestPriceCpm() {
      return this.loadedRewardedVideoBestPriceCpm;
    }

    @NonNull
    @Override
    public String toString() {
      return "AdsData(shownInterstitialCpmList=" + this.shownInterstitialCpmList + ", loadedInterstitialCount=" + this.loadedInterstitialCount + ", loadedInterstitialPriceSumCpm=" + this.loadedInterstitialPriceSumCpm + ", loadedInterstitialBestPriceCpm=" + this.loadedInterstitialBestPriceCpm + ", loadedRewardedVideoBestPriceCpm=" + this.loadedRewardedVideoBestPriceCpm + ")";
    }

    /**
     * Combines the list and the four numbers with the usual multiply-by-31 scheme. Two objects
     * that are equal under equals give the same hash.
     */
    @Override
    public int hashCode() {
      return ((((this.shownInterstitialCpmList != null ? this.shownInterstitialCpmList.hashCode() : 0) * 31 + this.loadedInterstitialCount) * 31 + Double.hashCode(this.loadedInterstitialPriceSumCpm)) * 31 + Double.hashCode(this.loadedInterstitialBestPriceCpm)) * 31 + Double.hashCode(this.loadedRewardedVideoBestPriceCpm);
    }

    /**
     * Doubles are compared with Double.compare, so NaN equals NaN, and 0.0 and -0.0 count as
     * different.
     */
    @Override
    public boolean equals(Object o) {
      if (this != o) {
        if (o instanceof AdsData) {
          AdsData other = (AdsData) o;
          if (this.shownInterstitialCpmList.equals(other.shownInterstitialCpmList) && this.loadedInterstitialCount == other.loadedInterstitialCount && Double.compare(this.loadedInterstitialPriceSumCpm, other.loadedInterstitialPriceSumCpm) == 0 && Double.compare(this.loadedInterstitialBestPriceCpm, other.loadedInterstitialBestPriceCpm) == 0 && Double.compare(this.loadedRewardedVideoBestPriceCpm, other.loadedRewardedVideoBestPriceCpm) == 0) {
            return true;
          }

          return false;
        }

        return false;
      } else {
        return true;
      }
    }

    /**
     * Starts with an empty list and all counts and prices at zero. This matches what getAdsData
     * reports before any wrapper exists.
     */
    public AdsData() {
      this(new ArrayList<>(), 0, 0.0D, 0.0D, 0.0D);
    }
  }
}
