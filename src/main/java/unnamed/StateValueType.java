/*
 * Defines one shared UNKNOWN instance of EnumSerializerBase, built from a serial name,
 * StateKind.UNKNOWN as the default value, and FunctionSwitch.enumLowerName.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateValueType extends EnumSerializerBase {
    public static final StateValueType UNKNOWN = new StateValueType("com.revenuecat.purchases.paywalls.components.common.StateDeclaration.ValueType", StateKind.UNKNOWN, FunctionSwitch.enumLowerName);

    public StateValueType(String str, Enum defaultValue, Function1 function1) {
        super(str, defaultValue, function1);
    }
}
