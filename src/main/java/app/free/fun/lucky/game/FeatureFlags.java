/*
 * Fixes the build's configuration as static methods that return boolean literals, plus composite
 * predicates that OR several of them together and one runtime query of the running processes.
 * Nothing is stored or initialized, so callers may query in any order, and each composite
 * recomputes from the literals on every call. Among the letter-named Flavor, Edition, Release,
 * Channel and Variant getters only isMikeEdition and isZuluEdition return true, so the composites
 * that include isZuluEdition come out true and the others false. Changing a literal is the only
 * way to change a composite's result.
 */
package app.free.fun.lucky.game;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

// Build switches; the composite checks at the end combine them.
public class FeatureFlags {

    /**
     * Every Flavor and Edition getter from here through isZuluEdition returns a constant, and the
     * two for one letter are independent: Mike and Zulu each have a false Flavor but a true
     * Edition.
     */
    public static boolean isAlphaFlavor() {
        return false;
    }

    /**
     * Read by isHybridMode, isAnyFlagEnabled and isSecondaryFlagSet; with isVictorVariant also
     * false, isHybridMode stays false.
     */
    public static boolean isAlphaEdition() {
        return false;
    }

    public static boolean isBravoFlavor() {
        return false;
    }

    /**
     * Together with isEchoFlavor it decides isMixedMode; both are false, and both also feed
     * isAnyFlagEnabled and isSecondaryFlagSet.
     */
    public static boolean isBravoEdition() {
        return false;
    }

    /**
     * Read only by isAnyTrackerEnabled, as are isDeltaFlavor, isKiloFlavor, isLimaFlavor,
     * isWhiskeyFlavor and isXrayFlavor.
     */
    public static boolean isCharlieFlavor() {
        return false;
    }

    public static boolean isCharlieEdition() {
        return false;
    }

    public static boolean isDeltaFlavor() {
        return false;
    }

    public static boolean isDeltaEdition() {
        return false;
    }

    public static boolean isEchoFlavor() {
        return false;
    }

    public static boolean isEchoEdition() {
        return false;
    }

    public static boolean isFoxtrotFlavor() {
        return false;
    }

    public static boolean isFoxtrotEdition() {
        return false;
    }

    public static boolean isGolfFlavor() {
        return false;
    }

    public static boolean isGolfEdition() {
        return false;
    }

    public static boolean isHotelFlavor() {
        return false;
    }

    /**
     * Part of isRestrictedRegion, isSpecialTier, isAnyFlagEnabled and isSecondaryFlagSet.
     * Returning true would make isRestrictedRegion and isSpecialTier true; the other two are
     * already true through isZuluEdition.
     */
    public static boolean isHotelEdition() {
        return false;
    }

    public static boolean isIndiaFlavor() {
        return false;
    }

    /**
     * isIndiaEdition, isLimaEdition, isPapaFlavor and isQuebecFlavor are read only by
     * isAnyFlagEnabled, so none of them can change any other composite.
     */
    public static boolean isIndiaEdition() {
        return false;
    }

    public static boolean isJulietFlavor() {
        return false;
    }

    public static boolean isJulietEdition() {
        return false;
    }

    public static boolean isKiloFlavor() {
        return false;
    }

    public static boolean isKiloEdition() {
        return false;
    }

    public static boolean isLimaFlavor() {
        return false;
    }

    public static boolean isLimaEdition() {
        return false;
    }

    /**
     * Feeds the same four composites as isHotelEdition, with the same effect if it became true.
     */
    public static boolean isMikeFlavor() {
        return false;
    }

    /**
     * Returns true, yet no composite in this class reads isMikeEdition, so its value reaches only
     * direct callers.
     */
    public static boolean isMikeEdition() {
        return true;
    }

    public static boolean isNovemberFlavor() {
        return false;
    }

    /**
     * Read only by isRestrictedRegion, as are isFoxtrotEdition and isSierraEdition.
     */
    public static boolean isNovemberEdition() {
        return false;
    }

