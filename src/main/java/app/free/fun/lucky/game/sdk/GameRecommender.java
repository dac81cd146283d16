/*
 * Picks another game to promote and shows a dialog for it. recommendGameIfEligible checks the
 * action point mode and the Japan build. recommendGame then asks pickRecommendedGame for a game,
 * records the time it was recommended, and shows a play dialog if the package is already on the
 * device or an install dialog if not. The remote game and the recommended list are static state
 * set from outside, and the remote game overrides the list. Install dialogs carry a
 * percent-encoded UTM string that buildTrackingCampaign builds from feature flags and stored
 * attribution values.
 */
package app.free.fun.lucky.game.sdk;

import android.content.Context;
import android.util.Log;

import app.free.fun.lucky.game.FeatureFlags;
import app.free.fun.lucky.game.sdk.dialog.DialogFactory;
import app.free.fun.lucky.game.sdk.dialog.GameDialog;
import app.free.fun.lucky.game.sdk.result.Game;

import rewards.money.solitaire.game.us.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.text.StringsKt;

public final class GameRecommender {
    /**
     * When set, it is returned by every pick without any installed or already-recommended check.
     */
    private static Game remoteGame;
    /**
     * Null means the default list from Game.Companion is used instead.
     */
    private static ArrayList<Game> recommendedGames;
    public static final GameRecommender INSTANCE = new GameRecommender();

    private GameRecommender() { }

    /**
     * Returns null only when no remote game is set and the list in use is empty.
     */
    private final Game pickRecommendedGame(
            Context context
    ) {
        if (remoteGame != null) {
            Log.d("GameManagerLog", "Recommend remote assigned game.");
            return remoteGame;
        }

        ArrayList<Game> games = recommendedGames;
        if (games == null) {
            games = Game.Companion.getDefaultList(context);
        }

        Log.d("GameManagerLog", "Recommended game from list = " + games);

        ArrayList<Game> candidate = new ArrayList<>();
        for (Game game : games) {
            boolean hasInstalled = SdkUtils.isPackageInstalled(
                    context,
                    game.getPackageName()
            );
            boolean recommendedToday = FenneTiaPrefs.wasRecommendedToday(
                    context,
                    game.getPackageName()
            );

            // A game qualifies only if it is neither installed nor recommended earlier today.
            if (!hasInstalled && !recommendedToday) {
                candidate.add(game);
            }
        }

        // Random pick among candidates, falling back to any game in the list
        Game chosen = CollectionsKt
                .randomOrNull(candidate, Random.Default);
        // When every game is filtered out, the pick falls back to the full list, so an installed
        // or already-recommended game can still be shown.
        if (chosen == null) {
            return CollectionsKt
                    .randomOrNull(games, Random.Default);
        }
        return chosen;
    }

    private final GameDialog buildRecommendBanner(
            Context context,
            Game game
    ) {
        String packageName   = game.getPackageName();
        String appName       = game.getAppName();
        int drawableId = game.getBannerRes();
        String imageUrl      = game.getBannerUrl();

        RewardType rewardType = getRewardType();

        // The installed check runs again here because a remote game or a fallback pick can be an
        // installed package. Such a package gets the play dialog, which carries no tracking
        // campaign.
        return SdkUtils
                .isPackageInstalled(context, packageName) ?

                DialogFactory.INSTANCE.createNoEnergyPlayDialog(
                        context,
                        context.getString(R.string.app_name),
                        rewardType.getLabel(),
                        packageName,
                        appName,
                        drawableId,
                        imageUrl
                ) : DialogFactory.INSTANCE.createNoEnergyInstallDialog(
                    context,
                    context.getString(R.string.app_name),
                    rewardType.getLabel(),
                    packageName,
                    appName,
                    drawableId,
                    imageUrl,
                    buildTrackingCampaign(context)
            );
    }

    public final String buildTrackingCampaign(Context context) {
        // The first true flag in this order decides the suffix: hybrid, fallback, alt, mixed,
        // otherwise Default.
        String medium = "InAppAd_Games_" + (
                FeatureFlags.isHybridMode() ?
                        "Blackjack" :
                        FeatureFlags.isFallbackMode() ?
                                "Match3" :
                                FeatureFlags.isAltModeSet() ?
                                        "Darts" : FeatureFlags.isMixedMode() ? "Bowling" : "Default"
        );
        String mediumName = FenneTiaPrefs.getMediumName(context);

        // The stored campaign name is reused only when the stored medium contains InAppAd_Games,
        // matched case-sensitively. Otherwise the token is used, and without one the literal
        // not%20set.
        String campaign = StringsKt.contains(mediumName, "InAppAd_Games", false) ?
                FenneTiaPrefs.getCampaignName(context) :
                        FenneTiaPrefs.getToken(context) != null ? FenneTiaPrefs.getToken(context) : "not%20set";

        // The result is already percent-encoded: %3D is = and %26 is &. Example: hybrid mode,
        // medium organic and no token give
        // utm_medium%3DInAppAd_Games_Blackjack%26utm_campaign%3Dnot%20set.
        return "utm_medium%3D" + medium + "%26utm_campaign%3D" + campaign;
    }

    /**
     * Hybrid mode offers tickets and every other mode offers hearts; the label is passed into the
     * dialogs.
     */
    public final RewardType getRewardType() {
        return FeatureFlags.isHybridMode() ? RewardType.TICKET : RewardType.HEART;
    }

    public final boolean recommendGame(
            Context context
    ) {
        Game chosen = pickRecommendedGame(context);
        Log.d(
                "GameManagerLog",
                "Recommended game = " + chosen
        );

        if (chosen == null) {
            Log.e("GameManagerLog", "Can't recommend any games because no games are found. ");
            return false;
        }

        String packageName = chosen.getPackageName();
        long currentTimeMillis = System.currentTimeMillis();

        // The time is stored before the dialog is built and shown, so the recommendation is
        // recorded even if showing it fails.
        FenneTiaPrefs.setRecommendedTimestamp(
                context,
                packageName,
                currentTimeMillis
        );
        GameDialog gameDialog = buildRecommendBanner(context, chosen);
        gameDialog.show();

        return true;
    }

    public final boolean recommendGameIfEligible(
            Context context
    ) {
        // Both conditions must hold: action point mode exactly 1, and the Japan build. The mode
        // check comes first and short-circuits the rest.
        if (FenneTiaPrefs.getActionPointMode(context) != 1) {
            Log
                    .d("GameManagerLog",
                            "Don't recommend other games because actionPointMode " +
                                    FenneTiaPrefs.getActionPointMode(context) + " != 1."
                    );
            return false;
        } else if (!FeatureFlags.isJapanApp()) {
            Log.d("GameManagerLog", "Don't recommend other games because this is not JP app");
            return false;
        } else {
            return recommendGame(context);
        }
    }

    public final void setRecommendedGames(
            ArrayList<Game> games
    ) {
        recommendedGames = games;
    }

    /**
     * Passing null drops the override, so picks go back to the list.
     */
    public final void setRemoteGame(
            Game game
    ) {
        remoteGame = game;
    }

    public enum RewardType {
        HEART("体力"),
        TICKET("入場券");

        private final String label;

        RewardType(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }
}
