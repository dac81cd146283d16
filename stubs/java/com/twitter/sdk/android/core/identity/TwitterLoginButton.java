// Stand-in for Twitter Kit: com.twitter.sdk.android.core.identity.TwitterLoginButton (a Button; a click signs a local account in).
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterLoginButton extends Button {

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> signIn());
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    // No Twitter screen runs here, so there is no result to take.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TwitterLoginButton", "onActivityResult " + requestCode + " " + resultCode);
    }

    // Signs in a local account: a token made here becomes the active session and is handed to
    // the callback.
    private void signIn() {
        if (callback == null) {
            return;
        }
        TwitterAuthToken authToken = new TwitterAuthToken(
                "local-" + UUID.randomUUID(), UUID.randomUUID().toString());
        TwitterSession session = new TwitterSession(authToken);
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session));
    }
}
