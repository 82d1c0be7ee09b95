/*
 * Adapter passing an SDK callback unchanged to its superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class SdkCallbackAdapter extends v01$a {
    public SdkCallbackAdapter(ads_mobile_sdk.v01 callback) {
        super(callback);
    }
}
