/*
 * Models a ranking reply: the current user, the user ranked just above, an update time, a list of
 * leaders and a status. Player describes one ranked entry, and the two Companion objects build
 * sample data: getTestData fills leaders with twenty players from Player.Companion.getTestPlayer,
 * each with a random nickname and score. Only leaders starts non-null; current_user,
 * higher_ranked_user, last_update_time and status stay null until set.
 */
package app.free.fun.lucky.game.sdk.result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.CharRange;
import kotlin.ranges.IntRange;

public final class RankingResult {
    /**
     * Static holder, so test data is built with RankingResult.Companion.getTestData(...).
     */
    public static final Companion Companion = new Companion();
    private Player current_user;
    private Player higher_ranked_user;
    private String last_update_time;
    /**
     * Starts as an empty list, so callers such as getTestData can add to getLeaders() without
     * creating the list first.
     */
    private ArrayList<Player> leaders = new ArrayList<>();
    private String status;

    /**
     * One ranking row. nickname and score default to empty strings and their setters reject null;
     * score is kept as a string, not a number.
     */
    public static final class Player {

        public static final Companion Companion = new Companion();
        private boolean challengable;
        /**
         * Defaults to true, unlike challengable, which starts false.
         */
        private boolean consume_chances = true;
        private String nickname = "";
        private int rank;
        private String score = "";
        /**
         * Every new Player starts with 123, including each test player, which never changes it.
         */
        private int user_id = 123;

        public static final class Companion {
            private Companion() {
            }

            // Builds a player with a random five-character nickname and a random score.
            public final Player getTestPlayer(int rank) throws IOException {
                // The alphabet is a-z, then A-Z, then 0-9, which is 62 characters: indices 0 to 25
                // are lowercase, 26 to 51 uppercase and 52 to 61 digits.
                List alphabet = CollectionsKt.plus(CollectionsKt.plus(new CharRange('a', 'z'), new CharRange('A', 'Z')), new CharRange('0', '9'));
                Player player = new Player();
                player.setRank(rank);
                // The range 1..5 drives five draws; the loop ignores the range values themselves.
                Iterable<Integer> iterable = new IntRange(1, 5);
                // The capacity is only a sizing hint: 10 when the size cannot be read, and the
                // element count when it can.
                Collection indices = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator rangeIterator = iterable.iterator();
                while (rangeIterator.hasNext()) {
                    ((IntIterator) rangeIterator).nextInt();
                    // The upper bound is exclusive, so each index falls in 0..61 and always hits a
                    // valid alphabet position.
                    indices.add(Random.Default.nextInt(0, alphabet.size()));
                }
                Collection chars = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                Iterator indexIterator = indices.iterator();
                while (indexIterator.hasNext()) {
                    // Turns each drawn index into its character; for example, indices 0, 26, 52,
                    // 1, 61 give a, A, 0, b, 9.
                    chars.add((Character) alphabet.get(((Number) indexIterator.next()).intValue()));
                }
                // Joins with empty separator, prefix and postfix, and a limit of -1, which means
                // no truncation, so "..." never appears; the example above yields "aA0b9".
                player.setNickname(CollectionsKt.joinToString(chars, "", "", "", -1, "...", null));
                // nextInt(3000) gives 0 to 2999, stored as its decimal string.
                player.setScore(String.valueOf(Random.Default.nextInt(3000)));
                return player;
            }
        }

        public final boolean getChallengable() {
            return this.challengable;
        }

        public final boolean getConsume_chances() {
            return this.consume_chances;
        }

        public final String getNickname() {
            return this.nickname;
        }

        public final int getRank() {
            return this.rank;
        }

        public final String getScore() {
            return this.score;
        }

        public final int getUser_id() {
            return this.user_id;
        }

        public final void setChallengable(boolean challengable) {
            this.challengable = challengable;
        }

        public final void setConsume_chances(boolean consume_chances) {
            this.consume_chances = consume_chances;
        }

        public final void setNickname(String nickname) {
            Intrinsics.checkNotNullParameter(nickname, "<set-?>");
            this.nickname = nickname;
        }

        public final void setRank(int rank) {
            this.rank = rank;
        }

        public final void setScore(String score) {
            Intrinsics.checkNotNullParameter(score, "<set-?>");
            this.score = score;
        }

        public final void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Static holder for building a whole sample RankingResult.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a result with status SUCCESS and twenty leaders; current_user,
         * higher_ranked_user and last_update_time stay null.
         */
        public final RankingResult getTestData(int currentUserId) throws IOException {
            RankingResult rankingResult = new RankingResult();
            rankingResult.setStatus(ResultStatus.SUCCESS);
            // Runs for ranks 1 through 20, since the loop stops before 21; each player's rank
            // matches its position plus one.
            for (int rank = 1; rank < 21; rank++) {
                rankingResult.getLeaders().add(Player.Companion.getTestPlayer(rank));
            }
            return rankingResult;
        }
    }

    public final Player getCurrent_user() {
        return this.current_user;
    }

    public final Player getHigher_ranked_user() {
        return this.higher_ranked_user;
    }

    public final String getLast_update_time() {
        return this.last_update_time;
    }

    /**
     * Returns the stored list itself, so additions through it change this result.
     */
    public final ArrayList<Player> getLeaders() {
        return this.leaders;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setCurrent_user(Player player) {
        this.current_user = player;
    }

    public final void setHigher_ranked_user(Player player) {
        this.higher_ranked_user = player;
    }

    public final void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    /**
     * Throws on null, so leaders can never become null through this setter.
     */
    public final void setLeaders(ArrayList<Player> leaders) {
        Intrinsics.checkNotNullParameter(leaders, "<set-?>");
        this.leaders = leaders;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
