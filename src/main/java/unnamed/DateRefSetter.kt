/*
 * Callback that writes the chosen option and date into two shared Ref holders, so the enclosing
 * code can read both after the call.
 */
package unnamed

import java.util.Date
import kotlin.jvm.internal.Ref

class DateRefSetter(
    private val holderRef: Ref.ObjectRef<SelectedOption?>,
    private val dateRef: Ref.ObjectRef<Date?>,
) : Function2<SelectedOption, Date?, Unit> {
    override fun invoke(option: SelectedOption, date: Date?) {
        holderRef.element = option
        dateRef.element = date
    }
}
