/*
 * Shared constants: a point with NaN coordinates, bounds built from two ValueConverter instances,
 * and a tolerance wrapping epsilonBits, whose low-half mask stops sign extension from overwriting
 * the high half.
 */
package unnamed;

public abstract class Defaults {

    final public static FloatPair invalidPoint = new FloatPair(Float.NaN, Float.NaN);
    final public static SpecParams zeroBounds = new SpecParams(new ValueConverter(6), new ValueConverter(7));

    // both halves hold the float bits of 0.01f
    final public static long epsilonBits = (long)Float.floatToRawIntBits(0.01f) << 32 | ((long)Float.floatToRawIntBits(0.01f) & 4294967295L);
    final public static e98 tolerance = new e98(new PackedOffset(epsilonBits));
}
