/*
 * Describes one news entry as a time value, a title and a url. Title and url start empty, and
 * their setters throw on null.
 */
package app.free.fun.lucky.game.sdk.result;

import kotlin.jvm.internal.Intrinsics;

public final class GameNewsElement {
    /**
     * Starts at 0 until setTime runs.
     */
    private int time;
    private String title = "";
    private String url = "";

    public final int getTime() {
        return this.time;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setTime(int time) {
        this.time = time;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
}
