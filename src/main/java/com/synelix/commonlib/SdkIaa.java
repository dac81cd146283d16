/*
 * Parses an in-app ad from JSON into SdkIaaInfo, can save it to SharedPreferences, and shows it as
 * a non-cancelable dialog with an image, a text button and a footer. The caller builds SdkIaaInfo
 * first and checks isValid, then passes it to SdkIaa and calls show. show builds the whole dialog
 * but displays it only after Picasso has loaded the image. The load start, the display and each
 * button press are sent through ActionLogger as JSON events built from IaaLogInfo.
 */
package com.synelix.commonlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Creates an IAA dialog that shows an image loaded from a URL, a text button and a footer
 * that closes the dialog.
 */

class SdkIaa extends AbstractDialog {
    /**
     * Parsed content and log fields, fixed for the lifetime of this instance and read by show,
     * setClickAction and getImageUrl.
     */
    private final SdkIaaInfo info;

    /**
     * Holds the seven display fields read from one JSON object; the JSON keys come from string
     * resources, which is the only reason an Activity is needed here.
     */
    static class SdkIaaInfo {
        private final String imageUrl;
        private final String linkUrl;
        private final String text;
        private final String textColor;
        private final String backgroundColor;
        private final String closeColor;
        private final String footerColor;
        private final boolean valid;
        private final IaaLogInfo logInfo;

        /**
         * JSONObject.optString returns an empty string for a missing key, so absent fields become
         * empty, not null. valid is computed last, after every field has been set.
         */
        SdkIaaInfo(Activity activity, @NonNull JSONObject jsonObject) {
            this.imageUrl = jsonObject.optString(activity.getString(ResourceIds.jsonImageUrl));
            this.text = jsonObject.optString(activity.getString(ResourceIds.jsonText));
            this.textColor = jsonObject.optString(activity.getString(ResourceIds.jsonTextColor));
            this.backgroundColor = jsonObject.optString(
                    activity.getString(ResourceIds.jsonBackgroundColor));
            this.closeColor = jsonObject.optString(
                    activity.getString(ResourceIds.jsonCloseColor));
            this.footerColor = jsonObject.optString(
                    activity.getString(ResourceIds.jsonFooterColor));
            this.linkUrl = jsonObject.optString(activity.getString(ResourceIds.jsonLinkUrl));
            this.logInfo = new IaaLogInfo(activity, jsonObject);
            this.valid = checkFields();
        }

        /**
         * True only when all seven display fields hold non-whitespace text; a textColor of "  "
         * fails. Color syntax is not checked here and the log fields are not checked at all, so
         * show still parses the colors itself.
         */
        private boolean checkFields() {
            if (imageUrl == null || text == null
                    || textColor == null || backgroundColor == null || closeColor == null
                    || footerColor == null || linkUrl == null) {
                return false;
            }
            return !imageUrl.trim().isEmpty() && !text.trim().isEmpty()
                    && !textColor.trim().isEmpty()
                    && !backgroundColor.trim().isEmpty() && !closeColor.trim().isEmpty()
                    && !footerColor.trim().isEmpty() && !linkUrl.trim().isEmpty();
        }

        boolean isValid() {
            return valid;
        }

        /**
         * Writes the display fields under preference keys taken from resources, then the log
         * fields in a second edit through IaaLogInfo. Both edits use apply, so the values reach
         * disk asynchronously.
         */
        void saveToPreferences(Activity activity, @NonNull SharedPreferences preferences) {
            preferences.edit()
                    .putString(activity.getString(ResourceIds.prefImageUrl), imageUrl)
                    .putString(activity.getString(ResourceIds.prefText), text)
                    .putString(activity.getString(ResourceIds.prefBackgroundColor), backgroundColor)
                    .putString(activity.getString(ResourceIds.prefTextColor), textColor)
                    .putString(activity.getString(ResourceIds.prefCloseColor), closeColor)
                    .putString(activity.getString(ResourceIds.prefFooterColor), footerColor)
                    .putString(activity.getString(ResourceIds.prefLinkUrl), linkUrl)
                    .apply();
            logInfo.saveToPreferences(activity, preferences);
        }
    }

