/*
 * Extends the login reply with registration data; Gson fills these fields together with every
 * inherited one from the same JSON object. upgrade_success and game_data have getters only and
 * default to false and the empty string, while username and password also have setters that refuse
 * null.
 */
package app.free.fun.lucky.game.sdk.result;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UserRegisterV4Result extends UserLoginV4Result {

  @SerializedName(value = "upgrade_success")
  private boolean upgradeSuccess;

  /**
   * Both credentials stay empty strings when the reply omits them.
   */
  private String username = "";

  private String password = "";

  @SerializedName(value = "game_data")
  private final String gameData;

  public UserRegisterV4Result() {
    // Assigned here rather than inline so Gson can overwrite the final field
    this.gameData = "";
  }

  public final String getGameData() {
    return this.gameData;
  }

  public final String getPassword() {
    return this.password;
  }

  public final boolean getUpgradeSuccess() {
    return this.upgradeSuccess;
  }

  public final String getUsername() {
    return this.username;
  }

  public final void setPassword(String password) {
    Intrinsics.checkNotNullParameter(password, "<set-?>");
    this.password = password;
  }

  public final void setUsername(String username) {
    Intrinsics.checkNotNullParameter(username, "<set-?>");
    this.username = username;
  }
}
