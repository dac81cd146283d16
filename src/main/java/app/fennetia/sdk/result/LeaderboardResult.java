/*
 * Holds one leaderboard response: the list of leaders, four single entries (user, prev_user,
 * post_user, last_user), a remaining_time count and a status, all built from the nested
 * LeaderboardBean. leaders and three of each bean's strings are required: their getters throw
 * while null and their setters reject null. The four single entries are nullable and may be
 * absent. A caller therefore reads getLeaders() unconditionally but must null-check each single
 * entry before reading its fields.
 */
package app.fennetia.sdk.result;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderboardResult {
    private LeaderboardBean last_user;
    /**
     * The list returned by getLeaders() is this same object, so sorting or editing it in place
     * alters this result.
     */
    public List<LeaderboardBean> leaders;
    private LeaderboardBean post_user;
    private LeaderboardBean prev_user;
    /**
     * Plain int with no range check; it reads 0 both when unset and when explicitly zero.
     */
    private int remaining_time;
    private String status;
    private LeaderboardBean user;

    /**
     * Reused for the leaders list and for the four single-entry fields, so every position in the
     * response shares one shape.
     */
    public static final class LeaderboardBean {
        /**
         * entries and rank default to 0, so an unset rank reads as 0 rather than as missing.
         */
        private int entries;
        /**
         * Stored as text; getLast_entered_time() returns it unparsed or throws if unset.
         */
        public String last_entered_time;
        public String nickname;
        private int rank;
        public String uid;

        public final int getEntries() {
            return this.entries;
        }

        public final String getLast_entered_time() {
            String lastEnteredTime = this.last_entered_time;
            if (lastEnteredTime != null) {
                return lastEnteredTime;
            }
            // Throws naming the field instead of returning null; the throw null after it is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("last_entered_time");
            throw null;
        }

        public final String getNickname() {
            String nickname = this.nickname;
            if (nickname != null) {
                return nickname;
            }
            Intrinsics.throwUninitializedPropertyAccessException("nickname");
            throw null;
        }

        public final int getRank() {
            return this.rank;
        }

        public final String getUid() {
            String uid = this.uid;
            if (uid != null) {
                return uid;
            }
            Intrinsics.throwUninitializedPropertyAccessException("uid");
            throw null;
        }

        public final void setEntries(int entries) {
            this.entries = entries;
        }

        public final void setLast_entered_time(String lastEnteredTime) {
            Intrinsics.checkNotNullParameter(lastEnteredTime, "<set-?>");
            this.last_entered_time = lastEnteredTime;
        }

        public final void setNickname(String nickname) {
            Intrinsics.checkNotNullParameter(nickname, "<set-?>");
            this.nickname = nickname;
        }

        public final void setRank(int rank) {
            this.rank = rank;
        }

        public final void setUid(String uid) {
            Intrinsics.checkNotNullParameter(uid, "<set-?>");
            this.uid = uid;
        }
    }

    public final LeaderboardBean getLast_user() {
        return this.last_user;
    }

    public final List<LeaderboardBean> getLeaders() {
        List<LeaderboardBean> leaders = this.leaders;
        if (leaders != null) {
            return leaders;
        }
        Intrinsics.throwUninitializedPropertyAccessException("leaders");
        throw null;
    }

    public final LeaderboardBean getPost_user() {
        return this.post_user;
    }

    public final LeaderboardBean getPrev_user() {
        return this.prev_user;
    }

    public final int getRemaining_time() {
        return this.remaining_time;
    }

    public final String getStatus() {
        return this.status;
    }

    public final LeaderboardBean getUser() {
        return this.user;
    }

    public final void setLast_user(LeaderboardBean leaderboardBean) {
        this.last_user = leaderboardBean;
    }

    public final void setLeaders(List<LeaderboardBean> leaders) {
        // Rejects null so the list getter's guarantee holds after any assignment.
        Intrinsics.checkNotNullParameter(leaders, "<set-?>");
        this.leaders = leaders;
    }

    public final void setPost_user(LeaderboardBean leaderboardBean) {
        this.post_user = leaderboardBean;
    }

    public final void setPrev_user(LeaderboardBean leaderboardBean) {
        this.prev_user = leaderboardBean;
    }

    public final void setRemaining_time(int remainingTime) {
        this.remaining_time = remainingTime;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setUser(LeaderboardBean leaderboardBean) {
        this.user = leaderboardBean;
    }
}
