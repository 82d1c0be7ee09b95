/*
 * Maps each TransitionType ordinal to a case number for switches: FADE 1, FADE_AND_SCALE 2, SCALE
 * 3, SLIDE 4, and any other constant 0. Each assignment catches NoSuchFieldError, so a missing
 * constant leaves its slot 0 while the others still fill.
 */
package unnamed;

public abstract class TransitionSwitchMap {

    public static final int[] $SwitchMap$unnamed$TransitionType;

    static {
        int[] ordinals = new int[TransitionType.values().length];
        try {
            ordinals[TransitionType.FADE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[TransitionType.FADE_AND_SCALE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[TransitionType.SCALE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[TransitionType.SLIDE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$TransitionType = ordinals;
    }
}
