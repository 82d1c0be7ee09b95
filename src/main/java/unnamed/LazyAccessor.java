/*
 * A zero-argument function whose kind chooses what it yields. Kind 0 reads the value field of the
 * entry held in the owner's lazy value. Any other kind builds an object through
 * AppContextHolder.createFor from the owner's context.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyAccessor implements Function0 {
    public final int kind;
    public final OwnerHolder owner;

    public LazyAccessor(OwnerHolder owner, int id) {
        this.kind = id;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        OwnerHolder owner = this.owner;
        switch (kind) {
            case 0:
                return ((ResolvedEntry) owner.lazyValue.getValue()).value;
            default:
                return AppContextHolder.createFor(owner.context);
        }
    }

}
