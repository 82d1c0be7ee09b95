package unnamed;

/**
 * Where a help target stands in its tour: still to come, on screen, or passed.
 */
public enum TouchState {
    PENDING,
    SHOWN,
    DONE
}
