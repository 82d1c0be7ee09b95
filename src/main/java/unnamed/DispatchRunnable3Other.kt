/*
 * Each branch of run performs one deferred action on target. Branches rethrow a stored error,
 * close or release a held resource, rebuild a banner ad in its container, dispatch lifecycle pause
 * and stop, remove a view from its parent, or apply queued keyboard and input-restart actions.
 * Most other branches hand target to one SDK method. The secondary constructor builds the
 * error-rethrowing kind.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.app.backup.BackupManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.fragment.app.r
import com.aldelio.notecal.CalcNoteApplication
import com.google.android.material.button.MaterialButton
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.ironsource.Fe
import com.ironsource.Kb
import com.ironsource.Ne
import com.ironsource.Oe
import com.ironsource.cf
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView
import com.tiktok.appevents.DeeplinkCallbackWrapper
import com.tiktok.appevents.TTAppEventLogger

/**
 * The task kinds of DispatchRunnable3 other than the settings backup notice (19), moved here
 * unchanged and kept out of the build: most need SDK internals absent from the served libraries.
 *
 * One Runnable serves many call sites. kind picks the branch and how target is cast, so target
 * must have the type that branch expects or run throws ClassCastException.
 */
class DispatchRunnable3Other(val target: Any?, val kind: Int) : Runnable {
    /**
     * Stores the error as target under kind 1, so run rethrows it; the string argument is not
     * kept.
     */
    constructor(unused: String?, error: PendingError?) : this(error, 1)

