/*
 * Holds a gem count reply parsed with Gson. It has no setters, so every value comes from the
 * constructor defaults or from the parsed JSON.
 */
package app.free.fun.lucky.game.sdk.result;

import com.google.gson.annotations.SerializedName;

public final class GetGemsNumberResult {
    @SerializedName("force_update_game_data")
    private boolean forceUpdateGameData;
    @SerializedName("game_data")
    private String gameData;
    /**
     * Starts at 0 if the reply omits it.
     */
    private int gems;
    /**
     * Set to REASON_UNEXPECTED in the constructor, so a reply without a reason reads as -1.
     */
    private final int reason;
    private final String status;

    /**
     * Compare getReason against these two constants; -1 is also the default.
     */
    public static final int REASON_TRANS_SUCCESS = 1;
    public static final int REASON_UNEXPECTED = -1;

    public GetGemsNumberResult() {
        this.status = "";
        this.reason = REASON_UNEXPECTED;
    }

    public final boolean getForceUpdateGameData() {
        return this.forceUpdateGameData;
    }

    public final String getGameData() {
        return this.gameData;
    }

    public final int getGems() {
        return this.gems;
    }

    public final int getReason() {
        return this.reason;
    }

    public final String getStatus() {
        return this.status;
    }
}
