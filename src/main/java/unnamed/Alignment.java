/*
 * Enumerates three alignment positions, serialized through the AlignmentSerializer named in the
 * annotation.
 */
package unnamed;

@SerializedWith(with = AlignmentSerializer.class)
public enum Alignment {

    LEADING,
    CENTER,
    TRAILING;

    public static final UiNodeCache Companion = new UiNodeCache();
}