    override fun run() {
        when (kind) {
            0 -> {
                // Throws an exception built from the iterator when the sequence has any element;
                // an empty one lets run return.
                val it = (target as r).o.iterator()
                if (it.hasNext()) {
                    throw MessageFormatter.buildException(it)
                }
            }
            // Rethrows the stored error on whatever thread runs this task.
            1 -> throw target as PendingError
            2 -> (target as ResultInvoker).invoke()
            // Only the cast has an effect: a target of another type throws ClassCastException, and
            // the class read is discarded.
            3 -> (target as ClassHolder).javaClass
            4 -> (target as SandboxResource).release()
            5 -> Kb.b(target as Kb)
            6 -> LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            7 -> {
                // A null target is allowed here and does nothing; otherwise the job is cancelled
                // with no cause.
                val job = target as ParentJob?
                if (job != null) {
                    job.cancel(null)
                }
            }
            8 -> {
                val dst = target as BannerHolder
                // pendingRequest is cleared first, even when the rebuild below is skipped. The
                // rebuild runs only for a live activity whose container is still present and when
                // ad consent is granted.
                dst.pendingRequest = null
                val activity = dst.activityRef.get() as Activity?
                val adContainer = dst.groupRef.get() as LinearLayout?
                if (activity != null && !activity.isFinishing && !activity.isDestroyed && adContainer != null && ConsentAdManager.getInstance().hasConsent()) {
                    // The refresh callback is removed and retries reset, so a refresh already
                    // posted does not run alongside this load.
                    dst.handler.removeCallbacks(dst.refreshRunnable)
                    dst.clear()
                    dst.retryCount = 0

                    // The size is measured from the container and passed to computeAdHeight, and
                    // its width then sizes the BannerAdSize.
                    var adHeight = ConsentAdManager.getAdSize(activity, adContainer)
                    ConsentAdManager.getInstance().computeAdHeight(activity, adContainer, adHeight)

                    dst.adSize = BannerAdSize.create(activity, adHeight.width)
                    val adLoadCallback = AdLoadCallback(activity)
                    adLoadCallback.descendantFocusability = 393216
                    dst.adView = adLoadCallback

                    // Each old child is destroyed before removeAllViews detaches them, so only the
                    // new view remains in the container.
                    var index = 0
                    while (index < adContainer.childCount) {
                        val view = adContainer.getChildAt(index)
                        ConsentAdManager.destroyAdView(view)
                        index += 1
                    }
                    adContainer.removeAllViews()
                    adContainer.addView(adLoadCallback)

                    val adFormat = AdAbTestHelper.INSTANCE.getFallbackStrategy().config.adFormat
                    val adRequest3 = ConsentAdManager.buildBannerRequest(adFormat, adHeight)
                    val adCallback = AdCallback(19, dst, adLoadCallback, false)
                    // The load goes to runWhenReady, not started here, with an AdCallback built
                    // for the new view.
                    ConsentAdManager.getInstance().runWhenReady(AdLoadTask(dst, adLoadCallback, activity, adRequest3, adCallback, 1))
                }
            }
            9 -> {
                val holder = target as LifecycleObserverHolder
                // The holder removes itself from its own lifecycle, so it gets no further events.
                holder.lifecycle.removeObserver(holder)
            }
            10 -> MaterialButton.b(target as MaterialButton)
            11 -> MoreOfferContainerView.b(target as MoreOfferContainerView)
            12 -> Ne.g(target as Ne)
            13 -> Oe.b(target as IronSourceError)
            14 -> Oe.c(target as cf)
            15 -> Oe.i(target as Fe)
            16 -> {
                val entry = target as ServiceOwner<*>
                // Nothing happens when no controller is held; the level check only reads a name,
                // and run ends normally even if the storage clear throws.
                val service = (entry.controllerState as StateHolder3).value as WebViewController?
                if (service != null) {
                    if (LogConfig.minLevel.compareTo(LogLevel.DEBUG) <= 0) {
                        LogLevel.DEBUG.name
                    }
                    try {
                        service.clearWebViewStorage(entry.application as Application)
                    } catch (e: Throwable) {
                        // Failures are ignored
                    }
                }
            }
            17 -> (target as AnimatedPopupController).dismiss()
            18 -> (target as CloseableTaskTwo).close()
            20 -> {
                val tracker = target as VisibilityTracker
                val lifecycleOwner = tracker.lifecycle
                // Pause fires only when no resume is counted, and stop only once paused with no
                // start counted. With resumeCount 0 and startCount 1 only ON_PAUSE fires.
                if (tracker.resumeCount == 0) {
                    tracker.paused = true
                    lifecycleOwner.handleEvent(LifecycleEvent.ON_PAUSE)
                }
                if (tracker.startCount == 0 && tracker.paused) {
                    lifecycleOwner.handleEvent(LifecycleEvent.ON_STOP)
                    tracker.stopped = true
                }
            }
            21 -> (target as ReleasableHolder).close()
            22 -> NetworkCapabilityConstants.checkCapabilities(target)
            23 -> SerializerHolder.release(target as SerializerHolder<*, *>)
            24 -> {
                val state = target as ScannerState
                // pending is cleared whichever branch runs; when neither condition holds,
                // targetState is not applied.
                state.pending = false
                val behavior = state.sheetBehavior as SideSheetBehavior<*>
                val viewDragHelper = behavior.i
                if (viewDragHelper != null && viewDragHelper.isReady()) {
                    state.scan(state.targetState)
                } else if (behavior.h == 2) {
                    behavior.r(state.targetState)
                }
            }
            25 -> {
                val theachtarget = target as SynchronizedTarget
                if (LogConfig.minLevel.compareTo(LogLevel.DEBUG) <= 0) {
                    LogLevel.DEBUG.name
                }
                // Only the read of delegate happens under the target's lock. startObserving runs
                // after the lock is released, and a null delegate does nothing.
                val synchronized = synchronized(theachtarget) { theachtarget.delegate }
                synchronized?.startObserving()
            }
            26 -> {
                val detacher = target as ViewHolderDetacher
                val simpleName = detacher.view
                val parent = simpleName.parent
                // The view is removed only from a ViewGroup parent; a view with no parent is left
                // as it is.
                if (parent is ViewGroup) {
                    parent.removeView(simpleName)
                }
            }
            27 -> TTAppEventLogger.g(target as DeeplinkCallbackWrapper)
            28 -> TextInputLayout.a(target as TextInputLayout)
            else -> {
                // Runs for every kind not listed above, so target must then be a FocusTask.
                val task = target as FocusTask
                var target1 = task.targets
                task.pendingFocus = null
                val queue = task.queue
                val view = task.view
                // When this view is not focused but another text editor holds focus, the queue is
                // processed with no keyboard change or restart, and run returns.
                if (!view.isFocused) {
                    val action = view.rootView.findFocus()
                    if (action != null && action.onCheckIsTextEditor()) {
                        queue.process()
                        return
                    }
                }

                // true restarts input before the keyboard change, false after it
                var restart: Boolean? = null
                var showKeyboard: Boolean? = null
                var actions = queue.actions
                var count = queue.count

                // Only the first count actions are read, and later ones override earlier ones.
                // Ordinal 0 sets restart and showKeyboard true, ordinal 1 sets both false, and
                // ordinals 2 and 3 set showKeyboard from whether the action is ShowKeyboard unless
                // restart is already false. So an ordinal-1 action then any ordinal-2 or ordinal-3
                // action leaves both false.
                var index = 0
                while (index < count) {
                    when ((actions[index] as InputAction).ordinal) {
                        0 -> {
                            restart = true
                            showKeyboard = true
                        }
                        1 -> {
                            restart = false
                            showKeyboard = false
                        }
                        2, 3 -> {
                            if (restart != false) {
                                showKeyboard = actions[index] == InputAction.ShowKeyboard
                            }
                        }
                        else -> {
                            Unreachable.noWhenBranchMatched()
                            return
                        }
                    }
                    index += 1
                }

                // The queue is processed after the wanted effects are read from it and before they
                // are applied.
                queue.process()

                // A null restart, left when the queue has no ordinal-0 or ordinal-1 action, skips
                // both restartInput calls.
                if (restart == true) {
                    val imm1 = target1.imm as Lazy<InputMethodManager>
                    imm1.value.restartInput(target1.view as View)
                }

                // A null showKeyboard leaves the key listener as it is; otherwise the
                // TaggedDelegate's target is enabled or disabled.
                val show = showKeyboard
                if (show != null) {
                    if (show) {
                        ((target1.keyListener as TaggedDelegate).target as KeyListener1).enable()
                    } else {
                        ((target1.keyListener as TaggedDelegate).target as KeyListener1).disable()
                    }
                }

                if (restart == false) {
                    val inputState = target1.imm as Lazy<InputMethodManager>
                    inputState.value.restartInput(target1.view as View)
                }
            }
        }
    }
}
