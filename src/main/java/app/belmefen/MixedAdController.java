/*
 * Picks among up to four AppLovin MAX formats (interstitial, native, MREC and banner) and shows
 * the ready one that reports the highest revenue. The constructor builds a manager only for each
 * ad unit ID that is not null. Each manager gets a listener from this class that records the
 * loaded MaxAd and forwards events to the caller's MaxAdListener. Native, MREC and banner ads open
 * in a non-cancelable AlertDialog whose close control is run by a per-format CountDownTimer, and
 * that timer calls back into the static close handlers here. The show methods set the banner and
 * MREC shown flags and the close handlers clear them, and the load listeners read those flags to
 * decide whether auto refresh keeps running.
 */
package app.belmefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.List;

public final class MixedAdController {
  private final Activity activity;
  private final List<String> interstitialAdUnitIds;
  private final String nativeAdUnitId;
  private final String mrecAdUnitId;
  private final String bannerAdUnitId;
  private final String amazonSlotId;
  /**
   * Length of each dialog's countdown in whole seconds; it also sets the first number shown on the
   * close control.
   */
  private final int displaySeconds;
  /**
   * Width and height, in dp, of the square close control in every dialog.
   */
  private final int adSizeDp;
  /**
   * The caller's listener. It may be null, so every forward below checks it first.
   */
  private final MaxAdListener adListener;
  /**
   * Each manager stays null when its ad unit ID was null, so every use below checks for null
   * first.
   */
  private InterstitialAdManager interstitial;
  private BannerAdController banner;
  private MrecAdController mrec;
  private NativeAdManager nativeAdController;
  /**
   * Last ad reported by each format's load callback. It is passed to the outer listener on display
   * and hide, and stays null until that format loads.
   */
  private MaxAd mrecAd;
  private MaxAd nativeAd;
  private MaxAd bannerAd;
  /**
   * True from showBanner until onBannerCloseClicked. While it is false, a newly loaded banner
   * stops auto refresh instead of being reported as displayed.
   */
  private boolean bannerShown;
  /**
   * Same role as bannerShown, set by showMrec and cleared by onMrecCloseClicked.
   */
  private boolean mrecShown;

  /**
   * Forwards load, display, hide and click to the outer listener when one was given; load and
   * display failures are dropped here.
   */
  private final MaxAdListener interstitialListener = new MaxAdListener() {
    @Override
    public void onAdLoaded(final MaxAd maxAd) {
      if (MixedAdController.this.adListener != null) {
        MixedAdController.this.adListener.onAdLoaded(maxAd);
      }
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
      if (MixedAdController.this.adListener != null) {
        MixedAdController.this.adListener.onAdDisplayed(maxAd);
      }
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
      if (MixedAdController.this.adListener != null) {
        MixedAdController.this.adListener.onAdHidden(maxAd);
      }
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
      if (MixedAdController.this.adListener != null) {
        MixedAdController.this.adListener.onAdClicked(maxAd);
      }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
    }
  };

