/*
 * Base dialog that shows either a bound default layout or a custom view, growing it in from a
 * small faded scale and shrinking it out again before dismissal. Callers can hold the first show
 * back until image loads tracked by ImageLoadCallback objects finish. Each callback registers
 * itself in callbacks when created, and showWhenImagesLoaded either shows at once or sets
 * showPending, which showIfPending honours once the set is empty. awaitResult shows the dialog and
 * suspends its coroutine until the stored continuation, exposed through getContinuation, is
 * resumed with a String. dismiss cancels the dialog's coroutine scope.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.text.HtmlCompat;

import app.free.fun.lucky.game.databinding.GameDefaultDialogBinding;
import app.free.fun.lucky.game.sdk.SdkUtils;

import com.squareup.picasso.Callback;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import rewards.money.solitaire.game.us.R;

public class GameDialog extends Dialog {
    /**
     * The default layout, inflated in the constructor without a parent; used whenever no custom
     * view is set.
     */
    private GameDefaultDialogBinding binding;
    /**
     * This holds the image loads still in flight. An entry is removed when its load succeeds or
     * fails, so a failed load does not keep a pending show waiting.
     */
    private final Set<ImageLoadCallback> callbacks;
    /**
     * When set before the first show, this replaces the binding root both as content and as the
     * animated view.
     */
    private View customView;

    /**
     * Created per dialog and cancelled in dismiss, so work launched in it stops when the dialog
     * closes.
     */
    private final CoroutineScope scope;

    /**
     * Set by awaitResult; null until then.
     */
    private Continuation<? super String> continuation;

    // Set when a show was requested while images were still loading.
    private boolean showPending;

    public enum ButtonType {
        POSITIVE("positive"),
        NEGATIVE("negative"),
        CANCEL("cancel");
        
        private final String value;

        ButtonType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    // Holds back a pending show until the image it tracks has loaded.
    public final class ImageLoadCallback implements Callback {
        /**
         * Creating a callback registers it at once, so it must be created before
         * showWhenImagesLoaded for the show to wait on it.
         */
        public ImageLoadCallback() {
            Intrinsics.checkNotNullParameter(GameDialog.this, "this$0");
            GameDialog.this.callbacks.add(this);
        }

        @Override
        public void onError(Exception exc) {
            // The failure is logged with the exception's message, or null when no exception is
            // given, and is then treated like a finished load.
            SdkUtils.logException(new Exception(Intrinsics.stringPlus("GameDialog.PicassoCallback.onError ", exc == null ? null : exc.getMessage())));
            GameDialog.this.callbacks.remove(this);
            GameDialog.this.showIfPending();
        }

        @Override
        public void onSuccess() {
            GameDialog.this.callbacks.remove(this);
            GameDialog.this.showIfPending();
        }
    }

    public GameDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.binding = GameDefaultDialogBinding.inflate(getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(this.binding, "inflate(layoutInflater, null, false)");
        this.scope = CoroutineScopeKt.MainScope();
        this.callbacks = new LinkedHashSet<>();
    }

    public static final GameDefaultDialogBinding bindingOf(GameDialog gameDialog) {
        return gameDialog.binding;
    }

    /**
     * Runs from onCreate after setContentView, so the edit text's visibility at that moment
     * decides whether the keyboard opens.
     */
    private final void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The second setSoftInputMode call replaces the whole mode, so it keeps adjust-resize.
            // When the input field is visible, the keyboard is shown.
            if (this.binding.uiDialogEditText.getVisibility() == View.VISIBLE) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            // The transparent background leaves only the layout drawn; width fills the screen
            // while height wraps the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private final void playShowAnimation() {
        // Scale and alpha rise together from 0.05 to 1 over 300 ms on the view that getContentView
        // returns.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(getContentView(), PropertyValuesHolder.ofFloat("scaleX", 0.05f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.05f, 1.0f), PropertyValuesHolder.ofFloat("alpha", 0.05f, 1.0f));
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "p0");
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "p0");
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "p0");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "p0");
                // Elevation is applied only after the animation ends and only on Lollipop or
                // later, where View.setElevation exists; the container and the dismiss button get
                // the same dimension.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    float dimension = GameDialog.this.getContext().getResources().getDimension(R.dimen.elevation_list_item_default);
                    GameDialog.this.binding.uiDialogContainer.setElevation(dimension);
                    GameDialog.this.binding.uiDialogDismissButton.setElevation(dimension);
                }
            }
        });
        animator.start();
    }

    public final Object awaitResult(Continuation<? super String> continuation) {
        // The caller's continuation is wrapped so that outside code can resume it once with a
        // String.
        SafeContinuation<String> safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        // show runs before the continuation is stored, so during onCreate and onStart
        // getContinuation still returns the earlier value, which is null on first use.
        show();
        this.continuation = safeContinuation;
        // getOrThrow returns COROUTINE_SUSPENDED unless a result has already arrived; in that case
        // the debug probe is notified and the caller stays suspended until the resume.
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    public final void close() {
        // Mirror of the show animation: scale and alpha fall from 1 to 0.05 over 300 ms, and
        // dismiss is called only when the animation ends.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(getContentView(), PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.05f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.05f), PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.05f));
        Intrinsics.checkNotNullExpressionValue(animator, "ofPropertyValuesHolder(\n\u2026\", 1.0f, 0.05f)\n        )");
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
                GameDialog.this.dismiss();
            }
        });
        animator.start();
    }

    @Override
    public void dismiss() {
        try {
            // The scope is cancelled before super.dismiss, so it is cancelled even if removing the
            // window throws; an IllegalArgumentException from dismissing is logged rather than
            // propagated.
            CoroutineScopeKt.cancel(this.scope, null);
            super.dismiss();
        } catch (IllegalArgumentException e) {
            SdkUtils.logException(e);
        }
    }

    public final View getContentView() {
        // The custom view takes precedence when set; otherwise the binding root is used.
        View view = this.customView;
        if (view != null) {
            return view;
        }
        View root = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    public final Continuation<String> getContinuation() {
        // An unchecked cast that returns null until awaitResult has run.
        return (Continuation<String>) this.continuation;
    }

    public final void showIfPending() {
        // A show happens only if one was requested and every tracked image has loaded. The flag is
        // cleared, so a later load cannot call show again.
        if (this.showPending && this.callbacks.isEmpty()) {
            this.showPending = false;
            try {
                show();
            } catch (WindowManager.BadTokenException e) {
                SdkUtils.logException(e);
            }
        }
    }

    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        // Content is parsed as compact HTML, and the link movement method lets links in it respond
        // to taps.
        this.binding.uiDialogContent.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT));
        this.binding.uiDialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        this.binding.uiDialogContent.setVisibility(View.VISIBLE);
    }

    public final void setCustomView(View view) {
        this.customView = view;
    }

    public final void setPositiveButtonText(String buttonText) {
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        this.binding.uiDialogButtonPositive.setText(buttonText);
        this.binding.uiDialogButtonPositive.setVisibility(View.VISIBLE);
    }

    public final void setPositiveButtonListener(Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        View view = this.binding.uiDialogButtonPositive;
        Intrinsics.checkNotNullExpressionValue(view, "binding.uiDialogButtonPositive");
        // The Kotlin callback is wrapped in ClickAdapter so it runs through the throttled click
        // path; the button is also made visible.
        view.setOnClickListener(new ClickAdapter(onClick));
        this.binding.uiDialogButtonPositive.setVisibility(View.VISIBLE);
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        // The title is parsed as compact HTML, like the content.
        this.binding.uiDialogTitle.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT));
        this.binding.uiDialogTitle.setVisibility(View.VISIBLE);
    }

    // Shows now, or once every tracked image has finished loading.
    public final void showWhenImagesLoaded() {
        // Example: with two callbacks registered this only sets showPending. The first onSuccess
        // leaves one entry and shows nothing, and the second to finish, by success or error,
        // empties the set and shows.
        if (this.callbacks.isEmpty()) {
            show();
            return;
        }
        this.showPending = true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature is requested before setContentView, as Android requires, and the
        // window is configured only after the content is in place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
        setupWindow();
    }

    @Override
    protected void onStart() {
        // The grow-in animation starts before super.onStart, each time the dialog starts.
        playShowAnimation();
        super.onStart();
    }

    @Override
    public void setTitle(int titleRes) {
        // Resolves the resource and reuses the String overload, so the title is parsed as HTML
        // too.
        String title = getContext().getString(titleRes);
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(titleRes)");
        setTitle(title);
    }
}
