/*
 * Mutable holder for a status, a reason, six descriptive strings and a shipping_needed flag. The
 * six strings start empty and their setters reject null, so reading them never yields null. reason
 * and status start null and accept null, so those are the values callers must guard.
 */
package app.fennetia.sdk.result;

import kotlin.jvm.internal.Intrinsics;

public final class NewYear2019Result {
    private String description = "";
    /**
     * extra_config_name and extra_config_val are separate strings; nothing here ties a name to its
     * value or checks that both are set.
     */
    private String extra_config_name = "";
    private String extra_config_val = "";
    private String main_picture = "";
    private String name = "";
    private String reason;
    private String restriction = "";
    /**
     * Defaults to false, so an unset flag reads as no shipping needed.
     */
    private boolean shipping_needed;
    private String status;

    public final String getDescription() {
        return this.description;
    }

    public final String getExtra_config_name() {
        return this.extra_config_name;
    }

    public final String getExtra_config_val() {
        return this.extra_config_val;
    }

    public final String getMain_picture() {
        return this.main_picture;
    }

    public final String getName() {
        return this.name;
    }

    public final String getReason() {
        return this.reason;
    }

    public final String getRestriction() {
        return this.restriction;
    }

    public final boolean getShipping_needed() {
        return this.shipping_needed;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setDescription(String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setExtra_config_name(String extraConfigName) {
        Intrinsics.checkNotNullParameter(extraConfigName, "<set-?>");
        this.extra_config_name = extraConfigName;
    }

    public final void setExtra_config_val(String extraConfigVal) {
        Intrinsics.checkNotNullParameter(extraConfigVal, "<set-?>");
        this.extra_config_val = extraConfigVal;
    }

    public final void setMain_picture(String mainPicture) {
        Intrinsics.checkNotNullParameter(mainPicture, "<set-?>");
        this.main_picture = mainPicture;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final void setRestriction(String restriction) {
        Intrinsics.checkNotNullParameter(restriction, "<set-?>");
        this.restriction = restriction;
    }

    public final void setShipping_needed(boolean shippingNeeded) {
        this.shipping_needed = shippingNeeded;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
