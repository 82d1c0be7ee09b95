/*
 * Mutable record of head and tail nodes, an active flag, a count and a timestamp.
 */
package unnamed;

public final class QueueEntry {
    public QueueNode head;
    public boolean isActive;
    public int count;
    public long timestamp;
    public QueueNode tail;
}
