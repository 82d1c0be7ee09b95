/*
 * Puts several zero-argument function references into one class: caseIndex chooses which branch
 * invoke runs, and each branch casts the bound receiver to the type it expects. The branches look
 * up a content-capture session for a View, test the current thread, resolve a request, run a full
 * focus-invalidation pass, find the active focus target and load a service provider. The focus
 * pass reads the invalidator's pending target and event node sets, notifies the event nodes, then
 * clears both sets and resets invalidationScheduled, so a later call starts from empty sets.
 */
package unnamed

import android.os.Build
import android.os.Looper
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import java.util.ServiceLoader
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProbeFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val receiver = this.receiver as View
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 29 no session is looked up, so the branch returns null.
                if (sdkInt >= 30) {
                    ViewApi30.markImportantForContentCapture(receiver)
                }
                val contentCaptureSession: ContentCaptureSession? =
                    if (sdkInt >= 29) ViewApi29.getContentCaptureSession(receiver) else null
                if (contentCaptureSession == null) {
                    null
                } else ContentCaptureSessionWrapper(contentCaptureSession, receiver)
            }
            1 -> {
                this.receiver as ThreadChecker
                // True only when the current thread's name starts with this prefix.
                Thread.currentThread().name.startsWith("Firebase Background Thread #")
            }
            2 -> {
                this.receiver as ThreadChecker
                Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
            }
            3 -> {
                this.receiver as ThreadChecker;
                // True on any thread other than the main looper's.
                !Looper.getMainLooper().isCurrentThread()
            }
            4 -> {
                (this.receiver as OperationRequest).resolve()
            }
            5 -> {
                val receiver = this.receiver as FocusInvalidator
                val targetNodes = receiver.focusTargetNodes
                val eventNodes = receiver.focusEventNodes
                val focusOwner = receiver.focusOwner
                val activeTarget = focusOwner.activeFocusTarget()
                // With no active target, every pending event node is told it is Inactive.
                if (activeTarget == null) {
                    // Visits every occupied slot of the set, group by group
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    // lastIndex is the last group read; when metadata has fewer than two words the
                    // loop never runs, and the final word is never read.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot: Long = metadata[index]
                            // A group word that matches this mask test is skipped without reading
                            // its bytes.
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // For index < lastIndex the difference is negative, its inverse is
                                // non-negative and the shift gives 0, so count is 8; at index ==
                                // lastIndex the inverse of 0 is -1, the shift gives 1, and count
                                // is 7.
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (offset in 0 until count) {
                                    // A low byte below 128 marks an occupied slot, whose element
                                    // sits at index * 8 + offset.
                                    if ((slot and 0xFFL) < 128L) {
                                        (elements[(index shl 3) + offset] as FocusEventNode).onFocusEvent(
                                            FocusStatus.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                // Only the last group has count 7, so this ends the scan after it.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                } else if (activeTarget.isAttached) {
                    // The target itself is invalidated only if it was in the pending target set.
                    if (targetNodes.contains(activeTarget)) {
                        activeTarget.invalidateFocus()
                    }
                    val focusState = activeTarget.focusState()
                    if (!activeTarget.node.isAttached) {
                        Logger2.reportError("visitAncestors called on an unattached node")
                    }
                    // Climbs from the target's node through its parents, then continues from the
                    // tail of each parent layout node.
                    var node: NodeBase? = activeTarget.node
                    var layoutNode: ActiveNode? = NodeUtils.requireLayoutNode(activeTarget)
                    var focusTargetCount = 0
                    while (layoutNode != null) {
                        // Layout nodes whose aggregate kind set has none of the 0x1400 bits are
                        // passed over without walking their nodes.
                        if ((layoutNode.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
                            while (node != null) {
                                if ((node.kindSet and 0x1400) != 0) {
                                    if ((node.kindSet and 0x400) != 0) {
                                        focusTargetCount++
                                    }
                                    if (node is FocusEventNode && eventNodes.contains(node)) {
                                        // While at most one node with bit 0x400 has been passed,
                                        // event nodes receive the target's own state; above a
                                        // second such node they receive ActiveParent.
                                        if (focusTargetCount <= 1) {
                                            node.onFocusEvent(focusState)
                                        } else {
                                            node.onFocusEvent(FocusStatus.ActiveParent)
                                        }
                                        // Removing the notified node keeps the later sweep from
                                        // also sending it Inactive.
                                        eventNodes.remove(node)
                                    }
                                }
                                node = node.parent
                            }
                        }
                        layoutNode = layoutNode.parentNode()
                        node = layoutNode?.nodes?.tail
                    }
                    // Pending event nodes left after the ancestor walk are off the active path and
                    // are sent Inactive.
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot: Long = metadata[index]
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (offset in 0 until count) {
                                    if ((slot and 0xFFL) < 128L) {
                                        (elements[(index shl 3) + offset] as FocusEventNode).onFocusEvent(
                                            FocusStatus.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                }
                // Focus is reset when no target is active or the root reports Inactive after the
                // pass.
                if (focusOwner.activeFocusTarget() == null ||
                    focusOwner.rootFocusNode.focusState() == FocusStatus.Inactive) {
                    focusOwner.resetFocus()
                }
                // Both sets are cleared only after every node has been notified.
                targetNodes.clear()
                eventNodes.clear()
                receiver.invalidationScheduled = false
                Unit
            }
            6 -> {
                FocusSearch.findActive((this.receiver as FocusHost).rootTarget)
            }
            else -> {
                this.receiver as ServiceProviderLoader
                // runCatching turns any loading failure, including ServiceConfigurationError, into
                // null; firstOrNull returns the first provider found, or null when none is
                // registered.
                val provider =
                    runCatching {
                        ServiceLoader.load(ServiceProvider::class.java,
                            ServiceProvider::class.java.classLoader).firstOrNull()
                    }.getOrNull()

                if (provider == null) {
                    val level = LogLevel.DEBUG
                    if (LogSettings.minLevel <= level) {
                        val name = level.name
                    }
                }
                provider
            }
        }
    }
}
