package unnamed;

import kotlin.ranges.RangesKt;

/**
 * A lookup table of a cubic Bézier easing curve, sampled at 101 evenly spaced x values in [0,1].
 */
public abstract class CubicBezierTable {

    /**
     * 101 samples give 100 intervals, each 0.01 wide in x.
     */
    private static final float LUT_SAMPLE_SIZE = 101;
    private static final float LUT_MARGIN_COUNT = LUT_SAMPLE_SIZE - 1;
    public static final float[] SAMPLES = new float[(int) LUT_SAMPLE_SIZE];

    /*
     * For every sample x, bisects for the curve parameter t whose x coordinate matches
     * and stores the y coordinate at that t. A second, inverse table is computed alongside.
     */
    static {

        // Inverse table (x for a given y); filled but not read afterwards.
        float[] CubicBezierLookupTable = new float[(int) LUT_SAMPLE_SIZE];

        // Lower bounds carry over between samples since t grows with x.
        float minT = 0;
        float inverseMinT = 0;

        // Fills samples 0 to 99 only; the last sample is set to 1 after the loop.
        for (int i = 0; i < LUT_MARGIN_COUNT; ++i) {
            float target = (float) i / LUT_MARGIN_COUNT;

            float maxT = 1;
            float currentT;
            float oneMinusT;
            float weight;
            float cube;
            while (true) {
                currentT = (maxT - minT) / 2 + minT;
                oneMinusT = 1 - currentT;
                weight = currentT * 3f * oneMinusT;
                cube = currentT * currentT * currentT;
                // x(t) = 3t(1−t)((1−t)·0.175 + t·0.35) + t³. Bisection needs x to rise with t,
                // which lets minT carry over.
                float currentX = (currentT * 0.35000002F + oneMinusT * 0.175F) * weight + cube;
                // Stops when within 0.00001 of the target; each pass halves the t interval.
                if (Math.abs(currentX - target) < 0.00001) {
                    break;
                }
                if (currentX > target) {
                    maxT = currentT;
                } else {
                    minT = currentT;
                }
            }
            // Calculate cubic bezier B(t) y coordinate.
            SAMPLES[i] = (oneMinusT * 0.5F + currentT) * weight + cube;

            float inverseMaxT = 1;
            float inverseT;
            float inverseOneMinusT;
            float inverseWeight;
            float inverseCube;
            while (true) {
                inverseT = (inverseMaxT - inverseMinT) / 2 + inverseMinT;
                inverseOneMinusT = 1 - inverseT;
                inverseWeight = inverseT * 3f * inverseOneMinusT;
                inverseCube = inverseT * inverseT * inverseT;
                float currentY = (inverseOneMinusT * 0.5F + inverseT) * inverseWeight + inverseCube;
                if (Math.abs(currentY - target) < 0.00001) {
                    break;
                }
                if (currentY > target) {
                    inverseMaxT = inverseT;
                } else {
                    inverseMinT = inverseT;
                }
            }
            CubicBezierLookupTable[i] = (inverseT * 0.35000002F + inverseOneMinusT * 0.175F) * inverseWeight + inverseCube;
        }

        // The curve ends at 1.
        SAMPLES[(int) LUT_MARGIN_COUNT] = 1f;
        CubicBezierLookupTable[(int) LUT_MARGIN_COUNT] = 1f;
    }

    // Returns the value and slope of the table at the given position, interpolated
    // linearly between neighbouring samples.
    public static CurvePoint lookup(float value) {
        float v0;
        float v1;
        float approximatedValue;
        float slope;
        int index;
        // Clamping keeps index in 0..100, so index + 1 never passes the table end.
        value = RangesKt.coerceIn(value, 0f, 1f);

        // For example, 0.537 gives index 53, v0 0.53 and v1 0.54, with slope (SAMPLES[54] −
        // SAMPLES[53]) / 0.01. Only an input of 1 reaches index 100.
        index = (int) (value * LUT_MARGIN_COUNT);
        if (index == LUT_MARGIN_COUNT) {
            approximatedValue = 1f;
            slope = 0f;
        } else {
            v0 = index / LUT_MARGIN_COUNT;
            v1 = (index + 1) / LUT_MARGIN_COUNT;

            // Samples bounding the margin the input value belongs to.
            float p0 = SAMPLES[index];
            float p1 = SAMPLES[index + 1];

            slope = (p1 - p0) / (v1 - v0);
            approximatedValue = BitFlags.interpolate(value, v0, slope, p0);
        }

        return new CurvePoint(approximatedValue, slope);
    }
}
