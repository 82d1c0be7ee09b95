/*
 * Subclass that only passes its parent to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdsEventAdapter extends v01$a {
	public AdsEventAdapter(ads_mobile_sdk.v01 parent) {
		super(parent);
	}
}
