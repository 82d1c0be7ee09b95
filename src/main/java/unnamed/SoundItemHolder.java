package unnamed;

/**
 * The key sound dialog behind a row's preview button.
 */
public final class SoundItemHolder {
    public final SoundPreferenceDialog dialog;

    public SoundItemHolder(SoundPreferenceDialog dialog) {
        this.dialog = dialog;
    }
}
