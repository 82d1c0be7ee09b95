/*
 * Stateless function object that wraps each given View in a new TaggedDelegate2.
 */
package unnamed

import android.view.View

object ViewWrapperFunction : Function1<View, TaggedDelegate2> {
    override fun invoke(view: View): TaggedDelegate2 {
        return TaggedDelegate2(view)
    }
}
