/*
 * Binds dialog_game_default, the layout with the most lookups in this group. bind searches eleven
 * child ids in a fixed order and stops at the first one missing. It then throws a
 * NullPointerException that names that id, or else builds a binding exposing seven of the views as
 * public fields. inflate and bind are the only ways to get an instance, and getRoot returns the
 * root ConstraintLayout that bind was given.
 */
package app.free.fun.lucky.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import rewards.money.solitaire.game.us.R;

public final class GameDefaultDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView uiDialogButtonPositive;

  @NonNull
  public final ConstraintLayout uiDialogContainer;

  @NonNull
  public final TextView uiDialogContent;

  @NonNull
  public final ImageView uiDialogDismissButton;

  @NonNull
  public final EditText uiDialogEditText;

  @NonNull
  public final TextView uiDialogTitle;

  @NonNull
  public final View uiSpaceHelper;

  private GameDefaultDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView uiDialogButtonNegative, @NonNull TextView uiDialogButtonPositive,
      @NonNull ConstraintLayout uiDialogContainer, @NonNull TextView uiDialogContent,
      @NonNull ImageView uiDialogDismissButton, @NonNull EditText uiDialogEditText,
      @NonNull ImageView uiDialogImage, @NonNull ProgressBar uiDialogLoading,
      @NonNull ScrollView uiDialogScrollView, @NonNull TextView uiDialogTitle,
      @NonNull View uiSpaceHelper) {
    this.rootView = rootView;
    this.uiDialogButtonPositive = uiDialogButtonPositive;
    this.uiDialogContainer = uiDialogContainer;
    this.uiDialogContent = uiDialogContent;
    this.uiDialogDismissButton = uiDialogDismissButton;
    this.uiDialogEditText = uiDialogEditText;
    this.uiDialogTitle = uiDialogTitle;
    this.uiSpaceHelper = uiSpaceHelper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDefaultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, because parent.addView is called without
    // a check. With false, any parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_game_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDefaultDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every missing view. Only a complete set of views
    // reaches the return statement.
    missingId: {
      // Lookup order decides which id is reported when several are absent. For example, if both
      // uiDialogButtonNegative and uiDialogTitle are missing, the message names
      // uiDialogButtonNegative because it is checked first.
      id = R.id.uiDialogButtonNegative;
      TextView uiDialogButtonNegative = rootView.findViewById(id);
      if (uiDialogButtonNegative == null) {
        break missingId;
      }

      id = R.id.uiDialogButtonPositive;
      TextView uiDialogButtonPositive = rootView.findViewById(id);
      if (uiDialogButtonPositive == null) {
        break missingId;
      }

      id = R.id.uiDialogContainer;
      ConstraintLayout uiDialogContainer = rootView.findViewById(id);
      if (uiDialogContainer == null) {
        break missingId;
      }

      id = R.id.uiDialogContent;
      TextView uiDialogContent = rootView.findViewById(id);
      if (uiDialogContent == null) {
        break missingId;
      }

      id = R.id.uiDialogDismissButton;
      ImageView uiDialogDismissButton = rootView.findViewById(id);
      if (uiDialogDismissButton == null) {
        break missingId;
      }

      id = R.id.uiDialogEditText;
      // findViewById casts to the local's type. If a view with this id exists but is not an
      // EditText, the error is a ClassCastException here, not the missing-view message.
      EditText uiDialogEditText = rootView.findViewById(id);
      if (uiDialogEditText == null) {
        break missingId;
      }

      id = R.id.uiDialogImage;
      ImageView uiDialogImage = rootView.findViewById(id);
      if (uiDialogImage == null) {
        break missingId;
      }

      id = R.id.uiDialogLoading;
      ProgressBar uiDialogLoading = rootView.findViewById(id);
      if (uiDialogLoading == null) {
        break missingId;
      }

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

      id = R.id.uiSpaceHelper;
      // Declared as a plain View, so any widget type carrying this id satisfies the check.
      View uiSpaceHelper = rootView.findViewById(id);
      if (uiSpaceHelper == null) {
        break missingId;
      }

      // The root is cast without a type check, so binding a view that is not a ConstraintLayout
      // throws ClassCastException at this point.
      return new GameDefaultDialogBinding((ConstraintLayout) rootView, uiDialogButtonNegative,
          uiDialogButtonPositive, uiDialogContainer, uiDialogContent, uiDialogDismissButton,
          uiDialogEditText, uiDialogImage, uiDialogLoading, uiDialogScrollView, uiDialogTitle,
          uiSpaceHelper);
    }
    // Reached only after a break. id still holds the value that failed, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
