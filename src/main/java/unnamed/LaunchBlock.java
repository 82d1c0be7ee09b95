/*
 * Two-argument function that draws through the owning StateHolder. invoke takes a ComposerHandle
 * and an Integer, passes the stored lambda, the composer and flags from
 * AbstractFrameStack.adjustFlags(7) to owner.draw, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LaunchBlock implements Function2 {
    public final int variant;
    public final Function0 lambda;
    public final StateHolder owner;

    public LaunchBlock(StateHolder stateHolder, Function0 function0, int i, int i2) {
        this.variant = i2;
        this.owner = stateHolder;
        this.lambda = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerHandle composerHandle = (ComposerHandle) obj;
        ((Integer) obj2).getClass();
        // Both branches make the same draw call, so variant doesn't change the outcome.
        switch (this.variant) {
            case 0:
                int flags = AbstractFrameStack.adjustFlags(7);
                this.owner.draw(this.lambda, composerHandle, flags);
                break;
            default:
                int flags2 = AbstractFrameStack.adjustFlags(7);
                this.owner.draw(this.lambda, composerHandle, flags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