    /**
     * Identifies the ad in action logs. Its fields may be empty. buildLogJson sends them as read,
     * except variantName, which it leaves out when empty.
     */
    static class IaaLogInfo {
        private final String iaaName;
        private final String appFrom;
        private final String appTo;
        private final String variantName;

        IaaLogInfo(Activity activity, @NonNull JSONObject jsonObject) {
            this.iaaName = jsonObject.optString(activity.getString(ResourceIds.jsonIaaName));
            this.appFrom = jsonObject.optString(activity.getString(ResourceIds.jsonAppFrom));
            this.appTo = jsonObject.optString(activity.getString(ResourceIds.jsonAppTo));
            this.variantName = jsonObject.optString(
                    activity.getString(ResourceIds.jsonVariantName));
        }

        void saveToPreferences(Activity activity, @NonNull SharedPreferences preferences) {
            preferences.edit()
                    .putString(activity.getString(ResourceIds.prefIaaName), iaaName)
                    .putString(activity.getString(ResourceIds.prefAppFrom), appFrom)
                    .putString(activity.getString(ResourceIds.prefAppTo), appTo)
                    .putString(activity.getString(ResourceIds.prefVariantName), variantName)
                    .apply();
        }
    }

    SdkIaa(SdkIaaInfo info) {
        this.info = info;
    }

