/*
 * Snapshot tied to a parent, or to the global snapshot when the parent is null, that hands its id,
 * policy, read-only state, flushing and applying to that snapshot. It adds only three things of
 * its own: a transform merged from the one passed in and the parent's, a creation time, and the
 * option to cancel the parent as well.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ParentLinkedSnapshot extends StateSnapshot {
    public final boolean cancelsParent;
    public final boolean parentDependent;

    public Function1 transform;
    public final StateSnapshot parent;
    public final long createdAt;

    public ParentLinkedSnapshot(StateSnapshot parent, Function1 newTransform, boolean parentDependent, boolean cancelsParent) {
        // The values passed to super are not what getId and getPolicy report, since both delegate.
        super(0L, SnapshotIdSet.EMPTY);
        this.parent = parent;
        this.parentDependent = parentDependent;
        this.cancelsParent = cancelsParent;
        Function1 parentTransform = null;
        // Without a parent transform, fall back to the global snapshot's observer
        if (parent == null || (parentTransform = parent.getTransform()) == null) {
            parentTransform = SnapshotRegistry.globalSnapshot.readObserver;
        }
        // parentDependent is passed through to mergeObservers, which combines the new transform
        // with the inherited one.
        this.transform = SnapshotRegistry.mergeObservers(newTransform, parentTransform, parentDependent);
        this.createdAt = SummarizerFactory.now();
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
        // Cancellation goes upward only when cancelsParent is set, and a null parent is skipped.
        if (this.cancelsParent) {
            StateSnapshot parentSnapshot = this.parent;
            if (parentSnapshot != null) {
                parentSnapshot.cancel();
            }
        }
    }

    public final StateSnapshot getParentOrDefault() {
        StateSnapshot parentSnapshot = this.parent;
        return parentSnapshot == null ? SnapshotRegistry.globalSnapshot : parentSnapshot;
    }

    @Override
    public final SnapshotIdSet getPolicy() {
        return getParentOrDefault().getPolicy();
    }

    @Override
    public final Function1 getTransform() {
        return this.transform;
    }

    @Override
    public final boolean isReadOnly() {
        return getParentOrDefault().isReadOnly();
    }

    @Override
    public final long getId() {
        return getParentOrDefault().getId();
    }

    @Override
    public final Function1 getObserver() {
        return null;
    }

    @Override
    public final void throwOnRead() {
        AlignmentStrategy.throwUnsupported();
        // If throwUnsupported ever returns, throw null raises a NullPointerException, so neither
        // method completes normally.
        throw null;
    }

    @Override
    public final void throwOnWrite() {
        AlignmentStrategy.throwUnsupported();
        throw null;
    }

    @Override
    public final void flushSnapshot() {
        getParentOrDefault().flushSnapshot();
    }

    @Override
    public final void applyWith(StateObject stateObject) {
        getParentOrDefault().applyWith(stateObject);
    }

    @Override
    public final StateSnapshot copyWithTransform(Function1 newTransform) {
        Function1 merged = SnapshotRegistry.mergeObservers(newTransform, this.transform, true);
        // Without parent dependence, the parent is copied with no transform and the merged
        // transform is applied in a transparent wrapper; otherwise the parent's copy receives it
        // directly.
        if (!this.parentDependent) {
            return SnapshotRegistry.createTransparent(getParentOrDefault().copyWithTransform(null), merged, true);
        }
        return getParentOrDefault().copyWithTransform(merged);
    }
}
