/*
 * Merges a map into the map held by the builder's message. It first calls d$4(); if d() on that
 * map returns false, the map is replaced by its f() result, and then every entry is added.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

import java.util.Map;

public final class BundleMapWriter extends v01$a {
    public BundleMapWriter(ads_mobile_sdk.v01 parent) {
        super(parent);
    }

    public final void putAllParams(Map map) {
        d$4();
        ads_mobile_sdk.mc0 message = (ads_mobile_sdk.mc0) this.b;
        if (!ads_mobile_sdk.mc0.d(message).d()) {
            ads_mobile_sdk.mc0.e(message, ads_mobile_sdk.mc0.d(message).f());
        }
        ads_mobile_sdk.mc0.d(message).putAll(map);
    }
}
