/*
 * Shows a gems page in a WebView whose address comes from FenneTiaPrefs.getGemsEquipments, and
 * sends market links out to another app through an ACTION_VIEW intent. onCreateView inflates the
 * layout and sets up the WebView. After that, onViewCreated and each return from hidden call
 * refreshBanner, which sets the user info button's visibility, text and click action from
 * preferences. Views are found through getCachedView, whose map lasts only as long as the view
 * hierarchy and is emptied in onDestroyView.
 */
package app.free.fun.lucky.game.sdk.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.free.fun.lucky.game.ViewIds;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.dialog.DialogFactory2;

import com.safedk.android.utils.Logger;

import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import rewards.money.solitaire.game.us.R;

public final class GemsFragment extends androidx.fragment.app.Fragment {
    /**
     * Maps view ids to views already found in this fragment's layout, filled lazily by
     * getCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Returns null when the fragment is detached or hosted by another activity type, which makes
     * refreshBanner do nothing.
     */
    public final MainPageV4Activity getMainActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainPageV4Activity) {
            return (MainPageV4Activity) activity;
        }
        return null;
    }

    private final void refreshBanner() {
        final MainPageV4Activity activity = getMainActivity();
        if (activity == null) {
            return;
        }
        // All three lookups in this method use the same id, so after the first one the view comes
        // from the cache.
        TextView textView = (TextView) getCachedView(ViewIds.userInfoButton);
        if (textView != null) {
            Boolean isVisible = FenneTiaPrefs.isUserInfoNeeded(activity);
            int visibility = View.VISIBLE;
            // False hides the button; true keeps it visible; a null preference throws instead of
            // picking a default.
            if (Intrinsics.areEqual(isVisible, Boolean.FALSE)) {
                visibility = View.GONE;
            } else if (!Intrinsics.areEqual(isVisible, Boolean.TRUE)) {
                throw new NoWhenBranchMatchedException();
            }
            textView.setVisibility(visibility);
        }
        TextView textView2 = (TextView) getCachedView(ViewIds.userInfoButton);
        if (textView2 != null) {
            textView2.setText(FenneTiaPrefs.getUserInfoButton(activity));
        }
        TextView textView3 = (TextView) getCachedView(ViewIds.userInfoButton);
        if (textView3 != null) {
            // The listener captures the activity resolved above and opens the transfer dialog from
            // DialogFactory2 on each tap.
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    GemsFragment.onUserInfoButtonClick(activity, view);
                }
            });
        }
    }

    private static final void onUserInfoButtonClick(MainPageV4Activity mainPageV4Activity, View view) {
        Intrinsics.checkNotNullParameter(mainPageV4Activity, "$act");
        DialogFactory2.transferDialog(mainPageV4Activity).show();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public View getCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        // Ids that are not found are not stored, so a later call searches again. Before the
        // fragment has a view the result is null.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
            } else {
                view = null;
            }
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            }
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy being destroyed. Clearing the map makes a
        // recreated view get searched afresh instead of returning old views.
        clearViewCache();
    }

    @Override // androidx.fragment.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshing when the fragment is shown picks up preference changes made while it was
        // hidden.
        if (!hidden) {
            refreshBanner();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        refreshBanner();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_gems, container, false);
        WebView webView = (WebView) inflate.findViewById(R.id.uiGemsFragmentWebView);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for the page. A wide viewport with overview mode fits
        // the page to the screen width, and zoom works by gesture with the on-screen controls
        // hidden.
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            public static void startFragmentActivity(Fragment fragment, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
                // Logs a fixed marker line, then starts the intent from the fragment unless the
                // intent is null.
                if (intent == null) {
                    return;
                }
                fragment.startActivity(intent);
            }

            @Override // android.webkit.WebViewClient
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean startsWithMarket;
                if (url != null) {
                    String lowerCase = url.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                    startsWithMarket = StringsKt.startsWith(lowerCase, "market://", false);
                    if (startsWithMarket) {
                        try {
                            // never taken; keeps the catch clause below legal
                            if (false) {
                                throw (URISyntaxException) null;
                            }
                            Intent data = new Intent("android.intent.action.VIEW").setData(Uri.parse(url));
                            Intrinsics.checkNotNullExpressionValue(data, "Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))");
                            startFragmentActivity(GemsFragment.this, data);
                            // Returning true tells the WebView the link was handled. If no app can
                            // open the link, the exception is printed and the default handling
                            // below decides instead.
                            return true;
                        } catch (URISyntaxException | ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(FenneTiaPrefs.getGemsEquipments(getContext()));
        return inflate;
    }
}
