/*
 * Wraps a Function0 and reshapes its result according to a mode fixed at construction. Every mode
 * other than 0 requires the wrapped function to return a Number.
 */
package unnamed;

import com.ironsource.A;

import kotlin.jvm.functions.Function0;

public final class ModeFunction0 implements Function0 {

    public final int mode;

    public final Function0 function;

    public ModeFunction0(int i, Function0 function0) {
        this.mode = i;
        this.function = function0;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Function0 function0 = this.function;
        switch (i) {
            case 0:
                return A.d(function0);
            case 1:
                Object invoke = function0.invoke();
                return FloatCurves.DEFAULT.apply(((Number) invoke).floatValue());
            case 2:
                Object invoke2 = function0.invoke();
                // Mode 2 inverts a fraction, so 0.25 gives 0.75.
                return Float.valueOf(1.0f - ((Number) invoke2).floatValue());
            default:
                Object invoke3 = function0.invoke();
                // Other modes return true only below 0.5, so exactly 0.5 gives false.
                return Boolean.valueOf(((Number) invoke3).floatValue() < 0.5f);
        }
    }
}
