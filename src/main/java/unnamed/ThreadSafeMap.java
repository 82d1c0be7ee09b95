/*
 * Contract for a store keyed by reference objects. Besides put, remove and containsKey, it creates
 * MapNode nodes, writes values with a FrameCursor and a NodeTraverser, and reads them with a
 * MultiTypeHolder. It also compares two nodes and reports a node's depth and size.
 */
package unnamed;

import java.io.IOException;

public interface ThreadSafeMap {
    void put(Object reference, Object value);

    void remove(Object reference);

    boolean containsKey(Object reference);

    MapNode createNode();

    void writeValue(Object reference, FrameCursor cursor, NodeTraverser traverser)
            throws UninitializedException, NodeReadException;

    void readValue(Object reference, MultiTypeHolder traverser)
            throws IOException;

    boolean isSameNode(MapNode node, MapNode child);

    int getDepth(MapNode node);

    int getSize(MapNode node);
}
