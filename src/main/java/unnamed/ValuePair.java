/*
 * Immutable pair of items compared by value. Both items must be non-null, because equals, hashCode
 * and toString call methods on them.
 */
package unnamed;

public final class ValuePair {
  public final Item first;
  public final Item second;

  public ValuePair(Item first, Item second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ValuePair that = (ValuePair) o;
    return first.equals(that.first) && second.equals(that.second);
  }

  @Override
  public final int hashCode() {
    int result = first.hashCode();
    result = 31 * result + second.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("[");
    sb.append(first);
    // Equal items print once, as "[a]"; otherwise the output is "[a, b]".
    if (!first.equals(second)) {
      sb.append(", ");
      sb.append(second);
    }
    sb.append("]");
    return sb.toString();
  }
}
