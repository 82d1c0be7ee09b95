/*
 * Declares what an analytics backend offers: logging named events with a Bundle of parameters,
 * adding, removing and listing entries by prefix, reading properties, registering listeners, and
 * setting an identifier.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsBridge {
    void addEntry(AnalyticsEntry entry);

    void logEvent(String origin, String name, Bundle params);

    void removeEntry(String name);

    List getEntries(String prefix);

    Map getProperties(boolean includeInternal);

    ListenerHandle registerListener(String origin, AnalyticsListener listener);

    int getMaxEntries(String origin);

    void setIdentifier(String value);
}
