/*
 * Binds the dialog_end_service_notification layout. inflate passes the new tree to bind, and bind
 * checks seven child ids in a fixed order. It builds the binding only when all seven are present,
 * and only the dismiss button, the content text and the transfer button container become public
 * fields. A binding is created only by these two factory methods, because the constructor is
 * private.
 */
package app.free.fun.lucky.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import rewards.money.solitaire.game.us.R;

public final class EndServiceNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView uiDialogDismissButton;

  @NonNull
  public final TextView uiEndServiceContent;

  @NonNull
  public final LinearLayout uiTransferButtonContainer;

  private EndServiceNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout uiDialogContainer, @NonNull ImageView uiDialogDismissButton,
      @NonNull TextView uiEndServiceContent, @NonNull TextView uiEndServiceTitle,
      @NonNull TextView uiTransferButton, @NonNull LinearLayout uiTransferButtonContainer,
      @NonNull LinearLayout uiWarningIvHelper) {
    this.rootView = rootView;
    this.uiDialogDismissButton = uiDialogDismissButton;
    this.uiEndServiceContent = uiEndServiceContent;
    this.uiTransferButtonContainer = uiTransferButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndServiceNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added by hand afterwards, so the same bind path
    // serves both attach modes. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_end_service_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndServiceNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and the labeled break jumps straight to the
    // error path. The exception therefore reports the first missing id in this order and does not
    // check the rest.
    missingId: {
      id = R.id.uiDialogContainer;
      ConstraintLayout uiDialogContainer = rootView.findViewById(id);
      if (uiDialogContainer == null) {
        break missingId;
      }

      id = R.id.uiDialogDismissButton;
      ImageView uiDialogDismissButton = rootView.findViewById(id);
      if (uiDialogDismissButton == null) {
        break missingId;
      }

      id = R.id.uiEndServiceContent;
      TextView uiEndServiceContent = rootView.findViewById(id);
      if (uiEndServiceContent == null) {
        break missingId;
      }

      id = R.id.uiEndServiceTitle;
      TextView uiEndServiceTitle = rootView.findViewById(id);
      if (uiEndServiceTitle == null) {
        break missingId;
      }

      id = R.id.uiTransferButton;
      TextView uiTransferButton = rootView.findViewById(id);
      if (uiTransferButton == null) {
        break missingId;
      }

      id = R.id.uiTransferButtonContainer;
      LinearLayout uiTransferButtonContainer = rootView.findViewById(id);
      if (uiTransferButtonContainer == null) {
        break missingId;
      }

      // This id and the other unexposed ones are still required: removing any of them from the
      // layout makes bind throw, even though no field refers to it.
      id = R.id.uiWarningIvHelper;
      LinearLayout uiWarningIvHelper = rootView.findViewById(id);
      if (uiWarningIvHelper == null) {
        break missingId;
      }

      // The cast needs the view passed to bind to be the ConstraintLayout root of the layout, not
      // one of its children.
      return new EndServiceNotificationBinding((ConstraintLayout) rootView, uiDialogContainer,
          uiDialogDismissButton, uiEndServiceContent, uiEndServiceTitle, uiTransferButton,
          uiTransferButtonContainer, uiWarningIvHelper);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the resource
    // entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
