/*
 * Mutable holder for a response carrying status and msg strings, a reward-double flag and three
 * required nested objects. continuous_login, double_coupon_status and player_status have getters
 * that throw while the field is null and setters that reject null. msg and status start as empty
 * strings and also refuse null through their setters. It matches AddGameRecordResult's field set
 * apart from msg and the game-related fields.
 */
package app.fennetia.sdk.result;

import app.free.fun.lucky.game.sdk.result.EarnGemResult;

import kotlin.jvm.internal.Intrinsics;

public final class ConsumeChanceResult {
    /**
     * Public, so a direct field read bypasses the getter's null check and can see null.
     */
    public EarnGemResult.ContinuousLoginBean continuous_login;
    public UseDoubleCouponResult.DoubleCouponBean double_coupon_status;
    /**
     * Starts empty rather than null, so getMsg() returns "" when no message was set, and setMsg
     * keeps it non-null.
     */
    private String msg = "";
    public EarnGemResult.PlayerStatusBean player_status;
    private String status = "";
    /**
     * Defaults to false when never set.
     */
    private boolean is_reward_double;

    public final EarnGemResult.ContinuousLoginBean getContinuous_login() {
        EarnGemResult.ContinuousLoginBean continuousLoginBean = this.continuous_login;
        if (continuousLoginBean != null) {
            return continuousLoginBean;
        }
        // Fails with UninitializedPropertyAccessException when the field is unset; the following
        // throw null is unreachable.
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

    public final String getMsg() {
        return this.msg;
    }

    public final EarnGemResult.PlayerStatusBean getPlayer_status() {
        EarnGemResult.PlayerStatusBean playerStatusBean = this.player_status;
        if (playerStatusBean != null) {
            return playerStatusBean;
        }
        Intrinsics.throwUninitializedPropertyAccessException("player_status");
        throw null;
    }

    public final String getStatus() {
        return this.status;
    }

    public final boolean is_reward_double() {
        return this.is_reward_double;
    }

    public final void setContinuous_login(EarnGemResult.ContinuousLoginBean continuousLoginBean) {
        // Rejects null before assigning, so once set the field can only be replaced by another
        // non-null object.
        Intrinsics.checkNotNullParameter(continuousLoginBean, "<set-?>");
        this.continuous_login = continuousLoginBean;
    }

    public final void setDouble_coupon_status(UseDoubleCouponResult.DoubleCouponBean doubleCouponBean) {
        Intrinsics.checkNotNullParameter(doubleCouponBean, "<set-?>");
        this.double_coupon_status = doubleCouponBean;
    }

    public final void setMsg(String msg) {
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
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
