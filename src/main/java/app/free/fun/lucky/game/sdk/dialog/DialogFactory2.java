/*
 * Builds the app's SweetAlert-based dialogs as static factory methods. Each method configures a
 * dialog and returns it without showing it, so the caller must call show(). Some dialogs chain
 * into others: transferDialog checks an entered number with CheckUserInfoControl and, on SUCCESS,
 * opens updateUserInfoDialog. Its confirm runs UpdateUserInfoControl and opens resultDialog, which
 * on success refreshes gems, clears two FenneTiaPrefs flags and switches the activity to the quiz
 * fragment. Other dialogs send the user to the basic-information editor, the rating flow, support
 * mail or an HP refill, reading state from FenneTiaPrefs and from the activity or fragment passed
 * in.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.control.CheckUserInfoControl;
import app.free.fun.lucky.game.sdk.control.GetGemsNumberControl;
import app.free.fun.lucky.game.sdk.control.Task;
import app.free.fun.lucky.game.sdk.control.UpdateUserInfoControl;
import app.free.fun.lucky.game.sdk.fragment.IndividualPageV4Fragment;
import app.free.fun.lucky.game.sdk.result.UpdateUserInfoResult;
import app.free.fun.lucky.game.sdk.result.UserGetBasicInformationResult;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rewards.money.solitaire.game.us.R;

/**
 * Holds only static factory methods and keeps no per-dialog state, so every call builds a fresh
 * dialog with its own views and listeners.
 */
public class DialogFactory2 {

    /**
     * basicInformationDialog reads index 0 as the first spinner entry and index 1 as the last, so
     * reordering these changes the labels around the year list and breaks the position-to-age
     * arithmetic there.
     */
    public static String[] ageOptions = new String[]{
            "Please select",
            "before 1952"
    };

