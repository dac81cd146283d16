/*
 * Decides which interstitial ad requests actually show an ad. It counts requests and shows on a
 * set cadence. init reads the frequency, the first-ad position and the traffic medium from prefs,
 * and must run before showInterstitial, or the defaults 5 and 1 and a null mode apply. Organic
 * users without the member center get a cadence four times sparser. Requests that fail or are
 * skipped are uncounted, so they never shift the cadence.
 */
package app.free.fun.lucky.game.sdk;

import android.content.Context;
import android.util.Log;

import app.free.fun.lucky.game.FeatureFlags;

public final class AdShowManager {

    private static final String TAG = "AdShowManager";

    public enum AdMode {
        ORGANIC,
        GAME_CENTER;
    }

    public enum AdTrigger {
        DARTS_BATTLE_SECOND_ROUND_END(2),
        DARTS_BATTLE_BATTLE_CONTINUE(3);

        private final int value;

        AdTrigger(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Shared static state: demandShowCount counts requests that were ready and not skipped;
     * adFrequency and firstAdTime set the cadence that count is compared against.
     */
    private static AdMode adMode;
    private static int demandShowCount;
    private static int adFrequency = 5;
    private static int firstAdTime = 1;

    public static final AdShowManager INSTANCE = new AdShowManager();

    /**
     * Loads the cadence from prefs. The mode is ORGANIC when the medium name is "organic" or
     * empty, and GAME_CENTER otherwise.
     */
    public final void init(Context context) {
        adFrequency = FenneTiaPrefs.getShowAdsFrequency(context);
        firstAdTime = FenneTiaPrefs.getGameFirstShowAdTime(context);

        final String mediumName = FenneTiaPrefs.getMediumName(context);
        adMode = "organic".equals(mediumName) || "".equals(mediumName)
                ? AdMode.ORGANIC : AdMode.GAME_CENTER;

        // For example, a stored frequency of 3 becomes 12 with first ad 12, so ads show on
        // requests 12, 24, 36 and so on; a stored or derived frequency of 0 would make the modulo
        // below throw.
        if (adMode == AdMode.ORGANIC && !SdkUtils.isMemberCenterInstalled(context)) {
            adFrequency *= 4;
            firstAdTime = adFrequency;
        }
    }

    /**
     * Increments the request count, then returns false without counting when no ad is ready or
     * when an organic Darts trigger is skipped.
     */
    public final boolean showInterstitial(Context context, int type) {
        demandShowCount++;
        Log.d(TAG, "show interstitial ad,\ntype = " + type + "\ndemand show ad times = " + demandShowCount + ",\nad frequency = " + adFrequency + ",\nfirst ad time = " + firstAdTime);
        BelmeFenManager belmeFenManager = BelmeFenManager.instance;
        // An unready ad records a zero CPM, sets the backfill flag and rolls back the count.
        if (!belmeFenManager.isInterstitialReady()) {
            belmeFenManager.getAdsData().addShownInterstitialCpm(0.0);
            FenneTiaPrefs.setRecentBackfillBit(context, true);
            demandShowCount--;

            return false;
        }

        // Checked before skipDartsAd, so an organic Darts trigger without the member center gets
        // false; any other Darts trigger gets true. Neither advances the count.
        if (skipOrganicDartsAd(context, type)) return false;
        if (skipDartsAd(type)) return true;

        // the first ad is shown on the (first ad time)-th demand
        if (demandShowCount == firstAdTime) return true;
        // Example #1 : demand show times = 7, frequency = 4, first ad time = 2,
        // ie. 7 % 4 = 3, 2 % 4 = 2 -> false

        // Example #2 : demand show times = 9, frequency = 4, first ad time = 2,
        // ie. 9 % 4 = 1, 2 % 4 = 2 -> false

        // Example #3 : demand show times = 10, frequency = 4, first ad time = 2,
        // ie. 10 % 4 = 2, 2 % 4 = 2 -> true
        if (demandShowCount % adFrequency == firstAdTime % adFrequency) return true;
        return false;
    }

    /**
     * Returns true only for the two Darts battle triggers in the Darts build, after undoing the
     * increment.
     */
    private boolean skipDartsAd(int type) {
        if (!FeatureFlags.isDarts() || (type != AdTrigger.DARTS_BATTLE_BATTLE_CONTINUE.getValue() && type != AdTrigger.DARTS_BATTLE_SECOND_ROUND_END.getValue())) return false;
        demandShowCount--;

        return true;
    }

    /**
     * Applies only to those two Darts triggers for organic users without the member center app; it
     * also undoes the increment.
     */
    private boolean skipOrganicDartsAd(Context context, int type) {
        if (!FeatureFlags.isDarts() || adMode != AdMode.ORGANIC || SdkUtils.isMemberCenterInstalled(context) || (type != AdTrigger.DARTS_BATTLE_SECOND_ROUND_END.getValue() && type != AdTrigger.DARTS_BATTLE_BATTLE_CONTINUE.getValue())) return false;
        demandShowCount--;

        return true;
    }

    private AdShowManager() {
    }
}
