/*
 * Extends UserLoginV4Result with the fields of a Facebook connect reply: avatar, facebook id,
 * token, a first-time flag and three tab switches. The strings start empty and their setters throw
 * on null, so the string getters never return null. The tab switches are ints defaulting to 0.
 */
package app.free.fun.lucky.game.sdk.result;

import kotlin.jvm.internal.Intrinsics;

public final class UserFacebookConnectV4Result extends UserLoginV4Result {
    private String avatar = "";
    /**
     * An int, not a boolean, like the other two enable_ fields; all three start at 0 when absent.
     */
    private int enable_event_tab;
    private int enable_giveaway_tab;
    private int enable_point_tab;
    private String facebook_id = "";
    /**
     * Starts true, so a reply that omits the key reads as a first connect.
     */
    private boolean first_time_connect = true;
    private String token = "";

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

    public final String getFacebook_id() {
        return this.facebook_id;
    }

    public final boolean getFirst_time_connect() {
        return this.first_time_connect;
    }

    public final String getToken() {
        return this.token;
    }

    /**
     * Throws on null, as do setFacebook_id and setToken, keeping their empty defaults in place
     * otherwise.
     */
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

    public final void setFacebook_id(String facebook_id) {
        Intrinsics.checkNotNullParameter(facebook_id, "<set-?>");
        this.facebook_id = facebook_id;
    }

    public final void setFirst_time_connect(boolean first_time_connect) {
        this.first_time_connect = first_time_connect;
    }

    public final void setToken(String token) {
        Intrinsics.checkNotNullParameter(token, "<set-?>");
        this.token = token;
    }
}
