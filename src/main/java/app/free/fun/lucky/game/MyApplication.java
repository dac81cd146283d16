/*
 * Application entry point that installs multidex, initializes OneSignal with the app id string
 * when FeatureFlags.isModernDevice holds, and subscribes itself to the process lifecycle. On each
 * process-level ON_START it asks BelmeFenManager to show an app-open ad on the main page
 * registered through setMainPage; until a page is registered, foreground events only log.
 */
package app.free.fun.lucky.game;

import android.content.Context;
import androidx.multidex.MultiDex;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import app.free.fun.lucky.game.sdk.BelmeFenManager;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;

import com.onesignal.OneSignal;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import rewards.money.solitaire.game.us.R;

public final class MyApplication extends MultiDexApplication implements LifecycleObserver {
    private MainPageV4Activity mainPage;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    public final void setMainPage(MainPageV4Activity mainPage) {
        this.mainPage = mainPage;
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lapp/free/fun/lucky/game/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        callSuperOnCreate();
        // isModernDevice negates isLimaVariant, which returns false, so OneSignal is initialized
        // in this build.
        if (FeatureFlags.isModernDevice(this)) {
            OneSignal.initWithContext(this);
            OneSignal.setAppId(getString(R.string.onesignal_app_id));
        }
        // ProcessLifecycleOwner reports the whole app's start, not each activity's, so
        // onMoveToForeground runs when the app as a whole returns to the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        Log.d("MyApplicationLog", "onMoveToForeground");
        if (mainPage != null) {
            BelmeFenManager.instance.showAppOpenAdIfAvailable(mainPage);
        }
    }

    private void callSuperOnCreate() {
        super.onCreate();
    }
}
