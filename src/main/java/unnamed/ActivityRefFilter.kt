/*
 * Predicate that matches weak references that are either cleared or still point at the given
 * activity.
 */
package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

class ActivityRefFilter(
    val activity: Activity,
    val mode: Int,
) : Function1<WeakReference<*>, Boolean> {
    override fun invoke(p: WeakReference<*>): Boolean {
        return p.get() == null || p.get() == activity
    }
}