    public static boolean isOscarFlavor() {
        return false;
    }

    public static boolean isOscarEdition() {
        return false;
    }

    public static boolean isPapaFlavor() {
        return false;
    }

    public static boolean isPapaEdition() {
        return false;
    }

    public static boolean isQuebecFlavor() {
        return false;
    }

    public static boolean isQuebecEdition() {
        return false;
    }

    public static boolean isRomeoFlavor() {
        return false;
    }

    public static boolean isRomeoEdition() {
        return false;
    }

    public static boolean isSierraFlavor() {
        return false;
    }

    public static boolean isSierraEdition() {
        return false;
    }

    public static boolean isTangoFlavor() {
        return false;
    }

    /**
     * Read by isAnyFlagEnabled, isSecondaryFlagSet and isAltModeSet.
     */
    public static boolean isTangoEdition() {
        return false;
    }

    public static boolean isUniformFlavor() {
        return false;
    }

    public static boolean isUniformEdition() {
        return false;
    }

    public static boolean isVictorFlavor() {
        return false;
    }

    public static boolean isVictorEdition() {
        return false;
    }

    public static boolean isWhiskeyFlavor() {
        return false;
    }

    /**
     * Read by isAnyFlagEnabled and isPrimaryFlagSet.
     */
    public static boolean isWhiskeyEdition() {
        return false;
    }

    public static boolean isXrayFlavor() {
        return false;
    }

    public static boolean isXrayEdition() {
        return false;
    }

    /**
     * Shared by isRestrictedRegion, isPendingState and isAnyFlagEnabled, so flipping it alone
     * would turn the first two from false to true.
     */
    public static boolean isYankeeFlavor() {
        return false;
    }

    public static boolean isYankeeEdition() {
        return false;
    }

    public static boolean isZuluFlavor() {
        return false;
    }

    /**
     * The one true term in isAnyFlagEnabled, isSecondaryFlagSet and isTertiaryFlagSet. Returning
     * false here would make all three false, and isBannerEnabled with them, since every other term
     * they read is false.
     */
    public static boolean isZuluEdition() {
        return true;
    }

    /**
     * The Release, Channel and Variant getters, here and after isAppInForeground, all return
     * false; isAlphaRelease itself is read only by isRestrictedRegion.
     */
    public static boolean isAlphaRelease() {
        return false;
    }

    /**
     * Read by isSecondaryFlagSet and isFallbackMode.
     */
    public static boolean isAlphaChannel() {
        return false;
    }

    public static boolean isBravoVariant() {
        return false;
    }

    /**
     * Read by isSecondaryFlagSet and isAltModeSet.
     */
    public static boolean isBravoRelease() {
        return false;
    }

    public static boolean isBravoChannel() {
        return false;
    }

    /**
     * True only when a process named after this package has importance IMPORTANCE_FOREGROUND.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo;
        // Queried on each call with nothing cached, so the answer reflects the moment of the call.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // getRunningAppProcesses may return null; that case counts as not in the foreground.
        if (runningAppProcesses == null) {
            return false;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
        // On a match the loop breaks with runningAppProcessInfo holding that entry; when the
        // iterator runs out it sets the variable to null, so the null test after the loop tells
        // the two cases apart. An empty list ends at once with false.
        while (true) {
            if (!it.hasNext()) {
                runningAppProcessInfo = null;
                break;
            }
            runningAppProcessInfo = it.next();
            // equals needs the whole process name, so a process whose name only starts with the
            // package name is not counted.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && runningAppProcessInfo.processName.equals(context.getPackageName())) {
                break;
            }
        }
        if (runningAppProcessInfo != null) {
            return true;
        }
        return false;
    }

    public static boolean isCharlieRelease() {
        return false;
    }

    /**
     * Read by isAnyFlagEnabled and isPrimaryFlagSet.
     */
    public static boolean isDeltaRelease() {
        return false;
    }

