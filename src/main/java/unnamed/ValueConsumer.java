/*
 * Consumer interface with one method that takes any Object; it can be a lambda target.
 */
package unnamed;

public interface ValueConsumer {
    void accept(Object value);
}
