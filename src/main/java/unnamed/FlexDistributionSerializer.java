/*
 * Shared serializer for FlexDistribution. It gives the enum-with-default base a fixed serial name,
 * START as the default value and enumLowerName as the name mapping function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FlexDistributionSerializer extends EnumWithDefaultSerializer {
    public static final FlexDistributionSerializer INSTANCE = new FlexDistributionSerializer("com.revenuecat.purchases.paywalls.components.properties.FlexDistribution", FlexDistribution.START, FunctionSwitch.enumLowerName);

    public FlexDistributionSerializer(String serialName, Enum defaultValue, Function1 function) {
        super(serialName, defaultValue, function);
    }
}
