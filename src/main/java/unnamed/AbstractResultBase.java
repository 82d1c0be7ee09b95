/*
 * Subclass of WindowInsetsBuilderImpl30 that only forwards its two constructors to the parent.
 */
package unnamed;

public class AbstractResultBase extends WindowInsetsBuilderImpl30 {
    public AbstractResultBase() {
    }

    public AbstractResultBase(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
    }
}
