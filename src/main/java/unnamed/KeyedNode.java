/*
 * Node in a keyed chain that gives its index, its key and the following node.
 */
package unnamed;

public interface KeyedNode {
    int getIndex();

    Object getKey();

    KeyedNode next();
}
