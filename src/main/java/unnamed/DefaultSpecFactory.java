/*
 * Mapper that ignores its SpecParams and returns a new DriveLoader(25) on each call; all instances
 * are equal, with hash code 0.
 */
package unnamed;

public final class DefaultSpecFactory
        implements Mapper {
    @Override
    public final Spec map(SpecParams specParams) {
        return new DriveLoader(25);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof DefaultSpecFactory) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
