/*
 * Declares MAIN, LOAD_SHEDDER and FALLBACK; ordinals follow declaration order.
 */
package unnamed;

public enum ShedderMode {
    MAIN,
    LOAD_SHEDDER,
    FALLBACK;

    ShedderMode() {
    }
}
