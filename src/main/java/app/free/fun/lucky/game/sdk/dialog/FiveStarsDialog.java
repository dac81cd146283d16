/*
 * Shows a five-star rating prompt whose texts, buttons and dog picture follow the chosen star
 * count. The constructor inflates one of two layouts, depending on FeatureFlags.isJapanVariant. It
 * wires the star and dismiss clicks and fills the first title, reply and image for a rating of
 * zero. A star click reaches setRating, which redraws the stars, makes both buttons visible with
 * fresh listeners and swaps texts and image. Every text and image choice goes through
 * getRatingLevel, which turns a star count into a level. Each of the three exit paths logs a
 * result with the current rating and mode, then closes through dismissWithAnimation.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import app.free.fun.lucky.game.FeatureFlags;
import app.free.fun.lucky.game.sdk.EventLogManager;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.animation.AnimationHelper;
import app.free.fun.lucky.game.sdk.click.ThrottledClickListener;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import rewards.money.solitaire.game.us.R;

public final class FiveStarsDialog extends ScaleAnimDialog {
    /**
     * The inflated root; handed to setDialogView in the constructor and set as the content view in
     * onCreate.
     */
    private View dialogView;
    /**
     * The title, reply, button and dog image views may be absent from a layout, so each use is
     * null-checked; the five stars, by contrast, are required.
     */
    private final TextView replyText;
    private final TextView positiveButton;
    private final TextView negativeButton;
    private final ImageView dismissButton;
    private final ImageView dogImage;
    private final TextView titleText;
    /**
     * Its int value is logged with every result.
     */
    private final PrevDialogMode mode;
    /**
     * The five stars in order, so list index i stands for a rating of i + 1.
     */
    private final ArrayList<ImageView> stars;
    /**
     * Zero until a star is clicked, then 1 to 5; the button listeners read it at click time, so
     * they log the latest choice.
     */
    private int rating;

    /**
     * Its value, 0 or 1, is what goes into each logged result.
     */
    public enum PrevDialogMode {
        NOT_SHOW_PREV_DIALOG(0),
        SHOW_PREV_DIALOG(1);
        
        private final int value;

        PrevDialogMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public FiveStarsDialog(final Context context, PrevDialogMode prevDialogMode) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prevDialogMode, "type");
        this.mode = prevDialogMode;
        // Both layouts must supply the five star ids checked below.
        View inflate = FeatureFlags.isJapanVariant() ? getLayoutInflater().inflate(R.layout.dialog_five_stars_jp, null) : getLayoutInflater().inflate(R.layout.dialog_five_stars, null);
        this.dialogView = inflate;
        this.replyText = (TextView) inflate.findViewById(R.id.uiDialogReply);
        this.positiveButton = (TextView) inflate.findViewById(R.id.uiDialogButtonPositive);
        this.negativeButton = (TextView) inflate.findViewById(R.id.uiDialogButtonNegative);
        this.dismissButton = (ImageView) inflate.findViewById(R.id.uiDialogDismissButton);
        this.dogImage = (ImageView) inflate.findViewById(R.id.uiDialogImage);
        this.titleText = (TextView) inflate.findViewById(R.id.uiDialogTitle);
        // Each star lookup is checked, so a layout lacking any of the five star ids fails here
        // instead of later.
        View star0 = inflate.findViewById(R.id.uiDialogStar0);
        Intrinsics.checkNotNullExpressionValue(star0, "mDialogView.findViewById(R.id.uiDialogStar0)");
        View star1 = inflate.findViewById(R.id.uiDialogStar1);
        Intrinsics.checkNotNullExpressionValue(star1, "mDialogView.findViewById(R.id.uiDialogStar1)");
        View star2 = inflate.findViewById(R.id.uiDialogStar2);
        Intrinsics.checkNotNullExpressionValue(star2, "mDialogView.findViewById(R.id.uiDialogStar2)");
        View star3 = inflate.findViewById(R.id.uiDialogStar3);
        Intrinsics.checkNotNullExpressionValue(star3, "mDialogView.findViewById(R.id.uiDialogStar3)");
        View star4 = inflate.findViewById(R.id.uiDialogStar4);
        Intrinsics.checkNotNullExpressionValue(star4, "mDialogView.findViewById(R.id.uiDialogStar4)");
        this.stars = CollectionsKt.arrayListOf(new ImageView[]{(ImageView) star0, (ImageView) star1, (ImageView) star2, (ImageView) star3, (ImageView) star4});
        setDialogView(inflate);
        // Back presses and outside touches do not close the dialog; the dismiss image and the two
        // buttons are the ways out.
        setCancelable(false);
        int size = this.stars.size();
        for (int index = 0; index < size; index++) {
            // The index is copied for each pass so each listener keeps its own; clicking the star
            // at index 2 sets a rating of 3.
            final int starIndex = index;
            SdkUtils.setBouncyClickListener(this.stars.get(index), new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FiveStarsDialog.onStarClicked(FiveStarsDialog.this, starIndex, view);
                }
            });
        }
        SdkUtils.setBouncyClickListener(this.dismissButton, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FiveStarsDialog.onDismissClicked(context, FiveStarsDialog.this, view);
            }
        });
        TextView textView = this.titleText;
        if (textView != null) {
            textView.setText(HtmlCompat.fromHtml(getTitleText(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }
        TextView textView2 = this.replyText;
        if (textView2 != null) {
            // getRating() is still zero here, so this shows the level-0 reply text.
            textView2.setText(HtmlCompat.fromHtml(getReplyText(getRating()), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }
        ImageView imageView = this.dogImage;
        if (imageView != null) {
            // With rating zero, getDogImageRes yields the question image.
            Picasso.get().load(getDogImageRes(this.rating)).into(imageView);
            // Fetching the other pictures is posted to the image view's queue, so it runs after
            // the constructor has returned rather than during it.
            imageView.post(new Runnable() {
                @Override
                public final void run() {
                    FiveStarsDialog.prefetchDogImages(FiveStarsDialog.this);
                }
            });
        }
    }

    private static final void onStarClicked(FiveStarsDialog dialog, int index, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Turns the zero-based star index into a rating of 1 to 5.
        dialog.setRating(index + 1);
    }

    private static final void onDismissClicked(Context context, FiveStarsDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Logs CANCEL with whatever rating is set, which is 0 when no star was clicked.
        EventLogManager.INSTANCE.logFiveStarsDismiss(context, EventLogManager.DialogResult.CANCEL, dialog.rating, dialog.mode.getValue());
        dialog.dismissWithAnimation();
    }

    // Warms the Picasso cache with the images for the low, medium and high levels.
    private static final void prefetchDogImages(FiveStarsDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Star counts 1, 3 and 5 give levels 1, 2 and 3 under both mappings in getRatingLevel, so
        // the sad, confused and happy images are all fetched in either variant.
        Picasso.get().load(dialog.getDogImageRes(1)).fetch();
        Picasso.get().load(dialog.getDogImageRes(3)).fetch();
        Picasso.get().load(dialog.getDogImageRes(5)).fetch();
    }

    private final int getDogImageRes(int starCount) {
        // Level 1 gives the sad image, 2 the confused one, 3 the happy one, and anything else,
        // including level 0, the question image.
        int level = getRatingLevel(starCount);
        if (level != 1) {
            return level != 2 ? level != 3 ? R.drawable.img_dog_question : R.drawable.img_dog_happy : R.drawable.img_dog_confused;
        }
        return R.drawable.img_dog_sad;
    }

    private final String getStringPrefix() {
        // This resource string begins every remote key that getRemoteString tries first.
        String string = getContext().getString(R.string.five_stars_dialog_string_prefix);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026ars_dialog_string_prefix)");
        return string;
    }

    private final String getNegativeButtonText(int starCount) {
        String text;
        // Only level 3 gets the high text; levels 0 to 2 share the low one.
        if (getRatingLevel(starCount) == 3) {
            text = getRemoteString("5_stars_dialog_negative_button_high");
        } else {
            text = getRemoteString("5_stars_dialog_negative_button_low");
        }
        return replaceAppName(text);
    }

    private final String getPositiveButtonText(int starCount) {
        String text;
        // Same split as the negative button: in the default variant 4 stars is level 3 and gets
        // the high text, while in the Japan variant 4 stars is level 2 and gets the low text.
        if (getRatingLevel(starCount) == 3) {
            text = getRemoteString("5_stars_dialog_positive_button_high");
        } else {
            text = getRemoteString("5_stars_dialog_positive_button_low");
        }
        return replaceAppName(text);
    }

    // Looks up the prefixed key first and falls back to the "game_" key.
    private final String getRemoteString(String key) {
        // For key 5_stars_dialog_title this first asks for the prefix, an underscore and the key;
        // a null result counts as absent and triggers the game_5_stars_dialog_title lookup, whose
        // default is an empty string.
        String remoteString = FenneTiaPrefs.getRemoteString(getContext(), getStringPrefix() + "_" + key, null);
        return remoteString == null ? FenneTiaPrefs.getRemoteString(getContext(), Intrinsics.stringPlus("game_", key), "") : remoteString;
    }

    private final String getReplyText(int starCount) {
        String text;
        int level = getRatingLevel(starCount);
        // Level 0, meaning no star chosen yet, has its own text; levels 1 and 2 share the low text
        // and level 3 uses the high one.
        if (level == 0) {
            text = getRemoteString("5_stars_dialog_reply_origin");
        } else if (level != 3) {
            text = getRemoteString("5_stars_dialog_reply_low");
        } else {
            text = getRemoteString("5_stars_dialog_reply_high");
        }
        return replaceAppName(text);
    }

    private final String getTitleText() {
        return replaceAppName(getRemoteString("5_stars_dialog_title"));
    }

    /**
     * Runs on every rating change; setOnClickListener replaces any earlier listener, so repeated
     * star clicks do not stack listeners. Before the first star click this has not run, so the
     * buttons keep whatever visibility the layout gives them and get no listener here.
     */
    private final void setupButtons() {
        TextView textView = this.positiveButton;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        TextView textView2 = this.negativeButton;
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        }
        TextView textView3 = this.negativeButton;
        if (textView3 != null) {
            textView3.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    EventLogManager eventLogManager = EventLogManager.INSTANCE;
                    Context context = FiveStarsDialog.this.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    // The rating is read at click time, so the log carries the latest star choice.
                    eventLogManager.logFiveStarsDismiss(context, EventLogManager.DialogResult.NO, FiveStarsDialog.this.rating, FiveStarsDialog.this.getMode().getValue());
                    FiveStarsDialog.this.dismissWithAnimation();
                }
            });
        }
        TextView textView4 = this.positiveButton;
        if (textView4 != null) {
            textView4.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    EventLogManager eventLogManager = EventLogManager.INSTANCE;
                    Context context = FiveStarsDialog.this.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    eventLogManager.logFiveStarsDismiss(context, EventLogManager.DialogResult.YES, FiveStarsDialog.this.rating, FiveStarsDialog.this.getMode().getValue());
                    FiveStarsDialog.this.dismissWithAnimation();
                    // The dialog starts closing before the follow-up runs. The level comes from
                    // the current rating: level 3 leads to rateApp and any other level to
                    // sendFeedbackEmail. A rating of 4 rates the app in the default variant (level
                    // 3) but opens feedback in the Japan variant (level 2).
                    if (FiveStarsDialog.this.getRatingLevel(FiveStarsDialog.this.rating) == 3) {
                        SdkUtils.rateApp(FiveStarsDialog.this.getContext());
                    } else {
                        SdkUtils.sendFeedbackEmail(FiveStarsDialog.this.getContext());
                    }
                }
            });
        }
    }

    public final PrevDialogMode getMode() {
        return this.mode;
    }

    public final int getRating() {
        return this.rating;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The title feature is dropped before setContentView, the order Android requires for
        // requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.dialogView);
        Window window = getWindow();
        if (window != null) {
            // The later call replaces this mode, so only SOFT_INPUT_STATE_HIDDEN takes effect.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            // A transparent window background removes the default frame so only the layout draws,
            // and the window then fills the screen in both directions.
            window3.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // showWithAnimation is called last, after content and window settings are in place.
        showWithAnimation();
    }

    // Maps a star count to a level: 0 none, 1 low, 2 medium, 3 high.
    private final int getRatingLevel(int starCount) {
        if (FeatureFlags.isJapanVariant()) {
            // Japan variant: 1 and 2 stars are low, 3 and 4 medium, 5 high.
            return starCount != 1 ? starCount != 2 ? starCount != 3 ? starCount != 4 ? starCount != 5 ? 0 : 3 : 2 : 2 : 1 : 1;
        }
        // Default variant: 1 star is low, 2 and 3 medium, 4 and 5 high; any other count, such as
        // 0, is level 0.
        return starCount != 1 ? starCount != 2 ? starCount != 3 ? starCount != 4 ? starCount != 5 ? 0 : 3 : 3 : 2 : 2 : 1;
    }

    private final String replaceAppName(String text) {
        String appName = getContext().getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "context.getString(R.string.app_name)");
        // Replaces every case-sensitive occurrence of the literal appName in the remote text with
        // the app_name resource.
        return StringsKt.replace(text, "appName", appName, false);
    }

    private final void setRating(int starCount) {
        this.rating = starCount;
        int size = this.stars.size();
        int starIndex = 0;
        while (starIndex < size) {
            int nextIndex = starIndex + 1;
            // The first starCount stars are drawn solid and the rest hollow. For example,
            // starCount = 3 gives three solid stars and two hollow ones.
            if (starIndex < starCount) {
                Picasso.get().load(R.drawable.img_review_star_solid).fit().into(this.stars.get(starIndex));
            } else {
                Picasso.get().load(R.drawable.img_review_star_hollow).fit().into(this.stars.get(starIndex));
            }
            starIndex = nextIndex;
        }
        // The buttons are set up before their texts, and each call refreshes the reply, both
        // button texts and the image for the new count.
        setupButtons();
        TextView textView = this.replyText;
        if (textView != null) {
            textView.setText(HtmlCompat.fromHtml(getReplyText(starCount), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }
        TextView textView2 = this.positiveButton;
        if (textView2 != null) {
            textView2.setText(getPositiveButtonText(starCount));
        }
        TextView textView3 = this.negativeButton;
        if (textView3 != null) {
            textView3.setText(getNegativeButtonText(starCount));
        }
        ImageView imageView = this.dogImage;
        if (imageView != null) {
            Picasso.get().load(getDogImageRes(starCount)).into(imageView);
            // The shake replays on every star click, even when the same star is clicked again.
            AnimationHelper.instance.createShakeAnimator(imageView, 30.0f).start();
        }
    }
}
