/*
 * Builds GameDialog instances for the app's prompts: an end-of-service notice, several
 * data-migration steps, a member center promotion, two no-energy cross-promotion dialogs, a gems
 * prompt before a five-star rating, and a full-screen ad with a countdown. The migration dialogs
 * use GameDialog's own title, content and positive button. The others inflate a view binding with
 * the dialog's inflater, wire click, show and dismiss listeners, and pass the binding's root to
 * setCustomView before returning the dialog. Listener bodies live in private static helpers that
 * lambdas call with captured arguments, and some results depend on FeatureFlags read when the code
 * runs.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.free.fun.lucky.game.FeatureFlags;
import app.free.fun.lucky.game.databinding.EndServiceNotificationBinding;
import app.free.fun.lucky.game.databinding.GcPromoteDialogBinding;
import app.free.fun.lucky.game.databinding.NoEnergyInstallOtherGamesBinding;
import app.free.fun.lucky.game.databinding.PreFiveStarsDialogBinding;
import app.free.fun.lucky.game.databinding.UnityShowIaaBinding;
import app.free.fun.lucky.game.sdk.AppUtils;
import app.free.fun.lucky.game.sdk.EventLogManager;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.SdkUtils;

import com.squareup.picasso.Picasso;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rewards.money.solitaire.game.us.R;

/**
 * Stateless singleton: each dialog keeps its state in its own GameDialog and in the values its
 * listeners capture.
 */
public final class DialogFactory {
   public static final DialogFactory INSTANCE = new DialogFactory();

   private DialogFactory() {
   }

   /**
    * Picks the base reward multiplier from FeatureFlags. Hybrid mode always yields 100. Outside
    * hybrid mode, fallback yields 80, and only with fallback off does alt mode without mixed mode
    * yield 500. Every other combination stays at 100; for example, fallback and alt both set gives
    * 80 because fallback is tested first.
    */
   private static final int getRewardMultiplier() {
      boolean hybridMode = FeatureFlags.isHybridMode();
      int multiplier = 100;
      if (!hybridMode) {
         if (FeatureFlags.isFallbackMode()) {
            multiplier = 80;
         } else if (!FeatureFlags.isMixedMode() && FeatureFlags.isAltModeSet()) {
            multiplier = 500;
         }
      }

      return multiplier;
   }

   private static final void onEndServiceDismissClick(GameDialog dialog, View view) {
      dialog.close();
   }

   /**
    * Sends the user to the upgrade store entry and leaves the end-of-service dialog open.
    */
   private static final void onEndServiceTransferClick(Context context, View view) {
      SdkUtils.openUpgradeStore(context);
   }

   /**
    * Logs the positive result first. Then it opens the store page of the package SdkUtils reports
    * as the member center, passing the install referrer, and closes the dialog last.
    */
   private static final void onStorePromoteClick(Context context, GameDialog dialog, View view) {
      EventLogManager.INSTANCE.logGcPromotePositive(context);
      String gcPackageName = SdkUtils.getMemberCenterPackage(context);
      AppUtils.openAppInStore(context, gcPackageName, SdkUtils.getInstallReferrer(context));
      dialog.close();
   }

   private static final void onInstallDialogShow(Context context, DialogInterface dialog) {
      EventLogManager.INSTANCE.logShowInstallOtherGamesDialog(context);
   }

   /**
    * Runs on every dismissal of the install dialog, whichever button or call caused it. Only in
    * hybrid mode does it tell the Unity object FunctionCaller to run gameResume, with an empty
    * argument.
    */
   private static final void onInstallDialogDismiss(DialogInterface dialog) {
      if (FeatureFlags.isHybridMode()) {
         UnityPlayer.UnitySendMessage("FunctionCaller", "gameResume", "");
      }

   }

   private static final void onPlayDialogShow(Context context, DialogInterface dialog) {
      EventLogManager.INSTANCE.logShowPlayOtherGamesDialog(context);
   }

   /**
    * Same Unity resume step as onInstallDialogDismiss, attached to the play dialog.
    */
   private static final void onPlayDialogDismiss(DialogInterface dialog) {
      if (FeatureFlags.isHybridMode()) {
         UnityPlayer.UnitySendMessage("FunctionCaller", "gameResume", "");
      }

   }

