/*
 * Keeps the app's persistent state in Android SharedPreferences, spread over many named preference
 * files such as SDK settings, user info, quiz counters, A/B groups and server-sent strings and
 * configs. Each static accessor opens one file with MODE_PRIVATE and reads or writes one key
 * through the private read and write helpers near the end of the class. Reads fall back to a
 * default chosen per getter, so an unset key yields 0, false, null, an empty string or a specific
 * value. saveLoginResult is the bulk path: it spreads one login response over several files,
 * resets the auto-cover timing and then sends OneSignal tags. All writes use apply, so a read in
 * the same process sees a new value at once while the disk write happens in the background.
 */
package app.free.fun.lucky.game.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import app.free.fun.lucky.game.FeatureFlags;
import app.free.fun.lucky.game.sdk.control.LogRevenueControl;
import app.free.fun.lucky.game.sdk.result.UserLoginV4Result;
import app.free.fun.lucky.game.sdk.result.UserSetBasicInformationResult;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state and every member is static. The file and key names below are non-final
 * static Strings, so each read or write uses whatever name the field holds when it runs. The
 * public names are preference file names that other code can open directly; the private ones are
 * keys inside a file that each accessor picks.
 */
public class FenneTiaPrefs {

    // App settings
    public static String fenneTiaSdkSettings = "FenneTia_SDKSettings";
    /**
     * Keys inside the fenneTiaSdkSettings file: the initialization flag, application id, country
     * code, tester mark, server list and base URLs, init mode and the ad unit id slots. The
     * setMoPub and clearMoPub methods write and remove those slots. Changing any of these strings
     * leaves previously saved values under the old key, where no accessor reads them.
     */
    private static String initialized = "Initialized";
    private static String currentApplicationId = "CurrentApplicationId";
    private static String countryCode = "CountryCode";
    private static String markAsTester = "MarkAsTester";
    private static String serverListUrl = "ServerListUrl";
    private static String initMode = "InitMode";
    private static String baseUrl = "BaseURL";
    private static String hasGetServerList = "HasGetServerList";
    private static String announcementUrl = "AnnouncementUrl";
    private static String moPubInterstitialQuizAdUnitId = "MoPubInterstitialQuizAdUnitId";
    private static String moPubInterstitialQuizAdUnitId2 = "MoPubInterstitialQuizAdUnitId2";
    private static String moPubInterstitialQuizAdUnitId3 = "MoPubInterstitialQuizAdUnitId3";
    private static String moPubInterstitialQuizAdUnitId4 = "MoPubInterstitialQuizAdUnitId4";
    private static String moPubInterstitialQuizAdUnitId5 = "MoPubInterstitialQuizAdUnitId5";
    private static String moPubInterstitialQuizAdUnitId7 = "MoPubInterstitialQuizAdUnitId7";
    private static String moPubInterstitialQuizAdUnitId8 = "MoPubInterstitialQuizAdUnitId8";
    private static String moPubRewardedVideoQuizAdUnitId = "MoPubRewardedVideoQuizAdUnitId";
    private static String moPubBannerQuizAdUnitId = "MoPubBannerQuizAdUnitId";
    private static String moPubInterstitialAdUnitId = "MoPubInterstitialAdUnitId";
    private static String moPubChristmasInterstitialAdUnitId = "MoPubChristmasInterstitialAdUnitId";
    private static String moPubHasInMobiInterstitialAdUnitId = "MoPubHasInMobiInterstitialAdUnitId";
    private static String moPubInterstitial4ThAdUnitId = "MoPubInterstitial4ThAdUnitId";
    private static String moPubInterstitial4ThNimbusAdUnitId = "MoPubInterstitial4ThNimbusAdUnitId";
    private static String moPubInterstitial5ThAdUnitId = "MoPubInterstitial5ThAdUnitId";
    private static String moPubInterstitial6ThAdUnitId = "MoPubInterstitial6ThAdUnitId";
    private static String moPubInterstitial7ThAdUnitId = "MoPubInterstitial7ThAdUnitId";
    private static String moPubInterstitial8ThAdUnitId = "MoPubInterstitial8ThAdUnitId";
    private static String moPubInterstitial9ThAdUnitId = "MoPubInterstitial9ThAdUnitId";
    private static String moPubInterstitial10ThAdUnitId = "MoPubInterstitial10ThAdUnitId";
    private static String moPubInterstitial11ThAdUnitId = "MoPubInterstitial11ThAdUnitId";
    private static String moPubInterstitialHighAdUnitId = "MoPubInterstitialHighAdUnitId";
    private static String moPubInterstitialLowAdUnitId = "MoPubInterstitialLowAdUnitId";

    // Game center
    private static String gameCenterRelated = "GameCenterRelated";
    /**
     * Keys of the gameCenterRelated file. accumulate_price holds the revenue total that addRevenue
     * builds up, and it is written only through setAccumulatePrice.
     */
    private static String appInstanceId = "app_instance_id";
    private static String accumulatePrice = "accumulate_price";
    private static String gameCenterSyncCheck = "GameCenterSyncCheck";
    private static String token = "Token";
    private static String successUpdate = "SuccessUpdate";
    private static String gemsStoreOpen = "GemsStoreOpen";
    private static String gemsEquipments = "GemsEquipments";
    private static String gemsStorePreString = "GemsStorePreString";
    private static String gemsStorePostString = "GemsStorePostString";
    private static String userInfoNeeded = "UserInfoNeeded";
    private static String userInfoButton = "UserInfoButton";
    private static String userInfoString = "UserInfoString";
    private static String userInfoImg = "UserInfoImg";

    // Dialog
    private static String showGcPromoteDialogTime = "show_gc_promote_dialog_time";

    // Remote Extras Options
    public static String fenneTiaSdkExtras = "FenneTia_SDKExtras";

    // Client Settings Options
    public static String fenneTiaOneSignalSet = "FenneTia_OneSignalSet";

    // User info
    public static String fenneTiaUserInformation = "FenneTia_UserInformation";
    /**
     * Keys of the fenneTiaUserInformation file. saveLoginResult writes Id, Point, Nickname and
     * Avatar through one editor, while credentials, social ids and flags are each written by their
     * own setter. The literal keys IsInJpServer and GoToStoreCount live in the same file.
     */
    private static String id = "Id";
    private static String nickname = "Nickname";
    private static String username = "Username";
    private static String password = "Password";
    private static String avatar = "Avatar";
    private static String facebookId = "FacebookId";
    private static String facebookToken = "FacebookToken";
    private static String twitterId = "TwitterId";
    private static String twitterToken = "TwitterToken";
    private static String registerTime = "RegisterTime";
    private static String point = "Point";
    private static String isSetBasicInformation = "IsSetBasicInformation";
    private static String selectedThemeId = "SelectedThemeId";
    private static String hasShownOnboarding = "HasShownOnboarding";
    private static String continuousLoginDays = "ContinuousLoginDays";
    private static String hasClickTabQ = "HasClickTabQ";
    private static String utmResourceNeeded = "UtmResourceNeeded";

    // Ad info
    public static String fenneTiaAdInformation = "FenneTia_AdInformation";
    /**
     * Keys of fenneTiaAdInformation, filled only by saveAdInfo from the login response:
     * impressions and clicks are stored as ints, and both CTR values as floats.
     */
    private static String impressions = "Impressions";
    private static String clicks = "Clicks";
    private static String ctr = "CTR";
    private static String last500Ctr = "Last500CTR";

    // Client Strings / Drawables / Forms / Configs Options
    public static String fenneTiaRemoteStrings = "FenneTia_RemoteStrings";
    /**
     * Files whose keys come from the server. Each name in a login response becomes a key here,
     * with a string, image, form or integer value. getRemoteString and getRemoteConfig read these
     * files with a default supplied by the caller.
     */
    public static String fenneTiaRemoteDrawables = "FenneTia_RemoteDrawables";
    public static String fenneTiaRemoteForms = "FenneTia_RemoteForms";
    public static String fenneTiaRemoteConfigs = "FenneTia_RemoteConfigs";
    public static String fenneTiaInAppDocsUrls = "FenneTia_InAppDocsUrls";

    // Promote
    public static String promote = "Promote";
    /**
     * Keys inside the Promote file. All of them are public, and each has its own setter below.
     */
    public static String promoteCode = "Promote_Code";
    public static String invitationNumber = "Invitation_Number";
    public static String hasEnterPromo = "Has_Enter_Promo";
    public static String isEventRunning = "Is_Event_Running";

    /**
     * Per-ad-unit probability strings written by saveCcrConfigs, and per-number retry counts split
     * into a fail file and a dismiss file by saveStinkyTannerConfigs.
     */
    public static String fenneTiaCcrConfigs = "FenneTia_CcrConfigs";
    public static String fenneTiaStinkyTannerFailConfigs = "FenneTia_StinkyTannerFailConfigs";
    public static String fenneTiaStinkyTannerDismissConfigs = "FenneTia_StinkyTannerDismissConfigs";

    // Install Referrer
    public static String fenneTiaInstallReferrer = "FenneTia_InstallReferrer";
    /**
     * Keys of fenneTiaInstallReferrer. saveReferrer writes Referrer together with ShouldSend set
     * to true. The same file also holds the campaign, source and medium names, the gems
     * multiplier, the update values and the target package name.
     */
    private static String referrer = "Referrer";
    private static String shouldSend = "ShouldSend";
    private static String promoCode = "PromoCode";
    private static String campaignName = "CampaignName";
    private static String sourceName = "SourceName";
    private static String mediumName = "MediumName";
    private static String gemsMultiplier = "GemsMultiplier";
    public static String updateGame = "UpdateGame";
    private static String hasUpdate = "HasUpdate";
    private static String targetPackageName = "TargetPackageName";

