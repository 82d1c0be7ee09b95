/*
 * BiFunction that casts both arguments to Comparable and forwards them to one of six static
 * methods of the imported operator class f. The method is picked by the kind set at construction.
 */
package unnamed;

import java.util.function.BiFunction;

public final class OperatorFunction implements BiFunction {
    public final int kind;

    public OperatorFunction(int i) {
        this.kind = i;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object first, Object second) {
        int i = this.kind;
        Comparable left = (Comparable) first;
        Comparable right = (Comparable) second;
        // Kinds 0 to 4 each map to their own method; any other kind, negatives included, takes the
        // default. A non-Comparable argument has already thrown ClassCastException above.
        switch (i) {
            case 0:
                return com.mbridge.msdk.config.component.common.express.operator.f.j(left, right);
            case 1:
                return com.mbridge.msdk.config.component.common.express.operator.f.i(left, right);
            case 2:
                return com.mbridge.msdk.config.component.common.express.operator.f.k(left, right);
            case 3:
                return com.mbridge.msdk.config.component.common.express.operator.f.g(left, right);
            case 4:
                return com.mbridge.msdk.config.component.common.express.operator.f.h(left, right);
            default:
                return com.mbridge.msdk.config.component.common.express.operator.f.l(left, right);
        }
    }
}
