/*
 * Supplies a color, either fixed or, for kind 0, read from a node's color source with fallbacks.
 */
package unnamed;

public final class ValueSupplier implements ColorSource {

	public final int kind;
	public final Object source;

	public ValueSupplier(Object source, int kind) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final long getColor() {
		switch (kind) {
		case 0: {
			final ColorNode node = (ColorNode) source;
			long color = node.colorSource.getColor();
			// When the source returns 16, the config color local is tried; if it is absent or also
			// 16, the shared default's value is returned.
			if (color == 16L) {
				ColorConfig config = (ColorConfig) LocalReader.currentValueOf(node, ColorLocals.LOCAL_COLOR_CONFIG);
				if (config != null && (color = config.color) != 16L) {
					return color;
				}
				return ((ColorOps) LocalReader.currentValueOf(node, SharedDefaults.defaultValues)).value;
			}
			return color;
		}
		default: {
			return ((FixedColor) source).color;
		}
		}
	}
}
