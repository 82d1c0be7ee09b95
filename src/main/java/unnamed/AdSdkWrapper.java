/*
 * Subclasses the nested v01$a type and passes the owner straight to its constructor.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdSdkWrapper extends v01$a {
    public AdSdkWrapper(ads_mobile_sdk.v01 owner) {
        super(owner);
    }
}
