package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedLinkedHashMap extends LinkedHashMap {

    // evicts the eldest entry once more than 100 are stored
    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // With the default constructor, insertion order applies, so the 101st insert removes the
        // first-inserted entry.
        return size() > 100;
    }
}
