/*
 * Extends the login reply with Twitter link data, and Gson fills these and the inherited fields
 * from one JSON object. String fields default to empty, and their setters refuse null. The three
 * enable_ tab values are ints that default to 0. first_time_connect defaults to true, so a reply
 * that omits it reads as a first connection.
 */
package app.free.fun.lucky.game.sdk.result;

import kotlin.jvm.internal.Intrinsics;

public final class UserTwitterConnectV4Result extends UserLoginV4Result {

  /**
   * Ints, not booleans, so any value the server sends is kept; nothing here maps it to on or off.
   */
  private int enable_event_tab;

  private int enable_giveaway_tab;

  private int enable_point_tab;

  private String twitter_id = "";

  private String twitter_token = "";

  private boolean first_time_connect = true;

  /**
   * Separate from the inherited avatar_picture; each is read from its own key.
   */
  private String avatar = "";

  public final String getAvatar() {
    return this.avatar;
  }

  public final int getEnable_event_tab() {
    return this.enable_event_tab;
  }

  public final int getEnable_giveaway_tab() {
    return this.enable_giveaway_tab;
  }

  public final int getEnable_point_tab() {
    return this.enable_point_tab;
  }

  public final boolean getFirst_time_connect() {
    return this.first_time_connect;
  }

  public final String getTwitter_id() {
    return this.twitter_id;
  }

  public final String getTwitter_token() {
    return this.twitter_token;
  }

  public final void setAvatar(String avatar) {
    Intrinsics.checkNotNullParameter(avatar, "<set-?>");
    this.avatar = avatar;
  }

  public final void setEnable_event_tab(int enable_event_tab) {
    this.enable_event_tab = enable_event_tab;
  }

  public final void setEnable_giveaway_tab(int enable_giveaway_tab) {
    this.enable_giveaway_tab = enable_giveaway_tab;
  }

  public final void setEnable_point_tab(int enable_point_tab) {
    this.enable_point_tab = enable_point_tab;
  }

  public final void setFirst_time_connect(boolean first_time_connect) {
    this.first_time_connect = first_time_connect;
  }

  public final void setTwitter_id(String twitter_id) {
    Intrinsics.checkNotNullParameter(twitter_id, "<set-?>");
    this.twitter_id = twitter_id;
  }

  public final void setTwitter_token(String twitter_token) {
    Intrinsics.checkNotNullParameter(twitter_token, "<set-?>");
    this.twitter_token = twitter_token;
  }
}
