/*
 * Builds a WindowInsetsCompat around a platform WindowInsets object that it edits as values
 * arrive. A new builder starts from an empty WindowInsets found by reflection, while the copying
 * constructor starts from the platform form of the given insets. setSystemWindowInsets replaces
 * values on that object, stable insets are kept aside, and build merges everything into the
 * result. Reflection lookups are cached in static fields, each with a flag so that a lookup that
 * failed is not tried again.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class InsetsBuilder29 extends InsetsBuilderBase {
    /**
     * Cached reflective handles. A flag that is set with a null handle means the lookup was tried
     * and failed.
     */
    public static Field consumedField;
    public static boolean consumedFieldFetched;
    public static Constructor insetsConstructor;
    public static boolean constructorFetched;
    public InsetPadding stableInsets;
    public WindowInsets platformInsets;

    public InsetsBuilder29() {
        platformInsets = createConsumedInsets();
    }

    /**
     * Prefers a copy of the static CONSUMED instance, then falls back to the Rect constructor with
     * a new Rect. Returns null when neither works.
     */
    private static WindowInsets createConsumedInsets() {
        if (!consumedFieldFetched) {
            try {
                consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
            } catch (ReflectiveOperationException e) {
                // Do nothing, fall back to constructing the insets
            }
            consumedFieldFetched = true;
        }
        Field field = consumedField;
        if (field != null) {
            try {
                WindowInsets insets = (WindowInsets) field.get(null);
                if (insets != null) {
                    // Wraps the shared static instance in a new object rather than handing it out
                    // directly.
                    return new WindowInsets(insets);
                }
            } catch (ReflectiveOperationException e) {
                // Do nothing, fall back to constructing the insets
            }

        }
        if (!constructorFetched) {
            try {
                insetsConstructor = WindowInsets.class.getConstructor(new Class[] {Rect.class});
            } catch (ReflectiveOperationException e2) {
                // Do nothing, the constructor stays unavailable
            }
            constructorFetched = true;
        }
        Constructor constructor = insetsConstructor;
        if (constructor != null) {
            try {
                return (WindowInsets) constructor.newInstance(new Rect());
            } catch (ReflectiveOperationException e3) {
                return null;
            }
        }
        return null;
    }

    @Override
    public WindowInsetsCompat build() {
        applyInsets();
        // The platform insets are wrapped only after applyInsets has run. The stored insets,
        // stable insets, gesture insets and tappable insets are then set on the wrapper's
        // implementation, and the display cutout is cleared.
        WindowInsetsCompat insetsCompat = WindowInsetsCompat.toRootInsets(null, platformInsets);
        InsetPadding[] insetPadding = insets;
        WindowInsetsImpl impl = insetsCompat.a;
        impl.setInsets(insetPadding);
        impl.setStableInsets(stableInsets);
        impl.setDisplayCutout(null);
        impl.setSystemGestureInsets(systemGestureInsets);
        impl.setTappableElementInsets(tappableElementInsets);
        return insetsCompat;
    }

    @Override
    public void setStableInsets(InsetPadding insets) {
        stableInsets = insets;
    }

    @Override
    public void setSystemWindowInsets(InsetPadding insets) {
        WindowInsets platformInsets = this.platformInsets;
        // platformInsets is null when both reflective paths failed, and the call is then ignored.
        if (platformInsets != null) {
            this.platformInsets = platformInsets.replaceSystemWindowInsets(insets.left, insets.top, insets.right, insets.bottom);
        }
    }

    public InsetsBuilder29(WindowInsetsCompat insets) {
        super(insets);
        // Starts from the platform form of the given insets instead of the empty one.
        platformInsets = insets.toWindowInsets();
    }
}
