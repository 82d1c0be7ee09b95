/*
 * A three-way state: not yet decided, enabled, or disabled.
 */
package unnamed;

public enum EnabledState {
    UNDETERMINED,
    ENABLED,
    DISABLED
}
