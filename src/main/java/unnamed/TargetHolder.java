package unnamed;

/**
 * Hands a click handler the object its action works on.
 */
public final class TargetHolder {
    public final Object target;

    public TargetHolder(Object target) {
        this.target = target;
    }
}
