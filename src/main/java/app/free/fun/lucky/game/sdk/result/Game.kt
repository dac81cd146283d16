/*
 * Builds the list of recommended game apps, one entry per game family, each pointing at an
 * installed version of that game when one exists and at a fixed preferred version otherwise. Each
 * nested enum lists known package names for one game, and its companion checks them against
 * installed packages through AppUtils. It then wraps the first match, or LATEST, in a Game.
 * getDefaultList gathers the six families and may drop one of them depending on feature flags.
 * Game also carries serialized names, so it can be read from JSON with package_name, app_name and
 * banner_url keys.
 */
package app.free.`fun`.lucky.game.sdk.result

import android.content.Context
import app.free.`fun`.lucky.game.FeatureFlags
import app.free.`fun`.lucky.game.sdk.AppUtils
import com.google.gson.annotations.SerializedName
import rewards.money.solitaire.game.us.R

/**
 * Games built by the enums' recommendedApp pass only three values, so their bannerUrl stays null
 * and their banner comes from bannerRes. The color default for bannerRes applies only when a Game
 * is constructed without one.
 */
data class Game(
    @SerializedName("package_name")
    val packageName: String = "",
    @SerializedName("app_name")
    val appName: String = "",
    val bannerRes: Int = R.color.gray_btn_bg_color,
    @SerializedName("banner_url")
    val bannerUrl: String? = null
) {

    companion object {

        /**
         * The list is built in a fixed order: Blackjack, Bowling, Darts, Match3, Quiz, Solitaire.
         * The flags are checked in sequence, and the first true one returns, so at most one family
         * is removed. For example, if both isMixedMode and isAltModeSet are true, only the bowling
         * entry is dropped and darts stays. Removal matches a substring of the chosen package
         * name; for instance, "free.bowling.game.jp" contains "bowling".
         */
        fun getDefaultList(context: Context): ArrayList<Game> {
            val list = arrayListOf(
                Blackjack.recommendedApp(context),
                Bowling.recommendedApp(context),
                Darts.recommendedApp(context),
                Match3.recommendedApp(context),
                Quiz.recommendedApp(context),
                Solitaire.recommendedApp(context)
            )

            if (FeatureFlags.isMixedMode()) {
                return list.filter { !it.packageName.contains("bowling") } as ArrayList<Game>
            }
            if (FeatureFlags.isAltModeSet()) {
                return list.filter { !it.packageName.contains("darts") } as ArrayList<Game>
            }
            if (FeatureFlags.isHybridMode()) {
                return list.filter { !it.packageName.contains("blackjack") } as ArrayList<Game>
            }
            if (FeatureFlags.isFallbackMode()) {
                return list.filter { !it.packageName.contains("match3") } as ArrayList<Game>
            }
            return list
        }
    }

    /**
     * Declaration order matters: the companion's find returns the first installed constant. So if
     * both V1 and V4 are installed, V1 is recommended. Every constant keeps the empty appName
     * default.
     */
    enum class Match3(
        val packageName: String,
        val appName: String = "",
        val bannerRes: Int = R.drawable.img_game_banner_match3_jp,
    ) {
        V1("rewards.money.match3.game.jp"),
        V2(""),
        V2_DEBUG("match3game.casual.puzzle.jp.debug" ),
        V4("app.free.match3.game.jp"),
        V4_DEBUG("app.free.match3.game.jp.debug"),
        V5("app.free.match3.game.lite.jp");

        companion object {

            /**
             * Used when no listed package is installed, so a fresh device gets V4 rather than the
             * later-declared V5.
             */
            val LATEST = V4

            private fun installedMatch3(context: Context): Match3? {
                return Match3.values()
                    .find { AppUtils.isPackageInstalled(context, it.packageName) }
            }

            /**
             * Example: if only "app.free.match3.game.lite.jp" is installed, the search reaches V5
             * and returns a Game with that package, an empty name and the match3 banner. If
             * nothing is installed, it returns V4's package.
             */
            fun recommendedApp(context: Context): Game {
                val app = installedMatch3(context) ?: LATEST
                return Game(app.packageName, app.appName, app.bannerRes)
            }
        }
    }

    /**
     * Same lookup scheme as Match3: the first installed constant in declaration order wins;
     * otherwise LATEST is used.
     */
    enum class Bowling(
        val packageName: String,
        val appName: String = "",
        val bannerRes: Int = R.drawable.img_game_banner_bowling_jp,
    )
    {
        V1("rewards.money.bowling.game.jp"),
        V2("free.online.bowling.game.jp"),
        V2_DEBUG("free.online.bowling.game.jp.debug" ),
        V4("free.bowling.game.jp"),
        V4_DEBUG("free.bowling.game.jp.debug" ),
        V5("free.bowling.game.lite.jp");

        companion object {

            val LATEST = V4

            private fun installedBowling(context: Context): Bowling? {
                return Bowling.values()
                    .find { AppUtils.isPackageInstalled(context, it.packageName) }
            }

            fun recommendedApp(context: Context): Game {
                val app = installedBowling(context) ?: LATEST
                return Game(app.packageName, app.appName, app.bannerRes)
            }
        }
    }

    /**
     * Every package here contains "blackjack", so the hybrid-mode filter removes whichever one is
     * chosen.
     */
    enum class Blackjack(
        val packageName: String,
        val appName: String = "",
        val bannerRes: Int = R.drawable.img_game_banner_blackjack_jp,
    )
    {
        V1("rewards.money.blackjack.game.jp"),
        V2("free.blackjack.poker.game.jp"),
        V2_DEBUG("free.blackjack.poker.game.jp.debug" ),
        V4("free.blackjack.card.games.jp"),
        V4_DEBUG("free.blackjack.card.games.jp.debug" ),
        V5("free.blackjack.card.games.lite.jp");

        companion object {

            val LATEST = V4

            private fun installedBlackjack(context: Context): Blackjack? {
                return Blackjack.values()
                    .find { AppUtils.isPackageInstalled(context, it.packageName) }
            }

            fun recommendedApp(context: Context): Game {
                val app = installedBlackjack(context) ?: LATEST
                return Game(app.packageName, app.appName, app.bannerRes)
            }
        }
    }

    /**
     * Every package here contains "darts", which is what the alt-mode filter in getDefaultList
     * matches on.
     */
    enum class Darts(
        val packageName: String,
        val appName: String = "",
        val bannerRes: Int = R.drawable.img_game_banner_darts_jp,
    )
    {
        V1("rewards.money.darts.game.jp"),
        V2("free.darts.game.jp"),
        V2_DEBUG("free.darts.game.jp.debug" ),
        V4("free.darts.casual.game.jp"),
        V4_DEBUG("free.darts.casual.game.jp.debug" ),
        V5("free.darts.casual.game.lite.jp");

        companion object {

            val LATEST = V4

            private fun installedDarts(context: Context): Darts? {
                return Darts.values()
                    .find { AppUtils.isPackageInstalled(context, it.packageName) }
            }

            fun recommendedApp(context: Context): Game {
                val app = installedDarts(context) ?: LATEST
                return Game(app.packageName, app.appName, app.bannerRes)
            }
        }
    }

    /**
     * Unlike the other families, there is no V1 or debug constant. The search therefore starts at
     * V2.
     */
    enum class Solitaire(
        val packageName: String,
        val appName: String = "",
        val bannerRes: Int = R.drawable.img_game_banner_solitaire_jp,
    )
    {
        V2("com.free.klondike.classic.solitaire.easy.card.game"),
        V3("free.solitaire.card.game.jp"),
        V4("free.solitaire.card.games.jp"),
        V5("free.solitaire.card.games.lite.jp");

        companion object {

            val LATEST = V4

            private fun installedSolitaire(context: Context): Solitaire? {
                return Solitaire.values()
                    .find { AppUtils.isPackageInstalled(context, it.packageName) }
            }

            fun recommendedApp(context: Context): Game {
                val app = installedSolitaire(context) ?: LATEST
                return Game(app.packageName, app.appName, app.bannerRes)
            }
        }
    }

    /**
     * Quiz has no debug constants and no feature-flag filter, so a quiz entry is always present in
     * getDefaultList.
     */
    enum class Quiz(
        val packageName: String,
        val appName: String = "",
        val bannerRes: Int = R.drawable.img_game_banner_quiz_jp,
    )
    {
        V1("app.free.gift.quiz.jp"),
        V2("app.quiz.jp"),
        V3("app.trivia.jp"),
        V4("app.free.quiz.jp"),
        V5("app.free.quiz.lite.jp");

        companion object {

            val LATEST = V4

            private fun installedQuiz(context: Context): Quiz? {
                return Quiz.values()
                    .find { AppUtils.isPackageInstalled(context, it.packageName) }
            }

            fun recommendedApp(context: Context): Game {
                val app = installedQuiz(context) ?: LATEST
                return Game(app.packageName, app.appName, app.bannerRes)
            }
        }
    }
}
