/*
 * Records one pointer's state for an input event, current and previous, with positions, scroll
 * delta and pan offset stored as packed longs. Consumption is shared along a parent chain: consume
 * and isConsumed walk up to the root and act on its flags, so a change linked by parent reports
 * and records consumption on that root. The second constructor also sets the historical list and
 * original uptime, and always starts unconsumed.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.collections.EmptyList;

public final class PointerInputChange {
    public final long pointerId;
    public final long uptimeMillis;
    public final long position;
    public final boolean pressed;
    public final float pressure;
    public final long previousUptimeMillis;
    public final long previousPosition;
    public final boolean previousPressed;
    public final int type;
    public final long scrollDelta;
    public final long panOffset;
    public final float scaleFactor;
    /**
     * Null means no historical samples; toString then prints an empty list.
     */
    public ArrayList historical;
    /**
     * Null marks a root; when set, consumption is read from and written to the end of the chain.
     */
    public PointerInputChange parent;
    /**
     * Only the root's two flags count; a child's own flags are ignored by isConsumed.
     */
    public boolean consumedDown;
    public boolean consumedMove;
    /**
     * Stays 0 unless the second constructor sets it.
     */
    public long originalUptimeMillis;

    public PointerInputChange(
            long pointerId,
            long uptimeMillis,
            long position,
            boolean pressed,
            float pressure,
            long previousUptimeMillis,
            long previousPosition,
            boolean previousPressed,
            boolean isInitiallyConsumed,
            int type,
            long scrollDelta,
            float scaleFactor,
            long panOffset
    ) {
        this.pointerId = pointerId;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.pressed = pressed;
        this.pressure = pressure;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.type = type;
        this.scrollDelta = scrollDelta;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
        this.originalUptimeMillis = 0L;
        // One flag seeds both down and move consumption.
        this.consumedDown = isInitiallyConsumed;
        this.consumedMove = isInitiallyConsumed;
    }

    // Consumption state is held by the root of the parent chain.
    public final boolean isConsumed() {
        PointerInputChange current = this;

        // Example: a has parent b and b has parent c; a.isConsumed() returns c's flags even if a's
        // flags are true.
        while (current.parent != null) {
            PointerInputChange next = current.parent;
            current = next;
        }

        return current.consumedDown || current.consumedMove;
    }

    public final void consume() {
        // A root sets both flags; a child delegates recursively, so its own flags stay unchanged.
        if (this.parent == null) {
            this.consumedDown = true;
            this.consumedMove = true;
        } else if (this.parent != null) {
            PointerInputChange next = this.parent;
            next.consume();
        }
    }

    public String toString() {
        // isConsumed here reflects the root of the chain, not this object's flags.
        return "PointerInputChange(id=" + NetworkCapabilityConstants.formatPointerId(this.pointerId)
                + ", uptimeMillis=" + this.uptimeMillis
                + ", position=" + PackedOffset.formatOffset(this.position)
                + ", pressed=" + this.pressed
                + ", pressure=" + this.pressure
                + ", previousUptimeMillis=" + this.previousUptimeMillis
                + ", previousPosition=" + PackedOffset.formatOffset(this.previousPosition)
                + ", previousPressed=" + this.previousPressed
                + ", isConsumed=" + isConsumed()
                + ", type=" + ScrollState.formatType(this.type)
                + ", historical=" + (this.historical == null ? EmptyList.INSTANCE : this.historical)
                + ", scrollDelta=" + PackedOffset.formatOffset(this.scrollDelta)
                + ", scaleFactor=" + this.scaleFactor
                + ", panOffset=" + PackedOffset.formatOffset(this.panOffset)
                + ')';
    }

    public PointerInputChange(
            long pointerId,
            long uptimeMillis,
            long position,
            boolean pressed,
            float pressure,
            long previousUptimeMillis,
            long previousPosition,
            boolean previousPressed,
            int type,
            ArrayList historical,
            long scrollDelta,
            float scaleFactor,
            long panOffset,
            long originalUptimeMillis
    ) {
        // Passes false for isInitiallyConsumed, so changes built this way begin unconsumed.
        this(
                pointerId, uptimeMillis, position, pressed, pressure,
                previousUptimeMillis, previousPosition, previousPressed,
                false, type, scrollDelta, scaleFactor, panOffset
        );
        this.historical = historical;
        this.originalUptimeMillis = originalUptimeMillis;
    }
}
