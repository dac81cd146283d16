/*
 * Builds and shows a WebView dialog for an IAA described by a URL and a title. DialogInfo reads
 * both from JSON and decides validity once. show sizes the window from the screen, wires the close
 * button, the cancel listener and link handling, then shows the dialog either at once or after the
 * first page finishes loading. That choice comes from the showImmediately flag, which IaaHandler
 * sets before calling show. Link clicks go through handleUrlLoading, which defers to the caller's
 * ExternalLinkWebViewClient or to a default one.
 */
package com.synelix.commonlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.synelix.commonlib.CommonLibUtils.ExternalLinkWebViewClient;

import org.json.JSONObject;

/**
 * Dialog that displays HTML content in a WebView.
 */
class HtmlIaaDialog extends AbstractDialog {
    /**
     * Parsed content of one HTML IAA; showImmediately is the only field that changes after
     * construction, through setShowImmediately.
     */
    static class DialogInfo {
        private final String url;
        private final String title;
        private final boolean valid;
        private boolean showImmediately = false;

        DialogInfo(Activity activity, @NonNull JSONObject jsonObject) {
            // optString yields an empty string for a missing key, so title and url are never null
            // here; only url is trimmed.
            title = jsonObject.optString(activity.getString(R.string.key_title));
            url = jsonObject.optString(activity.getString(R.string.key_url)).trim();
            valid = hasRequiredFields();
        }

        private boolean hasRequiredFields() {
            // A url or title that is empty or only whitespace, such as "  ", makes the info
            // invalid, and IaaHandler then does not build a dialog from it.
            if (url == null || url.trim().isEmpty()) {
                return false;
            }
            if (title == null || title.trim().isEmpty()) {
                return false;
            }
            return true;
        }

        boolean isValid() {
            return valid;
        }
    }

    private final DialogInfo info;

    HtmlIaaDialog(DialogInfo info) {
        this.info = info;
    }

    /**
     * Fits a dialog whose height is 1.777778 times its width plus the dialog_margin dimension into
     * the screen. Example: a 1080x1920 screen with a 63 px status bar, the 8 dp margin at 24 px
     * and dialog_margin at 48 px gives available 1833, maxWidth 972 and expected 1728 + 48 = 1776,
     * which fits, so the result is 972x1776. On a 1080x1800 screen available is 1713, so height
     * becomes 1713 and width (1713 - 48) / 1.777778 = 936.
     */
    private Point computeDialogSize(Activity context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point parentScreenSize = new Point();
            display.getSize(parentScreenSize);
            int statusBarHeight = 0;
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            int verticalMargin = (int) CommonLibUtils.dpToPx(8, context);
            int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
            // total available height
            int availableMaxHeight = parentScreenSize.y - statusBarHeight - verticalMargin;
            // total available width
            int maxWidth = parentScreenSize.x * 90 / 100;
            // calculated expect height
            int expectedHeight = (int) (maxWidth * 1.777778f) + horizontalMargin;
            int width;
            int height;

            // if calculated height is larger than available height then recalculate width
            if (expectedHeight > availableMaxHeight) {
                height = availableMaxHeight;
                width = (int) ((height - horizontalMargin) / 1.777778f);
            } else {
                width = maxWidth;
                height = expectedHeight;
            }
            return new Point(width, height);
        } else {
            Log.e("HTMLIaa", "context windowManager is null");
        }
        // A (0, 0) result makes show return without showing anything.
        return new Point(0, 0);
    }

    private boolean handleUrlLoading(Activity context, @Nullable ExternalLinkWebViewClient webViewClient, WebView view, String url) {
        if (webViewClient != null) {
            return webViewClient.handleUrl(context, view, url);
        } else {
            // close dialog
            if (url.contains("market://")) {
                dismissSafely();
            }
            return new ExternalLinkWebViewClient().handleUrl(context, view, url);
        }
    }

    @Override
    public void show(Context context, @Nullable ExternalLinkWebViewClient webViewClient) {
        // Read once per call, so setShowImmediately must run before show to take effect.
        String mUrl = info.url;
        String mTitle = info.title;
        boolean mShowImmediately = info.showImmediately;
        Activity activity = (Activity) context;
        // Closes any dialog this instance opened earlier; this also clears mIaaDialog, which is
        // reassigned on the next line.
        dismissSafely();

        // 不要 ActionBar
        mIaaDialog = new Dialog(activity);
        mIaaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mIaaDialog.setContentView(R.layout.html_iaa_dialog);

        if (mIaaDialog.getWindow() != null) {
            mIaaDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The second call replaces the whole mode, so it keeps adjust-resize with STATE_HIDDEN.
            mIaaDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // window background transparent
            mIaaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Point size = computeDialogSize(activity);
            // Leaves the new dialog created but never shown when computeDialogSize returns a zero
            // width or height, as it does without a window manager.
            if (size.x == 0 || size.y == 0) {
                return;
            }
            mIaaDialog.getWindow().setLayout(size.x, size.y);
            // The layout must provide a FocusableWebView with id webView and TextViews
            // close_button and title, or the calls that follow fail.
            final FocusableWebView webView = mIaaDialog.findViewById(R.id.webView);
            final TextView closeButton = mIaaDialog.findViewById(R.id.close_button);
            final TextView titleView = mIaaDialog.findViewById(R.id.title);
            titleView.setText(mTitle);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Every load goes to the network, so a reopened IAA never shows cached content.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebChromeClient(new WebChromeClient());

            // Remote WebView debugging is turned on only for debuggable builds on API 19 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            // Dialog 離開的時候要清空 webView
            mIaaDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    webView.loadBlankPage();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the page with a blank one before closing, as the cancel listener
                    // does, so the loaded content does not outlive the dialog.
                    webView.loadBlankPage();
                    dismissSafely();
                }
            });

            // With showImmediately the dialog opens while the page is still loading, and nothing
            // is shown at all if the activity is already gone. Otherwise showing waits for
            // onPageFinished.
            if (mShowImmediately) {
                if (CommonLibUtils.isActivityAlive(activity)) {
                    webView.setWebViewClient(new WebViewClient() {

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return handleUrlLoading(activity, webViewClient, view, url);
                        }

                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            String url = request.getUrl().toString();
                            return handleUrlLoading(activity, webViewClient, view, url);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                        }

                    });
                    webView.dialog = mIaaDialog;
                    webView.loadUrl(mUrl);
                    try {
                        // Dialog.show can throw when the activity's window is gone, so a failure
                        // is only logged.
                        mIaaDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                webView.dialog = mIaaDialog;
                webView.loadUrl(mUrl);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // showPending makes only the first finished page open the dialog, so later
                        // loads, including the blank page loaded on close, leave it alone. A dead
                        // activity skips showing without clearing the flag.
                        if (CommonLibUtils.isActivityAlive(activity) && webView.showPending) {
                            webView.showPending = false;
                            try {
                                mIaaDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return handleUrlLoading(activity, webViewClient, view, url);
                    }

                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        return handleUrlLoading(activity, webViewClient, view, url);
                    }
                });
            }
        } else {
            Log.e("HTMLIaa", "alertDialog window is null");
        }
    }

    String getTitle() {
        return info.title;
    }

    String getUrl() {
        return info.url;
    }

    /**
     * show reads this value, so IaaHandler calls this just before show.
     */
    void setShowImmediately(boolean showImmediately) {
        info.showImmediately = showImmediately;
    }
}
