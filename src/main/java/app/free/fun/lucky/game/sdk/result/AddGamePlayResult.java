/*
 * Holds the reply to adding a game play: a status string, a game id and a player status block. The
 * constructor fills every field, so the getters never return null before the setters run, and the
 * object setters reject null.
 */
package app.free.fun.lucky.game.sdk.result;

import kotlin.jvm.internal.Intrinsics;

public final class AddGamePlayResult {
    private int game_id;
    private EarnGemResult.PlayerStatusBean player_status;
    private String status;

    /**
     * The defaults are an empty status, a game id of -1 and a fresh PlayerStatusBean whose own
     * fields are zero, false or null.
     */
    public AddGamePlayResult() {
        this.status = "";
        this.game_id = -1;
        this.player_status = new EarnGemResult.PlayerStatusBean();
    }

    public final int getGame_id() {
        return this.game_id;
    }

    public final EarnGemResult.PlayerStatusBean getPlayer_status() {
        return this.player_status;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    /**
     * checkNotNullParameter throws when given null, which keeps the non-null default in place.
     */
    public final void setPlayer_status(EarnGemResult.PlayerStatusBean playerStatusBean) {
        Intrinsics.checkNotNullParameter(playerStatusBean, "<set-?>");
        this.player_status = playerStatusBean;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }
}
