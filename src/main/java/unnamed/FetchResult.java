package unnamed;

/**
 * Result of a blob fetch attempt.
 */
public enum FetchResult {
    /**
     * Only SUCCESS means the blob was fetched.
     */
    SUCCESS,
    SOURCE_UNHEALTHY,
    BLOB_UNAVAILABLE
}
