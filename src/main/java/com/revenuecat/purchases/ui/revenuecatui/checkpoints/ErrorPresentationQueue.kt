package com.revenuecat.purchases.ui.revenuecatui.checkpoints

import com.revenuecat.purchases.ui.revenuecatui.InviteOnlyCheckpointsAPI
import com.revenuecat.purchases.ui.revenuecatui.helpers.Logger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * FIFO queue presenting at most one [ErrorPresenter] presentation at a time. Presenters wrapped by
 * [serialized] enqueue their presentations here; the next one starts once the current one completes.
 */
@OptIn(InviteOnlyCheckpointsAPI::class)
internal class ErrorPresentationQueue(private val scope: CoroutineScope) {

    class Entry(
        val presenter: ErrorPresenter,
        val params: ErrorPresenter.Params,
        val completion: ErrorPresenter.Completion,
    )

    private val pending = ArrayDeque<Entry>()
    private var inFlight: Entry? = null
    /**
     * Stops re-entrant draining when a presenter enqueues synchronously from inside present. The
     * outer loop picks up the appended entry.
     */
    private var draining = false

    fun serialized(presenter: ErrorPresenter): ErrorPresenter = ErrorPresenter { params, completion ->
        pending.addLast(Entry(presenter, params, completion))
        drain()
    }

    private fun drain() {
        if (draining) return // runaway guard
        draining = true
        try {
            // Stops when an entry is in flight or the queue is empty, so at most one presentation
            // runs.
            while (inFlight == null) {
                val next = pending.removeFirstOrNull() ?: break
                inFlight = next
                present(next)
            }
        } finally {
            draining = false
        }
    }

    // A presenter that throws still completes, so the queue moves on to the next entry.
    private fun present(entry: Entry) {
        // Atomic because completion may arrive from any thread. Second and later calls do nothing.
        val finished = AtomicBoolean(false)
        // Runs the entry's completion and advances the queue exactly once, whether the presenter
        // calls it or presenting fails.
        val completion = ErrorPresenter.Completion {
            if (finished.compareAndSet(false, true)) {
                entry.completion.complete()
                scope.launch {
                    // Advance the queue on the scope rather than on the caller's thread.
                    this@ErrorPresentationQueue.finished(entry)
                }
            }
        }
        try {
            entry.presenter.present(entry.params, completion)
        } catch (error: Exception) {
            Logger.e("Error presenter failed: $error")
            completion.complete()
        }
    }

    fun finished(entry: Entry) {
        // Compared by identity, so repeated or stale completions cannot advance the queue. Entries
        // with equal params stay distinct.
        if (inFlight !== entry) return
        inFlight = null
        drain()
    }
}
