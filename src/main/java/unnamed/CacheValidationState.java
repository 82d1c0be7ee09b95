/*
 * Lists four validation states: not checked, not found, stale and valid.
 */
package unnamed;

public enum CacheValidationState {
  NOT_CHECKED,
  NOT_FOUND,
  STALE,
  VALID
}
