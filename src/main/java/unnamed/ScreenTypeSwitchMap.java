/*
 * Maps each ScreenType ordinal to a case number: TABLET_7 gives 1, TABLET_10 gives 2, and all
 * others stay 0. NoSuchFieldError is caught for each entry, so a missing constant leaves its slot
 * at 0.
 */
package unnamed;

import com.aldelio.notecal.model.ScreenType;

public abstract class ScreenTypeSwitchMap {
    public static final int[] $SwitchMap$com$burton999$notecal$model$ScreenType = new int[ScreenType.values().length];

    static {
        try {
            $SwitchMap$com$burton999$notecal$model$ScreenType[ScreenType.TABLET_7.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$burton999$notecal$model$ScreenType[ScreenType.TABLET_10.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
