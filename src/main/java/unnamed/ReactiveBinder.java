/*
 * Function1 callback bound to a Vector3Float, where kind picks one of two updates: kind 0
 * recomputes the target's offset from a PopupSize, and any other kind passes a float read from a
 * ViewSink to target.update.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReactiveBinder implements Function1 {
    public final int kind;
    public final Vector3Float target;

    public ReactiveBinder(Vector3Float vector3Float, int i) {
        this.kind = i;
        this.target = vector3Float;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PopupSize popupSize = (PopupSize) obj;
                // The low 32 bits of packed are read as an int; with a low half of 300 and an
                // anchor of 120, the offset becomes -(300 - 120) = -180.
                this.target.offset = -(((int) (popupSize.packed & 4294967295L)) - this.target.anchor.get());
                return Unit.INSTANCE;
            default:
                this.target.update(((Number) ((ViewSink) obj).value.getValue()).floatValue());
                return Unit.INSTANCE;
        }
    }
}
