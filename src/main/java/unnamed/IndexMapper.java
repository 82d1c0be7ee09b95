/*
 * Declares conversions of an index between display, canonical and raw forms, plus a key object.
 */
package unnamed;

public interface IndexMapper {

    int toCanonical(int displayIndex);

    int toRaw(int canonicalIndex);

    int toIndex(int canonicalIndex);

    int toDisplay(int rawIndex);

    Object getKey();

}