   // Counts down five seconds, then turns the counter into a close button
   private static final void startIaaCountdown(UnityShowIaaBinding binding, Context context, Function0<Unit> onIAAFinished, GameDialog dialog, DialogInterface dialogInterface) {
      (new CountDownTimer(5000L, 1000L) {
         @Override
         public void onFinish() {
            // The number is cleared before the close image goes in, and the click listener is
            // attached only here, so the counter cannot close the dialog during the five seconds.
            binding.uiCountDownTimer.setText((CharSequence)null);
            binding.uiCountDownTimer.setBackground(ContextCompat.getDrawable(context, R.drawable.close_button));
            binding.uiCountDownTimer.setOnClickListener(view -> onCloseClick(onIAAFinished, dialog, view));
         }

         @Override
         public void onTick(long millisUntilFinished) {
            // Rounds the remaining time up to whole seconds: 4200 ms gives ceil(4.2) = 5 and 3001
            // ms gives 4. A tick at about 5000 ms therefore shows 5 rather than 4.
            binding.uiCountDownTimer.setText(String.valueOf((int)Math.ceil(millisUntilFinished / 1000.0)));
         }

         // Runs the caller's callback first and closes the dialog after it returns.
         private static final void onCloseClick(Function0<Unit> onIAAFinished, GameDialog dialog, View view) {
            onIAAFinished.invoke();
            dialog.close();
         }
      }).start();
   }

   public final GameDialog createEndServiceDialog(Context context, Float multiplier) {
      GameDialog dialog = new GameDialog(context);
      EndServiceNotificationBinding binding = EndServiceNotificationBinding.inflate(dialog.getLayoutInflater(), null, false);
      String gameName = context.getString(R.string.app_name);
      // A null multiplier or exactly 1.0 selects the phase 1 text, which has no gem numbers. Any
      // other value, including one below 1, selects phase 2.
      if (multiplier != null && multiplier.floatValue() != 1.0F) {
         // The template comes from remote config and falls back to the bundled string. Its
         // placeholders must fit the five arguments below, in order, or String.format throws.
         String content = FenneTiaPrefs.getRemoteString(context, "content_end_service_phase2", context.getString(R.string.end_service_content));
         int rewardMultiplier = getRewardMultiplier();
         TextView contentView = binding.uiEndServiceContent;
         // Arguments are the app name, the base multiplier, the scaled multiplier rounded up, the
         // app name again and the base multiplier again. Example: base 100 with multiplier 1.5
         // gives 150, and base 80 with 1.25 gives 100.
         Object[] args = new Object[]{gameName, rewardMultiplier, (int)(float)Math.ceil(rewardMultiplier * multiplier.floatValue()), gameName, rewardMultiplier};
         String text = String.format(content, Arrays.copyOf(args, args.length));
         // Html.fromHtml interprets the formatted text as HTML, so markup in the remote template
         // is rendered.
         contentView.setText(Html.fromHtml(text));
      } else {
         // The phase 1 template receives the app name three times and no numbers.
         String content = FenneTiaPrefs.getRemoteString(context, "content_end_service_phase1", context.getString(R.string.end_service_content_no_gems_multiplier));
         TextView contentView = binding.uiEndServiceContent;
         Object[] args = new Object[]{gameName, gameName, gameName};
         String text = String.format(content, Arrays.copyOf(args, args.length));
         contentView.setText(Html.fromHtml(text));
      }

      binding.uiDialogDismissButton.setOnClickListener(view -> onEndServiceDismissClick(dialog, view));
      // The transfer button goes through SdkUtils.setBouncyClickListener, but dismiss is a plain
      // listener, so repeat clicks on dismiss are not filtered here.
      SdkUtils.setBouncyClickListener(binding.uiTransferButtonContainer, view -> onEndServiceTransferClick(context, view));
      dialog.setCustomView(binding.getRoot());
      return dialog;
   }

   public final GameDialog createDataMigrationDialog(Context context, String targetPackageName) {
      GameDialog dialog = new GameDialog(context);
      dialog.setTitle("データの移行");
      dialog.setContent("最新バージョンをダウンロードしていただき、\n誠にありがとうございます！\n今すぐ旧バージョンのデータを最新バージョンに移行します。");
      dialog.setPositiveButtonText("続ける");
      // Not cancelable, so the positive button, which opens the target package with the stored
      // token through MigrateDataAction, is the way forward.
      dialog.setCancelable(false);
      dialog.setPositiveButtonListener(new MigrateDataAction(context, targetPackageName));
      return dialog;
   }

