/*
 * Semaphore tuning values and markers: spin cycles and segment size come from ah8.d0 with the
 * kotlinx.coroutines keys shown, plus four labelled SessionInfo2 markers.
 */
package unnamed;

public abstract class SemaphoreConfig
{
    public static final int MAX_SPIN_CYCLES = ah8.d0(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final SessionInfo2 permit = new SessionInfo2("PERMIT", 15);
    public static final SessionInfo2 taken = new SessionInfo2("TAKEN", 15);
    public static final SessionInfo2 broken = new SessionInfo2("BROKEN", 15);
    public static final SessionInfo2 cancelled = new SessionInfo2("CANCELLED", 15);
    public static final int segmentSize = ah8.d0(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
