/*
 * A single process-wide registry with a class-named logger. It holds concurrent maps for handlers,
 * a cache and sorted entries, so several threads can use it without outside locking.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Logger;

public final class ServiceRegistry2 {
    public static final Logger logger = Logger.getLogger(ServiceRegistry2.class.getName());
    public static final ServiceRegistry2 INSTANCE = new ServiceRegistry2();
    public final ConcurrentHashMap handlers;
    public final ConcurrentHashMap cache;
    public final ConcurrentSkipListMap sortedEntries;

    public ServiceRegistry2() {
        new ConcurrentSkipListMap();
        // The skip-list map keeps its entries sorted by key while still allowing concurrent
        // access.
        this.sortedEntries = new ConcurrentSkipListMap();
        this.handlers = new ConcurrentHashMap();
        this.cache = new ConcurrentHashMap();
        new ConcurrentHashMap();
    }
}
