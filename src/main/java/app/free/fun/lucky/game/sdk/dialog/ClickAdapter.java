/*
 * Wraps a Kotlin no-argument function as a ThrottledClickListener and invokes it whenever the base
 * class calls onThrottledClick.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.view.View;

import app.free.fun.lucky.game.sdk.click.ThrottledClickListener;

import kotlin.jvm.functions.Function0;

public final class ClickAdapter extends ThrottledClickListener {
    final Function0 action;

    public ClickAdapter(Function0 action) {
        this.action = action;
    }

    @Override
    public void onThrottledClick(View view) {
        this.action.invoke();
    }
}
