/*
 * Holds two lookup maps copied from a RegistryMaps holder: forward from enums, and reverse back to
 * them. reverse also keys ConverterRegistry2 values by a wrapper class chosen from their value.
 * build() publishes both maps as read-only views.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public final class WrapperRegistry {
    public HashMap forward;
    public HashMap reverse;

    public WrapperRegistry(RegistryMaps holder) {
        this.forward = new HashMap<>(holder.forward);
        this.reverse = new HashMap<>(holder.reverse);
    }

    /**
     * Registers a matching pair in both directions.
     *
     * @param enum1  The "forward" key.
     * @param object The "reverse" key.
     */
    public final void register(Enum<?> enum1, Object object) {
        this.forward.put(enum1, object);
        // Re-registering replaces only one direction: register(A, x) then register(A, y) leaves
        // forward A→y, while reverse keeps x→A and gains y→A.
        this.reverse.put(object, enum1);
    }

    public final TaggedHolder2 build() {
        // The views reflect later register calls, since unmodifiableMap wraps the maps rather than
        // copying them.
        return new TaggedHolder2(13, Collections.unmodifiableMap(this.forward),
                Collections.unmodifiableMap(this.reverse));
    }

    public final void registerWrapper(ConverterRegistry2 converterRegistry2) {
        Class primitive_wrapper_class = switch (converterRegistry2.value) {
            case 0 -> FirstWrappedPrimitive.class;
            case 1 -> SecondWrappedPrimitive.class;
            case 2 -> ThirdWrappedPrimitive.class;
            case 3 -> FourthWrappedPrimitive.class;
            default -> DefaultWrappedPrimitive.class;
        };
        if (!this.reverse.containsKey(primitive_wrapper_class)) {
            this.reverse.put(primitive_wrapper_class, converterRegistry2);
            return;
        }
        ConverterRegistry2 typeAdapter = (ConverterRegistry2) this.reverse.get(primitive_wrapper_class);
        // An existing adapter is kept; a new one that is not equal, checked in both directions, is
        // reported and not stored.
        if (!typeAdapter.equals(converterRegistry2) || !converterRegistry2.equals(typeAdapter)) {
            ErrorReporter2.report(primitive_wrapper_class, "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type");
        }
    }

    public WrapperRegistry() {
    }
}
