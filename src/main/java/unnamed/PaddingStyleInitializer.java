/*
 * Fills a padding inspector entry from four stored dp values when called as a Kotlin one-argument
 * function.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaddingStyleInitializer implements Function1 {
    public final float paddingBottom;
    public final float paddingEnd;
    public final float paddingStart;
    public final float paddingTop;

    /**
     * The arguments come in the order start, top, end, bottom, which differs from the order in
     * which the fields are declared.
     */
    public PaddingStyleInitializer(float paddingStart, float paddingTop, float paddingEnd, float paddingBottom) {
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final Object invoke(Object obj) {
        InspectorEntry inspectorEntry = (InspectorEntry) obj;
        inspectorEntry.name = "padding";
        StyleProperties styleProperties = inspectorEntry.properties;
        styleProperties.set("start", new DpValue(this.paddingStart));
        styleProperties.set("top", new DpValue(this.paddingTop));
        styleProperties.set("end", new DpValue(this.paddingEnd));
        styleProperties.set("bottom", new DpValue(this.paddingBottom));
        return Unit.INSTANCE;
    }
}
