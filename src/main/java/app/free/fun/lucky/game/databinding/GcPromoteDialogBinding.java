/*
 * Binds dialog_gc_promote. inflate hands the new tree to bind, and bind requires four child ids
 * before it builds the binding. Only the dismiss button and the promote button text are exposed. A
 * missing id ends in a NullPointerException that names it.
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

public final class GcPromoteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView uiDialogDismissButton;

  @NonNull
  public final TextView uiGcPromoteButton;

  private GcPromoteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout uiDialogContainer, @NonNull ImageView uiDialogDismissButton,
      @NonNull ScrollView uiDialogSv, @NonNull TextView uiGcPromoteButton) {
    this.rootView = rootView;
    this.uiDialogDismissButton = uiDialogDismissButton;
    this.uiGcPromoteButton = uiGcPromoteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcPromoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, then added to parent only when attachToParent is true. In
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.dialog_gc_promote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcPromoteDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // In this layout the uiDialogContainer id must belong to a LinearLayout. A view of another
      // type with this id throws ClassCastException instead of the missing-view error.
      id = R.id.uiDialogContainer;
      LinearLayout uiDialogContainer = rootView.findViewById(id);
      if (uiDialogContainer == null) {
        break missingId;
      }

      id = R.id.uiDialogDismissButton;
      ImageView uiDialogDismissButton = rootView.findViewById(id);
      if (uiDialogDismissButton == null) {
        break missingId;
      }

      id = R.id.uiDialogSv;
      ScrollView uiDialogSv = rootView.findViewById(id);
      if (uiDialogSv == null) {
        break missingId;
      }

      id = R.id.uiGcPromoteButton;
      TextView uiGcPromoteButton = rootView.findViewById(id);
      if (uiGcPromoteButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root is cast to ConstraintLayout, so bind
      // must receive the layout's root view.
      return new GcPromoteDialogBinding((ConstraintLayout) rootView, uiDialogContainer,
          uiDialogDismissButton, uiDialogSv, uiGcPromoteButton);
    }
    // The first failing id, kept in id by the break, is turned into its resource name to build the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
