/*
 * Two outcomes for a failure: retry, or do not try the fallback.
 */
package unnamed;

public enum RetryPolicy {
    SHOULD_RETRY,
    SHOULD_NOT_TRY_FALLBACK;
}
