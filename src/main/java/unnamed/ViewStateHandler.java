/*
 * Contract for an object holding an int state array that can be read, reset or changed, with
 * onStateChange returning a boolean.
 */
package unnamed;

public interface ViewStateHandler {
    int[] getState();

    void reset();

    boolean onStateChange(int[] state);
}
