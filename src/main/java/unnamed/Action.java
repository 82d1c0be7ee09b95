/*
 * Callback interface with one method, execute(), which takes no arguments and returns nothing.
 */
package unnamed;

public interface Action {
    void execute();
}
