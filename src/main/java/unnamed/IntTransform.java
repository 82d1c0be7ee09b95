/*
 * Maps an int key to another int in two separate ways, primary and secondary.
 */
package unnamed;

public interface IntTransform {

    int transformPrimary(int key);

    int transformSecondary(int key);
}