    // LawFile Options
    private static String lawFile = "LawFile";
    /**
     * Keys of the LawFile file. Each has a setter, and getContactEmail reads ContactEmail with an
     * empty-string default.
     */
    private static String termOfUse = "TermOfUse";
    private static String giveawayDisclaimer = "GiveawayDisclaimer";
    private static String giveawayRules = "GiveawayRules";
    private static String productDisclaimer = "ProductDisclaimer";
    private static String contactEmail = "ContactEmail";

    // Helpers letter
    private static String helpersLetter = "HelpersLetter";
    /**
     * Keys of the HelpersLetter file. The URL and word default to empty strings, the timestamp to
     * 0 and the shown flag to false.
     */
    private static String helpersLetterUrl = "HelpersLetterUrl";
    private static String helpersLetterWord = "HelpersLetterWord";
    private static String helpersLetterTimeStamp = "HelpersLetterTimeStamp";
    private static String helpersLetterHasShown = "HelpersLetterHasShown";

    // Banner Ads Options
    private static String belmeFen = "BelmeFen";
    /**
     * BelmeFen file: a running price sum, an impression count and UserRecentBackfill.
     * UserRecentBackfill is an int used as a 20-bit shift register of per-impression backfill
     * flags; see setRecentBackfillBit and countRecentBackfillBits.
     */
    private static String userPriceSum = "UserPriceSum";
    private static String userImpression = "UserImpression";
    private static String userRecentBackfill = "UserRecentBackfill";

    /**
     * RemoteShowingAds file. ShouldShowAds reads as true until something writes it, which makes
     * ads the default.
     */
    private static String remoteShowingAds = "RemoteShowingAds";
    private static String shouldShowAds = "ShouldShowAds";
    private static String shouldHideTab = "ShouldHideTab";

    // Quiz Related Options
    private static String quiz = "Quiz";
    /**
     * Quiz file counters and flags. watchingInterstitialTimes and subscriptionStatus are public
     * key names inside this same file.
     */
    private static String quizEntry = "QuizEntry";
    private static String quizLimitedChances = "QuizLimitedChances";
    private static String quizTotalChances = "QuizTotalChances";
    private static String quizUsedChances = "QuizUsedChances";
    private static String quizDoubleRewardBuffRemainTime = "QuizDoubleRewardBuffRemainTime";
    public static String watchingInterstitialTimes = "WatchingInterstitialTimes";
    public static String subscriptionStatus = "SubscriptionStatus";

    /**
     * QuizUac file: today's counters, which resetTodayCounts zeroes together, the day-1, day-3 and
     * day-7 counters, the totals and a related timestamp. All of these read 0 when unset.
     */
    private static String quizUac = "QuizUac";
    private static String quizUacRelatedTimeStamp = "QuizUacRelatedTimeStamp";
    private static String todayInterstitialShowTimes = "TodayInsterstitialShowTimes";
    private static String todayProblemCompleteTimes = "TodayProblemCompleteTimes";
    private static String todayRewardedVideoShowTimes = "TodayRewardedVideoShowTimes";
    private static String totalRewardedVideoShowTimes = "TotalRewardedVideoShowTimes";
    private static String day1InterstitialClickTimes = "Day1InterstitialClickTimes";
    private static String day3InterstitialClickTimes = "Day3InterstitialClickTimes";
    private static String day7InterstitialClickTimes = "Day7InterstitialClickTimes";
    private static String day1RewardedVideoShowTimes = "Day1RewardedVideoShowTimes";
    private static String day3RewardedVideoShowTimes = "Day3RewardedVideoShowTimes";
    private static String day7RewardedVideoShowTimes = "Day7RewardedVideoShowTimes";
    private static String totalInterstitialClickTimes = "TotalInterstitialClickTimes";

    // Auto cover
    private static String autoCover = "AutoCover";
    /**
     * Keys of the AutoCover file. TimePeriod, RemainTime and TimeStamp are rewritten together at
     * the end of saveLoginResult. AutoCoverQuiz is a separate file whose TimePeriodQuiz reads 120
     * when unset.
     */
    private static String timeStamp = "TimeStamp";
    private static String timePeriod = "TimePeriod";
    private static String remainTime = "RemainTime";
    private static String autoCoverQuiz = "AutoCoverQuiz";
    private static String timePeriodQuiz = "TimePeriodQuiz";

    /**
     * GameRelated file. HasShowInviteReview reads true when unset, while the other keys default to
     * false or 0.
     */
    private static String gameRelated = "GameRelated";
    private static String hasShowInviteReview = "HasShowInviteReview";
    private static String isFirstClick = "IsFirstClick";
    private static String playTimes = "PlayTimes";
    private static String userValue = "UserValue";

    // Quiz Continuous Login
    private static String quizContinueLogin = "QuizContinueLogin";
    /**
     * QuizContinueLogin file: the day count that saveLoginResult copies from the login response, a
     * completion flag and four picture URL slots that default to empty strings.
     */
    private static String quizContinueLoginDays = "QuizContinueLoginDays";
    private static String quizContinueLoginCompleted = "QuizContinueLoginCompleted";
    private static String quizContinueLoginPicture1 = "QuizContinueLoginPicture1";
    private static String quizContinueLoginPicture2 = "QuizContinueLoginPicture2";
    private static String quizContinueLoginPicture3 = "QuizContinueLoginPicture3";
    private static String quizContinueLoginPicture4 = "QuizContinueLoginPicture4";

    // Hash
    private static String hashRelated = "HashRelated";
    /**
     * HashRelated file, written by saveHashInfo from the login response. The string defaults to
     * empty and both indices to 0.
     */
    private static String hashString = "HashString";
    private static String hashStartIndex = "HashStartIndex";
    private static String hashEndIndex = "HashEndIndex";

    // A/B test groups
    public static String group = "Group";
    /**
     * A/B group keys in the Group file. BannerTest and AdsFreqTest use -1 to mean no group
     * assigned, while OnboardingGroup reads 1 when unset.
     */
    public static String onboardingGroup = "OnboardingGroup";
    public static String bannerTest = "BannerTest";
    public static String adsFreqTest = "AdsFreqTest";
    public static String adsUnitTest = "AdsUnitTest";

    /**
     * Life file. ActionPointMode is read by getActionPointMode unless a feature flag forces it.
     */
    private static String life = "Life";
    private static String actionPointMode = "ActionPointMode";

    /**
     * RecommendedGames file. Its keys are built per package by appending the package name to
     * RecommendedTimestamp.
     */
    private static String recommendedGames = "RecommendedGames";
    private static String recommendedTimestamp = "RecommendedTimestamp";

    /**
     * getFacebookId returns null only when the key is absent, so any stored id string makes this
     * true.
     */
    public static boolean hasFacebookId(Context context) {
        return getFacebookId(context) != null;
    }

    /**
     * Reads false until setQuizContinueLoginCompleted writes the flag.
     */
    public static boolean isQuizContinueLoginCompleted(Context context) {
        return readBooleanOrDefault(context, quizContinueLogin, quizContinueLoginCompleted, false);
    }

    /**
     * Removes the key so the slot is unset again, unlike storing an empty string, which would
     * leave the key present.
     */
    public static void clearMoPubChristmasInterstitialAdUnitId(Context context) {
        clearPref(context, fenneTiaSdkSettings, moPubChristmasInterstitialAdUnitId);
    }

    /**
     * Takes a boxed Float, so a null argument throws NullPointerException when it is unboxed for
     * writeFloat. The value is kept in the install-referrer file, not in a gems file.
     */
    public static void setGemsMultiplier(Context context, Float gemsMultiplier) {
        writeFloat(context, fenneTiaInstallReferrer, FenneTiaPrefs.gemsMultiplier, gemsMultiplier);
    }

