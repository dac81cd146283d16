/*
 * Static helpers used across the SDK: pixel and screen metrics, Play Store, browser and email
 * intents, package-presence checks driven by the FeatureFlags game and region selection, an
 * image-backed announcement dialog, a press-animation touch handler and crash logging. Every
 * activity launch goes through startActivitySafely, which lets ActivityNotFoundException reach the
 * caller, so rateApp and openPrivacyPolicy do their fallback in their own catch blocks. The only
 * mutable state is trackingCode, written by setTrackingCode and read by getLastCodeChar.
 * FenneTiaPrefs supplies the tokens, addresses and URLs these helpers build into intents.
 */
package app.free.fun.lucky.game.sdk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.free.fun.lucky.game.FeatureFlags;
import app.free.fun.lucky.game.sdk.result.Game;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.synelix.commonlib.ImageTransform;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Random;

import rewards.money.solitaire.game.us.R;

public class SdkUtils {

    /**
     * Multiplies by display density and does not round; for example 6 dp at density 3.0 gives 18.0
     * px, and callers that cast to int truncate the fraction.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * getDensity(context);
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Tries the market: scheme first. If no app handles it, it opens the web store page for the
     * same package. The store counter is incremented in every case.
     */
    public static void rateApp(@NonNull Context context) {
        String packageName = getAppPackageName(context);
        try {
            startActivitySafely(context, new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            // Reached only when the market: intent found no handler; if this web intent also has
            // none, the exception escapes after the finally block runs.
            startActivitySafely(context, new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } finally {
            // In finally, so the count grows even when both launches throw.
            FenneTiaPrefs.incrementGoToStoreCount(context);
        }
    }

    /**
     * Builds an install referrer for the store listing of the target package kept in prefs. The
     * token from prefs becomes the campaign value.
     */
    public static void openUpgradeStore(@NonNull Context context) {
        final String medium = "utm_medium%3DUpgrade_Game";
        final String campaign = "utm_campaign%3D" + FenneTiaPrefs.getToken(context);
        final String packageName = FenneTiaPrefs.getTargetPackageName(context);

        // Separators are already percent-encoded, so the whole referrer travels as one parameter
        // value; with token T it decodes to utm_medium=Upgrade_Game&utm_campaign=T.
        final String referrer = medium + "%26" + campaign;
        Log.d("UpgradeRelated", "open transfer app in store,\npackageName = " + packageName + "\ninstall referrer = " + referrer);
        AppUtils.openAppInStore(context, packageName, referrer);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, so the catch is the "not
     * installed" path, not an error.
     */
    public static boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName) {
        try {

            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same check as isPackageInstalled, but the package name depends on the region flag. It
     * returns a boxed Boolean that callers unbox.
     */
    public static Boolean isMemberCenterInstalled(@NonNull Context context) {
        try {
            context.getPackageManager().getPackageInfo(getMemberCenterPackage(context), 0);
            return Boolean.TRUE;
        } catch (PackageManager.NameNotFoundException e) {
            return Boolean.FALSE;
        }
    }

    /**
     * Checks the package selected by the active game flag against the same threshold, 797, in
     * every branch.
     */
    public static Boolean isGameInstalled(@NonNull Context context) {
        // Debug builds check only the V2_DEBUG package of the selected game.
        if (FeatureFlags.isDebug()) {
            if (FeatureFlags.isBowling()) {
                return AppUtils.isPackageVersionAtLeast(context, Game.Bowling.V2_DEBUG.getPackageName(), 797);
            } else if (FeatureFlags.isBlackjack()) {
                return AppUtils.isPackageVersionAtLeast(context, Game.Blackjack.V2_DEBUG.getPackageName(), 797);
            } else if (FeatureFlags.isDarts()) {
                return AppUtils.isPackageVersionAtLeast(context, Game.Darts.V2_DEBUG.getPackageName(), 797);
            } else if (FeatureFlags.isMatch3()) {
                return AppUtils.isPackageVersionAtLeast(context, Game.Match3.V2_DEBUG.getPackageName(), 797);
            }
        } else {
            // Release builds accept either the V2 or the V1 package. V2 is tried first, and the ||
            // stops there when it matches.
            if (FeatureFlags.isBowling()) {
                return AppUtils.isPackageVersionAtLeast(context, Game.Bowling.V2.getPackageName(), 797) || AppUtils.isPackageVersionAtLeast(context, Game.Bowling.V1.getPackageName(), 797);
            } else if (FeatureFlags.isBlackjack()) {
                return AppUtils.isPackageVersionAtLeast(context, Game.Blackjack.V2.getPackageName(), 797) || AppUtils.isPackageVersionAtLeast(context, Game.Blackjack.V1.getPackageName(), 797);
            } else if (FeatureFlags.isDarts()) {
                return AppUtils.isPackageVersionAtLeast(context, Game.Darts.V2.getPackageName(), 797) || AppUtils.isPackageVersionAtLeast(context, Game.Darts.V1.getPackageName(), 797);
            } else if (FeatureFlags.isMatch3()) {
                return AppUtils.isPackageVersionAtLeast(context, Game.Match3.V2.getPackageName(), 797) || AppUtils.isPackageVersionAtLeast(context, Game.Match3.V1.getPackageName(), 797);
            }
        }

        // Reached when no game flag is set, or in a debug build whose game flag is none of the
        // four.
        return Boolean.FALSE;
    }

    /**
     * Returns the first installed package for the selected game, preferring V2 over V1. It returns
     * null when neither is present or no game flag matches. There is no version check here.
     */
    @Nullable
    public static String getInstalledGamePackage(@NonNull Context context) {
        // In debug the first choice is the V2_DEBUG package, but the fallback is the release V1
        // package.
        if (FeatureFlags.isDebug()) {
            if (FeatureFlags.isBowling()) {
                if (AppUtils.isPackageInstalled(context, Game.Bowling.V2_DEBUG.getPackageName()))
                    return Game.Bowling.V2_DEBUG.getPackageName();
                else if (AppUtils.isPackageInstalled(context, Game.Bowling.V1.getPackageName()))
                    return Game.Bowling.V1.getPackageName();
                else return null;
            } else if (FeatureFlags.isBlackjack()) {
                if (AppUtils.isPackageInstalled(context, Game.Blackjack.V2_DEBUG.getPackageName()))
                    return Game.Blackjack.V2_DEBUG.getPackageName();
                else if (AppUtils.isPackageInstalled(context, Game.Blackjack.V1.getPackageName()))
                    return Game.Blackjack.V1.getPackageName();
                else return null;
            } else if (FeatureFlags.isDarts()) {
                if (AppUtils.isPackageInstalled(context, Game.Darts.V2_DEBUG.getPackageName()))
                    return Game.Darts.V2_DEBUG.getPackageName();
                else if (AppUtils.isPackageInstalled(context, Game.Darts.V1.getPackageName()))
                    return Game.Darts.V1.getPackageName();
                else return null;
            } else if (FeatureFlags.isMatch3()) {
                if (AppUtils.isPackageInstalled(context, Game.Match3.V2_DEBUG.getPackageName()))
                    return Game.Match3.V2_DEBUG.getPackageName();
                else if (AppUtils.isPackageInstalled(context, Game.Match3.V1.getPackageName()))
                    return Game.Match3.V1.getPackageName();
                else return null;
            }
        } else {
            if (FeatureFlags.isBowling()) {
                if (AppUtils.isPackageInstalled(context, Game.Bowling.V2.getPackageName()))
                    return Game.Bowling.V2.getPackageName();
                else if (AppUtils.isPackageInstalled(context, Game.Bowling.V1.getPackageName()))
                    return Game.Bowling.V1.getPackageName();
                else return null;
            } else if (FeatureFlags.isBlackjack()) {
                if (AppUtils.isPackageInstalled(context, Game.Blackjack.V2.getPackageName()))
                    return Game.Blackjack.V2.getPackageName();
                else if (AppUtils.isPackageInstalled(context, Game.Blackjack.V1.getPackageName()))
                    return Game.Blackjack.V1.getPackageName();
                else return null;
            } else if (FeatureFlags.isDarts()) {
                if (AppUtils.isPackageInstalled(context, Game.Darts.V2.getPackageName()))
                    return Game.Darts.V2.getPackageName();
                else if (AppUtils.isPackageInstalled(context, Game.Darts.V1.getPackageName()))
                    return Game.Darts.V1.getPackageName();
                else return null;
            } else if (FeatureFlags.isMatch3()) {
                if (AppUtils.isPackageInstalled(context, Game.Match3.V2.getPackageName()))
                    return Game.Match3.V2.getPackageName();
                else if (AppUtils.isPackageInstalled(context, Game.Match3.V1.getPackageName()))
                    return Game.Match3.V1.getPackageName();
                else return null;
            }
        }

        return null;
    }

    /**
     * Opens an email composer addressed to the contact address from prefs. The subject is tagged
     * with app name, user id, version name and a random number from 0 to 9999.
     */
    public static void sendFeedbackEmail(Context context) {
        Random random = new Random();
        // Stays empty when neither the JP nor the US flag is set, so the mail then goes out
        // without a subject.
        String title = "";
        if (FeatureFlags.isJp())
            title = "[" +
                    context.getString(R.string.app_name) +
                    " お問い合わせ " + FenneTiaPrefs.getUserId(context) + "/v" + getAppVersionName() +
                    "/" + random.nextInt(10000) +
                    "]";
        else if (FeatureFlags.isUs())
            title = "[" +
                    context.getString(R.string.app_name) +
                    " Support " + FenneTiaPrefs.getUserId(context) + "/v" + getAppVersionName() +
                    "/" + random.nextInt(10000) +
                    "]";

        String mailDest = FenneTiaPrefs.getContactEmail(context);

        // ACTION_SENDTO with a bare mailto: data URI limits handlers to email apps; the recipient
        // is passed through EXTRA_EMAIL instead of the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailDest});
        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        // Does nothing when no email app is installed, so startActivitySafely never throws here.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard only when some view has focus, because the window token comes from
     * that view.
     */
    public static void hideKeyboard(MainPageV4Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Shows a non-cancelable dialog with a remote image and styled OK and cancel controls, once the
     * image has loaded. Either control dismisses it. The color arguments must be strings that
     * Color.parseColor accepts, such as "#RRGGBB", or setup throws before the dialog is shown.
     */
    public static void showAnnouncementDialog(final Context context, String imageUrl, String okButtonText, String okButtonTextColor, String okButtonBgColor, String cancelButtonTextColor, String cancelButtonBgColor) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rewards.money.solitaire.game.us.R.layout.fennetia_dialog_announcement);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Not cancelable, so back or an outside tap cannot close it; only the two listeners below
        // dismiss it.
        dialog.setCancelable(false);
        // Makes the window background transparent, so only the layout's own shapes show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ImageView image = dialog.findViewById(R.id.image);
        final TextView okButton = dialog.findViewById(rewards.money.solitaire.game.us.R.id.ok_button);
        final TextView cancelButton = dialog.findViewById(rewards.money.solitaire.game.us.R.id.cancel_button);
        final LinearLayout buttonRow = dialog.findViewById(rewards.money.solitaire.game.us.R.id.ll);
        final FrameLayout cancelButtonFl = dialog.findViewById(rewards.money.solitaire.game.us.R.id.cancel_button_fl);

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // 90 percent of the display width in integer arithmetic; a 1080 px wide display gives 1080
        // * 90 / 100 = 972.
        int dialogWidth = (size.x) * 90 / 100;
        // A fixed 50 dp height, truncated to int; at density 2.0 this is 100 px.
        int buttonRowHeight = (int)dpToPx(context, 50);

        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, buttonRowHeight)) ;

        Picasso.get().load(imageUrl)
                .transform(new ImageTransform((int)dpToPx(context, 6), 0, ImageTransform.Corner.TOP))
                .resize(dialogWidth, 0)
                .into(image, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Assumes context is an Activity, otherwise this cast throws; skipping
                        // show on a finishing activity avoids adding a window to one that is going
                        // away.
                        if (!((Activity) context).isFinishing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

        okButton.setText(okButtonText);
        // Color.parseColor throws IllegalArgumentException on a malformed string.
        okButton.setTextColor(Color.parseColor(okButtonTextColor));
        // The cast needs the layout to give this button a shape background. Changing its color
        // here also changes that drawable instance.
        GradientDrawable okButtonBg = (GradientDrawable) okButton.getBackground();
        okButtonBg.setColor(Color.parseColor(okButtonBgColor));

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelButton.setTextColor(Color.parseColor(cancelButtonTextColor));
        // The cancel background color goes on the surrounding frame, not on the text view.
        GradientDrawable cancelButtonBg = (GradientDrawable) cancelButtonFl.getBackground();
        cancelButtonBg.setColor(Color.parseColor(cancelButtonBgColor));

        // The click listener is on the frame, so a tap anywhere in it dismisses the dialog.
        cancelButtonFl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Adds a press animation to a view while keeping its click listener. The view shrinks to 90
     * percent on touch down and springs back on release. The listener is then fired through
     * performClick only when the finger lifts inside the view. A null target is ignored.
     */
    public static void setBouncyClickListener(final View target, final View.OnClickListener onClickListener) {
        if (target == null) return;

        target.setOnClickListener(onClickListener);

        target.setOnTouchListener(new View.OnTouchListener() {
            // Coordinates are view-local, so the bounds are 0 to width and 0 to height; for a 200
            // px wide view, an up event at x = 210 counts as outside.
            private boolean isTouchInside(float x, float y) {
                return x <=  target.getRight() - target.getLeft() && x >= 0 &&
                        y <= target.getBottom() - target.getTop() && y >= 0;
            }

            // Type 1 is a quick 50 ms linear scale and type 2 a 200 ms bouncing scale; any other
            // type does nothing.
            private void animatePress(float scaleX, float scaleY, int type) {
                if (type == 2 || type == 1) {
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", scaleX);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", scaleY);

                    AnimatorSet set = new AnimatorSet();
                    if (type == 1) {
                        scaleXAnimator.setDuration(50);
                        scaleYAnimator.setDuration(50);
                    } else {
                        scaleXAnimator.setDuration(200);
                        scaleYAnimator.setDuration(200);

                        scaleXAnimator.setInterpolator(new BounceInterpolator());
                        scaleYAnimator.setInterpolator(new BounceInterpolator());
                    }

                    set.play(scaleXAnimator).with(scaleYAnimator);
                    set.start();
                }
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Uses getAction rather than the masked action, so extra-pointer down and up
                // events match no case and are only consumed.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        animatePress(0.9F, 0.9F, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a release inside the bounds counts as a click; it also gets the
                        // bouncing return, while an outside release or a cancel just snaps back.
                        if (isTouchInside(motionEvent.getX(), motionEvent.getY())) {
                            target.performClick();
                            animatePress(1, 1, 2);
                        } else {
                            animatePress(1, 1, 1);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        animatePress(1, 1, 1);
                        break;
                }
                // Consuming every event stops the view's own touch handling, so the normal click
                // detection never runs; the performClick call above is the only path from a touch
                // to the listener.
                return true;
            }
        });
    }

    /**
     * Empty until setTrackingCode is called. Passing null there makes getLastCodeChar throw.
     */
    private static String trackingCode = "";
    public static void setTrackingCode(String code) {
        trackingCode = code;
    }

    // The debug mode passed to FenneTiaSdk.init; nothing in this build reads it
    public static void setDebugMode(String mode) {
    }

    /**
     * Both values are fixed constants, not read from the package manager, and they are used in the
     * feedback email subject.
     */
    public static int getAppVersionCode() {
        return 824;
    }

    public static String getAppVersionName() {
        return "1.824";
    }

    // The SDK's own version is the fixed version name above, unlike the app version that
    // TrackingParams reads from the package manager.
    public static String getSdkVersion() {
        return getAppVersionName();
    }

    /**
     * Any region other than US falls back to the JP package.
     */
    public static String getMemberCenterPackage(@NonNull Context context) {
        if (FeatureFlags.isUs())
            return "app.member.center.us";
        else
            return "app.member.center.jp";
    }

    /**
     * Records to Crashlytics and swallows any failure from it. The finally still writes the
     * exception to Logcat.
     */
    public static void logException(Exception e) {
        try {
            if (FirebaseCrashlytics.getInstance() != null) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } catch (Exception exception) {
            // no-op
        } finally {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Opens the privacy URL from prefs in a browser. With no browser it shows a hint toast and
     * records the failure. The click event is logged in every non-null case.
     */
    public static void openPrivacyPolicy(@Nullable Context context) {
        if (context == null) return;
        try {
            String privacyUrl = FenneTiaPrefs.getPrivacyPolicyUrl(context);
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, rewards.money.solitaire.game.us.R.string.fennetia_no_browser_hint, Toast.LENGTH_SHORT).show();
            logException(new ActivityNotFoundException("Click privacy button." + e.getMessage()));
        } finally {
            // In finally, so the click is logged whether or not a browser opened.
            EventLogManager.INSTANCE.logClickPrivacyPolicy(context);
        }
    }

    /**
     * Reads the device-level ANDROID_ID setting directly from the system settings provider.
     */
    public static String getAndroidId(@NonNull Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppPackageName(@NonNull Context context) {
        return context.getPackageName();
    }

    /**
     * Pre-encoded like openUpgradeStore's referrer; with username U it decodes to
     * utm_medium=InAppAd_GameOrganic&utm_campaign=U.
     */
    public static String getInstallReferrer(@NonNull Context context) {
        return "utm_medium%3DInAppAd_GameOrganic%26utm_campaign%3D" + FenneTiaPrefs.getUsername(context);
    }

    /**
     * Returns the last character of the tracking code, or an empty string when none is set; for
     * "AB7" it returns "7".
     */
    public static String getLastCodeChar() {
        if (trackingCode.length()==0) return "";
        return trackingCode.substring(trackingCode.length() - 1);
    }

    // Logs the call for SafeDK, then starts the activity; exceptions reach the caller
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The log line above is written even when the intent is null and nothing is started.
        if (intent == null) return;
        context.startActivity(intent);
    }
}
