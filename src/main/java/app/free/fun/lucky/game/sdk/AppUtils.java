/*
 * Static helpers for the SDK's Android chores: checking whether another package is installed and
 * at what version, loading images into ImageViews through Picasso, launching an installed app or
 * its store page, and turning HTML into styled text. The methods keep no state and each can be
 * called alone. Every launch path ends in startActivitySafely, which drops a null Intent instead
 * of starting it. The $default variants take a bit mask and substitute the omitted argument before
 * delegating to the full method.
 */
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

public final class AppUtils {
    /**
     * Returns true for any installed package; getPackageInfo throws NameNotFoundException for one
     * the device lacks, and that becomes false.
     */
    public static final boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares the installed versionCode against minVersion inclusively, so version 12 with
     * minVersion 12 passes. A package that is not installed counts as false rather than as version
     * zero.
     */
    public static final boolean isPackageVersionAtLeast(Context context, String packageName, int minVersion) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Example: 1.5 seconds becomes 1500.0; the result stays a double, so fractions of a
     * millisecond survive.
     */
    public static final double toMillis(double seconds) {
        return 1000.0 * seconds;
    }

    /**
     * With isDirectly true the resource is set at once on the calling thread. Otherwise Picasso
     * decodes it, fit() waits until the view has been measured and scales the bitmap to its
     * bounds, centerInside keeps the whole image visible, and RGB_565 uses two bytes per pixel
     * with no alpha channel.
     */
    public static final void loadDrawableResource(ImageView imageView, @DrawableRes int drawableResId, boolean isDirectly) {
        if (isDirectly) {
            imageView.setImageResource(drawableResId);
        } else {
            Picasso.get()
                    .load(drawableResId)
                    .fit()
                    .centerInside()
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }

    // Default-argument bridge: bit 2 of the mask means isDirectly was omitted
    public static void loadDrawableResource$default(ImageView imageView, int drawableResId, boolean isDirectly, int mask, Object ignored) {
        // Example: mask 2 forces false whatever value was passed; mask 0 keeps the caller's value.
        if ((mask & 2) != 0) {
            isDirectly = false;
        }
        loadDrawableResource(imageView, drawableResId, isDirectly);
    }

    /**
     * Uses the same fit, centering and pixel format as the drawable path above. Without a
     * placeholder id the request skips only that step; the rest of the chain is identical either
     * way.
     */
    public static final void loadImageUrl(ImageView imageView, String imageUrl, @DrawableRes Integer placeDrawableResId) {
        RequestCreator request = Picasso.get()
                .load(imageUrl)
                .fit()
                .centerInside()
                .config(Bitmap.Config.RGB_565);

        if (placeDrawableResId != null) {
            request.placeholder(placeDrawableResId);
        }
        request.into(imageView);
    }

    // Default-argument bridge: bit 2 of the mask means the placeholder was omitted
    public static void loadImageUrl$default(ImageView imageView, String url, Integer placeDrawableResId, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            placeDrawableResId = null;
        }

        loadImageUrl(imageView, url, placeDrawableResId);
    }

    /**
     * Starts the target app's launcher activity with the optional map copied in as extras. When
     * the package is not installed or has no launch entry, getLaunchIntentForPackage returns null
     * and the call ends after logging, with nothing started.
     */
    public static final void openApp(Context context, String packageName, Map<String, String> extraMapData) {
        Log.d("UpgradeRelated", "open app, packageName = " + packageName);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Each entry becomes a String extra; a key the launch Intent already carried is
            // overwritten.
            if (extraMapData != null) {
                for(Map.Entry<String, String> extra : extraMapData.entrySet()) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
            }

            startActivitySafely(context, intent);
        }
    }

    // Default-argument bridge: bit 2 of the mask means the extras were omitted
    public static void openApp$default(Context context, String packageName, Map extraMapData, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            extraMapData = null;
        }

        openApp(context, packageName, extraMapData);
    }

    public static final void openAppInStore(Context context, String packageName, String referralCode) {
        String referralCodeQueryString;

        if (referralCode == null) {
            referralCodeQueryString = "";
        } else {
            referralCodeQueryString = "&referrer=" + referralCode;
        }

        try {
            String marketUrl = "market://details?id=" + packageName;
            String marketUrlWithReferrer = marketUrl + referralCodeQueryString;
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlWithReferrer)));
            Log.d("openAppInStore", marketUrlWithReferrer);
        } catch (ActivityNotFoundException e) {
            String webUrl = "https://play.google.com/store/apps/details?id=" + packageName;
            String webUrlWithReferrer = webUrl + referralCodeQueryString;
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlWithReferrer)));
            Log.d("openAppInStore", webUrlWithReferrer);
        }

    }

    public static final Spanned htmlToSpanned(String html) {
        // FROM_HTML_MODE_COMPACT combines all FROM_HTML_SEPARATOR_LINE_BREAK_* flags, so each block
        // element gets a single line break.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT);
    }

    /**
     * Logs the call, then returns without effect for a null Intent. Any other Intent goes straight
     * to context.startActivity, so a missing handler still throws, which the catch in
     * openAppInStore depends on.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