    public static boolean isEchoRelease() {
        return false;
    }

    /**
     * Read by isGatedSection, isAnyFlagEnabled and isSecondaryFlagSet.
     */
    public static boolean isFoxtrotRelease() {
        return false;
    }

    /**
     * Read by isSecondaryFlagSet and isFallbackMode.
     */
    public static boolean isGolfRelease() {
        return false;
    }

    public static boolean isHotelRelease() {
        return false;
    }

    public static boolean isJulietVariant() {
        return false;
    }

    public static boolean isJulietRelease() {
        return false;
    }

    public static boolean isKiloRelease() {
        return false;
    }

    /**
     * Read only by isModernDevice, which negates it.
     */
    public static boolean isLimaVariant() {
        return false;
    }

    public static boolean isNovemberVariant() {
        return false;
    }

    public static boolean isNovemberRelease() {
        return false;
    }

    public static boolean isOscarVariant() {
        return false;
    }

    public static boolean isPapaVariant() {
        return false;
    }

    public static boolean isQuebecVariant() {
        return false;
    }

    public static boolean isQuebecRelease() {
        return false;
    }

    /**
     * Read by isRestrictedRegion, isAnyFlagEnabled and isPrimaryFlagSet.
     */
    public static boolean isRomeoVariant() {
        return false;
    }

    public static boolean isRomeoRelease() {
        return false;
    }

    public static boolean isSierraVariant() {
        return false;
    }

    public static boolean isSierraRelease() {
        return false;
    }

    public static boolean isTangoVariant() {
        return false;
    }

    public static boolean isTangoRelease() {
        return false;
    }

    public static boolean isUniformVariant() {
        return false;
    }

    public static boolean isUniformRelease() {
        return false;
    }

    /**
     * Read by isHybridMode, isAnyFlagEnabled and isSecondaryFlagSet.
     */
    public static boolean isVictorVariant() {
        return false;
    }

    /**
     * Read by isRestrictedRegion and isAnyFlagEnabled.
     */
    public static boolean isVictorRelease() {
        return false;
    }

    public static boolean isWhiskeyVariant() {
        return false;
    }

    public static boolean isWhiskeyRelease() {
        return false;
    }

    public static boolean isXrayVariant() {
        return false;
    }

    public static boolean isXrayRelease() {
        return false;
    }

    public static boolean isYankeeVariant() {
        return false;
    }

    public static boolean isYankeeRelease() {
        return false;
    }

    /**
     * Unlike isZuluEdition it is false, and it feeds only isAnyTrackerEnabled.
     */
    public static boolean isZuluVariant() {
        return false;
    }

    public static boolean isZuluRelease() {
        return false;
    }

    public static boolean isHybridMode() {
        // Both terms are false, so this returns false.
        return isVictorVariant() || isAlphaEdition();
    }

    public static boolean isMixedMode() {
        return isEchoFlavor() || isBravoEdition();
    }

    public static boolean isRestrictedRegion(Context context) {
        // The chain evaluates left to right and stops at the first true term; every term returns
        // false, so all are called and the result is false.
        return isVictorRelease() || isRomeoVariant() || isNovemberEdition() || isSierraEdition() || isAlphaRelease() || isFoxtrotEdition() || isMikeFlavor() || isHotelEdition() || isYankeeFlavor() || isHotelEdition() || isMikeFlavor();
    }

    public static boolean isSpecialTier() {
        // Both terms also appear in isRestrictedRegion, so whenever this is true,
        // isRestrictedRegion is true as well.
        return isMikeFlavor() || isHotelEdition();
    }

    public static boolean isGatedSection() {
        // Mirrors isFoxtrotRelease; if that became true, isAnyFlagEnabled and isSecondaryFlagSet
        // would be true through it too.
        return isFoxtrotRelease();
    }

    public static boolean isPendingState() {
        // False, since isYankeeFlavor and isQuebecEdition both return false; isQuebecEdition is
        // read by no other composite.
        return isYankeeFlavor() || isQuebecEdition();
    }

