/*
 * Holds two static instances, created once when the class initializes.
 */
package unnamed;

public final class Singletons {
	public static final ErrorLogger lock = new ErrorLogger();
	public static final IndexedAction scheduler = new IndexedAction(9);
}
