// Stand-in for Facebook SDK: com.facebook.CallbackManager (no Facebook login runs here; activity results are logged).
package com.facebook;

import android.content.Intent;
import android.util.Log;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> {
                Log.d("CallbackManager", "onActivityResult " + requestCode + " " + resultCode);
                return false;
            };
        }
    }
}
