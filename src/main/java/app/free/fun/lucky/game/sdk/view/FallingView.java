/*
 * The view bound to R.id.fallingViewX on the main page. Nothing calls into it, so it is a plain
 * View that draws nothing of its own.
 */
package app.free.fun.lucky.game.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FallingView extends View {

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