    public static boolean isAnyFlagEnabled() {
        // Worked trace: isRomeoVariant, isVictorRelease and isAlphaEdition return false, then
        // isZuluEdition returns true, so the method returns true without calling the remaining
        // fifteen terms.
        return isRomeoVariant() || isVictorRelease() || isAlphaEdition() || isZuluEdition() || isFoxtrotRelease() || isSierraVariant() || isDeltaRelease() || isWhiskeyEdition() || isHotelEdition() || isIndiaEdition() || isTangoEdition() || isPapaFlavor() || isQuebecFlavor() || isLimaEdition() || isYankeeFlavor() || isMikeFlavor() || isEchoFlavor() || isBravoEdition() || isVictorVariant();
    }

    public static boolean isAnyTrackerEnabled(Context context) {
        // None of these eight terms appears in isAnyFlagEnabled, so the two can disagree: every
        // term here is false, so this returns false while isAnyFlagEnabled returns true.
        return isYankeeVariant() || isZuluVariant() || isCharlieFlavor() || isDeltaFlavor() || isKiloFlavor() || isLimaFlavor() || isWhiskeyFlavor() || isXrayFlavor();
    }

    public static boolean isPrimaryFlagSet() {
        // All three terms belong to isAnyFlagEnabled, so a true result here implies
        // isAnyFlagEnabled is true; currently all three are false.
        return isRomeoVariant() || isDeltaRelease() || isWhiskeyEdition();
    }

    public static boolean isSecondaryFlagSet() {
        // After five false terms it stops at its sixth, isZuluEdition, and returns true.
        return isTangoEdition() || isBravoRelease() || isAlphaEdition() || isVictorVariant() || isFoxtrotRelease() || isZuluEdition() || isAlphaChannel() || isGolfRelease() || isEchoFlavor() || isBravoEdition() || isMikeFlavor() || isHotelEdition();
    }

    public static boolean isTertiaryFlagSet() {
        // Returns true; because isZuluEdition is also in isAnyFlagEnabled and isSecondaryFlagSet,
        // this being true implies both of those are true.
        return isZuluEdition();
    }

    public static boolean isAltModeSet() {
        // Both terms are also in isSecondaryFlagSet, so true here implies isSecondaryFlagSet is
        // true; both are false now.
        return isBravoRelease() || isTangoEdition();
    }

    public static boolean isFallbackMode() {
        // Likewise a subset of isSecondaryFlagSet's terms, and false in this build.
        return isGolfRelease() || isAlphaChannel();
    }

    public static boolean isModernDevice(Context context) {
        // Evaluates to !false, so true; MyApplication.onCreate initializes OneSignal only when
        // this holds.
        return !isLimaVariant();
    }

    /**
     * Predicates for the US solitaire edition.
     * isBannerEnabled follows isAnyFlagEnabled, the switch that the banner setting and banner log
     * already depend on (FenneTiaPrefs.getUseTopBanner). The others are constants: true for
     * solitaire, US, global/English (isEnglishTranslated, isGlobalApp) and for the only gate of
     * a feature this build ships (isRankingEnabled: the ranking tab with solitaire classes;
     * isPreFiveStarsDialogEnabled: the pre five-stars dialog; isGameStatusCheckEnabled: no prompts on
     * resume while the game reports STATUS_GAMING; isTwitterLoginSupported and
     * isIndividualPageResultEnabled: the profile Twitter login, still behind the remote
     * enable_twitter_login); false for other games and their variants, other regions (JP, non-US),
     * debug/test, ad unit sets and leaderboard groups of other apps, the continue-login bonus,
     * onboarding intro sets, forced action point mode, the revised privacy policy, tab hiding and
     * the Facebook callback.
     */
    public static boolean isBannerEnabled() {
        // Returns true here through isZuluEdition; setting that single getter to false would turn
        // the banner off, because no other term of isAnyFlagEnabled is true.
        return isAnyFlagEnabled();
    }

