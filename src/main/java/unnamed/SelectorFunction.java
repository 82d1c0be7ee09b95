/*
 * One-argument function whose behaviour is set by its type code. Type 0 sets a layer's alpha from
 * the supplier's number. Type 1 passes the supplier's color value to DrawScope2.drawPoints. Any
 * other type returns the supplier's offset and ignores the argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectorFunction implements Function1 {
    public final int type;
    public final Function0 supplier;

    public SelectorFunction(int i, Function0 function0) {
        this.type = i;
        this.supplier = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        // The supplier is invoked on every call, so each call uses its current value.
        switch (this.type) {
            case 0:
                LayerScope setProperties = (LayerScope) obj;
                float floatValue = ((Number) this.supplier.invoke()).floatValue();
                ((LayerProperties) setProperties).setAlpha(floatValue);
                return Unit.INSTANCE;
            case 1:
                DrawScope2.drawPoints((DrawScope2) obj, ((ColorOps) this.supplier.invoke()).value, 0L, 126);
                return Unit.INSTANCE;
            default:
                Density offset = (Density) obj;
                return (PackedOffset) this.supplier.invoke();
        }
    }
}
