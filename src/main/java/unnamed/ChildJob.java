/*
 * A Job that exposes its ParentJob and takes a child's cancellation cause, answering with a
 * boolean.
 */
package unnamed;

public interface ChildJob extends Job {
    boolean childCancelled(Throwable cause);

    ParentJob getParent();
}
