package app.free.fun.lucky.game.ads;



import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowSystemClock;

import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.AdShowManager;
import com.synelix.commonlib.CommonLibUtils;

/** The ads tests' part of the host: a run of the clock, and the process-wide counters a new process starts from. */
final class AdsHost {
    private AdsHost() {
    }

    /**
     * Like Host.idleUntil, and lets the clock run 50 ms a turn: Picasso's dispatcher hands finished images
     * to the main thread in batches 200 ms apart (a delayed message), which a stopped clock never sends.
     */
    static boolean idleUntilWithClock(BooleanSupplier condition) {
        return Host.idleUntil(() -> {
            if (condition.getAsBoolean()) {
                return true;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return false;
        });
    }

    /** A new process counts interstitial requests from 0 (the static persists in this JVM). */
    static void newProcessAdRequestCount() throws ReflectiveOperationException {
        setStatic(AdShowManager.class, "demandShowCount", 0);
    }

    /** A new process has not yet tried to register the install (the static persists in this JVM). */
    static void newProcessInstallRegistration() throws ReflectiveOperationException {
        setStatic(CommonLibUtils.class, "registered", false);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
