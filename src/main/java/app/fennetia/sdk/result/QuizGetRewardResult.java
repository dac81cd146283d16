/*
 * Holds a status, an optional player_status and a required validation_check. player_status accepts
 * and returns null freely, while the validation_check getter throws until a non-null value is
 * stored through its checked setter.
 */
package app.fennetia.sdk.result;

import app.free.fun.lucky.game.sdk.result.EarnGemResult;
import app.free.fun.lucky.game.sdk.result.UserLoginV4Result;

import kotlin.jvm.internal.Intrinsics;

public final class QuizGetRewardResult {
    /**
     * Private and unchecked here, unlike the public player_status with a throwing getter in the
     * other result types.
     */
    private EarnGemResult.PlayerStatusBean player_status;
    private String status;
    public UserLoginV4Result.HashInfoBean validation_check;

    public final EarnGemResult.PlayerStatusBean getPlayer_status() {
        return this.player_status;
    }

    public final String getStatus() {
        return this.status;
    }

    public final UserLoginV4Result.HashInfoBean getValidation_check() {
        UserLoginV4Result.HashInfoBean hashInfoBean = this.validation_check;
        if (hashInfoBean != null) {
            return hashInfoBean;
        }
        Intrinsics.throwUninitializedPropertyAccessException("validation_check");
        throw null;
    }

    public final void setPlayer_status(EarnGemResult.PlayerStatusBean playerStatusBean) {
        this.player_status = playerStatusBean;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setValidation_check(UserLoginV4Result.HashInfoBean hashInfoBean) {
        Intrinsics.checkNotNullParameter(hashInfoBean, "<set-?>");
        this.validation_check = hashInfoBean;
    }
}
