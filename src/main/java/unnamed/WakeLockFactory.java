/*
 * Creates partial wake locks whose tag has a "WorkManager: " prefix and records each lock with its
 * tag in WakeLockRegistry. Loading the class also creates the WakeLocks log tag through
 * ErrorLogger.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockFactory {

    public static final int DEFAULT_FLAG = 0;

    static {
        ErrorLogger.createTag("WakeLocks");
    }

    public static final PowerManager.WakeLock createTaggedWakeLock(
            Context context, String tag) {
        // These getClass calls fail fast with NullPointerException on a null context or a null
        // power service.
        context.getClass();
        Context ctx = context.getApplicationContext();
        Object services = ctx.getSystemService(
                Context.POWER_SERVICE);
        services.getClass();
        PowerManager powerManager = (PowerManager) services;

        // A tag of sync becomes "WorkManager: sync", and the same string serves as the lock tag
        // and the registry value.
        String wakeLock = "WorkManager: ".concat(tag);

        // Level 1 is PowerManager.PARTIAL_WAKE_LOCK.
        PowerManager.WakeLock instance = powerManager.newWakeLock(1, wakeLock);

        // The registry map is updated only while WakeLockRegistry.lock is held, so concurrent
        // calls do not write to it at the same time.
        synchronized (WakeLockRegistry.lock) {
            WakeLockRegistry.wakeLockTags.put(instance, wakeLock);
        }

        instance.getClass();
        return instance;
    }
}
