/*
 * Carries the reply to a user info update as status and reply_string, both empty until set; the
 * setters throw on null.
 */
package app.free.fun.lucky.game.sdk.result;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateUserInfoResult {
    private String reply_string;
    private String status;

    public UpdateUserInfoResult() {
        this.status = "";
        this.reply_string = "";
    }

    public final String getReply_string() {
        return this.reply_string;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Rejects null so getReply_string keeps returning a non-null string.
     */
    public final void setReply_string(String reply_string) {
        Intrinsics.checkNotNullParameter(reply_string, "<set-?>");
        this.reply_string = reply_string;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }
}
