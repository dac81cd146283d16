/*
 * Binds unity_show_iaa, which has two required children: the countdown timer text and the
 * fullscreen image. inflate creates the tree and passes it to bind. bind either returns a binding
 * with both views as public fields or throws a NullPointerException that names the missing id.
 */
package app.free.fun.lucky.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import rewards.money.solitaire.game.us.R;

public final class UnityShowIaaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView uiCountDownTimer;

  @NonNull
  public final ImageView uiFullscreenIaaIv;

  private UnityShowIaaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView uiCountDownTimer, @NonNull ImageView uiFullscreenIaaIv) {
    this.rootView = rootView;
    this.uiCountDownTimer = uiCountDownTimer;
    this.uiFullscreenIaaIv = uiFullscreenIaaIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnityShowIaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.unity_show_iaa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnityShowIaaBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set. If uiCountDownTimer is missing,
    // uiFullscreenIaaIv is never searched.
    missingId: {
      id = R.id.uiCountDownTimer;
      TextView uiCountDownTimer = rootView.findViewById(id);
      if (uiCountDownTimer == null) {
        break missingId;
      }

      id = R.id.uiFullscreenIaaIv;
      ImageView uiFullscreenIaaIv = rootView.findViewById(id);
      if (uiFullscreenIaaIv == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new UnityShowIaaBinding((ConstraintLayout) rootView, uiCountDownTimer,
          uiFullscreenIaaIv);
    }
    // The missing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
