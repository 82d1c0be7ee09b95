package unnamed;

/**
 * An easing curve that maps a linear fraction to an eased value.
 */
public interface Easing {
    public float transform(float fraction);
}
