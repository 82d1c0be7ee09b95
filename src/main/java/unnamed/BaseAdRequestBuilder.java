/*
 * Collects ad request settings in a builder whose setters return the concrete subclass. These
 * settings are the content URL, keywords, extras, per-adapter network extras and neighboring URLs.
 * On API 26 and above, bundles passed in are deep-copied, so later edits by the caller don't reach
 * the stored copy. Below API 26 the caller's own Bundle object is kept.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import com.google.ads.mediation.line.LineMediationAdapter;
import com.google.android.gms.ads.mediation.admob.AdMobAdapter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseAdRequestBuilder {
    public String contentUrl;
    public Bundle extrasBundle;
    /**
     * Linked collections keep their entries in insertion order.
     */
    public final LinkedHashMap extras;
    public final LinkedHashSet keywords;
    public final String requestId;
    public String requestAgent;
    /**
     * Maps an adapter class name to that adapter's Bundle.
     */
    public final LinkedHashMap networkExtras = new LinkedHashMap();
    public final HashSet neighboringContentUrls = new HashSet();
    public final HashSet excludedNames = new HashSet();

    public BaseAdRequestBuilder(String str) {
        this.requestId = str;
        this.keywords = new LinkedHashSet();
        this.extras = new LinkedHashMap();
        this.extrasBundle = new Bundle();
    }

    public final BaseAdRequestBuilder addNetworkExtras(Bundle bundle) {
        Map map;
        // When the adapter class equals AdMobAdapter, the bundle replaces extrasBundle. Otherwise
        // it is stored in networkExtras under LineMediationAdapter's class name, replacing any
        // earlier bundle for that key.
        if (LineMediationAdapter.class.equals(AdMobAdapter.class)) {
            if (Build.VERSION.SDK_INT >= 26) {
                Bundle deepCopy = bundle.deepCopy();
                deepCopy.getClass();
                this.extrasBundle = deepCopy;
            } else {
                this.extrasBundle = bundle;
            }
            return (AdRequestBuilder) this;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            String name = LineMediationAdapter.class.getName();
            Bundle deepCopy2 = bundle.deepCopy();
            deepCopy2.getClass();
            map = this.networkExtras;
            map.put(name, deepCopy2);
        } else {
            map = this.networkExtras;
            map.put(LineMediationAdapter.class.getName(), bundle);
        }
        return (AdRequestBuilder) this;
    }

    public final BaseAdRequestBuilder setExtras(Bundle bundle) {
        // getClass() throws NullPointerException on a null bundle before anything is stored.
        bundle.getClass();
        if (Build.VERSION.SDK_INT >= 26) {
            bundle = bundle.deepCopy();
            bundle.getClass();
        }
        this.extrasBundle = bundle;
        return self();
    }

    public final BaseAdRequestBuilder setNeighboringContentUrls(Set set) {
        set.getClass();
        HashSet hashSet = this.neighboringContentUrls;
        // The set is cleared first, so each call replaces all earlier URLs. Empty strings are
        // passed to f11.c and skipped, duplicates collapse into one, and a null element throws at
        // length().
        hashSet.clear();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str.length() == 0) {
                ads_mobile_sdk.f11.c("Neighboring content URL should not be empty.", null);
            } else {
                hashSet.add(str);
            }
        }
        return self();
    }

    /**
     * Subclasses return themselves, so chained setter calls keep the concrete type.
     */
    public abstract BaseAdRequestBuilder self();
}
