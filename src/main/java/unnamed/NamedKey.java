/*
 * Holds a name and returns the same fixed type code for every instance.
 */
package unnamed;

public final class NamedKey implements TypedEntry {
    public final String name;

    public NamedKey(String name) {
        this.name = name;
    }

    @Override
	public final int getType() {
		return 1852994675;
	}
}
