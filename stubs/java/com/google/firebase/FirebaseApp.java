// Stand-in for Firebase: com.google.firebase.FirebaseApp (the list of initialised apps).
package com.google.firebase;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firebase, initializeApp reads no configuration and never returns null.
 */
public class FirebaseApp {

    private static final List<FirebaseApp> apps = new ArrayList<>();

    private FirebaseApp() {
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(apps);
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Log.d("FirebaseApp", "initializeApp");
        FirebaseApp app = new FirebaseApp();
        apps.add(app);
        return app;
    }
}
