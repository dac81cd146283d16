/*
 * Holds the reply to earning gems, deserialized with Gson: a status, the gems earned, a
 * reward-doubling flag, the player's updated status, and three nested blocks for continuous login,
 * double coupon and validation data. Three of the nested blocks are public fields that the getters
 * treat as required: reading one while it is null throws instead of returning null.
 * PlayerStatusBean is shared with AddGamePlayResult as the per-player counters block.
 */
package app.free.fun.lucky.game.sdk.result;

import app.fennetia.sdk.result.UseDoubleCouponResult;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class EarnGemResult {
    /**
     * Public, so it can be assigned directly, which skips the null check in setContinuous_login;
     * getContinuous_login throws if it is still null.
     */
    public ContinuousLoginBean continuous_login;
    public UseDoubleCouponResult.DoubleCouponBean double_coupon_status;
    /**
     * Filled from the JSON key "entry_earned", not "gemsEarned", so renaming the field leaves the
     * mapping intact.
     */
    @SerializedName("entry_earned")
    private int gemsEarned;
    /**
     * Read through is_reward_double() and written through set_reward_double.
     */
    private boolean is_reward_double;
    private PlayerStatusBean player_status;
    private String status;
    public UserLoginV4Result.HashInfoBean validation_check;

    /**
     * Has no constructor, so changed starts false, days at 0 and pic at null; its setters take
     * null without complaint.
     */
    public static final class ContinuousLoginBean {
        private boolean changed;
        private int days;
        private String pic;

        public final boolean getChanged() {
            return this.changed;
        }

        public final int getDays() {
            return this.days;
        }

        public final String getPic() {
            return this.pic;
        }

        public final void setChanged(boolean changed) {
            this.changed = changed;
        }

        public final void setDays(int days) {
            this.days = days;
        }

        public final void setPic(String pic) {
            this.pic = pic;
        }
    }

    public static final class PlayerStatusBean {
        /**
         * Has no setter, so outside code can only read it once it has been parsed from
         * "force_update_game_data".
         */
        @SerializedName("force_update_game_data")
        private boolean forceUpdateGameData;
        /**
         * Also lacks a setter; it comes only from the "game_data" key.
         */
        @SerializedName("game_data")
        private String gameData;
        private int limited_chances;
        private int refill_period;
        private int remain_chances;
        private int remain_refill_time;
        @SerializedName("rewarded_video_wheel_left")
        private int rewardedVideoWheelLeft;
        @SerializedName("rewarded_video_wheel_never_spun")
        private boolean rewardedVideoWheelNeverSpun;
        /**
         * Parsed from "total_entry"; setTotalGems writes the same field.
         */
        @SerializedName("total_entry")
        private int totalGems;

        public final boolean getForceUpdateGameData() {
            return this.forceUpdateGameData;
        }

        public final String getGameData() {
            return this.gameData;
        }

        public final int getLimited_chances() {
            return this.limited_chances;
        }

        public final int getRefill_period() {
            return this.refill_period;
        }

        public final int getRemain_chances() {
            return this.remain_chances;
        }

        public final int getRemain_refill_time() {
            return this.remain_refill_time;
        }

        public final int getRewardedVideoWheelLeft() {
            return this.rewardedVideoWheelLeft;
        }

        public final boolean getRewardedVideoWheelNeverSpun() {
            return this.rewardedVideoWheelNeverSpun;
        }

        public final int getTotalGems() {
            return this.totalGems;
        }

        public final void setLimited_chances(int limited_chances) {
            this.limited_chances = limited_chances;
        }

        public final void setRefill_period(int refill_period) {
            this.refill_period = refill_period;
        }

        public final void setRemain_chances(int remain_chances) {
            this.remain_chances = remain_chances;
        }

        public final void setRemain_refill_time(int remain_refill_time) {
            this.remain_refill_time = remain_refill_time;
        }

        public final void setRewardedVideoWheelLeft(int rewardedVideoWheelLeft) {
            this.rewardedVideoWheelLeft = rewardedVideoWheelLeft;
        }

        public final void setRewardedVideoWheelNeverSpun(boolean rewardedVideoWheelNeverSpun) {
            this.rewardedVideoWheelNeverSpun = rewardedVideoWheelNeverSpun;
        }

        public final void setTotalGems(int totalGems) {
            this.totalGems = totalGems;
        }
    }

    /**
     * Returns the block, or throws an uninitialized property exception naming "continuous_login"
     * when it is null, so callers get an error instead of null.
     */
    public final ContinuousLoginBean getContinuous_login() {
        ContinuousLoginBean continuousLoginBean = this.continuous_login;
        if (continuousLoginBean != null) {
            return continuousLoginBean;
        }
        Intrinsics.throwUninitializedPropertyAccessException("continuous_login");
        // Never reached, because the call above always throws.
        throw null;
    }

    /**
     * Same rule as getContinuous_login: throws, naming "double_coupon_status", while the field is
     * null.
     */
    public final UseDoubleCouponResult.DoubleCouponBean getDouble_coupon_status() {
        UseDoubleCouponResult.DoubleCouponBean doubleCouponBean = this.double_coupon_status;
        if (doubleCouponBean != null) {
            return doubleCouponBean;
        }
        Intrinsics.throwUninitializedPropertyAccessException("double_coupon_status");
        throw null;
    }

    public final int getGemsEarned() {
        return this.gemsEarned;
    }

    /**
     * Unlike the three nested-block getters, this may return null, because the constructor sets
     * nothing and setPlayer_status accepts null.
     */
    public final PlayerStatusBean getPlayer_status() {
        return this.player_status;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Throws, naming "validation_check", while the field is null; otherwise returns the stored
     * block.
     */
    public final UserLoginV4Result.HashInfoBean getValidation_check() {
        UserLoginV4Result.HashInfoBean hashInfoBean = this.validation_check;
        if (hashInfoBean != null) {
            return hashInfoBean;
        }
        Intrinsics.throwUninitializedPropertyAccessException("validation_check");
        throw null;
    }

    public final boolean is_reward_double() {
        return this.is_reward_double;
    }

    /**
     * The setter throws on null; assigning the public field directly skips this check.
     */
    public final void setContinuous_login(ContinuousLoginBean continuousLoginBean) {
        Intrinsics.checkNotNullParameter(continuousLoginBean, "<set-?>");
        this.continuous_login = continuousLoginBean;
    }

    public final void setDouble_coupon_status(UseDoubleCouponResult.DoubleCouponBean doubleCouponBean) {
        Intrinsics.checkNotNullParameter(doubleCouponBean, "<set-?>");
        this.double_coupon_status = doubleCouponBean;
    }

    public final void setGemsEarned(int gemsEarned) {
        this.gemsEarned = gemsEarned;
    }

    /**
     * Takes null without a check, so getPlayer_status can return null afterwards.
     */
    public final void setPlayer_status(PlayerStatusBean playerStatusBean) {
        this.player_status = playerStatusBean;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setValidation_check(UserLoginV4Result.HashInfoBean hashInfoBean) {
        Intrinsics.checkNotNullParameter(hashInfoBean, "<set-?>");
        this.validation_check = hashInfoBean;
    }

    public final void set_reward_double(boolean is_reward_double) {
        this.is_reward_double = is_reward_double;
    }
}
