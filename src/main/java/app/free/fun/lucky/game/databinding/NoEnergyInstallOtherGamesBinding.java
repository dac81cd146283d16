/*
 * Binds dialog_no_energy_install_other_games. bind checks eleven ids in sequence and exposes nine
 * of the views, together with the root, as public fields. The two remaining lookups, for the
 * container and the scroll view, exist only as checks. inflate is the usual entry point and always
 * goes through bind. Any missing id stops the process with a NullPointerException that names it.
 */
package app.free.fun.lucky.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import rewards.money.solitaire.game.us.R;

public final class NoEnergyInstallOtherGamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout uiDialogButtonPositive;

  @NonNull
  public final TextView uiDialogButtonTextPositive;

  @NonNull
  public final TextView uiDialogContent1;

  @NonNull
  public final TextView uiDialogContent2;

  @NonNull
  public final ImageView uiDialogDismissButton;

  @NonNull
  public final TextView uiDialogTitle;

  @NonNull
  public final ImageView uiDownloadButtonImage;

  @NonNull
  public final ImageView uiGameBanner;

  @NonNull
  public final View uiSpaceHelper;

  private NoEnergyInstallOtherGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout uiDialogButtonPositive,
      @NonNull TextView uiDialogButtonTextPositive, @NonNull ConstraintLayout uiDialogContainer,
      @NonNull TextView uiDialogContent1, @NonNull TextView uiDialogContent2,
      @NonNull ImageView uiDialogDismissButton, @NonNull ScrollView uiDialogScrollView,
      @NonNull TextView uiDialogTitle, @NonNull ImageView uiDownloadButtonImage,
      @NonNull ImageView uiGameBanner, @NonNull View uiSpaceHelper) {
    this.rootView = rootView;
    this.uiDialogButtonPositive = uiDialogButtonPositive;
    this.uiDialogButtonTextPositive = uiDialogButtonTextPositive;
    this.uiDialogContent1 = uiDialogContent1;
    this.uiDialogContent2 = uiDialogContent2;
    this.uiDialogDismissButton = uiDialogDismissButton;
    this.uiDialogTitle = uiDialogTitle;
    this.uiDownloadButtonImage = uiDownloadButtonImage;
    this.uiGameBanner = uiGameBanner;
    this.uiSpaceHelper = uiSpaceHelper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoEnergyInstallOtherGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, with attach set to false. Attaching is done
    // separately below, so true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_no_energy_install_other_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoEnergyInstallOtherGamesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search. A break therefore leaves id set to the first
    // absent view, and views later in the sequence are never looked up.
    missingId: {
      id = R.id.uiDialogButtonPositive;
      LinearLayout uiDialogButtonPositive = rootView.findViewById(id);
      if (uiDialogButtonPositive == null) {
        break missingId;
      }

      id = R.id.uiDialogButtonTextPositive;
      TextView uiDialogButtonTextPositive = rootView.findViewById(id);
      if (uiDialogButtonTextPositive == null) {
        break missingId;
      }

      id = R.id.uiDialogContainer;
      ConstraintLayout uiDialogContainer = rootView.findViewById(id);
      if (uiDialogContainer == null) {
        break missingId;
      }

      // Resource ids here mix styles, such as ui_dialog_content_1 and ui_game_banner next to
      // camelCase ids. Field names do not follow the resource spelling, so a rename in the layout
      // must be matched in this R.id reference.
      id = R.id.ui_dialog_content_1;
      TextView uiDialogContent1 = rootView.findViewById(id);
      if (uiDialogContent1 == null) {
        break missingId;
      }

      id = R.id.ui_dialog_content_2;
      TextView uiDialogContent2 = rootView.findViewById(id);
      if (uiDialogContent2 == null) {
        break missingId;
      }

      id = R.id.uiDialogDismissButton;
      ImageView uiDialogDismissButton = rootView.findViewById(id);
      if (uiDialogDismissButton == null) {
        break missingId;
      }

      // The scroll view and the container are required even though no field keeps them. A layout
      // without them cannot be bound.
      id = R.id.uiDialogScrollView;
      ScrollView uiDialogScrollView = rootView.findViewById(id);
      if (uiDialogScrollView == null) {
        break missingId;
      }

      id = R.id.uiDialogTitle;
      TextView uiDialogTitle = rootView.findViewById(id);
      if (uiDialogTitle == null) {
        break missingId;
      }

      id = R.id.uiDownloadButtonImage;
      ImageView uiDownloadButtonImage = rootView.findViewById(id);
      if (uiDownloadButtonImage == null) {
        break missingId;
      }

      id = R.id.ui_game_banner;
      ImageView uiGameBanner = rootView.findViewById(id);
      if (uiGameBanner == null) {
        break missingId;
      }

      id = R.id.uiSpaceHelper;
      // Typed as plain View, so this check passes for any kind of view with the uiSpaceHelper id.
      View uiSpaceHelper = rootView.findViewById(id);
      if (uiSpaceHelper == null) {
        break missingId;
      }

      // Constructed only when all eleven lookups returned non-null. The root cast requires a
      // ConstraintLayout.
      return new NoEnergyInstallOtherGamesBinding((ConstraintLayout) rootView,
          uiDialogButtonPositive, uiDialogButtonTextPositive, uiDialogContainer, uiDialogContent1,
          uiDialogContent2, uiDialogDismissButton, uiDialogScrollView, uiDialogTitle,
          uiDownloadButtonImage, uiGameBanner, uiSpaceHelper);
    }
    // getResourceName converts the saved integer id into its package:type/entry name, so the
    // exception names the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
