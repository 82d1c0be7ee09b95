/*
 * Measure result that keeps a fixed width and height and reports no alignment lines in any mode.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class BaseAlignmentNode extends MeasureResult {
    public final int mode;

    public BaseAlignmentNode(int width, int height, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                // Packs the width into the high 32 bits and the height into the low 32. Masking
                // with 4294967295L keeps a negative height's sign bits out of the width half.
                // Example: width 3 and height 5 give 0x0000000300000005.
                setSize((height & 4294967295L) | ((long) width << 32));
                return;
            case 2:
                setSize((height & 4294967295L) | ((long) width << 32));
                return;
            default:
                setSize((height & 4294967295L) | ((long) width << 32));
                return;
        }
    }

    private final void drawLayer(long position, float zIndex, Function1 layerBlock) {
    }

    private final void drawOverlay(long position, float zIndex, Function1 layerBlock) {
    }

    private final void drawBackground(long position, float zIndex, Function1 layerBlock) {
    }

    @Override
    public final int getAlignmentLine(AlignmentLineKey alignmentLineKey) {
        // Every mode returns Integer.MIN_VALUE. calculateAlignmentLine returns the same value when
        // a line is missing.
        switch (this.mode) {
            case 0:
                return Integer.MIN_VALUE;
            case 1:
                return Integer.MIN_VALUE;
            default:
                return Integer.MIN_VALUE;
        }
    }

    @Override
    public final void placeAt(long position, float zIndex, Function1 layerBlock) {
        int mode = this.mode;
    }
}