  /**
   * Keeps bannerAd current on every load and reports the load. A load while no dialog is open
   * stops auto refresh. A load while the dialog is open, such as a refresh, is also reported as a
   * display.
   */
  private final MaxAdViewAdListener bannerListener = new MaxAdViewAdListener() {
    @Override
    public void onAdLoaded(final MaxAd maxAd) {
      bannerAd = maxAd;
      if (MixedAdController.this.adListener != null) {
        MixedAdController.this.adListener.onAdLoaded(maxAd);
      }
      if (!bannerShown) {
        if (banner != null) {
          banner.stopAutoRefresh();
        }
        return;
      }
      if (MixedAdController.this.adListener != null) {
        MixedAdController.this.adListener.onAdDisplayed(maxAd);
      }
    }

    // Failures and the remaining view events are not forwarded to the outer listener.
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(final MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {
    }
  };

  /**
   * Same handling as the banner listener, keyed on mrecShown and mrecAd and stopping the MREC
   * manager's refresh.
   */
  private final MaxAdViewAdListener mrecListener = new MaxAdViewAdListener() {
    @Override
    public void onAdLoaded(final MaxAd maxAd) {
      mrecAd = maxAd;
      if (MixedAdController.this.adListener != null) {
        MixedAdController.this.adListener.onAdLoaded(maxAd);
      }
      if (!mrecShown) {
        if (mrec != null) {
          mrec.stopAutoRefresh();
        }
        return;
      }
      if (MixedAdController.this.adListener != null) {
        MixedAdController.this.adListener.onAdDisplayed(maxAd);
      }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(final MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {
    }
  };

  /**
   * Unlike the banner and MREC listeners, this one has no shown flag and touches no refresh; it
   * only records the ad and reports the load.
   */
  private final MaxNativeAdListener nativeListener = new MaxNativeAdListener() {
    @Override
    public void onNativeAdLoaded(final MaxNativeAdView view, final MaxAd nativeAd) {
      // Stored before the outer listener is told, so a listener that calls showBestAd from
      // onAdLoaded sees this native ad.
      MixedAdController.this.nativeAd = nativeAd;
      if (MixedAdController.this.adListener != null) {
        MixedAdController.this.adListener.onAdLoaded(nativeAd);
      }
    }

    @Override
    public void onNativeAdClicked(final MaxAd nativeAd) {
    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
    }
  };

  /**
   * amazonSlotId goes only to the interstitial manager. displaySeconds and adSizeDp are used
   * later, when a dialog is built.
   */
  public MixedAdController(
      final Activity activity,
      final List<String> interstitialAdUnitIds,
      final String amazonSlotId,
      final String nativeAdUnitId,
      final String mrecAdUnitId,
      final String bannerAdUnitId,
      final int displaySeconds,
      final int adSizeDp,
      final MaxAdListener listener
  ) {
    this.activity = activity;
    this.interstitialAdUnitIds = interstitialAdUnitIds;
    this.amazonSlotId = amazonSlotId;
    this.nativeAdUnitId = nativeAdUnitId;
    this.mrecAdUnitId = mrecAdUnitId;
    this.bannerAdUnitId = bannerAdUnitId;
    this.displaySeconds = displaySeconds;
    this.adSizeDp = adSizeDp;
    adListener = listener;
    // An interstitial manager is built whenever the ID list is not null, even if the list is
    // empty.
    if (interstitialAdUnitIds != null) {
      interstitial = new InterstitialAdManager(
          activity, interstitialAdUnitIds, interstitialListener, amazonSlotId);
    }
    // Kotlin default-arguments constructor: mask 8 leaves the fourth argument at its default
    if (bannerAdUnitId != null) {
      banner = new BannerAdController(activity, bannerAdUnitId, bannerListener, null, 8, null);
    }
    if (mrecAdUnitId != null) {
      mrec = new MrecAdController(activity, mrecAdUnitId, mrecListener, null, 8, null);
    }
    if (nativeAdUnitId != null) {
      // The binder maps the views of the native_ad_view layout to the ad's title, body,
      // advertiser, icon, media and call-to-action, so the native manager can fill them.
      final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder
          .Builder(R.layout.native_ad_view)
          .setTitleTextViewId(
              R.id.title_text)
          .setBodyTextViewId(R.id.body_text)
          .setAdvertiserTextViewId(R.id.advertiser_text)
          .setIconImageViewId(
              R.id.icon_image)
          .setMediaContentViewGroupId(R.id.media_container)
          .setCallToActionButtonId(R.id.cta_button)
          .build();
      nativeAdController = new NativeAdManager(
          activity,
          nativeAdUnitId,
          nativeListener,
          binder
      );
    }
  }

  /**
   * Releases each manager that was created. The dialogs and timers started by the show methods are
   * not touched here.
   */
  public final void destroy() {
    if (interstitial != null) {
      interstitial.destroy();
    }
    if (banner != null) {
      banner.destroy();
    }
    if (mrec != null) {
      mrec.destroy();
    }
    if (nativeAdController != null) {
      nativeAdController.destroy();
    }
  }

  /**
   * Scans in the same order as showBestAd and keeps only strictly higher revenues among ready ads.
   * It returns 0.0 when nothing is ready or when no ready ad reports more than 0.0.
   */
  public final double getMaxRevenue() {
    double maxRevenue = 0.0;
    if (interstitial != null && interstitial.isReady() && interstitial.getRevenue() > maxRevenue) {
      maxRevenue = interstitial.getRevenue();
    }
    if (nativeAdController != null && nativeAdController.isReady() && nativeAdController.getRevenue() > maxRevenue) {
      maxRevenue = nativeAdController.getRevenue();
    }
    if (mrec != null && mrec.isReady() && mrec.getRevenue() > maxRevenue) {
      maxRevenue = mrec.getRevenue();
    }
    if (banner != null && banner.isReady() && banner.getRevenue() > maxRevenue) {
      maxRevenue = banner.getRevenue();
    }
    return maxRevenue;
  }

  /**
   * Returns true as soon as one created manager reports ready, checking in the order interstitial,
   * banner, MREC, native.
   */
  public final boolean isAnyAdReady() {
    return (interstitial != null && interstitial.isReady()) || (banner != null && banner.isReady()) ||
        (mrec != null && mrec.isReady()) || (nativeAdController != null && nativeAdController.isReady());
  }

  /**
   * The interstitial side adds whatever countReadyAds returns, while banner, MREC and native add
   * at most one each. For example, two ready interstitial units plus a ready banner give 3.
   */
  public final int getReadyAdCount() {
    int count = 0;
    if (interstitial != null) count += interstitial.countReadyAds();
    if (banner != null && banner.isReady()) count += 1;
    if (mrec != null && mrec.isReady()) count += 1;
    if (nativeAdController != null && nativeAdController.isReady())
      count += 1;
    return count;
  }

  // Shows the ready ad with the highest revenue.
  public final void showBestAd() {
    // 0 means nothing was chosen; 1 to 4 stand for interstitial, native, MREC and banner, in scan
    // order.
    int bestAd = 0;
    double maxRevenue = 0.0;
    // Comparisons are strict, so on a tie the earlier format wins. Interstitial 0.5 and MREC 0.5
    // shows the interstitial, and a ready ad with revenue 0.0 is never picked.
    if (interstitial != null && interstitial.isReady() && interstitial.getRevenue() > maxRevenue) {
      bestAd = 1;
      maxRevenue = interstitial.getRevenue();
    }
    if (nativeAdController != null && nativeAdController.isReady() && nativeAdController.getRevenue() > maxRevenue) {
      bestAd = 2;
      maxRevenue = nativeAdController.getRevenue();
    }
    if (mrec != null && mrec.isReady() && mrec.getRevenue() > maxRevenue) {
      bestAd = 3;
      maxRevenue = mrec.getRevenue();
    }
    if (banner != null && banner.isReady() && banner.getRevenue() > maxRevenue) {
      bestAd = 4;
      maxRevenue = banner.getRevenue();
    }
    // If bestAd is still 0, no case matches and the call does nothing.
    switch (bestAd) {
      case 1:
        showInterstitial();
        break;
      case 2:
        showNative();
        break;
      case 3:
        showMrec();
        break;
      case 4:
        showBanner();
        break;
    }
  }

  /**
   * Adds the interstitial manager's own total to the current revenue of banner, MREC and native,
   * each counted only when ready. For example, an interstitial total of 1.2 and a ready banner at
   * 0.3 give 1.5.
   */
  public final double getTotalRevenue() {
    double total = 0.0;
    if (interstitial != null) {
      total += interstitial.getTotalRevenue();
    }
    if (banner != null && banner.isReady()) {
      total += banner.getRevenue();
    }
    if (mrec != null && mrec.isReady()) {
      total += mrec.getRevenue();
    }
    if (nativeAdController != null && nativeAdController.isReady()) {
      total += nativeAdController.getRevenue();
    }
    return total;
  }

  /**
   * Delegates to the interstitial manager, which shows its first ready unit; no dialog is opened
   * for this format.
   */
  private final void showInterstitial() {
    if (interstitial != null) {
      interstitial.showFirstReadyAd();
    }
  }

  /**
   * Marks the banner shown and restarts refresh before building the dialog, so bannerListener
   * reports any banner loaded while the dialog is up as displayed.
   */
  private final void showBanner() {
    bannerShown = true;
    if (banner != null) {
      banner.startAutoRefresh();
    }
    if (adListener != null) {
      adListener.onAdDisplayed(bannerAd);
    }
    final View dialogView = View.inflate(activity, R.layout.ad_dialog, null);
    final TextView closeButton = dialogView.findViewById(R.id.close_timer);
    // The close control is resized to adSizeDp by adSizeDp, converted to pixels for the screen
    // density.
    final ViewGroup.LayoutParams params = closeButton.getLayoutParams();
    params.width = AppLovinSdkUtils.dpToPx(activity, adSizeDp);
    params.height = AppLovinSdkUtils.dpToPx(activity, adSizeDp);
    closeButton.setLayoutParams(params);
    closeButton.requestLayout();
    // Not cancelable, so back presses and outside taps leave it open; only the X set by the timer
    // dismisses it.
    final AlertDialog dialog = new AlertDialog.Builder(activity)
        .setCancelable(false)
        .setView(dialogView)
        .show();
    // The window can be null. When it exists, it is styled after show() with a transparent
    // background, full width and a height that wraps the content.
    final Window dialogWindow = dialog.getWindow();
    if (dialogWindow != null) {
      dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    if (banner != null) {
      final RelativeLayout bannerContainer = banner.getAdContainer();
      if (bannerContainer != null) {
        // A view can have only one parent, so the container is detached from wherever it was shown
        // before. removeAllViews clears every child of that old parent, not only this container.
        if (bannerContainer.getParent() instanceof ViewGroup) {
          final ViewGroup parentGroup = (ViewGroup) bannerContainer.getParent();
          parentGroup.removeAllViews();
        }
        // The ad goes into the dialog's media_container; if the layout has none, the detached
        // container is left unattached.
        final RelativeLayout adContainer = dialogView.findViewById(R.id.media_container);
        if (adContainer != null) {
          adContainer.addView(bannerContainer);
        }
      }
    }
    // Mutable int holder shared with the timer. The timer lowers it before each display, so
    // starting at displaySeconds + 1 shows displaySeconds first.
    final kotlin.jvm.internal.Ref.IntRef remaining = new kotlin.jvm.internal.Ref.IntRef();
    remaining.element = displaySeconds + 1;
    // The timer runs for displaySeconds * 1000 - 200 ms in one-second ticks; for 5 seconds that is
    // 4800 ms before onFinish puts up the X.
    new BannerCountdownTimer(dialogView, dialog, this, remaining, displaySeconds * 1000 - 200).start();
  }

  /**
   * Same flow as showBanner, using the MREC manager, mrecShown and mrecAd. The one layout
   * difference is that the window wraps its content in width as well as height.
   */
  private final void showMrec() {
    mrecShown = true;
    if (mrec != null) {
      mrec.startAutoRefresh();
    }
    if (adListener != null) {
      adListener.onAdDisplayed(mrecAd);
    }
    final View dialogView = View.inflate(activity, R.layout.ad_dialog, null);
    final TextView closeButton = dialogView.findViewById(R.id.close_timer);
    final ViewGroup.LayoutParams params = closeButton.getLayoutParams();
    params.width = AppLovinSdkUtils.dpToPx(activity, adSizeDp);
    params.height = AppLovinSdkUtils.dpToPx(activity, adSizeDp);
    closeButton.setLayoutParams(params);
    closeButton.requestLayout();
    final AlertDialog dialog = new AlertDialog.Builder(activity)
        .setCancelable(false)
        .setView(dialogView)
        .show();
    final Window dialogWindow = dialog.getWindow();
    if (dialogWindow != null) {
      dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    if (mrec != null) {
      final RelativeLayout mrecContainer = mrec.getAdContainer();
      if (mrecContainer != null) {
        if (mrecContainer.getParent() instanceof ViewGroup) {
          final ViewGroup parentGroup = (ViewGroup) mrecContainer.getParent();
          parentGroup.removeAllViews();
        }
        final RelativeLayout adContainer = dialogView.findViewById(R.id.media_container);
        if (adContainer != null) {
          adContainer.addView(mrecContainer);
        }
      }
    }
    final kotlin.jvm.internal.Ref.IntRef remaining = new kotlin.jvm.internal.Ref.IntRef();
    remaining.element = displaySeconds + 1;
    new MrecCountdownTimer(dialogView, dialog, this, remaining, displaySeconds * 1000 - 200).start();
  }

  /**
   * Builds the same kind of dialog, but sets no shown flag and starts no refresh. It reports the
   * display only after the window is styled, and it hides the loading text.
   */
  private final void showNative() {
    final View dialogView = View.inflate(activity, R.layout.ad_dialog, null);
    final TextView closeButton = dialogView.findViewById(R.id.close_timer);
    final ViewGroup.LayoutParams params = closeButton.getLayoutParams();
    params.width = AppLovinSdkUtils.dpToPx(activity, adSizeDp);
    params.height = AppLovinSdkUtils.dpToPx(activity, adSizeDp);
    closeButton.setLayoutParams(params);
    closeButton.requestLayout();
    final AlertDialog dialog = new AlertDialog.Builder(activity)
        .setCancelable(false)
        .setView(dialogView)
        .show();
    final Window dialogWindow = dialog.getWindow();
    if (dialogWindow != null) {
      dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    if (adListener != null) {
      adListener.onAdDisplayed(nativeAd);
    }
    if (nativeAdController != null) {
      // The native view is a FrameLayout rather than the RelativeLayout used by banner and MREC,
      // but it is detached and placed into media_container the same way.
      final FrameLayout adContainer = nativeAdController.getNativeAdView();
      if (adContainer != null) {
        if (adContainer.getParent() instanceof ViewGroup) {
          final ViewGroup parentGroup = (ViewGroup) adContainer.getParent();
          parentGroup.removeAllViews();
        }
        final RelativeLayout container = dialogView.findViewById(R.id.media_container);
        if (container != null) {
          container.addView(adContainer);
        }
      }
    }
    final TextView loadingText = dialogView.findViewById(R.id.loading_text);
    if (loadingText != null) {
      // The loading text takes no space once the ad view is in place.
      loadingText.setVisibility(View.GONE);
    }
    final kotlin.jvm.internal.Ref.IntRef remaining = new kotlin.jvm.internal.Ref.IntRef();
    remaining.element = displaySeconds + 1;
    // Here the run is displaySeconds * 1000 - 1 ms, so 5 seconds gives 4999 ms; the count still
    // starts at displaySeconds + 1.
    new NativeCountdownTimer(dialogView, dialog, this, remaining, displaySeconds * 1000 - 1).start();
  }

  /**
   * Runs when the banner timer's X is clicked. It closes the dialog and clears bannerShown, so
   * refresh keeps going until the next banner load, where bannerListener stops it.
   */
  static final void onBannerCloseClicked(final AlertDialog dialog, final MixedAdController controller, final View v) {
    dialog.dismiss();
    controller.bannerShown = false;
    if (controller.adListener != null) {
      controller.adListener.onAdHidden(controller.bannerAd);
    }
  }

  /**
   * MREC counterpart: it clears mrecShown, so the next MREC load stops refresh and is not reported
   * as displayed.
   */
  static final void onMrecCloseClicked(final AlertDialog dialog, final MixedAdController controller, final View v) {
    dialog.dismiss();
    controller.mrecShown = false;
    if (controller.adListener != null) {
      controller.adListener.onAdHidden(controller.mrecAd);
    }
  }

  /**
   * Runs when the native timer's X is clicked. Unlike the banner and MREC handlers, there is no
   * shown flag to clear; the native manager is asked to reload instead.
   */
  static final void onNativeCloseClicked(final AlertDialog dialog, final MixedAdController controller, final View v) {
    dialog.dismiss();
    if (controller.nativeAdController != null) {
      // The native ad is reloaded before the outer listener hears about the hide.
      controller.nativeAdController.reload();
    }
    if (controller.adListener != null) {
      controller.adListener.onAdHidden(controller.nativeAd);
    }
  }
}
