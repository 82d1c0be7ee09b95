/*
 * A modifier factory that ignores its context and metadata and always returns the provider given
 * at construction.
 */
package unnamed;

public final class ProvidedModifier extends ModifierFactory {
    public final ProvidedValue provider;

    public ProvidedModifier(ProvidedValue provider) {
        this.provider = provider;
    }

    @Override
    public final ModifierValue create(ModifierContext context, Metadata2 metadata) {
        return this.provider;
    }
}
