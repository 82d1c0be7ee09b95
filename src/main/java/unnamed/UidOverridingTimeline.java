/*
 * Wraps a timeline and shows two of its ids as fixed placeholders: the period uid equal to
 * replacedId appears as PLACEHOLDER_UID, and the window uid equal to windowId appears as the
 * single-window uid. Index lookup maps the placeholder back to replacedId, so a uid handed out by
 * this wrapper finds the same period again.
 */
package unnamed;

public final class UidOverridingTimeline extends DelegatingTimeline {
    public static final Object PLACEHOLDER_UID;
    public final Object windowId;
    public final Object replacedId;

    static {
        // A fresh object compared by identity, so it cannot be equal to any uid of the wrapped
        // timeline.
        PLACEHOLDER_UID = new Object();
    }

    public UidOverridingTimeline(Response timeline, Object windowId, Object replacedId) {
        super(timeline);
        this.windowId = windowId;
        this.replacedId = replacedId;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // When replacedId is null, the placeholder is passed to the wrapped timeline unchanged.
        Object periodUid = uid == UidOverridingTimeline.PLACEHOLDER_UID && this.replacedId != null ? this.replacedId : uid;
        return this.timeline.getIndexOfPeriod(periodUid);
    }

    @Override
    public final TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean setIds) {
        this.timeline.getPeriod(index, period, setIds);
        // The uid is replaced only when setIds asks for ids to be filled in.
        if(EqualityUtil.areEqual(period.uid, this.replacedId) && setIds) {
            period.uid = UidOverridingTimeline.PLACEHOLDER_UID;
        }
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int index) {
        Object uid = this.timeline.getUidOfPeriod(index);
        return EqualityUtil.areEqual(uid, this.replacedId) ? UidOverridingTimeline.PLACEHOLDER_UID : uid;
    }

    @Override
    public final TimelineWindow getWindow(int index, TimelineWindow window, long positionProjection) {
        this.timeline.getWindow(index, window, positionProjection);
        if(EqualityUtil.areEqual(window.uid, this.windowId)) {
            window.uid = TimelineWindow.SINGLE_WINDOW_UID;
        }
        return window;
    }
}
