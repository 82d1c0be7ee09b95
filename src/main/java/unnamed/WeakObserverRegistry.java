/*
 * Holds observers in a set backed by a WeakHashMap, so an entry drops out once nothing else
 * references it strongly. Each lifecycle callback walks the list returned by ArrayUtils.snapshot
 * for the set and calls getClass on each element, which throws NullPointerException on a null
 * element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class WeakObserverRegistry implements LifecycleListener {
    public final Set observers = Collections.newSetFromMap(new WeakHashMap());

    public final void onDestroy() {
        for (LifecycleTarget obj : (ArrayList<LifecycleTarget>) ArrayUtils.snapshot(observers)) {
            obj.getClass();
        }
    }

    public final void onStart() {
        for (LifecycleTarget obj : (ArrayList<LifecycleTarget>) ArrayUtils.snapshot(observers)) {
            obj.getClass();
        }
    }

    public final void onStop() {
        for (LifecycleTarget obj : (ArrayList<LifecycleTarget>) ArrayUtils.snapshot(observers)) {
            obj.getClass();
        }
    }
}
