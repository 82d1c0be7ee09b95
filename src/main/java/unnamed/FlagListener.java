/*
 * Receives a preference key together with its new value when notified.
 */
package unnamed;

public interface FlagListener {

  void onFlagChanged(PreferenceKey key, Object newValue);
}
