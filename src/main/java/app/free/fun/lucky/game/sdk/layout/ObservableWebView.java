/*
 * A WebView that reports each scroll-position change to one optional listener. The listener is
 * notified after the base class has handled the change, and setting null stops the reports.
 */
package app.free.fun.lucky.game.sdk.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return onScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(final int currentX, final int currentY, int oldX, int oldY) {
        super.onScrollChanged(currentX, currentY, oldX, oldY);
        OnScrollChangedCallback callback = this.onScrollChangedCallback;
        // Copied to a local so that a listener cleared between the check and the call cannot cause
        // a null call.
        if (callback != null) callback.onScrolled(currentX, currentY, oldX, oldY);
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Implement in the activity/fragment/view that you want to listen to the webview
     */
    public interface OnScrollChangedCallback {
        public void onScrolled(int l, int t, int oldl, int oldt);
    }
}
