/*
 * A callback that records inspector details: it sets the name to "padding" and the value to the
 * stored padding wrapped as Dp. It then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaddingModifier implements Function1 {
    public final float padding;

    public PaddingModifier(float f) {
        this.padding = f;
    }

    @Override
    public final Object invoke(Object arg) {
        final float f = this.padding;
        // The argument must be an InspectorInfo, or the cast throws.
        final InspectorInfo inspectorInfo = (InspectorInfo) arg;
        inspectorInfo.name = "padding";
        inspectorInfo.value = new Dp(f);
        return Unit.INSTANCE;
    }
}
