/*
 * Handles a click on a debug menu dialog by matching the clicked index against five option ids,
 * two of them read through Ref.IntRef holders. Each matched option makes the same sy3.a call with
 * scope.b, null, a new cl0 built from scope with its own index 0 to 4, and 3. An unmatched index
 * logs through f11.c and sets scope.k to false. The branches are tried in order, so if two ids are
 * equal, the earlier branch wins.
 */
package unnamed

import ads_mobile_sdk.cl0
import ads_mobile_sdk.f11
import ads_mobile_sdk.ll0
import ads_mobile_sdk.sy3
import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class DebugMenuClickListener(
    val firstOptionId: Int,
    val scope: ll0,
    val secondOptionId: Ref.IntRef,
    val thirdOptionId: Ref.IntRef,
    val fourthOptionId: Int,
    val fifthOptionId: Int
) : DialogInterface.OnClickListener {
    
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val repository = scope.b
        when (which) {
            firstOptionId -> {
                sy3.a(
                    repository,
                    null,
                    cl0(scope, null, 0),
                    3
                )
            }
            // The id is read from the IntRef on every click, so a value changed after construction
            // is the one matched.
            secondOptionId.element -> {
                sy3.a(
                    repository,
                    null,
                    cl0(scope, null, 1),
                    3
                )
            }
            thirdOptionId.element -> {
                sy3.a(
                    repository,
                    null,
                    cl0(scope, null, 2),
                    3
                )
            }
            fourthOptionId -> {
                sy3.a(
                    repository,
                    null,
                    cl0(scope, null, 3),
                    3
                )
            }
            fifthOptionId -> {
                sy3.a(
                    repository,
                    null,
                    cl0(scope, null, 4),
                    3
                )
            }
            else -> {
                // For example, with ids 0 to 4, a which of 7 lands here and logs "Unsupported
                // debug menu option: 7".
                f11.c(
                    "Unsupported debug menu option: $which",
                    null
                )
                scope.k.set(false)
            }
        }
    }
}
