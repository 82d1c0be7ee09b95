/*
 * Callback interface with one method that takes an Outcome; it can be a lambda target.
 */
package unnamed;

public interface ResultListener3 {
    void onResult(Outcome outcome);
}
