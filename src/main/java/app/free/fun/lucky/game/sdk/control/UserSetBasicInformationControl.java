/*
 * Sends the user's nickname, gender and age as a form POST to user/set_basic_information and
 * applies the result. The start callback runs before the request is built. On a SUCCESS status the
 * response handler stores the profile and notifies Unity; on any other status it shows a dialog
 * for a bad or duplicate nickname. Every 2xx body is also forwarded to the fragment when it is an
 * IndividualPageV4Fragment. The end callback runs inside finish, so it fires once the default
 * retry flow ends, not on each attempt.
 */
package app.free.fun.lucky.game.sdk.control;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.fragment.IndividualPageV4Fragment;
import app.free.fun.lucky.game.sdk.dialog.DialogFactory2;
import app.free.fun.lucky.game.sdk.result.UserSetBasicInformationResult;

import com.unity3d.player.UnityPlayer;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class UserSetBasicInformationControl {
    private static final String className = "app.free.fun.lucky.game.sdk.control.UserSetBasicInformationControl";

    /**
     * Same request with the adapter argument set to null.
     */
    public static void setBasicInformationForFragment(final MainPageV4Activity activity, final Fragment fragment, Retrofit retrofit, Task startCallback, Task endCallback, String nickname, int gender, int age) {
        setBasicInformation(activity, fragment, null, retrofit, startCallback, endCallback, nickname, gender, age);
    }

    public static void setBasicInformation(final MainPageV4Activity activity, final Fragment fragment, final RecyclerView.Adapter adapter, Retrofit retrofit, Task startCallback, Task endCallback, String nickname, int gender, int age) {
        if (startCallback != null) startCallback.run();
        Service service = retrofit.create(Service.class);
        Call<UserSetBasicInformationResult> call = service.getResult(nickname, gender, age);
        // The two-argument RetryCallback uses the default limit of 2 retries and shows toasts on
        // failure.
        call.enqueue(new RetryCallback<UserSetBasicInformationResult>(activity, call){

            @Override
            public void onResponse(Call<UserSetBasicInformationResult> call, Response<UserSetBasicInformationResult> response) {
                try {
                    if (response.isSuccessful()) {
                        // A 2xx reply can still report failure: SUCCESS saves the profile, and any
                        // other status checks the errors object.
                        if (response.body().getStatus().equals("SUCCESS")) {
                            // The prefs are written first, so the nickname sent to Unity's
                            // FunctionCaller object is read after saveBasicInformation has run.
                            FenneTiaPrefs.setIsSetBasicInformation(activity, true);
                            FenneTiaPrefs.saveBasicInformation(activity, response.body());
                            UnityPlayer.UnitySendMessage("FunctionCaller", "setPlayerId", FenneTiaPrefs.getNickname(activity));
                            if (activity instanceof MainPageV4Activity) activity.individualPageFragment.updateProfile();
                        } else {
                            if (response.body().getErrors() != null) {
                                // A bad nickname takes precedence; the duplicate dialog shows only
                                // when bad_nickname is null and duplicated_nickname is true.
                                if (response.body().getErrors().getBad_nickname() != null) {
                                    DialogFactory2.badNicknameDialog(activity).show();
                                } else if (response.body().getErrors().isDuplicated_nickname() == true) {
                                    DialogFactory2.duplicateNicknameDialog(activity).show();
                                }
                            }
                        }

                        // Runs for every 2xx reply whatever its status, so the fragment also sees
                        // error results.
                        if(fragment != null && fragment instanceof IndividualPageV4Fragment) {
                            ((IndividualPageV4Fragment)fragment).onSetBasicInformationResult(response.body());
                        }
                    }

                } catch (IllegalStateException e) {
                    SdkUtils.logException(new Exception(className + " start. " + e.getMessage()));
                }
                // The base class finishes on 2xx or non-500 codes and retries on 500. A retry
                // re-enqueues this same callback, so the handler above runs again for each
                // attempt.
                super.onResponse(call, response);
            }

            @Override
            public void finish() {
                // endCallback runs before the base finish unregisters this callback from the
                // activity.
                if (endCallback != null) endCallback.run();
                super.finish();
            }
        });
    }

    private interface Service {
        /**
         * Sent form-encoded, with gender and age converted to their decimal string form.
         */
        @FormUrlEncoded
        @POST("user/set_basic_information")
        Call<UserSetBasicInformationResult> getResult(@Field("nickname") String nickname, @Field("gender") int gender, @Field("age") int age);
    }
}
