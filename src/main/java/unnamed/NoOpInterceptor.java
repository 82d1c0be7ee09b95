/*
 * Declares nothing of its own, so instances behave exactly as AdListener defines.
 */
package unnamed;

public final class NoOpInterceptor implements AdListener {
}
