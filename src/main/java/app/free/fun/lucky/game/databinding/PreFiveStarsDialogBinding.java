/*
 * Binds dialog_pre_five_stars. bind looks up nine child ids, all spelled in snake_case, and builds
 * the binding only if every one is present. Just four of them are kept as public fields: the
 * positive button container, the content text, the image and the space helper. inflate creates the
 * tree and always routes it through bind. A failed lookup ends in a NullPointerException that
 * names the id.
 */
package app.free.fun.lucky.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import rewards.money.solitaire.game.us.R;

public final class PreFiveStarsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout uiDialogButtonPositive;

  @NonNull
  public final TextView uiDialogContent;

  @NonNull
  public final ImageView uiDialogImage;

  @NonNull
  public final View uiSpaceHelper;

  private PreFiveStarsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout uiDialogButtonPositive,
      @NonNull ImageView uiDialogButtonPositiveImage,
      @NonNull TextView uiDialogButtonPositiveText, @NonNull ConstraintLayout uiDialogContainer,
      @NonNull TextView uiDialogContent, @NonNull ImageView uiDialogImage,
      @NonNull ScrollView uiDialogScrollview, @NonNull TextView uiDialogTitle,
      @NonNull View uiSpaceHelper) {
    this.rootView = rootView;
    this.uiDialogButtonPositive = uiDialogButtonPositive;
    this.uiDialogContent = uiDialogContent;
    this.uiDialogImage = uiDialogImage;
    this.uiSpaceHelper = uiSpaceHelper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreFiveStarsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached by hand only when asked. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pre_five_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreFiveStarsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first null one breaks out. For example, a layout
      // missing both ui_dialog_button_positive_text and ui_dialog_title reports
      // ui_dialog_button_positive_text.
      id = R.id.ui_dialog_button_positive;
      ConstraintLayout uiDialogButtonPositive = rootView.findViewById(id);
      if (uiDialogButtonPositive == null) {
        break missingId;
      }

      id = R.id.ui_dialog_button_positive_image;
      ImageView uiDialogButtonPositiveImage = rootView.findViewById(id);
      if (uiDialogButtonPositiveImage == null) {
        break missingId;
      }

      id = R.id.ui_dialog_button_positive_text;
      TextView uiDialogButtonPositiveText = rootView.findViewById(id);
      if (uiDialogButtonPositiveText == null) {
        break missingId;
      }

      id = R.id.ui_dialog_container;
      // This id must resolve to a ConstraintLayout. A view of a different type with the same id
      // throws ClassCastException rather than the missing-view error.
      ConstraintLayout uiDialogContainer = rootView.findViewById(id);
      if (uiDialogContainer == null) {
        break missingId;
      }

      id = R.id.ui_dialog_content;
      TextView uiDialogContent = rootView.findViewById(id);
      if (uiDialogContent == null) {
        break missingId;
      }

      id = R.id.ui_dialog_image;
      ImageView uiDialogImage = rootView.findViewById(id);
      if (uiDialogImage == null) {
        break missingId;
      }

      id = R.id.ui_dialog_scrollview;
      ScrollView uiDialogScrollview = rootView.findViewById(id);
      if (uiDialogScrollview == null) {
        break missingId;
      }

      id = R.id.ui_dialog_title;
      TextView uiDialogTitle = rootView.findViewById(id);
      if (uiDialogTitle == null) {
        break missingId;
      }

      // Declared as View, so any widget with ui_space_helper passes. It is also the last check
      // before the binding is built.
      id = R.id.ui_space_helper;
      View uiSpaceHelper = rootView.findViewById(id);
      if (uiSpaceHelper == null) {
        break missingId;
      }

      // Reached only after all nine checks pass. The root must be a ConstraintLayout, or the cast
      // throws.
      return new PreFiveStarsDialogBinding((ConstraintLayout) rootView, uiDialogButtonPositive,
          uiDialogButtonPositiveImage, uiDialogButtonPositiveText, uiDialogContainer,
          uiDialogContent, uiDialogImage, uiDialogScrollview, uiDialogTitle, uiSpaceHelper);
    }
    // id still holds the lookup that failed, and its resource name becomes part of the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
