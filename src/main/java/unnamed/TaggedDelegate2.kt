package unnamed

import android.database.sqlite.SQLiteConstraintException
import com.aldelio.notecal.R
import com.aldelio.notecal.firebase.WarningException
import com.aldelio.notecal.ui.activity.CalcNoteActivity
import com.aldelio.notecal.ui.activity.RefreshRequest
import java.util.concurrent.atomic.AtomicReference

/**
 * One class serving many roles: kind picks which overrides do real work, and the meaning and type
 * of first and second depend on it, so each method casts them for the kinds that call it. The app's
 * roles stay here (the main screen's refresh after a consent update, the kind 11 category-copy
 * result); the SDK roles stand unchanged in TaggedDelegate2Other, out of the build.
 */
class TaggedDelegate2(var kind: Int, var first: Any?, var second: Any?) : ResultCallbackBase, Observer {
    /**
     * The argument order is swapped: the second parameter becomes first and the third becomes
     * second; z is ignored.
     */
    constructor(kind: Int,
                second: Any?,
                first: Any?,
                z: Boolean) : this(kind, first, second)

    /**
     * Kind 11 ignores the disposable; kind 6 expects first to be an ob1; every other kind expects
     * an AtomicReference.
     */
    override fun accept(pk: Disposable?) {
        when (kind) {
            11 -> { }
            // Kind 6 and the other kinds stand in TaggedDelegate2Other, out of the build.
        }
    }

    override fun onStateChanged(i: Int) {
        val c = second as RefreshRequest
        val b = first as CalcNoteActivity
        b.invalidateMenu()
        b.U()
        // Any state can trigger the refresh, but only while c.a is set.
        if (c.a.get()) {
            c.a()
        }
    }

    override fun onError(e: Throwable) {
        when (kind) {
            11 -> {
                val fr2 = second as fr2
                val c = fr2.c
                // A constraint violation means the name is taken; any other failure is reported as
                // a warning before the generic toast.
                if (e is SQLiteConstraintException) {
                    ToastUtils.showToast(c, R.string.input_error_already_in_use)
                } else {
                    CompatUtils.recordNonFatal(WarningException("Failed to copy a category", e))
                    ToastUtils.showToast(c, R.string.toast_failed_to_copy_category)
                }

            }
            // Kind 6 and the other kinds stand in TaggedDelegate2Other, out of the build.
        }
    }

    override fun onSuccess(o: Any?) {
        when (kind) {
            11 -> {
                val b = o as Boolean
                val fr2 = second as fr2
                // A false result only shows the failure toast, and the dialog stays open.
                if (!b) {
                    ToastUtils.showToast(fr2.c, R.string.toast_failed_to_copy_category)
                } else {
                    (first as FragmentDialogs).dismiss()
                    val n = fr2.j.get() as n36?
                    if (n != null) {
                        (n as CalcNoteActivity).R()
                    }
                }
            }
            // The other kinds stand in TaggedDelegate2Other, out of the build.
        }
    }
}
