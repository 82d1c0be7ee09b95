/*
 * Undoes one registration, with kind choosing what to undo. Kind 0 drops a key from the active
 * entries and releases it from the owner's tracker. Kind 1 detaches a lifecycle observer and
 * cancels any task held in the Ref. Other kinds unregister a holder entry and keep or drop its
 * saved state.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DisposeAction(
    val kind: Int,
    val owner: Any?,
    val key: Any?,
    val value: Any?
) : Disposer {
    override fun dispose() {
        when (kind) {
            0 -> {
                (owner as ActiveEntries).remove(key)
                (value as EntryOwner).tracker.release(key)
            }
            1 -> {
                (owner as LifecycleSource).lifecycle.removeObserver(key as LifecycleListener)
                // The Ref is read at dispose time, so a task stored in it after this action was
                // built is still cancelled.
                val task = (value as Ref.ObjectRef<*>).element as PendingTask?
                task?.cancel()
            }
            else -> {
                val holder = owner as StateHolder
                val removed = holder.entries.removeKey(key)
                val entry = value as HolderEntry
                // only the entry that is still registered saves its state
                if (removed === entry) {
                    val saved = holder.savedStates
                    val state = entry.save()
                    // An empty saved state removes any earlier entry, so stale state is not kept
                    // for the key.
                    if (state.isEmpty()) {
                        saved.remove(key)
                    } else {
                        saved.put(key, state)
                    }
                }
            }
        }
    }
}
