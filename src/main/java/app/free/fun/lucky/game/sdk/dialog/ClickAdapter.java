package app.free.fun.lucky.game.sdk.dialog;

import android.view.View;

import app.free.fun.lucky.game.sdk.click.ThrottledClickListener;

/**
 * This adapts a no-argument action to a throttled click, so repeated taps go through the
 * throttling rules of ThrottledClickListener.
 */
public final class ClickAdapter extends ThrottledClickListener {
    final kotlin.y.b.a action;

    public ClickAdapter(kotlin.y.b.a action) {
        this.action = action;
    }

    @Override
    public void onThrottledClick(View view) {
        this.action.invoke();
    }
}