   public final GameDialog createStoreDialog(Context context) {
      GameDialog dialog = new GameDialog(context);
      // The show is logged and the current time saved as the promote-dialog time when the dialog
      // is built, not when it is shown. A dialog that is created but never displayed still counts.
      EventLogManager.INSTANCE.logGcPromoteShow(context);
      FenneTiaPrefs.setShowGcPromoteDialogTime(context, System.currentTimeMillis());
      GcPromoteDialogBinding binding = GcPromoteDialogBinding.inflate(dialog.getLayoutInflater(), null, false);
      // The promote button uses the bouncy listener. Dismiss uses StoreDismissListener, which logs
      // a cancel before closing.
      SdkUtils.setBouncyClickListener(binding.uiGcPromoteButton, view -> onStorePromoteClick(context, dialog, view));
      binding.uiDialogDismissButton.setOnClickListener(new StoreDismissListener(context, dialog));
      dialog.setCancelable(true);
      dialog.setCustomView(binding.getRoot());
      return dialog;
   }

   public final GameDialog createNoEnergyInstallDialog(Context context, String fromAppName, String fromHpName, String toPackageName, String toAppName, int imageResId, String bannerUrl, String referrer) {
      GameDialog dialog = new GameDialog(context);
      NoEnergyInstallOtherGamesBinding binding = NoEnergyInstallOtherGamesBinding.inflate(dialog.getLayoutInflater(), null, false);
      binding.uiDialogTitle.setText(context.getString(R.string.title_dialog_no_energy_install_other_games, fromHpName));
      TextView contentView = binding.uiDialogContent1;
      String content = context.getString(R.string.content_dialog_no_energy_install_other_games_1, fromHpName, fromAppName, toAppName);
      contentView.setText(AppUtils.htmlToSpanned(content));
      // A non-null bannerUrl wins; imageResId is used only when the URL is null.
      if (bannerUrl != null) {
         ImageView banner = binding.uiGameBanner;
         AppUtils.loadImageUrl$default(banner, bannerUrl, null, 2, null);
      } else {
         ImageView banner = binding.uiGameBanner;
         AppUtils.loadDrawableResource$default(banner, imageResId, false, 2, null);
      }

      binding.uiDialogDismissButton.setOnClickListener(new CancelClickListener(dialog, context));
      ImageView downloadImage = binding.uiDownloadButtonImage;
      AppUtils.loadDrawableResource$default(downloadImage, R.drawable.ic_google_play, false, 2, null);
      // InstallClickListener opens the store without closing the dialog, so the dialog is still
      // open afterwards.
      binding.uiDialogButtonPositive.setOnClickListener(new InstallClickListener(context, toPackageName, referrer));
      dialog.setOnShowListener(di -> onInstallDialogShow(context, di));
      dialog.setOnDismissListener(di -> onInstallDialogDismiss(di));
      // With cancelable off, the dismiss button is the only close path set here. The dismiss
      // listener above still resumes Unity when that path is taken.
      dialog.setCancelable(false);
      dialog.setCustomView(binding.getRoot());
      return dialog;
   }

   public final GameDialog createNoEnergyPlayDialog(Context context, String fromAppName, String fromHpName, String toPackageName, String toAppName, int imageResId, String bannerUrl) {
      GameDialog dialog = new GameDialog(context);
      NoEnergyInstallOtherGamesBinding binding = NoEnergyInstallOtherGamesBinding.inflate(dialog.getLayoutInflater(), null, false);
      binding.uiDialogTitle.setText(context.getString(R.string.title_dialog_no_energy_play_other_games, fromHpName));
      TextView contentView = binding.uiDialogContent1;
      String content = context.getString(R.string.content_dialog_no_energy_play_other_games_1, fromHpName, fromAppName, toAppName);
      contentView.setText(AppUtils.htmlToSpanned(content));
      if (bannerUrl != null) {
         ImageView banner = binding.uiGameBanner;
         AppUtils.loadImageUrl$default(banner, bannerUrl, null, 2, null);
      } else {
         ImageView banner = binding.uiGameBanner;
         AppUtils.loadDrawableResource$default(banner, imageResId, false, 2, null);
      }

      // Reuses the install layout. These lines replace its second content line, button icon and
      // button text to turn it into a play prompt.
      binding.uiDialogContent2.setText(R.string.content_dialog_no_energy_play_other_games_2);
      binding.uiDialogDismissButton.setOnClickListener(new NoClickListener(dialog, context));
      binding.uiDownloadButtonImage.setImageResource(R.drawable.icon_gem);
      binding.uiDialogButtonTextPositive.setText(R.string.button_dialog_no_energy_play_other_games_positive);
      // PlayClickListener launches the target package directly, with no referrer, and leaves the
      // dialog open.
      binding.uiDialogButtonPositive.setOnClickListener(new PlayClickListener(context, toPackageName));
      dialog.setOnShowListener(di -> onPlayDialogShow(context, di));
      dialog.setOnDismissListener(di -> onPlayDialogDismiss(di));
      dialog.setCancelable(false);
      dialog.setCustomView(binding.getRoot());
      return dialog;
   }

