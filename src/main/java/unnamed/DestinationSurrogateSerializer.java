/*
 * Enum serializer that leaves all encoding and decoding to EnumWithDefaultSerializer. It supplies
 * a serial name, DestinationKind.unknown as the fallback constant and FunctionSwitch.enumLowerName
 * as the name mapping. INSTANCE is the shared instance, and the public constructor passes its
 * three arguments through unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

// Serializer for DestinationSurrogate, falling back to the unknown value.
public final class DestinationSurrogateSerializer extends EnumWithDefaultSerializer {

    public static final DestinationSurrogateSerializer INSTANCE = new DestinationSurrogateSerializer(
            "com.revenuecat.purchases.paywalls.components.DestinationSurrogate",
            DestinationKind.unknown,
            FunctionSwitch.enumLowerName);

    public DestinationSurrogateSerializer(String className, Enum defaultValue, Function1 mapLookup) {
        super(className, defaultValue, mapLookup);
    }
}
