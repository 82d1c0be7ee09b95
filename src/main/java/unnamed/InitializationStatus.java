/*
 * Five status values, whose ordinals follow their declaration order.
 */
package unnamed;

public enum InitializationStatus {
    NOT_STARTED,

    INITIALIZING,

    COMPLETE,

    TIMED_OUT,

    FAILED,
}
