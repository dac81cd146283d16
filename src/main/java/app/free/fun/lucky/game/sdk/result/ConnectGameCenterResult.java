/*
 * Holds a game center connect reply: a status and the game data string read from the JSON key
 * "game_data".
 */
package app.free.fun.lucky.game.sdk.result;

import com.google.gson.annotations.SerializedName;

public final class ConnectGameCenterResult {
    @SerializedName("game_data")
    private String gameData;
    private final String status;

    /**
     * Only status gets a default; gameData stays null unless the parsed reply carries it.
     */
    public ConnectGameCenterResult() {
        this.status = "";
    }

    public final String getGameData() {
        return this.gameData;
    }

    public final String getStatus() {
        return this.status;
    }
}
