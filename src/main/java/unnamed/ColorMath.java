/*
 * Converts packed ARGB colors to and from the sRGB/XYZ model, mixes and composites colors, and
 * rates readability. contrastRatio relies on compositeColors to flatten a translucent foreground
 * onto its opaque background. It then compares relativeLuminance values, and relativeLuminance
 * reuses a per-thread buffer from xyzCache.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorMath {
    /**
     * One buffer per thread lets relativeLuminance fill X, Y and Z without allocating and without
     * sharing an array across threads.
     */
    public static final ThreadLocal<double[]> xyzCache = new ThreadLocal<>();

    /**
     * Converts CIE XYZ values (0-100) to an sRGB color.
     */
    public static int xyzToColor(double x, double y, double z) {
        double r = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100;
        double g = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100;
        double b = (0.0557 * x + -0.2040 * y + 1.0570 * z) / 100;

        // Applies sRGB gamma encoding. Values at or below the threshold, including negatives from
        // out-of-gamut input, take the linear branch, so pow never gets a negative base.
        r = r > 0.0031308 ? 1.055 * Math.pow(r, 1 / 2.4) - 0.055 : 12.92 * r;
        g = g > 0.0031308 ? 1.055 * Math.pow(g, 1 / 2.4) - 0.055 : 12.92 * g;
        b = b > 0.0031308 ? 1.055 * Math.pow(b, 1 / 2.4) - 0.055 : 12.92 * b;

        // Rounding and then clamping keeps each channel in 0..255; a linear 1.0 maps to 255.
        return Color.rgb(
                Math.max(0, Math.min((int) Math.round(r * 255), 255)),
                Math.max(0, Math.min((int) Math.round(g * 255), 255)),
                Math.max(0, Math.min((int) Math.round(b * 255), 255)));
    }

    public static int blendColors(float ratio, int color1, int color2) {
        // A ratio of 0 yields color1 and 1 yields color2. Results are truncated, so red 255
        // blended with 0 at 0.5 gives 127, not 128.
        float inverseRatio = 1f - ratio;
        float a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio;
        float r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio;
        float g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio;
        float b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio;

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    public static double contrastRatio(int foreground, int background) {
        // Compositing below needs an opaque base, so any background alpha under 255 throws.
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent: #"
                    + Integer.toHexString(background));
        }

        if (Color.alpha(foreground) < 255) {
            // If the foreground is translucent, composite the foreground over the background
            foreground = compositeColors(foreground, background);
        }

        // The 0.05 offset keeps the ratio finite for black. Black on white gives 1.05 / 0.05 = 21,
        // and equal colors give 1.
        final double luminance1 = relativeLuminance(foreground) + 0.05;
        final double luminance2 = relativeLuminance(background) + 0.05;

        // Now return the lighter luminance divided by the darker luminance
        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    public static double relativeLuminance(int color) {
        double[] result = xyzCache.get();

        if (result == null) {
            result = new double[3];
            xyzCache.set(result);
        }

        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);

        if (result.length == 3) {
            final double R = r / 255.0;
            final double R_ = R < 0.04045 ? R / 12.92 : Math.pow((R + 0.055) / 1.055, 2.4);

            final double G = g / 255.0;
            final double G_ = G < 0.04045 ? G / 12.92 : Math.pow((G + 0.055) / 1.055, 2.4);

            final double B = b / 255.0;
            final double B_ = B < 0.04045 ? B / 12.92 : Math.pow((B + 0.055) / 1.055, 2.4);

            result[0] = (R_ * 0.4124 + G_ * 0.3576 + B_ * 0.1805) * 100;
            result[1] = (R_ * 0.2126 + G_ * 0.7152 + B_ * 0.0722) * 100;
            result[2] = (R_ * 0.0193 + G_ * 0.1192 + B_ * 0.9505) * 100;

            // Y was scaled to 0..100 above, so dividing by 100 returns luminance in 0..1: 1.0 for
            // white, 0.0 for black.
            return result[1] / 100;
        } else {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
    }

    /**
     * Composite two potentially translucent colors over each other and returns the result.
     */
    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        // Combined alpha uses integer division. An opaque layer on either side gives 255, and two
        // alphas of 128 give 255 - 127*127/255 = 192.
        int a = 0xFF - (((0xFF - bgAlpha) * (0xFF - fgAlpha)) / 0xFF);

        int r = compositeComponent(Color.red(foreground), fgAlpha,
                Color.red(background), bgAlpha, a);
        int g = compositeComponent(Color.green(foreground), fgAlpha,
                Color.green(background), bgAlpha, a);
        int b = compositeComponent(Color.blue(foreground), fgAlpha,
                Color.blue(background), bgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    public static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
        // Two fully transparent layers give a == 0; returning 0 avoids a division by zero.
        if (a == 0) return 0;
        // Weights the foreground by its alpha and the background by what the foreground lets
        // through, then divides by the combined alpha. White at alpha 128 over opaque black gives
        // 255*255*128 / (255*255) = 128.
        return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the RGB bits and replaces the top byte, so 0xFF336699 with alpha 0x80 becomes
        // 0x80336699.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
