/*
 * Holds one TaskKey, rejecting null at construction through getClass().
 */
package unnamed;

public final class NonNullHolder {
    public final TaskKey key;

    public NonNullHolder(TaskKey key) {
        super();
        key.getClass();
        this.key = key;
    }
}
