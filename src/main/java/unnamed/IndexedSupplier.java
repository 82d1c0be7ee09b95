/*
 * Wraps a composer as a no-argument function whose result depends on kind.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class IndexedSupplier implements Function0 {

    /**
     * Fixed at construction: the owner/scope constructor always sets 0, and the other constructor
     * takes it directly.
     */
    public final int kind;
    public final ComposerImpl owner;

    public IndexedSupplier(ComposerImpl owner, OwnerScope scope) {
        this.kind = 0;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        ComposerImpl composer = owner;
        switch (kind) {
            case 0:
                throw null;
            case 1:
                // Kind 1 and every kind above it return the composer's computed value.
                return composer.computeValue();
            default:
                return composer.computeValue();
        }
    }

    public IndexedSupplier(int kind, ComposerImpl owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
