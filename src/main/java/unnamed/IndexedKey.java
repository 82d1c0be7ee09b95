/*
 * Single-node KeyedNode holding a value and its index; next always returns null, so this node ends
 * any chain.
 */
package unnamed;

public class IndexedKey implements KeyedNode {
  public final int index;
  public final Object value;

  public IndexedKey(Object value, int index) {
    this.value = value;
    this.index = index;
  }

  @Override
  public int getIndex() {
    return index;
  }

  @Override
  public Object getKey() {
    return value;
  }

  @Override
  public KeyedNode next() {
    return null;
  }
}
