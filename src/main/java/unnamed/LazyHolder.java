/*
 * Holds one static MutableStateRef, made by Preconditions6.lazyOf from DefaultValueFactory(0) and
 * shared by all subclasses.
 */
package unnamed;

public abstract class LazyHolder implements StateHolder {
    public static final MutableStateRef lazyValue = Preconditions6.lazyOf(new DefaultValueFactory(0));
}