   public final GameDialog createFiveStarsDialog(Context context, int gems) {
      GameDialog dialog = new GameDialog(context);
      PreFiveStarsDialogBinding binding = PreFiveStarsDialogBinding.inflate(dialog.getLayoutInflater(), null, false);
      ImageView image = binding.uiDialogImage;
      AppUtils.loadDrawableResource$default(image, R.drawable.img_dog_happy, false, 2, null);
      TextView contentView = binding.uiDialogContent;
      // gems fills the format argument of the content string, which is then parsed as HTML.
      String content = context.getString(R.string.content_dialog_pre_five_stars, Integer.valueOf(gems));
      contentView.setText(AppUtils.htmlToSpanned(content));
      // The dialog is not cancelable, so this button is its only exit. The button dismisses the
      // dialog and resumes its continuation with the POSITIVE value.
      binding.uiDialogButtonPositive.setOnClickListener(new PositiveResultListener(dialog));
      dialog.setCancelable(false);
      dialog.setCustomView(binding.getRoot());
      return dialog;
   }

   public final GameDialog createMigrationDialog(Context context) {
      GameDialog dialog = new GameDialog(context);
      dialog.setTitle("データの移行");
      dialog.setContent("最新バージョンをダウンロードしていただき、\n誠にありがとうございます！\n今から旧バージョンのデータを移行します。");
      dialog.setPositiveButtonText("続ける");
      dialog.setCancelable(false);
      // UpgradeLaunchAction closes this dialog only when an older installed game package is found;
      // otherwise the button leaves it open.
      dialog.setPositiveButtonListener(new UpgradeLaunchAction(context, dialog));
      return dialog;
   }

   /**
    * Unlike the other migration dialogs, it sets no content and does not call setCancelable.
    */
   public final GameDialog createMigrationFinishedDialog(Context context) {
      GameDialog dialog = new GameDialog(context);
      dialog.setTitle("データの移行が完了しました");
      dialog.setPositiveButtonText("了解");
      dialog.setPositiveButtonListener(new DismissAction(dialog));
      return dialog;
   }

   public final GameDialog createMigrationNoticeDialog(Context context) {
      GameDialog dialog = new GameDialog(context);
      dialog.setTitle("データの移行完了");
      dialog.setContent("最新バージョンにデータが移行されました！\n最新バージョンでご利用をお願いいたします。");
      // Sets button text but no positive listener, and the dialog is not cancelable.
      dialog.setPositiveButtonText("了解");
      dialog.setCancelable(false);
      return dialog;
   }

   public final GameDialog createIaaDialog(Context context, Function0<Unit> onIAAFinished) {
      GameDialog dialog = new GameDialog(context);
      UnityShowIaaBinding binding = UnityShowIaaBinding.inflate(dialog.getLayoutInflater(), null, false);
      // The countdown starts from the show listener, so the five seconds are measured from when
      // the dialog appears, and each show starts a new timer.
      dialog.setOnShowListener(di -> startIaaCountdown(binding, context, onIAAFinished, dialog, di));
      Picasso.get().load(R.drawable.fennetia_game_login_logo).into(binding.uiFullscreenIaaIv);
      // Both requests target the same ImageView. This one is resized to the screen size truncated
      // to int, center-cropped, and reports through the dialog's ImageLoadCallback.
      Picasso.get().load(R.drawable.ob_sliding2048jp_2).resize((int)SdkUtils.getScreenWidth(context), (int)SdkUtils.getScreenHeight(context)).centerCrop().into(binding.uiFullscreenIaaIv, dialog.new ImageLoadCallback());
      dialog.setCancelable(false);
      dialog.setCustomView(binding.getRoot());
      return dialog;
   }
}