    /**
     * isSolitaire returns true while isSolitaireVariant returns false, so the two never agree in
     * this build.
     */
    public static boolean isSolitaire() {
        return true;
    }

    public static boolean isUs() {
        return true;
    }

    public static boolean isGlobalApp() {
        return true;
    }

    public static boolean isEnglishTranslated() {
        return true;
    }

    public static boolean isRankingEnabled() {
        return true;
    }

    public static boolean isPreFiveStarsDialogEnabled() {
        return true;
    }

    public static boolean isGameStatusCheckEnabled() {
        return true;
    }

    public static boolean isTwitterLoginSupported() {
        return true;
    }

    public static boolean isIndividualPageResultEnabled() {
        return true;
    }

    /**
     * From here to the end every getter returns false, and no composite in this class reads any of
     * them, so changing one affects only its direct callers.
     */
    public static boolean hasContinueLogin() {
        return false;
    }

    public static boolean hasDailyLoginBonus() {
        return false;
    }

    public static boolean hidesTabForApp() {
        return false;
    }

    public static boolean hidesTabForBuild() {
        return false;
    }

    public static boolean hidesTabForFlavor() {
        return false;
    }

    public static boolean hidesTabForGame() {
        return false;
    }

    public static boolean isActionPointModeForced() {
        return false;
    }

    public static boolean isAdIntervalGame() {
        return false;
    }

    public static boolean isAdIntervalGameVariant() {
        return false;
    }

    public static boolean isBaseball() {
        return false;
    }

    public static boolean isBaseballApp() {
        return false;
    }

    public static boolean isBaseballUs() {
        return false;
    }

    public static boolean isBaseballVariant() {
        return false;
    }

    public static boolean isBaseballVariantApp() {
        return false;
    }

    public static boolean isBasketball() {
        return false;
    }

    public static boolean isBasketballVariant() {
        return false;
    }

    public static boolean isBattleModeGame() {
        return false;
    }

    public static boolean isBattleModeGameVariant() {
        return false;
    }

    public static boolean isBibiboboApp() {
        return false;
    }

    public static boolean isBibiboboVariant() {
        return false;
    }

    public static boolean isBibiboboVariantApp() {
        return false;
    }

    public static boolean isBlackjack() {
        return false;
    }

    public static boolean isBlackjackVariant() {
        return false;
    }

    public static boolean isBowling() {
        return false;
    }

    public static boolean isBowlingVariant() {
        return false;
    }

    public static boolean isCasual() {
        return false;
    }

    public static boolean isCasualVariant() {
        return false;
    }

    public static boolean isDart() {
        return false;
    }

    public static boolean isDartVariant() {
        return false;
    }

    public static boolean isDarts() {
        return false;
    }

