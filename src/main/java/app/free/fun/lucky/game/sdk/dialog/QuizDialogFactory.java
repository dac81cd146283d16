/*
 * Builds the continue-login quiz dialog in two variants that differ only in the layout and button
 * drawables, the second using the _us resources. Each method inflates its layout, wraps it in a
 * ScaleAnimDialog, fills the day count and four pictures from FenneTiaPrefs, then wires the
 * buttons. The completed flag from FenneTiaPrefs picks the button image. Only the unfinished state
 * gets a handler that closes the dialog and calls switchQuizFragment. The dialog is returned
 * unshown, and calling show runs ScaleAnimDialog.onCreate, which plays the grow-in.
 */
package app.free.fun.lucky.game.sdk.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;

import com.squareup.picasso.Picasso;

import rewards.money.solitaire.game.us.R;

public class QuizDialogFactory {

    /**
     * Takes a MainPageV4Activity rather than any Context because the unfinished-state click calls
     * its switchQuizFragment.
     */
    @SuppressLint("SetTextI18n")
    public static ScaleAnimDialog createContinueLoginDialog(final MainPageV4Activity activity, boolean loadImage) {

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.fennetia_dialog_quiz_continue_login,null);
        // Declared final so the anonymous click listeners below can capture it; it keeps
        // dialogView as the target of its show and dismiss animations.
        final ScaleAnimDialog dialog = new ScaleAnimDialog(activity, dialogView);
        TextView uiContinueLoginDaysText = (TextView)dialogView.findViewById(R.id.uiContinueLoginDaysText);
        ImageView uiQuizContinueLoginButton = dialogView.findViewById(R.id.uiQuizContinueLoginButton);
        ImageView uiQuizContinueLoginDismissButton = dialogView.findViewById(R.id.uiQuizContinueLoginDismissButton);

        ImageView uiQuizCompletePic1 = dialogView.findViewById(R.id.uiQuizCompletePic1);
        ImageView uiQuizCompletePic2 = dialogView.findViewById(R.id.uiQuizCompletePic2);
        ImageView uiQuizCompletePic3 = dialogView.findViewById(R.id.uiQuizCompletePic3);
        ImageView uiQuizCompletePic4 = dialogView.findViewById(R.id.uiQuizCompletePic4);

        // Concatenating with an empty string turns the value into a String, so the CharSequence
        // overload of setText is the one called.
        uiContinueLoginDaysText.setText(FenneTiaPrefs.getQuizContinueLoginDays(activity)+"");

        // Picasso loads each picture asynchronously, and fit() waits until the ImageView is
        // measured and then scales the image to its bounds, so these calls return before any
        // picture appears.
        Picasso.get().load(FenneTiaPrefs.getQuizContinueLoginPicture1(activity)).fit().into(uiQuizCompletePic1);
        Picasso.get().load(FenneTiaPrefs.getQuizContinueLoginPicture2(activity)).fit().into(uiQuizCompletePic2);
        Picasso.get().load(FenneTiaPrefs.getQuizContinueLoginPicture3(activity)).fit().into(uiQuizCompletePic3);
        Picasso.get().load(FenneTiaPrefs.getQuizContinueLoginPicture4(activity)).fit().into(uiQuizCompletePic4);

        // In the completed state the button shows the finish image and gets no listener, so
        // tapping it does nothing.
        if (FenneTiaPrefs.isQuizContinueLoginCompleted(activity)) {
            uiQuizContinueLoginButton.setImageResource(R.drawable.fennetia_quiz_continue_login_days_button_finish);
        } else {
            uiQuizContinueLoginButton.setImageResource(R.drawable.fennetia_quiz_continue_login_days_button_not_yet);
            uiQuizContinueLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismissWithAnimation only starts a 300 ms shrink, so the fragment switch
                    // runs while the dialog is still fading out.
                    dialog.dismissWithAnimation();
                    activity.switchQuizFragment();
                }
            });
        }

        // Wired in both states, so the dismiss button always closes the dialog.
        uiQuizContinueLoginDismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissWithAnimation();
            }
        });


        return dialog;

    }

    /**
     * Same flow as createContinueLoginDialog but with the _us layout and the _us finish and
     * not-yet drawables, so a change to one method usually belongs in both.
     */
    @SuppressLint("SetTextI18n")
    public static ScaleAnimDialog createContinueLoginDialogUs(final MainPageV4Activity activity, boolean loadImage) {

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.fennetia_dialog_quiz_continue_login_us,null);
        final ScaleAnimDialog dialog = new ScaleAnimDialog(activity, dialogView);
        TextView uiContinueLoginDaysText = (TextView)dialogView.findViewById(R.id.uiContinueLoginDaysText);
        ImageView uiQuizContinueLoginButton = dialogView.findViewById(R.id.uiQuizContinueLoginButton);
        ImageView uiQuizContinueLoginDismissButton = dialogView.findViewById(R.id.uiQuizContinueLoginDismissButton);

        ImageView uiQuizCompletePic1 = dialogView.findViewById(R.id.uiQuizCompletePic1);
        ImageView uiQuizCompletePic2 = dialogView.findViewById(R.id.uiQuizCompletePic2);
        ImageView uiQuizCompletePic3 = dialogView.findViewById(R.id.uiQuizCompletePic3);
        ImageView uiQuizCompletePic4 = dialogView.findViewById(R.id.uiQuizCompletePic4);

        uiContinueLoginDaysText.setText(FenneTiaPrefs.getQuizContinueLoginDays(activity)+"");

        Picasso.get().load(FenneTiaPrefs.getQuizContinueLoginPicture1(activity)).fit().into(uiQuizCompletePic1);
        Picasso.get().load(FenneTiaPrefs.getQuizContinueLoginPicture2(activity)).fit().into(uiQuizCompletePic2);
        Picasso.get().load(FenneTiaPrefs.getQuizContinueLoginPicture3(activity)).fit().into(uiQuizCompletePic3);
        Picasso.get().load(FenneTiaPrefs.getQuizContinueLoginPicture4(activity)).fit().into(uiQuizCompletePic4);

        if (FenneTiaPrefs.isQuizContinueLoginCompleted(activity)) {
            uiQuizContinueLoginButton.setImageResource(R.drawable.fennetia_quiz_continue_login_days_button_finish_us);
        } else {
            uiQuizContinueLoginButton.setImageResource(R.drawable.fennetia_quiz_continue_login_days_button_not_yet_us);
            uiQuizContinueLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissWithAnimation();
                    activity.switchQuizFragment();
                }
            });
        }

        uiQuizContinueLoginDismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissWithAnimation();
            }
        });


        return dialog;

    }
}
