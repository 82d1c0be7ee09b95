/*
 * FutureBase subtype whose setFailure override throws NullPointerException on every call.
 */
package unnamed;

public final class NonCancellableFailure extends FutureBase {
    @Override // unnamed.FutureBase
    public final boolean setFailure(Throwable th) {
        throw null;
    }
}
