package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Entry set (mode 0) or key set (other modes) view of an {@link OrderedTreeMap}.
 */
public final class MapView extends AbstractSet {
    public final int mode;

    public final OrderedTreeMap map;

    public MapView(OrderedTreeMap map, int mode) {
        this.mode = mode;
        this.map = map;
    }

    @Override
    public final void clear() {
        // Both modes clear the whole map.
        int i = this.mode;
        OrderedTreeMap treeMap = this.map;
        switch (i) {
            case 0:
                treeMap.clear();
                break;
            default:
                treeMap.clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        boolean z;
        int i = this.mode;
        OrderedTreeMap treeMap = this.map;
        switch (i) {
            case 0:
                // An entry matches only if its key is non-null, present in the map and mapped to
                // an equal value; with {1→"a"}, (1,"a") is contained and (1,"b") is not.
                z = false;
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    TreeNode node = null;
                    if (key != null) {
                        try {
                            node = treeMap.find(key, false);
                        } catch (ClassCastException e) {
                            node = null;
                        }
                    }
                    // Objects.equals lets a null value match a null stored value.
                    if (node != null && Objects.equals(node.value, entry.getValue())) {
                        z = true;
                    }
                }
                break;
            default:
                // Key-set mode answers through the map's containsKey.
                z = treeMap.containsKey(obj);
                break;
        }
        return z;
    }

    @Override
    public final Iterator iterator() {
        int i = this.mode;
        OrderedTreeMap treeMap = this.map;
        switch (i) {
            case 0:
                // The iterator mode follows the view: 0 for the entry view, 1 for every other
                // mode.
                return new TreeMapIterator(treeMap, 0);
            default:
                return new TreeMapIterator(treeMap, 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        boolean z;
        int i = this.mode;
        OrderedTreeMap treeMap = this.map;
        switch (i) {
            case 0:
                z = false;
                if (!(obj instanceof Map.Entry)) {
                    break;
                } else {
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    TreeNode node = null;
                    if (key != null) {
                        try {
                            node = treeMap.find(key, false);
                        } catch (ClassCastException e) {
                            node = null;
                        }
                    }
                    // The entry is removed only when its value also matches, so remove((1,"b"))
                    // leaves {1→"a"} intact and returns false.
                    if (node != null && Objects.equals(node.value, entry.getValue())) {
                        treeMap.removeNode(node, true);
                        z = true;
                    }
                }
                break;
            default:
                TreeNode found = null;
                // A null key is never looked up and returns false.
                if (obj != null) {
                    try {
                        found = treeMap.find(obj, false);
                    } catch (ClassCastException e) {
                        // not a key type of this map
                    }
                }
                if (found != null) {
                    treeMap.removeNode(found, true);
                }
                // The result tells whether a mapping for the key existed and was removed.
                z = found != null;
                break;
        }
        return z;
    }

    @Override
    public final int size() {
        int i = this.mode;
        OrderedTreeMap treeMap = this.map;
        switch (i) {
            case 0:
                // Both views report the map's entry count, since each key has exactly one entry.
                return treeMap.size;
            default:
                return treeMap.size;
        }
    }
}
