/*
 * Static holder for a default and a fallback ServiceProvider, both null at first, and a shared
 * HashMap cache.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public abstract class ServiceRegistry {
    public static ServiceProvider DEFAULT_PROVIDER = null;
    public static ServiceProvider FALLBACK_PROVIDER = null;
    public static final HashMap CACHE = new HashMap();
    static {
        Collections.synchronizedMap(new HashMap());
    }
}
