/*
 * Holds the medium headline style as a shared static default.
 */
package unnamed;

public abstract class TypographyDefaults {

  public static final TypographyStyle headlineMediumStyle = TypographyStyle.HeadlineMedium;
}