    /**
     * isDebug, isDebugMode and isTestBuild all return false, so any branch guarded by one of them
     * alone stays off in this build.
     */
    public static boolean isDebug() {
        return false;
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isFacebookCallbackEnabled() {
        return false;
    }

    public static boolean isFlagA() {
        return false;
    }

    public static boolean isFlagA0() {
        return false;
    }

    public static boolean isFlagB() {
        return false;
    }

    public static boolean isFlagB0() {
        return false;
    }

    public static boolean isFlagC() {
        return false;
    }

    public static boolean isFlagD() {
        return false;
    }

    public static boolean isFlagH0() {
        return false;
    }

    public static boolean isFlagI() {
        return false;
    }

    public static boolean isFlagJ() {
        return false;
    }

    public static boolean isFlagK() {
        return false;
    }

    public static boolean isFlagL() {
        return false;
    }

    public static boolean isFlagLowerF0() {
        return false;
    }

    public static boolean isFlagLowerL() {
        return false;
    }

    public static boolean isFlagLowerW() {
        return false;
    }

    public static boolean isFlagLowerX() {
        return false;
    }

    public static boolean isFlagLowerY() {
        return false;
    }

    public static boolean isFlagLowerZ() {
        return false;
    }

    public static boolean isFlagT0() {
        return false;
    }

    public static boolean isFlagU() {
        return false;
    }

    public static boolean isFlagV() {
        return false;
    }

    public static boolean isFlagW() {
        return false;
    }

    public static boolean isFlagX() {
        return false;
    }

    public static boolean isFlagZ0() {
        return false;
    }

    public static boolean isFlipCardAdsGame() {
        return false;
    }

    public static boolean isFloatScoreGame() {
        return false;
    }

    public static boolean isFloatScoreGameVariant() {
        return false;
    }

    public static boolean isFootball() {
        return false;
    }

    public static boolean isFootballApp() {
        return false;
    }

    public static boolean isFootballVariant() {
        return false;
    }

    public static boolean isFootballVariantApp() {
        return false;
    }

    public static boolean isGolf() {
        return false;
    }

    public static boolean isGolfVariant() {
        return false;
    }

    public static boolean isHpPerAdGame() {
        return false;
    }

    public static boolean isHpPerAdGameVariant() {
        return false;
    }

    public static boolean isImageNextButtonGame() {
        return false;
    }

    public static boolean isJapanApp() {
        return false;
    }

    public static boolean isJapanVariant() {
        return false;
    }

    public static boolean isJapaneseApp() {
        return false;
    }

    public static boolean isJp() {
        return false;
    }

    /**
     * Both the Primary and the Secondary getter of every numbered leaderboard group return false.
     */
    public static boolean isLeaderboardGroup11Primary() {
        return false;
    }

    public static boolean isLeaderboardGroup11Secondary() {
        return false;
    }

    public static boolean isLeaderboardGroup17Primary() {
        return false;
    }

    public static boolean isLeaderboardGroup17Secondary() {
        return false;
    }

    public static boolean isLeaderboardGroup21Primary() {
        return false;
    }

    public static boolean isLeaderboardGroup21Secondary() {
        return false;
    }

    public static boolean isLeaderboardGroup2Primary() {
        return false;
    }

    public static boolean isLeaderboardGroup2Secondary() {
        return false;
    }

    public static boolean isLeaderboardGroup6Primary() {
        return false;
    }

    public static boolean isLeaderboardGroup6Secondary() {
        return false;
    }

    public static boolean isLocalRecordGame() {
        return false;
    }

    public static boolean isLocalRecordGameVariant() {
        return false;
    }

    public static boolean isMatch3() {
        return false;
    }

    public static boolean isNonUsGame() {
        return false;
    }

    public static boolean isOnboardingEnabled() {
        return false;
    }

    public static boolean isPoker() {
        return false;
    }

    public static boolean isPokerVariant() {
        return false;
    }

    public static boolean isScoreAndFloatGame() {
        return false;
    }

    public static boolean isScoreAndSpecialGame() {
        return false;
    }

    public static boolean isSecondFlipCardAdsGame() {
        return false;
    }

    public static boolean isSolitaireVariant() {
        return false;
    }

    public static boolean isSudoku() {
        return false;
    }

    public static boolean isSudokuVariant() {
        return false;
    }

    public static boolean isTestBuild() {
        return false;
    }

    public static boolean isThreeValueScoreGame() {
        return false;
    }

    public static boolean isThresholdScoreGame() {
        return false;
    }

    public static boolean isTwoScoreGame() {
        return false;
    }

    public static boolean isTwoScoreGameVariant() {
        return false;
    }

    /**
     * The three intro-set getters all return false, and isOnboardingEnabled does too.
     */
    public static boolean usesFirstIntroSet() {
        return false;
    }

    public static boolean usesRevisedPrivacyPolicy() {
        return false;
    }

    public static boolean usesSecondIntroSet() {
        return false;
    }

    public static boolean usesThirdIntroSet() {
        return false;
    }
}
