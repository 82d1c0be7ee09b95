/*
 * Holds a Class together with the TypeBinder bound to it.
 */
package unnamed;

public final class ClassBinding2 {
    public final Class type;
    public final TypeBinder binder;

    public ClassBinding2(Class type, TypeBinder binder) {
        this.type = type;
        this.binder = binder;
    }
}
