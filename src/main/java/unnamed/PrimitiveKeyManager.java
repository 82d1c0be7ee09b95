/*
 * Key manager that wraps one KeySerialization. From it, the manager derives the output prefix, the
 * id requirement, and a TypedParameters built from the type name and prefix type.
 */
package unnamed;

public final class PrimitiveKeyManager extends KeyManagerBase {
    public final KeySerialization key;

    public PrimitiveKeyManager(KeySerialization serialization) {
        validateKeyType(serialization);
        this.key = serialization;
    }

    public static void validateKeyType(KeySerialization serialization) {
        // Only dereferences materialType, so a serialization without one fails with
        // NullPointerException before the key is stored.
        serialization.materialType.ordinal();
    }

    public final TaskDispatcher computeOutputPrefix() {
        KeySerialization serialization = this.key;
        OutputPrefixType prefixType = serialization.prefixType;
        Integer idRequirement = serialization.idRequirement;
        // RAW keys get an empty prefix and TINK keys get the tink prefix for idRequirement. LEGACY
        // and CRUNCHY share the legacy prefix, and any other type goes to Assertions.fail.
        if (prefixType.equals(OutputPrefixType.RAW)) {
            return TaskDispatcher.copyFrom(new byte[0]);
        }
        if (prefixType.equals(OutputPrefixType.TINK)) {
            return OutputPrefixes.tinkPrefix(idRequirement);
        }
        if (!prefixType.equals(OutputPrefixType.LEGACY) && !prefixType.equals(OutputPrefixType.CRUNCHY)) {
            Assertions.fail("Unknown output prefix type");
            return null;
        }
        return OutputPrefixes.legacyPrefix(idRequirement);
    }

    @Override
    public final Integer getIdRequirement() {
        return this.key.idRequirement;
    }

    @Override
    public final KeyParameters getPrimitiveConstructor() {
        KeySerialization serialization = this.key;
        return new TypedParameters(serialization.typeName, serialization.prefixType);
    }
}