    /**
     * rename wrong nickname
     */
    public static SweetAlertDialog badNicknameDialog(@NonNull final MainPageV4Activity activity){

        // The local is final because the anonymous listener below captures it; a
        // SweetAlertLoadingDialog can be returned as SweetAlertDialog because it is assignable to
        // that type.
        final SweetAlertLoadingDialog dialog = new SweetAlertLoadingDialog(activity, SweetAlertDialog.WARNING_TYPE);

        dialog.setTitleText(activity.getString(R.string.fennetia_nickname_rename_title));
        dialog.setContentText(activity.getString(R.string.fennetia_nickname_bad_text));
        dialog.setContentTextSize(16);
        // With cancel disabled, the confirm button is the only way out, so the user is always
        // routed to the rename form.
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dialog.dismissWithAnimation();
                // activity.individualPageFragment must already be set when the button is pressed,
                // because the handler dereferences it to open the basic-information editor.
                activity.individualPageFragment.openBasicInformation();
            }
        });

        return dialog;
    }

    /**
     * rename duplicate nickname
     */
    public static SweetAlertDialog duplicateNicknameDialog(@NonNull final MainPageV4Activity activity){

        // Same flow as badNicknameDialog; only the content string differs, so any change to the
        // routing should be made in both methods.
        final SweetAlertLoadingDialog dialog = new SweetAlertLoadingDialog(activity, SweetAlertDialog.WARNING_TYPE);

        dialog.setTitleText(activity.getString(R.string.fennetia_nickname_rename_title));
        dialog.setContentText(activity.getString(R.string.fennetia_nickname_duplicate_text));
        dialog.setContentTextSize(16);
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dialog.dismissWithAnimation();
                activity.individualPageFragment.openBasicInformation();
            }
        });

        return dialog;
    }

    /**
     * nickname reset notice
     */
    public static SweetAlertLoadingDialog nicknameResetNoticeDialog(@NonNull final MainPageV4Activity activity){

        // The return type is the loading subclass, so callers can use its extra setters such as
        // hideTitle or setConfirmBackground before showing it.
        final SweetAlertLoadingDialog dialog = new SweetAlertLoadingDialog(activity, SweetAlertDialog.WARNING_TYPE);

        dialog.hideTitle();
        // The notice text is hard-coded rather than taken from a string resource, so it shows the
        // same wording in every device locale.
        dialog.setContentText(
                "非常抱歉，為了減少暱稱產生的誤會，團隊已將未符合規範的暱稱改為預設暱稱，" +
                        "再請你到「個人頁面」→「更改帳戶暱稱」重新取名，謝謝你的協助，讓APP變得更好。\n\n" +
                        "請放心，更改暱稱不會影響你的抽獎權益，只要在未刪除APP的情形下使用同一個裝置，系統皆能判讀你過去投的抽獎券，中獎仍會透過APP通知你。");
        dialog.setCancelable(false);
        dialog.setConfirmBackground(R.drawable.fennetia_mysweet_confirm_button);
        dialog.setConfirmText("馬上修改");
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Unlike the two rename dialogs above, this one opens the editor first and
                // dismisses afterwards; either order ends with the notice closed and the editor
                // requested.
                activity.individualPageFragment.openBasicInformation();
                dialog.dismissWithAnimation();
            }
        });

        dialog.setContentTextSize(16);
        // The cancel path only closes the notice and does not open the editor, which lets the user
        // postpone the rename; this label is also hard-coded.
        dialog.setCancelText("稍後再說");
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dialog.dismissWithAnimation();
            }
        });

        return dialog;
    }

    /**
     * Show a message dialog
     * */
    public static SweetAlertDialog messageDialog(@NonNull final MainPageV4Activity activity, String message) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        dialog.setContentText(message);

        // The lambda dismisses the captured local dialog, which is the same instance the
        // sweetAlertDialog parameter refers to.
        dialog.setConfirmButton(R.string.button_ok, sweetAlertDialog -> dialog.dismissWithAnimation());
        // With cancel disabled, the OK button is the only way to close this dialog.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * show an update user info dialog
     *
     * @param activity the context
     * @param message message we received that we can show directly
     * @param userInfoType the user info type
     */
    public static SweetAlertDialog updateUserInfoDialog(@NonNull final MainPageV4Activity activity, String message, final int userInfoType) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        // The message is shown as received, for example the reply string from the check step in
        // transferDialog.
        dialog.setContentText(message);

        dialog.setConfirmButton(R.string.button_ok, sweetAlertDialog -> {
            dialog.dismissWithAnimation();

            // A separate ProgressDialog is created for the update request. Its show and dismiss
            // are wrapped as Task values so UpdateUserInfoControl can show and hide it around the
            // network call.
            ProgressDialog progressDialog = ProgressDialogFactory.createProgressDialog(activity);
            Task showTask = progressDialog::show;
            Task dismissTask = progressDialog::dismiss;
            // userInfoType comes unchanged from the check step, so the update is sent for the same
            // type the server reported; the callback receives the parsed result.
            UpdateUserInfoControl.INSTANCE.start( activity, activity.getRetrofit(), showTask, dismissTask, userInfoType, new Function1<UpdateUserInfoResult, Unit>() {

                @Override
                public Unit invoke(@NonNull final UpdateUserInfoResult updateUserInfoResult ) {

                    String updateResultMessage = updateUserInfoResult.getReply_string();

                    // Only the exact string "SUCCESS" counts as success. Any other status gives
                    // the error-type result dialog, which carries the server's reply text in both
                    // cases.
                    if(updateUserInfoResult.getStatus().equals("SUCCESS")) {
                        resultDialog(activity, true, updateResultMessage).show();
                    }
                    else{
                        resultDialog(activity, false, updateResultMessage).show();
                    }

                    // Java code implementing Kotlin's Function1 with a Unit result returns null
                    // here, as the interface needs a return value.
                    return null;
                }
            } );
        });

        // Back closes the prompt without sending any update request.
        dialog.setCancelButton(R.string.back, sweetAlertDialog -> dialog.dismissWithAnimation());

        // Taps outside the dialog are ignored, so the user must choose OK or Back.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Result dialog
     *
     * @param updateResultMessage result message from server
     */
    public static SweetAlertDialog resultDialog(@NonNull final MainPageV4Activity activity, boolean isSuccess, String updateResultMessage) {

        int dialogType;

        // The dialog type sets the icon and also drives the confirm handler below. dialogType is
        // assigned exactly once on each branch, so it counts as effectively final and the lambda
        // can read it.
        if(isSuccess) {
            dialogType = SweetAlertDialog.SUCCESS_TYPE;
        }
        else{
            dialogType = SweetAlertDialog.ERROR_TYPE;
        }

        SweetAlertDialog resultDialog = new SweetAlertDialog(activity, dialogType);

        resultDialog.setContentText(updateResultMessage);

        resultDialog.setConfirmButton(R.string.button_ok, sweetAlertDialog -> {
            sweetAlertDialog.dismissWithAnimation();
            // Only the success type runs the follow-up steps; an error result just closes.
            if(dialogType == SweetAlertDialog.SUCCESS_TYPE) {
                // Passing null for both tasks refreshes the gem count with no progress indicator
                // attached.
                GetGemsNumberControl.INSTANCE.start(activity, activity.getRetrofit(), null, null);
                // Clearing this flag makes transferDialog hide its number field and treat confirm
                // as a plain close the next time it is built.
                FenneTiaPrefs.setUserInfoNeeded(activity, false);
                FenneTiaPrefs.setGemsStoreOpen(activity, false);
                // After a successful update the user is moved to the quiz screen, and the gems tab
                // is redrawn to match the refreshed count.
                activity.switchQuizFragment();
                activity.updateGemsTabUI();
            }
        });

        resultDialog.setCancelable(false);

        return resultDialog;
    }

    /**
     * Info dialog
     * */
    public static SweetAlertDialog feedbackThanksDialog(@NonNull final MainPageV4Activity activity) {
        SweetAlertLoadingDialog dialog = new SweetAlertLoadingDialog(activity, SweetAlertDialog.NORMAL_TYPE);

        dialog.hideTitle();
        // The thanks text is built from three string resources joined into one content line.
        dialog.setContentText(activity.getResources().getString(R.string.thanks_for_feedback) + " " + activity.getResources().getString(R.string.we_will_keep_improving) + activity.getResources().getString(R.string.your_support_is_meaningful));
        dialog.setConfirmText(activity.getResources().getString(R.string.close));
        dialog.setConfirmBackground(R.drawable.fennetia_mysweet_confirm_button);

        return dialog;
    }

    /**
     * Info dialog for transfer
     * */
    public static SweetAlertDialog transferDialog(final @NonNull MainPageV4Activity activity) {
        SweetAlertLoadingDialog dialog = new SweetAlertLoadingDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        // The custom layout is inflated without a parent and becomes the whole dialog content at
        // the end of this method.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_transfer_banner, null);

        final TextView contentText = (TextView) contentView.findViewById(R.id.uiContentText);
        EditText editText = contentView.findViewById(R.id.uiEditText);
        ImageView imageView = contentView.findViewById(R.id.uiImageView);
        ProgressBar progressBar = contentView.findViewById(R.id.uiProgressBar);
        // The prompt is stored as HTML in FenneTiaPrefs and rendered in compact mode;
        // LinkMovementMethod on the next line makes any links in it tappable.
        contentText.setText(HtmlCompat.fromHtml(FenneTiaPrefs.getUserInfoString(activity), HtmlCompat.FROM_HTML_MODE_COMPACT));
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        // The flag is read here to decide whether to show the number field, and again in the
        // confirm handler. Both reads use the stored value at the time of each call.
        if (FenneTiaPrefs.isUserInfoNeeded(activity)){
            //if show user info
            editText.setVisibility(View.VISIBLE);
        } else {
            //if not show user info
            editText.setVisibility(View.GONE);
        }


        //load image
        String imageUrl = FenneTiaPrefs.getUserInfoImg(activity);
        // The banner image is loaded only when the stored URL is non-null and non-empty; until
        // Picasso finishes, the loading drawable is shown.
        if (imageUrl != null && !imageUrl.equals("")){
            Picasso.get().load(imageUrl).placeholder(R.drawable.fennetia_loading).into(imageView);
        }

        dialog.setConfirmButton(R.string.fennetia_button_confirm, sweetAlertDialog -> {
            if(FenneTiaPrefs.isUserInfoNeeded(activity)) {
                int value;
                try{
                    // Input that is not a valid int throws here and resets the field to "0"
                    // without closing the dialog, so a second press would submit 0. This includes
                    // empty text, letters, or a number beyond the int range such as "99999999999".
                    value = Integer.parseInt(editText.getText().toString());
                }
                catch (NumberFormatException e){
                    editText.setText("0");
                    return; //avoid empty edit text
                }
                // The request's loading indicator is the progress bar inside this dialog rather
                // than a separate ProgressDialog; INVISIBLE hides it but keeps its layout space.
                Task showTask = () -> progressBar.setVisibility(View.VISIBLE);
                Task dismissTask =  () -> progressBar.setVisibility(View.INVISIBLE);
                // The callback gets the server-assigned userInfoType and the check result. This
                // dialog is dismissed whatever the status, before the next dialog opens.
                CheckUserInfoControl.INSTANCE.start(activity, activity.getRetrofit(), showTask, dismissTask, value, (userInfoType, checkUserInfoResult) -> {
                    dialog.dismissWithAnimation();

                    checkUserInfoResult.getStatus();

                    // On SUCCESS the reply becomes the prompt of updateUserInfoDialog, carrying
                    // the type forward. Any other status shows the reply in a plain message dialog
                    // and ends the flow.
                    if(checkUserInfoResult.getStatus().equals("SUCCESS")) {
                        updateUserInfoDialog(activity, checkUserInfoResult.getReply_string(), userInfoType).show();
                    }
                    else{
                        messageDialog(activity, checkUserInfoResult.getReply_string()).show();
                    }
                    return null;
                });
            }
            else {
                // When no user info is needed, confirm only closes the banner.
                dialog.dismissWithAnimation();
            }

        });

        dialog.setCancelButton(R.string.back, sweetAlertDialog -> dialog.dismissWithAnimation());

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        return dialog;
    }

    /**
     * basic information dialog
     * */
    public static SweetAlertLoadingDialog basicInformationDialog(final @NonNull IndividualPageV4Fragment fragment, final @NonNull UserGetBasicInformationResult basicInfo) {
        // The fragment must be attached when this runs, because Fragment.getContext() returns null
        // otherwise, and the context is used for every view and string below.
        final Context context = fragment.getContext();
        final SweetAlertLoadingDialog dialog = new SweetAlertLoadingDialog(context, SweetAlertDialog.NORMAL_TYPE);

        View contentView = LayoutInflater.from(context).inflate(R.layout.fennetia_dialog_set_basic_information, null);
        dialog.setContentView(contentView);
        dialog.setTitleText(context.getString(R.string.fennetia_fragment_individualpage_basic_information));

        final EditText nicknameEt = (EditText) contentView.findViewById(R.id.dialog_set_basic_information_nickname_et);
        final TextView messageTv = (TextView) contentView.findViewById(R.id.dialog_set_basic_information_message_tv);

        // set info here
        if(!basicInfo.getNickname().startsWith("guest")){ // only set the nickname if it isn't GUEST
            nicknameEt.setText(basicInfo.getNickname());
        }

        Spinner spinner = contentView.findViewById(R.id.dialog_set_basic_information_spinner_s);

        ArrayList<String> ageArray = new ArrayList<>();
        ageArray.add(ageOptions[0]);  //"Please select"
        // With calendar year Y, the list runs from Y-18 down to 1952, so the newest entry belongs
        // to someone turning 18 this year.
        int latestYear = Calendar.getInstance().get(Calendar.YEAR) - 18;
        // The loop adds latestYear - 1951 year entries, both ends included. With the two framing
        // labels, the spinner has latestYear - 1949 positions.
        for (int i = latestYear; i >= 1952; i--)
            ageArray.add(String.valueOf(i));
        ageArray.add(ageOptions[1]);  // "before 1952"

        // The adapter wraps the same list built above, so positions match the order in which
        // entries were added.
        ArrayAdapter adapterAge = new ArrayAdapter(context, android.R.layout.simple_spinner_item, ageArray);
        adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapterAge);

        // An age of -1 means none is stored, so the spinner keeps its default position 0, "Please
        // select".
        if (basicInfo.getAge() != -1){
            // Maps an age back to a spinner position, the inverse of the confirm handler. Position
            // 0 is "Please select", position 1 is latestYear (age 18), position 1 + (latestYear -
            // 1952) is 1952, and the last position is "before 1952" (counted as 1951). For
            // example, age 54 selects position 37.
            int ageSelection = basicInfo.getAge() - 17;
            spinner.setSelection(ageSelection);
        }

        dialog.setConfirmText(context.getString(R.string.fennetia_button_confirm));
        dialog.setConfirmBackground(R.drawable.fennetia_mysweet_confirm_button);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                // Only a completely empty nickname is rejected: the warning appears in messageTv
                // and the dialog stays open. Text made only of spaces passes this check.
                if (nicknameEt.getText().toString().equals("")){
                    String message = context.getString(R.string.fennetia_dialog_set_basic_information_nickname_warning);
                    messageTv.setVisibility(View.VISIBLE);
                    messageTv.setText(message);
                } else {
                    String nickname = nicknameEt.getText().toString();
                    // Turns the selected spinner position into the age stored for the user: the
                    // birth year at position p is latestYear + 1 - p, so the age this year is p +
                    // 17, and position 0 ("Please select") gives -1, no age. This must stay in step
                    // with the formula used above to preselect the spinner.
                    int age = spinner.getSelectedItemPosition() == 0 ? -1 : spinner.getSelectedItemPosition() + 17;
                    // Gender is passed through unchanged from basicInfo, because this dialog edits
                    // only the nickname and the age.
                    fragment.setBasicInformation(nickname, basicInfo.getGender(), age);
                    dialog.dismissWithAnimation();
                }

            }
        });


        dialog.setCancelText(context.getString(R.string.fennetia_button_cancel));
        // With cancel disabled, the user leaves only through the confirm or cancel button.
        dialog.setCancelable(false);


        return dialog;
    }

    /**
     * rate us dialog
     * */
    public static SweetAlertDialog rateUsDialog(final @NonNull MainPageV4Activity activity){
        final SweetAlertLoadingDialog dialog = new SweetAlertLoadingDialog(activity, SweetAlertLoadingDialog.NORMAL_TYPE);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fennetia_dialog_sample_only_content, null);
        TextView uiSampleText = contentView.findViewById(R.id.uiSampleText);
        // Text goes into the inflated layout's TextView rather than the dialog's own content text,
        // because the content view is replaced at the end of this method.
        uiSampleText.setText(activity.getString(R.string.fennetia_dialog_give_us_5_stars_content_text));

        dialog.setConfirmText(activity.getString(R.string.fennetia_dialog_give_us_5_stars_confirm_text));
        dialog.setCancelText(activity.getString(R.string.fennetia_dialog_give_us_5_stars_cancel_text));

        dialog.hideTitle();
        dialog.setConfirmBackground(R.drawable.fennetia_mysweet_confirm_button);
        // Accepting closes the prompt and hands off to SdkUtils.rateApp with the activity.
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dialog.dismissWithAnimation();
                SdkUtils.rateApp(activity);
            }
        });
        // Declining does not just close: it first shows the feedback thanks dialog and then
        // dismisses this one.
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                DialogFactory2.feedbackThanksDialog(activity).show();
                dialog.dismissWithAnimation();
            }
        });

        dialog.setContentView(contentView);

        return dialog;
    }

    /**
     * custom push dialog in IAA
     * */
    public static SweetAlertLoadingDialog customPushDialog(final @NonNull MainPageV4Activity activity) {
        final SweetAlertLoadingDialog dialog = new SweetAlertLoadingDialog(activity, SweetAlertLoadingDialog.NORMAL_TYPE);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fennetia_dialog_custom_push_as_iaa, null);

        ImageView imageView = contentView.findViewById(R.id.uiCustomImage);
        LinearLayout linearLayout = contentView.findViewById(R.id.uiButtonContainer);

        TextView buttonWord = contentView.findViewById(R.id.uiButtonWord);
        // The label for the custom close button comes from FenneTiaPrefs, as does the image URL
        // below.
        buttonWord.setText(FenneTiaPrefs.getHelpersLetterWord(activity));

        dialog.hideTitle();
        // fit() scales the image to the ImageView's measured size, and both callbacks are empty,
        // so the result of the load has no further effect.
        Picasso.get().load(FenneTiaPrefs.getHelpersLetterUrl(activity)).fit().into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
            }
        });

        // The dialog width is fixed at 340 dp, converted to pixels for the current screen density
        // before being passed to setLoadingWidth.
        dialog.setLoadingWidth((int) SdkUtils.dpToPx(activity, Float.parseFloat("340")));

        dialog.setContentView(contentView);
        // With the confirm button hidden, closing is wired to taps on the uiButtonContainer layout
        // instead.
        dialog.hideConfirmButton();

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissWithAnimation();
            }
        });

        return dialog;
    }

    /**
     * show ranking rules
     * */
    public static SweetAlertDialog rankingRulesDialog(final @NonNull MainPageV4Activity activity, int rankingClass) {
        final SweetAlertLoadingDialog dialog = new SweetAlertLoadingDialog(activity, SweetAlertLoadingDialog.NORMAL_TYPE);
        View rankingRulesDialogView = LayoutInflater.from(activity).inflate(R.layout.ranking_rules, null);

        TextView ruleTextView1 = rankingRulesDialogView.findViewById(R.id.ranking_rule_1_tv);
        TextView ruleTextView2 = rankingRulesDialogView.findViewById(R.id.ranking_rule_2_tv);
        TextView ruleTextView3 = rankingRulesDialogView.findViewById(R.id.ranking_rule_3_tv);
        // All three rule containers are looked up so the branch below can make only the ones it
        // fills visible.
        LinearLayout layout1 = rankingRulesDialogView.findViewById(R.id.ranking_rule1_container);
        LinearLayout layout2 = rankingRulesDialogView.findViewById(R.id.ranking_rule2_container);
        LinearLayout layout3 = rankingRulesDialogView.findViewById(R.id.ranking_rule3_container);

        // Class 0 shows two rules, using strings 1 and 3. Every other class shows three rules,
        // using strings 2, 4 and 3, with rule 3 always shown last.
        if(rankingClass == 0) {
            ruleTextView1.setText(R.string.ranking_rules_1);
            layout1.setVisibility(View.VISIBLE);
            ruleTextView2.setText(R.string.ranking_rules_3);
            layout2.setVisibility(View.VISIBLE);
        }
        else{
            ruleTextView1.setText(R.string.ranking_rules_2);
            layout1.setVisibility(View.VISIBLE);
            ruleTextView2.setText(R.string.ranking_rules_4);
            layout2.setVisibility(View.VISIBLE);
            ruleTextView3.setText(R.string.ranking_rules_3);
            layout3.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(rankingRulesDialogView);
        dialog.setConfirmBackground(R.drawable.fennetia_mysweet_confirm_button);
        // The button labels here are hard-coded English strings, not resources.
        dialog.setConfirmText("Play");
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dialog.dismissWithAnimation();
                // Play closes the rules and takes the user straight to the quiz fragment.
                activity.switchQuizFragment();
            }
        });
        dialog.setCancelText("Back");
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dialog.dismissWithAnimation();
            }
        });

        return dialog;
    }

    /**
     * report problem
     * */
    public static SweetAlertDialog reportProblemDialog(final @NonNull MainPageV4Activity activity, @NonNull IndividualPageV4Fragment fragment) {
        // fragment is not declared final but is never reassigned, so the anonymous listener below
        // can still capture it.
        final SweetAlertLoadingDialog dialog = new SweetAlertLoadingDialog(activity, SweetAlertLoadingDialog.NORMAL_TYPE);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fennetia_dialog_sample_only_content, null);
        TextView uiSampleText = contentView.findViewById(R.id.uiSampleText);
        uiSampleText.setText(activity.getString(R.string.fennetia_dialog_report_problem_content_text));

        dialog.setConfirmText(activity.getString(R.string.fennetia_dialog_report_problem_confirm_text));
        dialog.setCancelText(activity.getString(R.string.fennetia_dialog_report_problem_cancel_text));

        dialog.hideTitle();
        dialog.setConfirmBackground(R.drawable.fennetia_mysweet_confirm_button);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dialog.dismissWithAnimation();
                // Confirming opens the support mail flow through the individual page fragment
                // after closing this prompt.
                fragment.openSupportMail();
            }
        });

        dialog.setContentView(contentView);

        return dialog;
    }

    /**
     * HP refill congratulation dialog
     * */
    public static SweetAlertDialog hpRefillDialog(@NonNull final MainPageV4Activity activity) {
        final SweetAlertLoadingDialog dialog = new SweetAlertLoadingDialog(activity, SweetAlertLoadingDialog.NORMAL_TYPE);

        dialog.hideTitle();
        dialog.setContentTextSize(20);
        dialog.setContentText(activity.getString(R.string.hp_refill_congrats_content));
        dialog.setConfirmText(activity.getString(R.string.hp_refill_congrats_text));
        dialog.setConfirmBackground(R.drawable.fennetia_mysweet_confirm_button);
        // With cancel disabled, the confirm button is the only exit, so dismissing this dialog
        // always goes through refillHP.
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dialog.dismissWithAnimation();
                // The refill runs only from this button press, after the congratulation dialog has
                // started its dismiss animation.
                activity.refillHP();
            }
        });

        return dialog;
    }

}
