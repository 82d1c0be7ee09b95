/*
 * Routes one of three popup callbacks, chosen by variant: mapping coordinates into the popup,
 * applying a new content size and repositioning, or running a function on the popup handler's
 * thread.
 */
package unnamed

import android.os.Looper
import kotlin.jvm.internal.Lambda

class PopupLambda(
    val popup: PopupView,
    val variant: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> {
                val result = (arg as CoordinateMapper).resolve()
                popup.updateCoordinates(result)
            }
            1 -> {
                val value = (arg as PopupSize).packedValue
                popup.setPopupContentSize_fhxjrPA(PopupSize(value))
                // Runs after the size is set, so the position is computed against the new size.
                popup.updatePosition()
            }
            else -> {
                val function = arg as Function0<*>
                val handler = popup.handler
                // Run directly when already on the popup's thread, otherwise post it there
                if (handler?.looper === Looper.myLooper()) {
                    function.invoke()
                } else {
                    // With no handler, the function runs directly only on a thread without a
                    // Looper, since both sides of the check are then null. Otherwise the post is
                    // skipped and the function never runs.
                    popup.handler?.post(PopupRunnable(12, function))
                }
            }
        }
    }
}
