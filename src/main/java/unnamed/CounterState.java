/*
 * Mutable holder pairing a boolean active flag with an int count.
 */
package unnamed;

public final class CounterState {
    public boolean active;
    public int count;
}
