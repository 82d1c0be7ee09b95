/*
 * Orders layout tree nodes for traversal. collectNodes gathers the accepted nodes into a flat list
 * and stores each group's separately ordered children in a NodeMap by id. orderNodes buckets the
 * nodes into rows by vertical overlap, sorts the rows, sorts within each row by the parent's
 * layout direction, applies a final sort, and then splices group children back in at their group's
 * place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Pair;

public abstract class SemanticsTreeSorter {
    /**
     * Index 0 wraps RTL_ORDER and index 1 wraps LTR_ORDER.
     */
    public static final Comparator[] COMPARATORS;
    public static final DefaultOrder DEFAULT_ORDER;

    static {
        Comparator[] comparatorArr = new Comparator[2];
        for (int i = 0; i < 2; i++) {
            SortAxis axis = i == 0 ? SortAxis.RTL_ORDER : SortAxis.LTR_ORDER;
            comparatorArr[i] = new ComparatorWrapper(new ComparatorWrapper(axis), 2);
        }
        COMPARATORS = comparatorArr;
        DEFAULT_ORDER = DefaultOrder.INSTANCE;
    }

    public static final void collectNodes(LayoutTreeNode layoutTreeNode, ArrayList arrayList, NodePredicate nodePredicate, NodePredicate nodePredicate2, NodeMap nodeMap) {
        // A node is a group only when its GROUP_KEY property is present and true; a missing
        // property counts as false.
        Object groupFlag = layoutTreeNode.config.properties.lookup(PropertyKeyRegistry.GROUP_KEY);
        boolean isGroup = (Boolean) (groupFlag == null ? Boolean.FALSE : groupFlag);
        // A group is added whenever nodePredicate accepts it, even if nodePredicate2 rejects it;
        // orderNodes later drops such a group but keeps its children.
        if (isGroup || ((Boolean) nodePredicate2.invoke(layoutTreeNode)).booleanValue()) {
            if (((Boolean) nodePredicate.invoke(layoutTreeNode)).booleanValue()) {
                arrayList.add(layoutTreeNode);
            }
        }
        List childList = LayoutTreeNode.getChildren(7, layoutTreeNode);
        if (isGroup) {
            // A group orders its own children separately; they are spliced in later.
            nodeMap.put(layoutTreeNode.id, orderNodes(layoutTreeNode, nodePredicate, nodePredicate2, childList));
            // Returning here keeps the group's descendants out of arrayList, so they reach the
            // result only through the nodeMap entry.
            return;
        }
        int size = childList.size();
        for (int i = 0; i < size; i++) {
            collectNodes((LayoutTreeNode) childList.get(i), arrayList, nodePredicate, nodePredicate2, nodeMap);
        }
    }

    public static final ArrayList orderNodes(LayoutTreeNode layoutTreeNode, NodePredicate nodePredicate, NodePredicate nodePredicate2, List list) {
        NodeMap emptyMap = NodeMapKt.EMPTY;
        // Each call uses a new map, so entries are spliced only at this level; nested groups were
        // already expanded by the recursive call that ordered them.
        NodeMap nodeMap = new NodeMap();
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            collectNodes((LayoutTreeNode) list.get(i), arrayList, nodePredicate, nodePredicate2, nodeMap);
        }
        int i2 = layoutTreeNode.layoutNode.layoutDirection == WritingDirection.Rtl ? 1 : 0;
        // Group nodes into rows whose vertical extents overlap.
        ArrayList rows = new ArrayList(arrayList.size() / 2);
        int size2 = arrayList.size() - 1;
        if (size2 >= 0) {
            int i3 = 0;
            while (true) {
                LayoutTreeNode layoutTreeNode2 = (LayoutTreeNode) arrayList.get(i3);
                placed: {
                    // The first node always opens a row, and each later node joins the first
                    // existing row it overlaps.
                    if (i3 != 0) {
                        float top = layoutTreeNode2.getBounds().top;
                        float bottom = layoutTreeNode2.getBounds().bottom;
                        // A node with no height never joins a row and always gets a row of its
                        // own.
                        boolean empty = top >= bottom;
                        int size3 = rows.size() - 1;
                        if (size3 >= 0) {
                            int i6 = 0;
                            while (true) {
                                FloatRect floatRect = (FloatRect) ((Pair) rows.get(i6)).first;
                                float rowTop = floatRect.top;
                                float rowBottom = floatRect.bottom;
                                // Overlap needs both extents to be non-empty and max(top) <
                                // min(bottom): a row at 0..100 and a node at 50..150 overlap
                                // because 50 < 100, but 0..50 and 50..90 do not.
                                if (!empty && !(rowTop >= rowBottom) && Math.max(top, rowTop) < Math.min(bottom, rowBottom)) {
                                    // The row narrows to the shared vertical band: after the
                                    // example the row spans 50..100, so a node at 0..40 starts a
                                    // new row.
                                    FloatRect merged = new FloatRect(Math.max(floatRect.left, 0.0f), Math.max(floatRect.top, top),
                                            Math.min(floatRect.right, Float.POSITIVE_INFINITY), Math.min(rowBottom, bottom));
                                    rows.set(i6, new Pair(merged, ((Pair) rows.get(i6)).second));
                                    ((List) ((Pair) rows.get(i6)).second).add(layoutTreeNode2);
                                    break placed;
                                }
                                if (i6 == size3) {
                                    break;
                                }
                                i6++;
                            }
                        }
                    }
                    rows.add(new Pair(layoutTreeNode2.getBounds(), HexUtils.newList(new LayoutTreeNode[]{layoutTreeNode2})));
                }
                if (i3 == size2) {
                    break;
                }
                i3++;
            }
        }
        CollectionSorter.sortWith(rows, SortAxis.ROW_ORDER);
        ArrayList arrayList2 = new ArrayList();
        // An Rtl parent gives i2 = 1, so index 0, the RTL_ORDER comparator, is chosen; any other
        // direction picks index 1, LTR_ORDER.
        Comparator comparator = COMPARATORS[i2 ^ 1];
        int size4 = rows.size();
        for (int i9 = 0; i9 < size4; i9++) {
            Pair pair = (Pair) rows.get(i9);
            List list2 = (List) pair.second;
            CollectionSorter.sortWith(list2, comparator);
            arrayList2.addAll(list2);
        }
        CollectionSorter.sortWith(arrayList2, new MultiComparator(DEFAULT_ORDER, 3));
        int i10 = 0;
        while (i10 <= arrayList2.size() - 1) {
            List list3 = (List) nodeMap.get(((LayoutTreeNode) arrayList2.get(i10)).id);
            if (list3 != null) {
                // A group that nodePredicate2 rejects is replaced by its children, while one it
                // accepts stays and is followed by them.
                if (!((Boolean) nodePredicate2.invoke(arrayList2.get(i10))).booleanValue()) {
                    arrayList2.remove(i10);
                } else {
                    i10++;
                }
                arrayList2.addAll(i10, list3);
                // This skips the inserted children so they are not looked up again: a kept group
                // at 2 with three children leaves i10 at 6.
                i10 += list3.size();
            } else {
                i10++;
            }
        }
        return arrayList2;
    }
}
