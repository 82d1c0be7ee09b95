/*
 * Lays out a string with fixed constraints and returns its intrinsic width and height as one long,
 * each as the 32-bit int from AsyncLauncher.floatToBits. measureSingleLine applies this to the
 * shared padding string, capped at one line.
 */
package unnamed;

import kotlin.collections.EmptyList;

/** Measures laid-out text and packs its width and height into one long. */
public abstract class TextMeasurer {

  public static final String padding = Repeat.repeat(10, "");

  public static final long measureLayout(
      Density density,
      FontFamilyResolver fontFamilyResolver,
      LayoutDirection layoutDirection,
      String text,
      int maxLines) {

    TextLayoutResult layout =
        PaintConverter.layout(
            text,
            density,
            Constraints.create(0, 0, 0, 0, 15),
            fontFamilyResolver,
            layoutDirection,
            EmptyList.INSTANCE,
            maxLines,
            64);

    int packedWidth = AsyncLauncher.floatToBits(layout.intrinsics.width());
    long height = AsyncLauncher.floatToBits(layout.height());

    // Width goes in the high 32 bits and height in the low 32. The mask stops a negative height
    // int from sign-extending over the width bits.
    return (long) packedWidth << 32 | (height & 0xFFFFFFFFL);
  }

  public static long measureSingleLine(
      Density density, FontFamilyResolver fontFamilyResolver, LayoutDirection layoutDirection) {
    return measureLayout(density, fontFamilyResolver, layoutDirection, padding, 1);
  }
}