    /**
     * Called at the end of saveLoginResult. It sets the OneSignal external user id and sends
     * Country and PackageName tags, then sets the Crashlytics user id. Devices that FeatureFlags
     * does not treat as modern skip all of this.
     */
    private static void sendOneSignalTags(Context context) {
        if (!FeatureFlags.isModernDevice(context)) {
            return;
        }
        JSONObject tags = new JSONObject();
        try {
            // Reads the Id that saveLoginResult has just written. apply has already updated the
            // in-memory map, so this read sees the new id, and a device that never logged in sends
            // "0".
            OneSignal.setExternalUserId(String.valueOf(getUserId(context)));
            // getCountryCode returns null when unset, and org.json's put with a null value removes
            // the name, so the Country tag is left out in that case.
            tags.put("Country", getCountryCode(context));
            tags.put("PackageName", context.getPackageName());
        } catch (JSONException e) {
            // ignore
        }
        // Sends whatever tags were put before any JSONException, so a failure on the second put
        // still sends the first tag.
        OneSignal.sendTags(tags);
        try {
            // isAdsEnabled returns true in this class, so this branch runs whenever the method
            // gets here. Any exception from Crashlytics is swallowed and does not reach
            // saveLoginResult.
            if (isAdsEnabled(context)) {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(getUserId(context)));
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public static boolean hasTwitterId(Context context) {
        return getTwitterId(context) != null;
    }

    /**
     * Written by saveLoginResult from the server's continuous_login_days and by
     * setQuizContinueLoginDays, and reads 0 before the first login.
     */
    public static int getQuizContinueLoginDays(Context context) {
        return readIntOrDefault(context, quizContinueLogin, quizContinueLoginDays, 0);
    }

    public static void clearMoPubHasInMobiInterstitialAdUnitId(Context context) {
        clearPref(context, fenneTiaSdkSettings, moPubHasInMobiInterstitialAdUnitId);
    }

    /**
     * Boxed Boolean parameter: passing null throws when it is unboxed for writeBoolean.
     */
    public static void setGemsStoreOpen(Context context, Boolean gemsStoreOpen) {
        writeBoolean(context, gameCenterRelated, FenneTiaPrefs.gemsStoreOpen, gemsStoreOpen);
    }

    public static void setPassword(Context context, String password) {
        writeString(context, fenneTiaUserInformation, FenneTiaPrefs.password, password);
    }

    /**
     * Reads the running revenue total that addRevenue adds to and setAccumulatePrice stores, and
     * reads 0.0 when nothing has been accumulated.
     */
    public static float getAccumulatePrice(Context context) {
        return readFloat(context, gameCenterRelated, accumulatePrice, 0.0F);
    }

    public static String getQuizContinueLoginPicture1(Context context) {
        return readStringOrDefault(context, quizContinueLogin, quizContinueLoginPicture1, "");
    }

    public static void clearMoPubInterstitial10ThAdUnitId(Context context) {
        clearPref(context, fenneTiaSdkSettings, moPubInterstitial10ThAdUnitId);
    }

    public static void setGemsStorePostString(Context context, String gemsStorePostString) {
        writeString(context, gameCenterRelated, FenneTiaPrefs.gemsStorePostString, gemsStorePostString);
    }

    public static void setPlayTimes(Context context, int playTimes) {
        writeInt(context, gameRelated, FenneTiaPrefs.playTimes, playTimes);
    }

    /**
     * A forced feature flag overrides any stored mode and returns 1. Otherwise the stored Life
     * value is returned, and it is 0 when never set.
     */
    public static int getActionPointMode(Context context) {
        if (FeatureFlags.isActionPointModeForced()) {
            return 1;
        }
        return readIntOrDefault(context, life, actionPointMode, 0);
    }

    public static String getQuizContinueLoginPicture2(Context context) {
        return readStringOrDefault(context, quizContinueLogin, quizContinueLoginPicture2, "");
    }

    public static void clearMoPubInterstitial11ThAdUnitId(Context context) {
        clearPref(context, fenneTiaSdkSettings, moPubInterstitial11ThAdUnitId);
    }

    public static void setGemsStorePreString(Context context, String gemsStorePreString) {
        writeString(context, gameCenterRelated, FenneTiaPrefs.gemsStorePreString, gemsStorePreString);
    }

    public static void setProductDisclaimer(Context context, String productDisclaimer) {
        writeString(context, lawFile, FenneTiaPrefs.productDisclaimer, productDisclaimer);
    }

    /**
     * An A/B value in the Group file wins whenever it is not the -1 sentinel. Otherwise the remote
     * config game_show_ads_freq is used, defaulting to 5. For example, a stored AdsFreqTest of 3
     * gives 3, and with no group and no config the result is 5.
     */
    public static int getShowAdsFrequency(Context context) {
        if (getAdsFreqTest(context) != -1) {
            return getAdsFreqTest(context);
        }
        return getRemoteConfig(context, "game_show_ads_freq", 5);
    }

    public static String getQuizContinueLoginPicture3(Context context) {
        return readStringOrDefault(context, quizContinueLogin, quizContinueLoginPicture3, "");
    }

    public static void clearMoPubInterstitial4ThAdUnitId(Context context) {
        clearPref(context, fenneTiaSdkSettings, moPubInterstitial4ThAdUnitId);
    }

    public static void setGiveawayDisclaimer(Context context, String giveawayDisclaimer) {
        writeString(context, lawFile, FenneTiaPrefs.giveawayDisclaimer, giveawayDisclaimer);
    }

    public static void setPromotionCode(Context context, String promotionCode) {
        writeString(context, promote, FenneTiaPrefs.promoteCode, promotionCode);
    }

    /**
     * Returns -1 when no frequency group has been assigned. getShowAdsFrequency tests for that
     * value before falling back to the remote config.
     */
    private static int getAdsFreqTest(Context context) {
        return readIntOrDefault(context, group, adsFreqTest, -1);
    }

    public static String getQuizContinueLoginPicture4(Context context) {
        return readStringOrDefault(context, quizContinueLogin, quizContinueLoginPicture4, "");
    }

    public static void clearMoPubInterstitial4ThNimbusAdUnitId(Context context) {
        clearPref(context, fenneTiaSdkSettings, moPubInterstitial4ThNimbusAdUnitId);
    }

    public static void setGiveawayRules(Context context, String giveawayRules) {
        writeString(context, lawFile, FenneTiaPrefs.giveawayRules, giveawayRules);
    }

    public static void setQuizContinueLoginCompleted(Context context, boolean completed) {
        writeBoolean(context, quizContinueLogin, quizContinueLoginCompleted, completed);
    }

    public static String getAvatar(Context context) {
        return readString(context, fenneTiaUserInformation, avatar);
    }

    public static int getQuizDoubleRewardBuffRemainTime(Context context) {
        return readIntOrDefault(context, quiz, quizDoubleRewardBuffRemainTime, 0);
    }

    public static void clearMoPubInterstitial5ThAdUnitId(Context context) {
        clearPref(context, fenneTiaSdkSettings, moPubInterstitial5ThAdUnitId);
    }

    public static void setHasClickTabQ(Context context, boolean hasClickTabQ) {
        writeBoolean(context, fenneTiaUserInformation, FenneTiaPrefs.hasClickTabQ, hasClickTabQ);
    }

    public static void setQuizContinueLoginDays(Context context, int days) {
        writeInt(context, quizContinueLogin, quizContinueLoginDays, days);
    }

    /**
     * The cases are checked in order. With no feature flag enabled, or with ads turned off
     * remotely, the result is 0. Otherwise a BannerTest group other than -1 is returned as is, and
     * failing that the remote use_top_banner config, or 1 when the server never sent it. So with
     * ads on, no group and no config, the result is 1.
     */
    public static int getUseTopBanner(Context context) {
        if (!FeatureFlags.isAnyFlagEnabled()) {
            return 0;
        }
        if (!shouldShowAds(context)) {
            return 0;
        }
        if (getBannerTest(context) != -1) {
            return getBannerTest(context);
        }
        return getRemoteConfig(context, "use_top_banner", 1);
    }

    public static int getQuizEntry(Context context) {
        return readIntOrDefault(context, quiz, quizEntry, 0);
    }

    public static void clearMoPubInterstitial6ThAdUnitId(Context context) {
        clearPref(context, fenneTiaSdkSettings, moPubInterstitial6ThAdUnitId);
    }

    public static void setHasEnterPromo(Context context, boolean hasEnterPromo) {
        writeBoolean(context, promote, FenneTiaPrefs.hasEnterPromo, hasEnterPromo);
    }

    public static void setQuizContinueLoginPicture1(Context context, String url) {
        writeString(context, quizContinueLogin, quizContinueLoginPicture1, url);
    }

    /**
     * Returns -1 when no banner group has been assigned, which is the sentinel getUseTopBanner
     * checks.
     */
    private static int getBannerTest(Context context) {
        return readIntOrDefault(context, group, bannerTest, -1);
    }

    public static int getQuizLimitedChances(Context context) {
        return readIntOrDefault(context, quiz, quizLimitedChances, 0);
    }

    public static void clearMoPubInterstitial7ThAdUnitId(Context context) {
        clearPref(context, fenneTiaSdkSettings, moPubInterstitial7ThAdUnitId);
    }

    public static void setHasUpdate(Context context, Boolean hasUpdate) {
        writeBoolean(context, fenneTiaInstallReferrer, FenneTiaPrefs.hasUpdate, hasUpdate);
    }

    public static void setQuizContinueLoginPicture2(Context context, String url) {
        writeString(context, quizContinueLogin, quizContinueLoginPicture2, url);
    }

    /**
     * Reads an empty string, not null, until setBaseUrl stores a URL.
     */
    public static String getBaseUrl(Context context) {
        return readStringOrDefault(context, fenneTiaSdkSettings, baseUrl, "");
    }

    public static int getQuizTotalChances(Context context) {
        return readIntOrDefault(context, quiz, quizTotalChances, 0);
    }

    public static void clearMoPubInterstitial8ThAdUnitId(Context context) {
        clearPref(context, fenneTiaSdkSettings, moPubInterstitial8ThAdUnitId);
    }

    public static void setHasGetServerList(Context context, boolean hasGetServerList) {
        writeBoolean(context, fenneTiaSdkSettings, FenneTiaPrefs.hasGetServerList, hasGetServerList);
    }

    public static void setQuizContinueLoginPicture3(Context context, String url) {
        writeString(context, quizContinueLogin, quizContinueLoginPicture3, url);
    }

    public static String getCampaignName(Context context) {
        return readStringOrDefault(context, fenneTiaInstallReferrer, campaignName, "");
    }

    /**
     * Stored as a long in the QuizUac file and reads 0 when never written.
     */
    public static long getQuizUacRelatedTimeStamp(Context context) {
        return readLongOrDefault(context, quizUac, quizUacRelatedTimeStamp, 0L);
    }

    public static void clearMoPubInterstitial9ThAdUnitId(Context context) {
        clearPref(context, fenneTiaSdkSettings, moPubInterstitial9ThAdUnitId);
    }

    public static void setHasShownOnboarding(Context context, boolean value) {
        writeBoolean(context, fenneTiaUserInformation, hasShownOnboarding, value);
    }

    public static void setQuizContinueLoginPicture4(Context context, String url) {
        writeString(context, quizContinueLogin, quizContinueLoginPicture4, url);
    }

    public static String getContactEmail(Context context) {
        return readStringOrDefault(context, lawFile, contactEmail, "");
    }

    public static int getQuizUsedChances(Context context) {
        return readIntOrDefault(context, quiz, quizUsedChances, 0);
    }

    /**
     * Zeroes today's counters in the QuizUac file.
     */
    public static void resetTodayCounts(Context context) {
        // Each setter applies its own editor, so the three counters are written as three separate
        // edits rather than as one.
        setTodayInterstitialShowTimes(context, 0);
        setTodayProblemCompleteTimes(context, 0);
        setTodayRewardedVideoShowTimes(context, 0);
    }

    public static void setHashEndIndex(Context context, int index) {
        writeInt(context, hashRelated, FenneTiaPrefs.hashEndIndex, index);
    }

    public static void setQuizDoubleRewardBuffRemainTime(Context context, int remainTime) {
        writeInt(context, quiz, quizDoubleRewardBuffRemainTime, remainTime);
    }

    /**
     * Reads null, not an empty string, when no country has been stored. sendOneSignalTags depends
     * on this when it builds the Country tag.
     */
    public static String getCountryCode(Context context) {
        return readStringOrDefault(context, fenneTiaSdkSettings, countryCode, null);
    }

    // Counts the backfilled impressions among the latest ones (at most 20) in the stored bit history
    public static int countRecentBackfillBits(Context context, int bits) {
        // The history holds one bit per recorded impression, with the newest in bit 0, as written
        // by setRecentBackfillBit. It is 0 when nothing has been recorded yet.
        int history = readIntOrDefault(context, belmeFen, userRecentBackfill, 0);
        // Caps the window at the 20 bits the history keeps. A zero or negative request skips the
        // loop and returns 0.
        int n = Math.min(bits, 20);
        int count = 0;
        for (int i = 0; i < n; i++) {
            // Tests the current lowest bit. setRecentBackfillBit keeps the stored value between 0
            // and 1048575, so it is never negative here and % 2 gives 0 or 1. Example: history 11
            // (binary 1011) with bits 3 checks 1, 1 and 0 and returns 2.
            if (history % 2 == 1) {
                count++;
            }
            history >>= 1;
        }
        return count;
    }

    /**
     * Writes all four ad statistics through one editor, so they are applied together. A null
     * adInfoBean throws on the first getter before anything is stored.
     */
    private static void saveAdInfo(Context context, UserLoginV4Result.AdInfoBean adInfoBean) {
        SharedPreferences.Editor preEditor = context.getSharedPreferences(fenneTiaAdInformation, Context.MODE_PRIVATE).edit();
        preEditor.putInt(impressions, adInfoBean.getImpressions());
        preEditor.putInt(clicks, adInfoBean.getClicks());
        preEditor.putFloat(ctr, adInfoBean.getCtr());
        preEditor.putFloat(last500Ctr, adInfoBean.getLast_500_ctr());
        preEditor.apply();
    }

    public static void setHashStartIndex(Context context, int index) {
        writeInt(context, hashRelated, FenneTiaPrefs.hashStartIndex, index);
    }

    public static void setQuizEntry(Context context, int quizEntry) {
        writeInt(context, quiz, FenneTiaPrefs.quizEntry, quizEntry);
    }

    public static int getDay1InterstitialClickTimes(Context context) {
        return readIntOrDefault(context, quizUac, day1InterstitialClickTimes, 0);
    }

    /**
     * The key is RecommendedTimestamp with the package name appended and no separator, so each
     * package has its own stamp. It reads 0 when the package was never recorded.
     */
    public static long getRecommendedTimestamp(Context context, String packageName) {
        return readLong(context, recommendedGames, recommendedTimestamp + packageName);
    }

    public static void setCampaignName(Context context, String campaignName) {
        writeString(context, fenneTiaInstallReferrer, FenneTiaPrefs.campaignName, campaignName);
    }

    public static void setHashString(Context context, String hash) {
        writeString(context, hashRelated, FenneTiaPrefs.hashString, hash);
    }

    public static void setQuizUacRelatedTimeStamp(Context context, long timeStamp) {
        writeLong(context, quizUac, quizUacRelatedTimeStamp, timeStamp);
    }

    public static int getDay1RewardedVideoShowTimes(Context context) {
        return readIntOrDefault(context, quizUac, day1RewardedVideoShowTimes, 0);
    }

    public static long getRegisterTime(Context context) {
        return readLongOrDefault(context, fenneTiaUserInformation, registerTime, 0L);
    }

    /**
     * Each ad unit id becomes a key whose value is its integer probabilities joined by single
     * spaces; for example [30, 50, 20] becomes "30 50 20". Locale.ENGLISH keeps the digits ASCII
     * whatever the device locale. Keys missing from the new list stay as they were, and an empty
     * list writes nothing.
     */
    private static void saveCcrConfigs(Context context, List<UserLoginV4Result.CcrConfigsBean> ccr_configs) {
        SharedPreferences.Editor preEditor = context.getSharedPreferences(fenneTiaCcrConfigs, Context.MODE_PRIVATE).edit();
        for (UserLoginV4Result.CcrConfigsBean bean : ccr_configs) {
            List<String> probabilities = new ArrayList<>();
            for (Integer p : bean.getProbabilities()) {
                probabilities.add(String.format(Locale.ENGLISH, "%d", p));
            }
            preEditor.putString(bean.getAdunitid(), TextUtils.join(" ", probabilities));
        }
        preEditor.apply();
    }

    public static void setHelpersLetterHasShown(Context context, Boolean hasShown) {
        writeBoolean(context, helpersLetter, helpersLetterHasShown, hasShown);
    }

    // Shifts the backfill flag of the latest impression into the 20-bit history
    public static void setRecentBackfillBit(Context context, boolean isBackfill) {
        // Shifts the stored history left by one so the new flag can go in bit 0 while older flags
        // move up one place.
        int recentBackfill = readIntOrDefault(context, belmeFen, userRecentBackfill, 0) << 1;
        // Keeps only the low 20 bits, since 1048576 is 2^20, which drops the oldest flag. Example:
        // a stored 5 (binary 101) followed by a backfill gives 10 + 1 = 11 (binary 1011). A flag
        // in bit 19 is shifted to bit 20 and removed by the modulo.
        int updated = (isBackfill ? recentBackfill + 1 : recentBackfill) % 1048576;
        writeInt(context, belmeFen, userRecentBackfill, updated);
    }

    public static int getDay3InterstitialClickTimes(Context context) {
        return readIntOrDefault(context, quizUac, day3InterstitialClickTimes, 0);
    }

    /**
     * Reads an integer that saveRemoteConfigs stored from the server. The caller's default applies
     * only when that name was never sent.
     */
    public static int getRemoteConfig(Context context, String config, int defaultValue) {
        return readIntOrDefault(context, fenneTiaRemoteConfigs, config, defaultValue);
    }

    public static void setUpdateGame(Context context, String updateGame) {
        writeString(context, fenneTiaInstallReferrer, FenneTiaPrefs.updateGame, updateGame);
    }

    public static void setHelpersLetterTimeStamp(Context context, long timeStamp) {
        writeLong(context, helpersLetter, helpersLetterTimeStamp, timeStamp);
    }

    public static void setRecommendedTimestamp(Context context, String packageName, long time) {
        writeLong(context, recommendedGames, recommendedTimestamp + packageName, time);
    }

    public static int getDay3RewardedVideoShowTimes(Context context) {
        return readIntOrDefault(context, quizUac, day3RewardedVideoShowTimes, 0);
    }

    /**
     * Reads from the file that saveRemoteStrings rebuilds on each login, so a name missing from
     * the latest response falls back to the default.
     */
    public static String getRemoteString(Context context, String name, String defaultValue) {
        return readStringOrDefault(context, fenneTiaRemoteStrings, name, defaultValue);
    }

    /**
     * Writes the hash and both indices as three separate edits. A reader between them could
     * briefly see a new hash with old indices.
     */
    public static void saveHashInfo(Context context, UserLoginV4Result.HashInfoBean hashInfo) {
        setHashString(context, hashInfo.getHash());
        setHashStartIndex(context, hashInfo.getBegin_idx());
        setHashEndIndex(context, hashInfo.getEnd_idx());
    }

    public static void setHelpersLetterUrl(Context context, String url) {
        writeString(context, helpersLetter, helpersLetterUrl, url);
    }

    public static void setRegisterTime(Context context, long registerTime) {
        writeLong(context, fenneTiaUserInformation, FenneTiaPrefs.registerTime, registerTime);
    }

    public static int getDay7InterstitialClickTimes(Context context) {
        return readIntOrDefault(context, quizUac, day7InterstitialClickTimes, 0);
    }

    /**
     * Reads 0 when no theme has been selected, using the fixed-zero readInt helper.
     */
    public static int getSelectedThemeId(Context context) {
        return readInt(context, fenneTiaUserInformation, selectedThemeId);
    }

    /**
     * Stores each name and URL pair as a key in fenneTiaInAppDocsUrls. Names absent from the new
     * list keep their previous URL.
     */
    private static void saveInAppDocsUrls(Context context, List<UserLoginV4Result.InAppDocsUrlsBean> in_app_docs_urls) {
        SharedPreferences.Editor preEditor = context.getSharedPreferences(fenneTiaInAppDocsUrls, Context.MODE_PRIVATE).edit();
        for (UserLoginV4Result.InAppDocsUrlsBean bean : in_app_docs_urls) {
            preEditor.putString(bean.getName(), bean.getValue());
        }
        preEditor.apply();
    }

    public static void setHelpersLetterWord(Context context, String word) {
        writeString(context, helpersLetter, helpersLetterWord, word);
    }

    public static void setAutoCoverRemainTime(Context context, Long remainTime) {
        writeLong(context, autoCover, FenneTiaPrefs.remainTime, remainTime);
    }

    public static int getDay7RewardedVideoShowTimes(Context context) {
        return readIntOrDefault(context, quizUac, day7RewardedVideoShowTimes, 0);
    }

    public static String getServerListUrl(Context context) {
        // Falls back to FenneTiaSdk.serverListUrl until the server or caller stores another URL
        // with setServerListUrl.
        return readStringOrDefault(context, fenneTiaSdkSettings, serverListUrl, FenneTiaSdk.serverListUrl);
    }

    /**
     * Stores the referrer and raises ShouldSend through one editor, so a saved referrer always
     * comes paired with a pending-send flag. hasReferrer then reports true.
     */
    public static void saveReferrer(Context context, String referrer) {
        SharedPreferences.Editor preEditor = context.getSharedPreferences(fenneTiaInstallReferrer, Context.MODE_PRIVATE).edit();
        preEditor.putString(FenneTiaPrefs.referrer, referrer);
        preEditor.putBoolean(shouldSend, true);
        preEditor.apply();
    }

    public static void setInitMode(Context context, String initMode) {
        writeString(context, fenneTiaSdkSettings, FenneTiaPrefs.initMode, initMode);
    }

    public static void setRemoteConfig(Context context, String config, int value) {
        writeInt(context, fenneTiaRemoteConfigs, config, value);
    }

    // Returns the stored extras and clears them
    public static Map<String, String> takeSdkExtras(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fenneTiaSdkExtras, Context.MODE_PRIVATE);
        // Reads every key in the extras file at once, so the returned map holds all extras present
        // at the moment of the call.
        Map<String, ?> all = sharedPreferences.getAll();
        Map<String, String> ret = new HashMap<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            // Casts each value to String, so a non-string value in this file would throw
            // ClassCastException. Only string extras can be kept here.
            ret.put(entry.getKey(), (String) entry.getValue());
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clearing after the copy turns this into a take: a second call before anything new is
        // stored returns an empty map.
        editor.clear();
        editor.apply();
        return ret;
    }

    public static void setMediumName(Context context, String mediumName) {
        writeString(context, fenneTiaInstallReferrer, FenneTiaPrefs.mediumName, mediumName);
    }

    public static void setInitialized(Context context, boolean initialized) {
        writeBoolean(context, fenneTiaSdkSettings, FenneTiaPrefs.initialized, initialized);
    }

    public static void setServerListUrl(Context context, String serverListUrl) {
        writeString(context, fenneTiaSdkSettings, FenneTiaPrefs.serverListUrl, serverListUrl);
    }

    /**
     * Reads null when absent, which hasFacebookId relies on.
     */
    public static String getFacebookId(Context context) {
        return readStringOrDefault(context, fenneTiaUserInformation, facebookId, null);
    }

    /**
     * Reads true until setShouldShowAds stores a remote decision. getUseTopBanner returns 0
     * whenever this is false.
     */
    public static boolean shouldShowAds(Context context) {
        return readBooleanOrDefault(context, remoteShowingAds, shouldShowAds, true);
    }

    public static void setPromoCode(Context context, String promoCode) {
        writeString(context, fenneTiaInstallReferrer, FenneTiaPrefs.promoCode, promoCode);
    }

    public static void setInvitationNumber(Context context, int invitationNumber) {
        writeInt(context, promote, FenneTiaPrefs.invitationNumber, invitationNumber);
    }

    public static void setShouldHideTab(Context context, boolean shouldHideTab) {
        writeBoolean(context, remoteShowingAds, FenneTiaPrefs.shouldHideTab, shouldHideTab);
    }

    public static String getFacebookToken(Context context) {
        return readString(context, fenneTiaUserInformation, facebookToken);
    }

    /**
     * Returns a boxed Long from the literal Dialog file, and it is 0 when the dialog was never
     * recorded.
     */
    public static Long getShowGcPromoteDialogTime(Context context) {
        return readLongOrDefault(context, "Dialog", showGcPromoteDialogTime, 0L);
    }

    /**
     * Stores each config as an int keyed by its name. Unlike saveRemoteStrings, this does not
     * remove keys that the new response no longer contains.
     */
    private static void saveRemoteConfigs(Context context, List<UserLoginV4Result.ConfigsBean> configs) {
        SharedPreferences.Editor preEditor = context.getSharedPreferences(fenneTiaRemoteConfigs, Context.MODE_PRIVATE).edit();
        for (UserLoginV4Result.ConfigsBean bean : configs) {
            preEditor.putInt(bean.getName(), bean.getValue());
        }
        preEditor.apply();
    }

    public static void setIsEventRunning(Context context, boolean isEventRunning) {
        writeBoolean(context, promote, FenneTiaPrefs.isEventRunning, isEventRunning);
    }

    public static void setShouldShowAds(Context context, boolean remoteShouldShowAds) {
        writeBoolean(context, remoteShowingAds, shouldShowAds, remoteShouldShowAds);
    }

    public static String getAppInstanceId(Context context) {
        return readStringOrDefault(context, gameCenterRelated, appInstanceId, "");
    }

    public static int getShowPreFiveStarsDialogTimes(Context context) {
        return readIntOrDefault(context, "Dialog", "ShowPreFiveStarsDialogTimes", 0);
    }

    /**
     * Stores each drawable's image string under its name. Names missing from the new list keep
     * their old value.
     */
    private static void saveRemoteDrawables(Context context, List<UserLoginV4Result.DrawablesBean> drawables) {
        SharedPreferences.Editor preEditor = context.getSharedPreferences(fenneTiaRemoteDrawables, Context.MODE_PRIVATE).edit();
        for (UserLoginV4Result.DrawablesBean bean : drawables) {
            preEditor.putString(bean.getName(), bean.getImage());
        }
        preEditor.apply();
    }

    public static void setIsFirstClick(Context context, boolean isFirstClick) {
        writeBoolean(context, gameRelated, FenneTiaPrefs.isFirstClick, isFirstClick);
    }

    public static void setShowGcPromoteDialogTime(Context context, Long time) {
        writeLong(context, "Dialog", showGcPromoteDialogTime, time);
    }

    public static String getGameCenterSyncCheck(Context context) {
        return readStringOrDefault(context, gameCenterRelated, gameCenterSyncCheck, null);
    }

    public static String getSourceName(Context context) {
        return readStringOrDefault(context, fenneTiaInstallReferrer, sourceName, "");
    }

    /**
     * Stores each form value under its name, overwriting matching keys and keeping the others.
     */
    private static void saveRemoteForms(Context context, List<UserLoginV4Result.FormsBean> forms) {
        SharedPreferences.Editor preEditor = context.getSharedPreferences(fenneTiaRemoteForms, Context.MODE_PRIVATE).edit();
        for (UserLoginV4Result.FormsBean bean : forms) {
            preEditor.putString(bean.getName(), bean.getValue());
        }
        preEditor.apply();
    }

    public static void setIsInJpServer(Context context, boolean isInJpServer) {
        writeBoolean(context, fenneTiaUserInformation, "IsInJpServer", isInJpServer);
    }

    public static void setSuccessUpdate(Context context, Boolean successUpdate) {
        writeBoolean(context, gameCenterRelated, FenneTiaPrefs.successUpdate, successUpdate);
    }

    public static String getToken(Context context) {
        return readStringOrDefault(context, gameCenterRelated, token, null);
    }

    public static String getTargetPackageName(Context context) {
        return readStringOrDefault(context, fenneTiaInstallReferrer, targetPackageName, null);
    }

    // Replaces all stored remote strings with the new ones
    private static void saveRemoteStrings(Context context, List<UserLoginV4Result.StringsBean> strings) {
        SharedPreferences stringSharedPreference = context.getSharedPreferences(fenneTiaRemoteStrings, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = stringSharedPreference.edit();
        // Marks every existing key for removal in the same editor that then writes the new
        // strings. A name that appears in both ends up with its new value, because the later put
        // replaces the pending removal in the editor. Names missing from the new list are dropped.
        for (Map.Entry<String, ?> entry : stringSharedPreference.getAll().entrySet()) {
            editor.remove(entry.getKey());
        }
        for (UserLoginV4Result.StringsBean bean : strings) {
            editor.putString(bean.getName(), bean.getValue());
        }
        // A single apply commits the whole swap, so the in-memory file changes from the old set of
        // strings to the new set in one step.
        editor.apply();
    }

    public static void setIsSetBasicInformation(Context context, boolean value) {
        writeBoolean(context, fenneTiaUserInformation, isSetBasicInformation, value);
    }

    public static void setTargetPackageName(Context context, String targetPackageName) {
        writeString(context, fenneTiaInstallReferrer, FenneTiaPrefs.targetPackageName, targetPackageName);
    }

    /**
     * Remote config game_first_show_ad_time, which reads 1 when the server has not sent it.
     */
    public static int getGameFirstShowAdTime(Context context) {
        return getRemoteConfig(context, "game_first_show_ad_time", 1);
    }

    /**
     * Reads 120 when unset. This default differs from the AutoCover TimePeriod, which
     * saveLoginResult always writes.
     */
    public static long getTimePeriodQuiz(Context context) {
        return readLongOrDefault(context, autoCoverQuiz, timePeriodQuiz, 120L);
    }

    public static void setSourceName(Context context, String sourceName) {
        writeString(context, fenneTiaInstallReferrer, FenneTiaPrefs.sourceName, sourceName);
    }

    /**
     * Records the current time in milliseconds. getTimeSinceInviteRating measures from this value.
     */
    public static void saveInviteRatingTimeStamp(Context context) {
        writeLong(context, "Dialog", "InviteRatingTimeStamp", System.currentTimeMillis());
    }

    public static void setTermOfUse(Context context, String termOfUse) {
        writeString(context, lawFile, FenneTiaPrefs.termOfUse, termOfUse);
    }

    /**
     * Same effect as clearPref: one key removed and applied in the background.
     */
    private static void removeKey(Context context, String pref, String key) {
        context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static String getUpdateGame(Context context) {
        return readStringOrDefault(context, fenneTiaInstallReferrer, updateGame, null);
    }

    public static int getTodayRewardedVideoShowTimes(Context context) {
        return readIntOrDefault(context, quizUac, todayRewardedVideoShowTimes, 0);
    }

    /**
     * Each bean's number, written as a decimal string, keys its fail retry count in one file and
     * its dismiss retry count in the other. The two editors are applied separately, and numbers
     * absent from the list keep their old counts.
     */
    public static void saveStinkyTannerConfigs(Context context, List<UserLoginV4Result.StinkyTannerConfigsBean> stinky_tanner_configs) {
        SharedPreferences failPreferences = context.getSharedPreferences(fenneTiaStinkyTannerFailConfigs, Context.MODE_PRIVATE);
        SharedPreferences dismissPreferences = context.getSharedPreferences(fenneTiaStinkyTannerDismissConfigs, Context.MODE_PRIVATE);
        SharedPreferences.Editor failPreferenceEditor = failPreferences.edit();
        SharedPreferences.Editor dismissPreferenceEditor = dismissPreferences.edit();
        for (UserLoginV4Result.StinkyTannerConfigsBean bean : stinky_tanner_configs) {
            failPreferenceEditor.putInt(String.valueOf(bean.getNo()), bean.getFail_retry());
            dismissPreferenceEditor.putInt(String.valueOf(bean.getNo()), bean.getDismiss_retry());
        }
        failPreferenceEditor.apply();
        dismissPreferenceEditor.apply();
    }

    public static void setMarkAsTester(Context context, boolean markAsTester) {
        writeBoolean(context, fenneTiaSdkSettings, FenneTiaPrefs.markAsTester, markAsTester);
    }

    public static void setAutoCoverTimePeriod(Context context, Long timePeriod) {
        writeLong(context, autoCover, FenneTiaPrefs.timePeriod, timePeriod);
    }

    /**
     * Returns false for an absent key. Getters that need a true default use readBooleanOrDefault
     * instead.
     */
    private static Boolean readBoolean(Context context, String pref, String key) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static String getGemsEquipments(Context context) {
        return readStringOrDefault(context, gameCenterRelated, gemsEquipments, "");
    }

    /**
     * Uses readInt, so an unset total reads 0, the same as the other QuizUac counters that pass 0
     * explicitly.
     */
    public static int getTotalInterstitialClickTimes(Context context) {
        return readInt(context, quizUac, totalInterstitialClickTimes);
    }

    public static void saveLoginResult(Context context, UserLoginV4Result loginResult) {
        // Writes the user identity fields through one editor, so Id, Point, Nickname and Avatar
        // are applied together before the other files are touched.
        SharedPreferences.Editor preEditor = context.getSharedPreferences(fenneTiaUserInformation, Context.MODE_PRIVATE).edit();
        preEditor.putInt(id, loginResult.getUid());
        preEditor.putInt(point, loginResult.getCurrent_point());
        preEditor.putString(nickname, loginResult.getNickname());
        preEditor.putString(avatar, loginResult.getAvatar_picture());
        Log.d("refactor", "Avatar = " + loginResult.getAvatar_picture());
        preEditor.apply();
        // Each sub-save opens its own file and applies on its own, so the login result is stored
        // as several independent edits rather than as one transaction.
        saveAdInfo(context, loginResult.getAd_info());
        // Of these, only saveRemoteStrings replaces its whole file. The other sub-saves overwrite
        // matching keys and keep the rest.
        saveRemoteStrings(context, loginResult.getStrings());
        saveRemoteDrawables(context, loginResult.getDrawables());
        saveRemoteForms(context, loginResult.getForms());
        saveRemoteConfigs(context, loginResult.getConfigs());
        saveInAppDocsUrls(context, loginResult.getIn_app_docs_urls());
        saveCcrConfigs(context, loginResult.getCcr_configs());
        saveStinkyTannerConfigs(context, loginResult.getStinky_tanner_configs());
        setQuizContinueLoginDays(context, loginResult.getContinuous_login_days());
        setUtmResourceNeeded(context, loginResult.getUtm_medium_needed());

        // for auto cover
        setAutoCoverTimePeriod(context, (long) loginResult.getRefill_period());
        // Stores the refill period and the remaining time as longs, widened from the result's
        // getter values.
        setAutoCoverRemainTime(context, (long) loginResult.getRemain_refill_time());
        // Records when the period and remaining time were received, as device time in
        // milliseconds.
        setAutoCoverTimeStamp(context, new Date().getTime());

        // Runs last, after the Id write above has been applied in memory, so the OneSignal
        // external id and the Crashlytics id use the newly saved user id.
        sendOneSignalTags(context);
    }

    public static void setMoPubBannerQuizAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubBannerQuizAdUnitId, id);
    }

    public static void setAutoCoverTimeStamp(Context context, Long timeStamp) {
        writeLong(context, autoCover, FenneTiaPrefs.timeStamp, timeStamp);
    }

    private static Boolean readBooleanOrDefault(Context context, String pref, String key, boolean defaultValue) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Reads true until the store state is explicitly written.
     */
    public static Boolean isGemsStoreOpen(Context context) {
        return readBooleanOrDefault(context, gameCenterRelated, gemsStoreOpen, true);
    }

    public static int getTotalRewardedVideoShowTimes(Context context) {
        return readIntOrDefault(context, quizUac, totalRewardedVideoShowTimes, 0);
    }

    /**
     * Updates only the nickname and avatar, and leaves Id and Point as the last login stored them.
     */
    public static void saveBasicInformation(Context context, UserSetBasicInformationResult basicInformationResult) {
        SharedPreferences.Editor preEditor = context.getSharedPreferences(fenneTiaUserInformation, Context.MODE_PRIVATE).edit();
        preEditor.putString(nickname, basicInformationResult.getNickname());
        preEditor.putString(avatar, basicInformationResult.getAvatar_picture());
        preEditor.apply();
    }

    public static void setMoPubChristmasInterstitialAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubChristmasInterstitialAdUnitId, id);
    }

    public static void setTodayInterstitialShowTimes(Context context, int todayInterstitialShowTimes) {
        writeInt(context, quizUac, FenneTiaPrefs.todayInterstitialShowTimes, todayInterstitialShowTimes);
    }

    /**
     * Returns a boxed Float built from the primitive read. Callers with primitive return types
     * unbox it again.
     */
    private static Float readFloat(Context context, String pref, String key, float defaultValue) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    public static int getGoToStoreCount(Context context) {
        return readIntOrDefault(context, fenneTiaUserInformation, "GoToStoreCount", 0);
    }

    public static String getTwitterId(Context context) {
        return readStringOrDefault(context, fenneTiaUserInformation, twitterId, null);
    }

    /**
     * Opens the file with MODE_MULTI_PROCESS, the only writer in this class that does so.
     * getAccumulatePrice reads the same key through MODE_PRIVATE.
     */
    public static void setAccumulatePrice(Context context, float price) {
        SharedPreferences.Editor editor = context.getSharedPreferences(gameCenterRelated, Context.MODE_MULTI_PROCESS).edit();
        editor.putFloat(accumulatePrice, price);
        editor.apply();
    }

    public static void setMoPubHasInMobiInterstitialAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubHasInMobiInterstitialAdUnitId, id);
    }

    public static void setTodayProblemCompleteTimes(Context context, int todayProblemCompleteTimes) {
        writeInt(context, quizUac, FenneTiaPrefs.todayProblemCompleteTimes, todayProblemCompleteTimes);
    }

    /**
     * Fixed default of 0 for an absent key, used by getUserId, getSelectedThemeId and
     * getTotalInterstitialClickTimes.
     */
    private static int readInt(Context context, String pref, String key) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static Boolean hasUpdate(Context context) {
        return readBooleanOrDefault(context, fenneTiaInstallReferrer, hasUpdate, false);
    }

    public static String getTwitterToken(Context context) {
        return readString(context, fenneTiaUserInformation, twitterToken);
    }

    public static void setActionPointMode(Context context, int actionPointMode) {
        writeInt(context, life, FenneTiaPrefs.actionPointMode, actionPointMode);
    }

    public static void setMoPubInterstitial10ThAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitial10ThAdUnitId, id);
    }

    public static void setTodayRewardedVideoShowTimes(Context context, int todayRewardedVideoShowTimes) {
        writeInt(context, quizUac, FenneTiaPrefs.todayRewardedVideoShowTimes, todayRewardedVideoShowTimes);
    }

    /**
     * Shared int reader. Each caller picks its own default, such as -1 for the A/B sentinels and 1
     * for the onboarding group.
     */
    private static int readIntOrDefault(Context context, String pref, String key, int defaultValue) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static boolean hasShownOnboarding(Context context) {
        return readBooleanOrDefault(context, fenneTiaUserInformation, hasShownOnboarding, false);
    }

    /**
     * Reads 0 before any login result has been saved.
     */
    public static int getUserId(Context context) {
        return readInt(context, fenneTiaUserInformation, id);
    }

    public static void setAdsFreqTest(Context context, int adsFreqTest) {
        writeInt(context, group, FenneTiaPrefs.adsFreqTest, adsFreqTest);
    }

    public static void setMoPubInterstitial11ThAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitial11ThAdUnitId, id);
    }

    public static void setTotalInterstitialClickTimes(Context context, int totalInterstitialClickTimes) {
        writeInt(context, quizUac, FenneTiaPrefs.totalInterstitialClickTimes, totalInterstitialClickTimes);
    }

    /**
     * Fixed default of 0 for an absent key. getRecommendedTimestamp and getTimeSinceInviteRating
     * both depend on that 0.
     */
    private static long readLong(Context context, String pref, String key) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static int getHashEndIndex(Context context) {
        return readIntOrDefault(context, hashRelated, hashEndIndex, 0);
    }

    public static int getUserImpression(Context context) {
        return readIntOrDefault(context, belmeFen, userImpression, 0);
    }

    public static void setAdsUnitTest(Context context, int adsUnitTest) {
        writeInt(context, group, FenneTiaPrefs.adsUnitTest, adsUnitTest);
    }

    public static void setMoPubInterstitial4ThAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitial4ThAdUnitId, id);
    }

    public static void setTotalRewardedVideoShowTimes(Context context, int totalRewardedVideoShowTimes) {
        writeInt(context, quizUac, FenneTiaPrefs.totalRewardedVideoShowTimes, totalRewardedVideoShowTimes);
    }

    private static long readLongOrDefault(Context context, String pref, String key, long defaultValue) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static int getHashStartIndex(Context context) {
        return readIntOrDefault(context, hashRelated, hashStartIndex, 0);
    }

    public static String getUserInfoButton(Context context) {
        return readStringOrDefault(context, gameCenterRelated, userInfoButton, "");
    }

    public static void setAnnouncementUrl(Context context, String announcementUrl) {
        writeString(context, fenneTiaSdkSettings, FenneTiaPrefs.announcementUrl, announcementUrl);
    }

    public static void setMoPubInterstitial4ThNimbusAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitial4ThNimbusAdUnitId, id);
    }

    public static void setTwitterId(Context context, String twitterId) {
        writeString(context, fenneTiaUserInformation, FenneTiaPrefs.twitterId, twitterId);
    }

    /**
     * Returns null for an absent key, which is how hasReferrer and hasTwitterId detect a missing
     * value.
     */
    private static String readString(Context context, String pref, String key) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getString(key, null);
    }

    public static String getHashString(Context context) {
        return readStringOrDefault(context, hashRelated, hashString, "");
    }

    public static String getUserInfoImg(Context context) {
        return readStringOrDefault(context, gameCenterRelated, userInfoImg, "");
    }

    public static void setBannerTest(Context context, int bannerTest) {
        writeInt(context, group, FenneTiaPrefs.bannerTest, bannerTest);
    }

    public static void setMoPubInterstitial5ThAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitial5ThAdUnitId, id);
    }

    public static void setTwitterToken(Context context, String twitterToken) {
        writeString(context, fenneTiaUserInformation, FenneTiaPrefs.twitterToken, twitterToken);
    }

    private static String readStringOrDefault(Context context, String pref, String key, String defaultValue) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static Boolean isHelpersLetterShown(Context context) {
        return readBooleanOrDefault(context, helpersLetter, helpersLetterHasShown, false);
    }

    public static Boolean isUserInfoNeeded(Context context) {
        return readBooleanOrDefault(context, gameCenterRelated, userInfoNeeded, true);
    }

    public static void setBaseUrl(Context context, String baseUrl) {
        writeString(context, fenneTiaSdkSettings, FenneTiaPrefs.baseUrl, baseUrl);
    }

    public static void setMoPubInterstitial6ThAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitial6ThAdUnitId, id);
    }

    public static void setUserImpression(Context context, int userImpression) {
        writeInt(context, belmeFen, FenneTiaPrefs.userImpression, userImpression);
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background. A read right
     * after sees the new value, but a process kill before the disk write can lose it.
     */
    private static void writeBoolean(Context context, String pref, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static long getHelpersLetterTimeStamp(Context context) {
        return readLongOrDefault(context, helpersLetter, helpersLetterTimeStamp, 0L);
    }

    public static String getUserInfoString(Context context) {
        return readStringOrDefault(context, gameCenterRelated, userInfoString, "");
    }

    public static void setContactEmail(Context context, String email) {
        writeString(context, lawFile, contactEmail, email);
    }

    public static void setMoPubInterstitial7ThAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitial7ThAdUnitId, id);
    }

    public static void setUserInfoButton(Context context, String userInfoButtonString) {
        writeString(context, gameCenterRelated, userInfoButton, userInfoButtonString);
    }

    private static void writeFloat(Context context, String pref, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static String getHelpersLetterUrl(Context context) {
        return readStringOrDefault(context, helpersLetter, helpersLetterUrl, "");
    }

    public static float getUserPriceSum(Context context) {
        return readFloat(context, belmeFen, userPriceSum, 0.0F);
    }

    public static void setContinuousLoginDays(Context context, int continuousLoginDays) {
        writeInt(context, fenneTiaUserInformation, FenneTiaPrefs.continuousLoginDays, continuousLoginDays);
    }

    public static void setMoPubInterstitial8ThAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitial8ThAdUnitId, id);
    }

    public static void setUserInfoImg(Context context, String userInfoImg) {
        writeString(context, gameCenterRelated, FenneTiaPrefs.userInfoImg, userInfoImg);
    }

    /**
     * Same apply pattern as the other writers. The increment helpers call this after reading the
     * current value in a separate call.
     */
    private static void writeInt(Context context, String pref, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static String getHelpersLetterWord(Context context) {
        return readStringOrDefault(context, helpersLetter, helpersLetterWord, "");
    }

    public static float getUserValue(Context context) {
        return readFloat(context, gameRelated, userValue, 0.0F);
    }

    public static void setCountryCode(Context context, String countryCode) {
        writeString(context, fenneTiaSdkSettings, FenneTiaPrefs.countryCode, countryCode);
    }

    public static void setMoPubInterstitial9ThAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitial9ThAdUnitId, id);
    }

    public static void setUserInfoNeeded(Context context, Boolean userInfoNeeded) {
        writeBoolean(context, gameCenterRelated, FenneTiaPrefs.userInfoNeeded, userInfoNeeded);
    }

    private static void writeLong(Context context, String pref, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Reads the literal "unknown" until setInitMode stores a mode.
     */
    public static String getInitMode(Context context) {
        return readStringOrDefault(context, fenneTiaSdkSettings, initMode, "unknown");
    }

    public static String getUsername(Context context) {
        return readString(context, fenneTiaUserInformation, username);
    }

    public static void setCurrentApplicationId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, currentApplicationId, id);
    }

    public static void setMoPubInterstitialAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitialAdUnitId, id);
    }

    public static void setUserInfoString(Context context, String userInfoBottomString) {
        writeString(context, gameCenterRelated, userInfoString, userInfoBottomString);
    }

    private static void writeString(Context context, String pref, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getReferrer(Context context) {
        return readString(context, fenneTiaInstallReferrer, referrer);
    }

    /**
     * Uses readBoolean, so it is false until saveLoginResult copies the server's utm_medium_needed
     * flag.
     */
    public static boolean isUtmResourceNeeded(Context context) {
        return readBoolean(context, fenneTiaUserInformation, utmResourceNeeded);
    }

    public static void setDay1InterstitialClickTimes(Context context, int day1InterstitialClickTimes) {
        writeInt(context, quizUac, FenneTiaPrefs.day1InterstitialClickTimes, day1InterstitialClickTimes);
    }

    public static void setMoPubInterstitialQuizAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitialQuizAdUnitId, id);
    }

    public static void setUserPriceSum(Context context, float userPriceSum) {
        writeFloat(context, belmeFen, FenneTiaPrefs.userPriceSum, userPriceSum);
    }

    /**
     * Removing a key makes later reads return the getter's default again.
     */
    private static void clearPref(Context context, String pref, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }

    public static long getInviteRatingPeriodMillis(Context context) {
        // Converts the remote hour count to milliseconds. The default 240 hours gives 240 × 60 ×
        // 60 × 1000 = 864,000,000 ms, which is ten days. The first two multiplications happen in
        // int, and the 1000L then promotes the product to long.
        return getRemoteConfig(context, "invite_rating_period_in_hour", 240) * 60 * 60 * 1000L;
    }

    public static int getWatchingInterstitialTimes(Context context) {
        return readIntOrDefault(context, quiz, watchingInterstitialTimes, 0);
    }

    public static void setDay1RewardedVideoShowTimes(Context context, int day1RewardedVideoShowTimes) {
        writeInt(context, quizUac, FenneTiaPrefs.day1RewardedVideoShowTimes, day1RewardedVideoShowTimes);
    }

    public static void setMoPubInterstitialQuizAdUnitId2(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitialQuizAdUnitId2, id);
    }

    public static void setUserValue(Context context, float userValue) {
        writeFloat(context, gameRelated, FenneTiaPrefs.userValue, userValue);
    }

    // Logs the accumulated revenue once it reaches 0.01 and an app instance id is known, otherwise keeps accumulating
    public static void addRevenue(Context context, float revenue, boolean onlyToSelf) {
        // Adds the new revenue to the unsent total. For example, a stored 0.004 plus 0.003 gives
        // 0.007, which is below the threshold and is simply stored back.
        float currentPrice = getAccumulatePrice(context) + revenue;
        // Compares the float sum with the double 0.01. Once it is reached, for example 0.007 +
        // 0.005 = 0.012, the whole total is passed to LogRevenueControl, and this method does not
        // write the total back in that branch.
        if (currentPrice >= 0.01) {
            // An empty app instance id is the getter's default and means none is known yet. In
            // that case the total is stored so a later call can send it.
            if (!getAppInstanceId(context).equals("")) {
                LogRevenueControl.INSTANCE.start(context, getAppInstanceId(context), currentPrice, null, null, onlyToSelf);
            } else {
                setAccumulatePrice(context, currentPrice);
            }
        } else {
            setAccumulatePrice(context, currentPrice);
        }
    }

    public static long getTimeSinceInviteRating(Context context) {
        // With no stamp saved the base is 0, so the result is the whole current epoch time and
        // isInviteRatingPeriodElapsed reports true.
        long timeStamp = readLong(context, "Dialog", "InviteRatingTimeStamp");
        return System.currentTimeMillis() - timeStamp;
    }

    public static boolean hasGetServerList(Context context) {
        return readBooleanOrDefault(context, fenneTiaSdkSettings, hasGetServerList, false);
    }

    public static void setDay3InterstitialClickTimes(Context context, int day3InterstitialClickTimes) {
        writeInt(context, quizUac, FenneTiaPrefs.day3InterstitialClickTimes, day3InterstitialClickTimes);
    }

    public static void setMoPubInterstitialQuizAdUnitId3(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitialQuizAdUnitId3, id);
    }

    public static void setUsername(Context context, String username) {
        writeString(context, fenneTiaUserInformation, FenneTiaPrefs.username, username);
    }

    public static void incrementGoToStoreCount(Context context) {
        // The count starts at 0, so the first call stores 1. This is a separate read followed by a
        // write, not a single atomic step.
        int count = getGoToStoreCount(context);
        writeInt(context, fenneTiaUserInformation, "GoToStoreCount", count + 1);
    }

    /**
     * Reads true when never written, so the review invite counts as already shown until
     * setIsFirstClick or another writer in this file says otherwise.
     */
    public static boolean hasShowInviteReview(Context context) {
        return readBooleanOrDefault(context, gameRelated, hasShowInviteReview, true);
    }

    public static boolean isSubscriptionActive(Context context) {
        return readBooleanOrDefault(context, quiz, subscriptionStatus, false);
    }

    public static void setDay3RewardedVideoShowTimes(Context context, int day3RewardedVideoShowTimes) {
        writeInt(context, quizUac, FenneTiaPrefs.day3RewardedVideoShowTimes, day3RewardedVideoShowTimes);
    }

    public static void setMoPubInterstitialQuizAdUnitId4(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitialQuizAdUnitId4, id);
    }

    public static void setUtmResourceNeeded(Context context, boolean utmResourceNeeded) {
        writeBoolean(context, fenneTiaUserInformation, FenneTiaPrefs.utmResourceNeeded, utmResourceNeeded);
    }

    public static void addShowPreFiveStarsDialogTimes(Context context, int times) {
        // Adds any delta to the stored count, including a negative one, starting from 0 when the
        // key is absent.
        writeInt(context, "Dialog", "ShowPreFiveStarsDialogTimes", getShowPreFiveStarsDialogTimes(context) + times);
    }

    public static boolean isInJpServer(Context context) {
        return readBooleanOrDefault(context, fenneTiaUserInformation, "IsInJpServer", false);
    }

    public static boolean isInitialized(Context context) {
        return readBoolean(context, fenneTiaSdkSettings, initialized);
    }

    public static void setDay7InterstitialClickTimes(Context context, int day7InterstitialClickTimes) {
        writeInt(context, quizUac, FenneTiaPrefs.day7InterstitialClickTimes, day7InterstitialClickTimes);
    }

    public static void setMoPubInterstitialQuizAdUnitId5(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitialQuizAdUnitId5, id);
    }

    public static void addUserImpression(Context context, int impressionValue) {
        // Adds to the stored impression count, which starts at 0. For example, a stored 7 with
        // impressionValue 3 stores 10.
        setUserImpression(context, getUserImpression(context) + impressionValue);
    }

    public static String getMediumName(Context context) {
        return readStringOrDefault(context, fenneTiaInstallReferrer, mediumName, "");
    }

    public static boolean isFenneTiaJp(Context context) {
        // The literal is compared first, so a null package name from SdkUtils yields false instead
        // of throwing.
        return "app.fennetia.jp".equals(SdkUtils.getAppPackageName(context));
    }

    public static void setDay7RewardedVideoShowTimes(Context context, int day7RewardedVideoShowTimes) {
        writeInt(context, quizUac, FenneTiaPrefs.day7RewardedVideoShowTimes, day7RewardedVideoShowTimes);
    }

    public static void setMoPubInterstitialQuizAdUnitId7(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitialQuizAdUnitId7, id);
    }

    public static void addUserPriceSum(Context context, float priceValue) {
        // Float addition onto a sum that starts at 0.0, written back through writeFloat.
        setUserPriceSum(context, getUserPriceSum(context) + priceValue);
    }

    public static String getNickname(Context context) {
        return readString(context, fenneTiaUserInformation, nickname);
    }

    public static boolean isMarkAsTester(Context context) {
        return readBoolean(context, fenneTiaSdkSettings, markAsTester);
    }

    public static void setFacebookId(Context context, String facebookId) {
        writeString(context, fenneTiaUserInformation, FenneTiaPrefs.facebookId, facebookId);
    }

    public static void setMoPubInterstitialQuizAdUnitId8(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitialQuizAdUnitId8, id);
    }

    public static void incrementWatchingInterstitialTimes(Context context) {
        // Reads the current count, defaulting to 0, and stores that count plus one.
        int watchingInterstitialTimes = getWatchingInterstitialTimes(context);
        writeInt(context, quiz, FenneTiaPrefs.watchingInterstitialTimes, watchingInterstitialTimes + 1);
    }

    /**
     * Reads 0 for any key that setOneSignalSetting has not written.
     */
    public static int getOneSignalSetting(Context context, String key) {
        return readIntOrDefault(context, fenneTiaOneSignalSet, key, 0);
    }

    public static void setFacebookToken(Context context, String facebookToken) {
        writeString(context, fenneTiaUserInformation, FenneTiaPrefs.facebookToken, facebookToken);
    }

    public static void setMoPubRewardedVideoQuizAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubRewardedVideoQuizAdUnitId, id);
    }

    public static Boolean isUpdateAvailable(Context context) {
        // Logs both inputs on every call. getUpdateGame is read twice, once for the log and once
        // for the check.
        Log.d("UpgradeRelated", "data = " + getUpdateGame(context) + ", hasUpdate = " + hasUpdate(context));
        // True only when an UpdateGame value has been stored and HasUpdate is still false. For
        // example, a stored update string with HasUpdate unset gives true.
        return getUpdateGame(context) != null && !hasUpdate(context);
    }

    public static int getOnboardingGroup(Context context) {
        // Unlike the other group getters, which use -1, an unassigned onboarding group reads as 1.
        return readIntOrDefault(context, group, onboardingGroup, 1);
    }

    public static boolean isQuizJp(Context context) {
        return "app.free.gift.quiz.jp".equals(SdkUtils.getAppPackageName(context));
    }

    public static void setAppInstanceId(Context context, String appInstanceId) {
        writeString(context, gameCenterRelated, FenneTiaPrefs.appInstanceId, appInstanceId);
    }

    public static void setMoPubInterstitialHighAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitialHighAdUnitId, id);
    }

    public static void clearGameCenterSyncCheck(Context context) {
        removeKey(context, gameCenterRelated, gameCenterSyncCheck);
    }

    public static String getPassword(Context context) {
        return readString(context, fenneTiaUserInformation, password);
    }

    public static boolean wasRecommendedToday(Context context, String packageName) {
        // DateUtils.isToday checks the stamp against the current day in the device's time zone. A
        // package that was never recorded has stamp 0, which is not today, so the result is false.
        return DateUtils.isToday(getRecommendedTimestamp(context, packageName));
    }

    public static void setGameCenterSyncCheck(Context context, String gameCenterSyncCheck) {
        writeString(context, gameCenterRelated, FenneTiaPrefs.gameCenterSyncCheck, gameCenterSyncCheck);
    }

    public static void setMoPubInterstitialLowAdUnitId(Context context, String id) {
        writeString(context, fenneTiaSdkSettings, moPubInterstitialLowAdUnitId, id);
    }

    public static boolean hasReferrer(Context context) {
        return getReferrer(context) != null;
    }

    public static int getPlayTimes(Context context) {
        return readIntOrDefault(context, gameRelated, playTimes, 0);
    }

    public static boolean isFenneTiaTw(Context context) {
        return "app.fennetia.tw".equals(SdkUtils.getAppPackageName(context));
    }

    public static void setToken(Context context, String token) {
        writeString(context, gameCenterRelated, FenneTiaPrefs.token, token);
    }

    public static void setOneSignalSetting(Context context, String key, int value) {
        writeInt(context, fenneTiaOneSignalSet, key, value);
    }

    public static boolean hasUserCredentials(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fenneTiaUserInformation, Context.MODE_PRIVATE);
        // Checks only that both keys are present, not their values, so stored empty strings still
        // count as credentials.
        return sharedPreferences.contains(username) && sharedPreferences.contains(password);
    }

    public static String getPrivacyPolicyUrl(Context context) {
        // A server-sent game_privacy_policy string wins. Otherwise one of two built-in defaults is
        // picked by FeatureFlags.usesRevisedPrivacyPolicy. Every #APP_NAME marker in the chosen
        // string is then replaced with the app_name resource, so a remote value can carry the
        // marker too.
        return getRemoteString(context, "game_privacy_policy",
                FeatureFlags.usesRevisedPrivacyPolicy() ? "https://docs.example/privacy-policy.revised.pdf"
                : "https://privacy.example/privacy-policy.html?app=#APP_NAME")
                .replaceAll("#APP_NAME", context.getString(rewards.money.solitaire.game.us.R.string.app_name));
    }

    public static boolean isInviteRatingPeriodElapsed(Context context) {
        // Uses a strict greater-than, so the period counts as elapsed only after the full
        // configured number of milliseconds has passed since the stored stamp.
        return getTimeSinceInviteRating(context) > getInviteRatingPeriodMillis(context);
    }

    public static void setGemsEquipments(Context context, String gemsEquipments) {
        writeString(context, gameCenterRelated, FenneTiaPrefs.gemsEquipments, gemsEquipments);
    }

    public static void setOnboardingGroup(Context context, int onboardingGroup) {
        writeInt(context, group, FenneTiaPrefs.onboardingGroup, onboardingGroup);
    }

    public static boolean isAdsDisabled(Context context) {
        return false;
    }

    public static boolean isAdsEnabled(Context context) {
        return true;
    }
}
