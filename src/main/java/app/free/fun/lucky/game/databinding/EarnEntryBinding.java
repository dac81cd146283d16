/*
 * Connects the views of layout_earn_entry to typed fields. inflate builds the view tree and passes
 * it to bind, which looks up each required child by id and either builds the binding or throws
 * with the name of the first id it cannot find. Callers then use getRoot for the top
 * ConstraintLayout and the public fields for its children.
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

public final class EarnEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout uiAnimateObject;

  @NonNull
  public final TextView uiGemNum;

  private EarnEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout uiAnimateObject, @NonNull ImageView uiGemImage,
      @NonNull TextView uiGemNum) {
    this.rootView = rootView;
    this.uiAnimateObject = uiAnimateObject;
    this.uiGemNum = uiGemNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // adding the view to it. When attachToParent is true, parent must be non-null because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.layout_earn_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnEntryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the latest lookup, so breaking out of this block leaves the missing view's
    // id for the message below.
    missingId: {
      id = R.id.ui_animate_object;
      ConstraintLayout uiAnimateObject = rootView.findViewById(id);
      if (uiAnimateObject == null) {
        break missingId;
      }

      id = R.id.ui_gem_image;
      ImageView uiGemImage = rootView.findViewById(id);
      if (uiGemImage == null) {
        break missingId;
      }

      id = R.id.ui_gem_num;
      TextView uiGemNum = rootView.findViewById(id);
      if (uiGemNum == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // when every child was found.
      return new EarnEntryBinding((ConstraintLayout) rootView, uiAnimateObject, uiGemImage,
          uiGemNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
