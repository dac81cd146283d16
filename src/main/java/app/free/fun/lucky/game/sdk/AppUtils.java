package app.free.fun.lucky.game.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.text.HtmlCompat;

import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Map;

/**
 * Static helpers written as extension-style functions: the first parameter plays the role of the
 * receiver.
 */
public final class AppUtils {
    public static final boolean isPackageInstalled(Context $this$isPackageInstalled, String packageName) {
        try {
            // Flags 0 fetches only basic info; NameNotFoundException is the only signal that the
            // package is absent.
            $this$isPackageInstalled.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static final boolean isPackageVersionAtLeast(Context $this$isPackageVersionAtLeast, String packageName, int minVersion) {
        try {
            // versionCode is the legacy int code; a missing package counts as below any minimum.
            return $this$isPackageVersionAtLeast.getPackageManager().getPackageInfo(packageName, 0).versionCode >= minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Seconds to milliseconds, e.g. 2.5 gives 2500.0.
     */
    public static final double toMillis(double $this$toMillis) {
        int multiplier = 1000;
        return (double)multiplier * $this$toMillis;
    }

    public static final void loadDrawableResource(ImageView $this$loadDrawableResource, @DrawableRes int drawableResId, boolean isDirectly) {
        if (isDirectly) {
            $this$loadDrawableResource.setImageResource(drawableResId);
        } else {
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, so transparent
            // drawables lose their transparency.
            RequestCreator loadDrawableResource = Picasso.get()
                    .load(drawableResId)
                    .fit()
                    .centerInside()
                    .config(Bitmap.Config.RGB_565);
            loadDrawableResource
                    .into($this$loadDrawableResource);
        }
    }

    // Default-argument bridge: bit 2 of the mask means isDirectly was omitted
    public static void loadDrawableResource$default(ImageView $this$loadDrawableResource, int drawableResId, boolean isDirectly, int mask, Object ignored) {
        // Only bit 2 is checked; other mask bits are ignored.
        int isDirectlyOmitted = mask & 2;

        if (isDirectlyOmitted != 0) {
            isDirectly = false;
        }
        loadDrawableResource($this$loadDrawableResource, drawableResId, isDirectly);
    }

    public static final void loadImageUrl(ImageView $this$loadImageUrl, String imageUrl, @DrawableRes Integer placeDrawableResId) {
        RequestCreator loadDrawableResource = Picasso.get()
                .load(imageUrl)
                .fit()
                .centerInside()
                .config(Bitmap.Config.RGB_565);

        // Without a placeholder the view keeps whatever it showed until the URL loads.
        if (placeDrawableResId != null) {
            loadDrawableResource.placeholder(placeDrawableResId);
        }
        loadDrawableResource.into($this$loadImageUrl);
    }

    // Default-argument bridge: bit 2 of the mask means the placeholder was omitted
    public static void loadImageUrl$default(ImageView $this$loadImageUrl, String url, Integer placeDrawableResId, int mask, Object ignored) {
        int placeholderOmitted = mask & 2;

        Integer placeDrawableResId_p = placeDrawableResId;
        if (placeholderOmitted != 0) {
            placeDrawableResId_p = null;
        }

        loadImageUrl($this$loadImageUrl, url, placeDrawableResId_p);
    }

    public static final void openApp(Context $this$openApp, String packageName, Map<String, String> extraMapData) {
        Log.d("UpgradeRelated", "open app, packageName = " + packageName);
        Intent intent = $this$openApp.getPackageManager().getLaunchIntentForPackage(packageName);
        // No launch intent means the package is absent or has no launcher activity, and then
        // nothing happens.
        if (intent != null) {
            if (extraMapData != null) {
                for(Map.Entry extra : extraMapData.entrySet()) {
                    // Extras are all strings, so the receiving app must read them with
                    // getStringExtra.
                    intent.putExtra((String)extra.getKey(), (String)extra.getValue());
                }
            }

            startActivitySafely($this$openApp, intent);
        }
    }

    // Default-argument bridge: bit 2 of the mask means the extras were omitted
    public static void openApp$default(Context $this$openApp, String packageName, Map extraMapData, int mask, Object ignored) {
        int extrasOmitted = mask & 2;
        Map extraMapData_p = extraMapData;
        if (extrasOmitted != 0) {
            extraMapData_p = null;
        }

        openApp($this$openApp, packageName, extraMapData_p);
    }

    public static final void openAppInStore(Context $this$openAppInStore, String packageName, String referralCode) {
        String referralCodeQueryString;

        // A null referral code adds no referrer parameter; an empty string still appends
        // "&referrer=".
        if (referralCode == null) {
            referralCodeQueryString = "";
        } else {
            referralCodeQueryString = "&referrer=" + referralCode;
        }

        try {
            String marketUrl = "market://details?id=" + packageName;
            String marketUrlWithReferrer = marketUrl + referralCodeQueryString;
            // Tries the market: scheme first; ActivityNotFoundException from startActivity falls
            // back to the web store URL.
            startActivitySafely($this$openAppInStore, new Intent("android.intent.action.VIEW", Uri.parse(marketUrlWithReferrer)));
            String message = marketUrlWithReferrer;
            Log.d("openAppInStore", message);
        } catch (ActivityNotFoundException e) {
            String webUrl = "https://play.google.com/store/apps/details?id=" + packageName;
            String webUrlWithReferrer = webUrl + referralCodeQueryString;
            startActivitySafely($this$openAppInStore, new Intent("android.intent.action.VIEW", Uri.parse(webUrlWithReferrer)));
            String message1 = webUrlWithReferrer;
            Log.d("openAppInStore", message1);
        }

    }

    public static final Spanned htmlToSpanned(String $this$htmlToSpanned) {
        // 63 combines all HtmlCompat FROM_HTML_SEPARATOR_LINE_BREAK_* flags, so each block element
        // gets a single line break.
        Spanned spanned = HtmlCompat.fromHtml($this$htmlToSpanned, 63);
        return spanned;
    }

    public static void startActivitySafely(Context $this, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of crashing.
        if (intent == null) {
            return;
        }
        $this.startActivity(intent);
    }
}
