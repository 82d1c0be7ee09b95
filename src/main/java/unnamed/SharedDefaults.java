/*
 * Holds one ValueSetHolder around ValueSet.DEFAULT, built once when the class loads.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final ValueSetHolder defaultValues;

    static {
        ValueSet underlying = ValueSet.DEFAULT;
        defaultValues = new ValueSetHolder(underlying);
    }
}
