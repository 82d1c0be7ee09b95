/*
 * Pairs a Class with the BindingProvider given for it, holding both in final fields.
 */
package unnamed;

public final class ClassBinding {

	public final Class type;
	public final BindingProvider provider;

	public ClassBinding(Class type, BindingProvider provider) {
		this.type = type;
		this.provider = provider;
	}
}
