/*
 * Adds no behavior of its own; the constructor only hands the given object to the superclass
 * constructor.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdsSdkWrapper extends v01$a {
    public AdsSdkWrapper(ads_mobile_sdk.v01 obj) {
        super(obj);
    }
}
