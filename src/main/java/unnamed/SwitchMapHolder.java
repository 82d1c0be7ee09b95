package unnamed;

public abstract class SwitchMapHolder {
    // Maps Mode constants to switch case indices
    public static final int[] $SwitchMap$unnamed$Mode;

    static {
        // Every Mode slot starts at 0, and only NONE maps to 1.
        int[] is = new int[Mode.values().length];
        try {
            Mode mode = Mode.NONE;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Mode = is;
    }
}