    /**
     * Returns 90% of the display width in pixels, truncated by integer division: 1080 gives 972.
     * Returns 0 when there is no WindowManager, and show then stops before building the layout.
     */
    private static int getDialogWidth(Context context) {
        final WindowManager windowManager = (WindowManager)context.
                getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            Log.e("ImageIaa", "context windowManager is null");
            return 0;
        }
        final Display display = windowManager.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        return size.x * 90 / 100;
    }

    /**
     * Makes a view open linkUrl. It logs pressButton, passes the URL to the given client or to a
     * new default one, and then always dismisses the dialog, even when no activity can handle the
     * link. The context is cast to Activity, so it must be one.
     */
    private void setClickAction(View imageView, final Context context,
                                @Nullable CommonLibUtils.ExternalLinkWebViewClient webViewClient) {
        final String url = info.linkUrl;

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    logAction(context, "pressButton", info.logInfo);
                    if (webViewClient != null) {
                        webViewClient.handleUrl(
                                (Activity)context, null, url);
                    } else {
                        new CommonLibUtils.ExternalLinkWebViewClient().handleUrl(
                                (Activity)context, null, url);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dismissSafely();
            }
        });
    }

    /**
     * Builds a flat JSON event from the device id, country code, action name and the ad's log
     * fields. variantName is added only when non-empty, so a blank variant gives six keys instead
     * of seven. The map is also logged at debug level.
     */
    private static JSONObject buildLogJson(Context context, String action, IaaLogInfo logInfo) {
        final String iaaName = logInfo.iaaName;
        final String appFrom = logInfo.appFrom;
        final String appTo = logInfo.appTo;
        final String variantName = logInfo.variantName;
        final String uuid = CommonLibUtils.getAndroidId(context);
        Map<String, String> map = new HashMap<>();

        map.put("uuid", uuid);
        map.put("country", CommonLibUtils.getCountryCode(context));
        map.put("action", action);
        map.put("iaaName", iaaName);
        map.put("appFrom", appFrom);
        map.put("appTo", appTo);
        if (variantName != null && !variantName.isEmpty()) {
            map.put("variantName", variantName);
        }

        Log.d("ImageIaa", map.toString());
        return new JSONObject(map);
    }

    /**
     * The event is only queued; the caller never learns whether it was delivered.
     */
    private static void logAction(Context context, String action, IaaLogInfo logInfo) {
        JSONObject logJson = buildLogJson(context, action, logInfo);
        new ActionLogger().sendLog(context, logJson);
    }

    /**
     * Try to show an IAA with image.
     *
     * @param context Activity to show dialog.
     */
    @Override
    void show(final Context context,
              @Nullable final CommonLibUtils.ExternalLinkWebViewClient webViewClient) {
        // Dismisses any dialog left from an earlier call before the dialog field is replaced.
        dismissSafely();

        final int dialogWidth;
        final Dialog dialog = mIaaDialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialogLayoutId);

        // Without a window the size, background and input mode can't be set, so the dialog is
        // given up without being shown.
        if (dialog.getWindow() == null) {
            Log.e("ImageIaa", "alertDialog window is null");
            return;
        }

        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A transparent window background lets the layout's own rounded drawables form the visible
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Back presses and outside touches don't close the dialog; only the footer, the text
        // button or the image do.
        dialog.setCancelable(false);
        dialogWidth = getDialogWidth(context);

        if (dialogWidth == 0) {
            return;
        }

        LinearLayout dialogLayout = dialog.findViewById(ViewIds.container);
        final int dialogHeight = context.getResources().getDimensionPixelSize(
                DimenIds.dialogHeightRes);

        // Fixes the container at 90% of the screen width, with its height taken from the
        // dialogHeightRes dimension.
        dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, dialogHeight));

        final TextView textView = dialog.findViewById(ViewIds.textView);
        final String text = info.text;
        final String textColor = info.textColor;
        final String backgroundColor = info.backgroundColor;
        textView.setText(text);
        textView.setTextColor(Color.parseColor(textColor));
        // This cast requires the layout to give the text view a GradientDrawable background.
        // Recoloring it keeps the layout's shape and applies the JSON color. Color.parseColor
        // throws IllegalArgumentException for strings it can't parse, and isValid does not rule
        // those out.
        GradientDrawable drawable = (GradientDrawable)textView.getBackground();
        drawable.setColor(Color.parseColor(backgroundColor));
        setClickAction(textView, context, webViewClient);

        final TextView closeTextView = dialog.findViewById(ViewIds.closeView);
        final String closeColor = info.closeColor;
        closeTextView.setTextColor(Color.parseColor(closeColor));

        final FrameLayout footerView = dialog.findViewById(ViewIds.footerView);
        final String footerColor = info.footerColor;
        GradientDrawable footerDrawable = (GradientDrawable)footerView.getBackground();
        footerDrawable.setColor(Color.parseColor(footerColor));
        // The footer only closes the dialog; it sends no log event.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });

        //Request for image
        ImageView imageView = dialog.findViewById(ViewIds.imageView);
        String url = info.imageUrl;
        // 6 dp converted to pixels and passed to ImageTransform together with Corner.TOP.
        int radius = (int)CommonLibUtils.dpToPx(6.0F, context);//6 dp as radius
        setClickAction(imageView, context, webViewClient);
        // loadIAA is logged before the image loads, so it counts every attempt, including ones
        // whose image later fails and is never shown.
        logAction(context, "loadIAA", info.logInfo);
        // A target height of 0 makes Picasso scale the image to the dialog width while keeping its
        // aspect ratio; a 600×300 image becomes 972×486 on a 1080 px screen.
        Picasso.get().load(url).
                transform(new ImageTransform(radius, 0, ImageTransform.Corner.TOP)).
                resize(dialogWidth, 0).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // The image arrives asynchronously, so the dialog is shown only if the activity is
                // still alive. showIAA is logged even if dialog.show throws inside the try.
                if (CommonLibUtils.isActivityAlive((Activity)context)) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logAction(context, "showIAA", info.logInfo);
                }
            }

            // When the load fails, nothing is shown and no event beyond loadIAA is logged.
            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Returns the parsed image URL, which is empty when the JSON had none.
     */
    String getImageUrl() {
        return info.imageUrl;
    }
}
