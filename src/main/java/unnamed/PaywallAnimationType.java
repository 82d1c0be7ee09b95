/*
 * Hands a fixed serial name, EasingType.EASE_IN_OUT and the EnumMappers.animationType mapper to
 * FallbackEnumSerializer; a single shared instance is kept in easeInOut.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PaywallAnimationType extends FallbackEnumSerializer {

    public static final PaywallAnimationType easeInOut = new PaywallAnimationType("com.revenuecat.purchases.paywalls.components.PaywallAnimation.AnimationType", EasingType.EASE_IN_OUT, EnumMappers.animationType);

    public PaywallAnimationType(String name, Enum easing, Function1 function1) {
        super(name, easing, function1);
    }
}
