/*
 * A WebView that always reports itself as a text editor and takes focus on touch down or up, so
 * inputs in the page can open the keyboard. It also carries two public fields that HtmlIaaDialog
 * fills in.
 */
package com.synelix.commonlib;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class FocusableWebView extends WebView {

    /**
     * Starts true; HtmlIaaDialog clears it on the first finished page so its dialog is shown only
     * once.
     */
    public boolean showPending = true;
    public Dialog dialog = null;

    public FocusableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 讓 WebView 被視為文字編輯器，網頁中的輸入框才能叫出鍵盤
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    public void loadBlankPage() {
        loadUrl("about:blank");
    }

    // 按下或放開時若尚未取得 focus，就主動 request focus
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            if (!hasFocus()) {
                requestFocus();
            }
        }
        return super.onTouchEvent(event);
    }
}
