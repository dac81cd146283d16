/*
 * Holds one response as a mutable object whose fields are set by its setters or mapped from JSON
 * keys. continuous_login, double_coupon_status and player_status are required: their getters throw
 * while the field is null, and their setters reject null. The other fields carry defaults instead:
 * game_id and both special event values are -1, status is an empty string and recommendedGame is
 * null. Callers can read these at any time but must check for the defaults.
 */
package app.fennetia.sdk.result;

import app.free.fun.lucky.game.sdk.result.EarnGemResult;
import app.free.fun.lucky.game.sdk.result.Game;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AddGameRecordResult {
    /**
     * Public, so code that reads the field directly can see null even though getContinuous_login()
     * never returns it.
     */
    public EarnGemResult.ContinuousLoginBean continuous_login;
    public UseDoubleCouponResult.DoubleCouponBean double_coupon_status;
    private int game_id = -1;
    private boolean is_reward_double;
    public EarnGemResult.PlayerStatusBean player_status;
    /**
     * Nothing in this class assigns this field and it has no setter, so it stays null unless it is
     * filled from the "recommended_game" key; getRecommendedGame() can return null.
     */
    @SerializedName("recommended_game")
    private Game recommendedGame;
    /**
     * Final with no setter, so after construction only field-level deserialization of its key can
     * replace the -1.
     */
    @SerializedName("special_event_1")
    private final int specialEvent1;
    @SerializedName("special_event_2")
    private final int specialEvent2;
    private String status = "";

    // Assigned here rather than inline so the getters read the deserialized value instead of a constant
    public AddGameRecordResult() {
        specialEvent1 = -1;
        specialEvent2 = -1;
    }

    public final EarnGemResult.ContinuousLoginBean getContinuous_login() {
        EarnGemResult.ContinuousLoginBean continuousLoginBean = this.continuous_login;
        if (continuousLoginBean != null) {
            return continuousLoginBean;
        }
        // Throws UninitializedPropertyAccessException naming the field, so an unset value fails
        // loudly. The throw null below is never reached and only gives the method a final throw.
        Intrinsics.throwUninitializedPropertyAccessException("continuous_login");
        throw null;
    }

    public final UseDoubleCouponResult.DoubleCouponBean getDouble_coupon_status() {
        UseDoubleCouponResult.DoubleCouponBean doubleCouponBean = this.double_coupon_status;
        if (doubleCouponBean != null) {
            return doubleCouponBean;
        }
        Intrinsics.throwUninitializedPropertyAccessException("double_coupon_status");
        throw null;
    }

    public final int getGame_id() {
        return this.game_id;
    }

    public final EarnGemResult.PlayerStatusBean getPlayer_status() {
        EarnGemResult.PlayerStatusBean playerStatusBean = this.player_status;
        if (playerStatusBean != null) {
            return playerStatusBean;
        }
        Intrinsics.throwUninitializedPropertyAccessException("player_status");
        throw null;
    }

    public final Game getRecommendedGame() {
        return this.recommendedGame;
    }

    public final int getSpecialEvent1() {
        return this.specialEvent1;
    }

    public final int getSpecialEvent2() {
        return this.specialEvent2;
    }

    public final String getStatus() {
        return this.status;
    }

    public final boolean is_reward_double() {
        return this.is_reward_double;
    }

    public final void setContinuous_login(EarnGemResult.ContinuousLoginBean continuousLoginBean) {
        // A null argument is rejected with an exception before the field changes, which keeps the
        // getter's non-null promise.
        Intrinsics.checkNotNullParameter(continuousLoginBean, "<set-?>");
        this.continuous_login = continuousLoginBean;
    }

    public final void setDouble_coupon_status(UseDoubleCouponResult.DoubleCouponBean doubleCouponBean) {
        Intrinsics.checkNotNullParameter(doubleCouponBean, "<set-?>");
        this.double_coupon_status = doubleCouponBean;
    }

    public final void setGame_id(int gameId) {
        this.game_id = gameId;
    }

    public final void setPlayer_status(EarnGemResult.PlayerStatusBean playerStatusBean) {
        Intrinsics.checkNotNullParameter(playerStatusBean, "<set-?>");
        this.player_status = playerStatusBean;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void set_reward_double(boolean isRewardDouble) {
        this.is_reward_double = isRewardDouble;
    }
}
