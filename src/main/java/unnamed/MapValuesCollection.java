/*
 * Value view over a backing map: each entry contributes its value, and the whole-map view is
 * map.values().
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

public final class MapValuesCollection extends MapViewCollection {
    @Override
    public final Object getEntryValue(Map.Entry entry) {
        return entry.getValue();
    }

    @Override
    public final Collection values(Map map) {
        return map.values();
    }

    public MapValuesCollection(BackingMap backingMap) {
        super(backingMap);
    }
}
