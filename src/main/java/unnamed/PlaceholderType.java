/*
 * A concrete BaseType that declares no members of its own.
 */
package unnamed;

public final class PlaceholderType extends BaseType {}
