/*
 * Function that calls first and then second with the same argument and returns Unit, so the two
 * always run in that order; both branches of the kind switch do the same thing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChainedFunction implements Function1 {
    public final Function1 first;
    public final int kind;
    public final Function1 second;

    @Override
    public final Object invoke(Object obj) {
        switch(this.kind) {
            case 0:
                this.first.invoke(obj);
                this.second.invoke(obj);
                return Unit.INSTANCE;
            default:
                this.first.invoke(obj);
                this.second.invoke(obj);
                return Unit.INSTANCE;
        }
    }

    public ChainedFunction(Function1 function1, Function1 function12, int i) {
        this.kind = i;
        this.first = function1;
        this.second = function12;
    }
}
