/*
 * Extends SweetAlertDialog with layout tweaks that the setters record and that show applies once
 * the base layout exists. show calls super.show, then finds the stock views by id, restyles the
 * buttons, hides the title, changes the confirm background, removes the confirm button and the
 * loading container's last child, inserts a custom view and sets the container width.
 * setContentView is overridden to keep the given view for that insertion instead of replacing the
 * dialog layout.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.free.fun.lucky.game.sdk.SdkUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SweetAlertLoadingDialog extends SweetAlertDialog {
    private int loadingWidth;
    private boolean showTitle = true;
    private boolean hasConfirmBackground = false;
    private int confirmBackgroundResId;
    private boolean confirmHidden = false;
    private int contentTextSize = -1;
    private View customView = null;
    private boolean confirmPadded = false;
    private boolean hasLoadingWidth = false;

    public SweetAlertLoadingDialog(Context context, int alertType) {
        super(context, alertType);
    }

    /**
     * All three buttons get 14 sp text and a 32 dp height. Confirm and neutral share one
     * LayoutParams instance, while cancel gets a 20 dp right margin and a gray background.
     */
    private void styleButtons() {
        Button mConfirmButton = (Button) findViewById(rewards.money.solitaire.game.us.R.id.confirm_button);
        Button mCancelButton = (Button) findViewById(rewards.money.solitaire.game.us.R.id.cancel_button);
        Button mNeutralButton = (Button) findViewById(rewards.money.solitaire.game.us.R.id.neutral_button);
        mConfirmButton.setTextSize(14);
        mCancelButton.setTextSize(14);
        mNeutralButton.setTextSize(14);

        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) SdkUtils.dpToPx(getContext(), 32));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) SdkUtils.dpToPx(getContext(), 32));
         cancelParams.setMargins(0,0,(int)SdkUtils.dpToPx(getContext(),20),0);
        mConfirmButton.setLayoutParams(confirmParams);
        mCancelButton.setLayoutParams(cancelParams);
        mNeutralButton.setLayoutParams(confirmParams);
        mCancelButton.setBackground(getContext().getResources().getDrawable(rewards.money.solitaire.game.us.R.drawable.gray_button_background));
    }

    /**
     * Returns this for chaining; the button is actually hidden in show.
     */
    public SweetAlertDialog hideConfirmButton() {
        this.confirmHidden = true;
        return this;
    }

    public void hideTitle() {
        this.showTitle = false;
    }

    public void setConfirmBackground(int resId) {
        this.hasConfirmBackground = true;
        this.confirmBackgroundResId = resId;
    }

    public void setLoadingWidth(int width) {
        this.hasLoadingWidth = true;
        this.loadingWidth = width;
    }

    @Override
    public SweetAlertDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public void setContentView(View view) {
        this.customView = view;
    }

    @Override
    public void show() {
        // super.show must run first because it creates the base layout that every findViewById
        // below depends on.
        super.show();

        LinearLayout mLoading = (LinearLayout) findViewById(rewards.money.solitaire.game.us.R.id.loading);
        // These padding values are raw pixels, not dp.
        mLoading.setPadding(20, 20, 20, 20);
        styleButtons();
        if (!showTitle) {
            TextView mTitle = (TextView) findViewById(rewards.money.solitaire.game.us.R.id.title_text);
            mTitle.setVisibility(View.GONE);
        }
        if (contentTextSize != -1) {
            TextView mContent = (TextView) findViewById(rewards.money.solitaire.game.us.R.id.content_text);
            mContent.setTextSize(contentTextSize);
        }
        if (hasConfirmBackground) {
            Button mConfirmButton = (Button) findViewById(rewards.money.solitaire.game.us.R.id.confirm_button);
            mConfirmButton.setBackgroundResource(confirmBackgroundResId);
        }
        // This runs before the custom view is inserted: with children [a, b, c, d], d is removed
        // and the custom view then lands at index 2, before c.
        if (confirmHidden) {
            Button mConfirmButton = (Button) findViewById(rewards.money.solitaire.game.us.R.id.confirm_button);
            mConfirmButton.setVisibility(View.GONE);
            mLoading.removeViewAt(mLoading.getChildCount() - 1);
        }
        if (confirmPadded) {
            Button mConfirmButton = (Button) findViewById(rewards.money.solitaire.game.us.R.id.confirm_button);
            mConfirmButton.setPadding((int) SdkUtils.dpToPx(getContext(), 64), 0, (int) SdkUtils.dpToPx(getContext(), 64), 0);
        }

        LinearLayout mLoading1 = (LinearLayout) findViewById(rewards.money.solitaire.game.us.R.id.loading);
        Log.d("MySweetAlertDialog", String.valueOf(mLoading1.getChildCount()));
        // addView throws IllegalStateException for a view that already has a parent, and the
        // getParent check avoids that; the content text is hidden so the custom view takes its
        // place.
        if (customView != null && customView.getParent() == null) {
            // Insert the custom view just above the button row (once: a later show finds it there)
            mLoading1.addView(customView, mLoading1.getChildCount() - 1);
            TextView mContent = (TextView) findViewById(rewards.money.solitaire.game.us.R.id.content_text);
            mContent.setVisibility(View.GONE);
        }

        // Width is in pixels and the height is reset to wrap content; this step comes last, so it
        // overrides the container's layout size.
        if (hasLoadingWidth) {
            LinearLayout mLoading2 = (LinearLayout) findViewById(rewards.money.solitaire.game.us.R.id.loading);
            ViewGroup.LayoutParams params = mLoading2.getLayoutParams();
            params.width = this.loadingWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLoading2.setLayoutParams(params);
        }
    }
}
