/*
 * Joins several child timelines into one, numbering every child window and period after those of
 * the children before it. The constructor records each child's starting window and period offset.
 * Lookups then find the owning child from a flat index, ask that child with a local index and add
 * the offset back. Period and window uids are wrapped as Pair(child uid, child's own uid), so
 * getIndexOfPeriod and getPeriodByUid can route them back through uidToIndex. Next and previous
 * navigation moves within a child first, then across children in plain or shuffleOrder order,
 * skipping empty children.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ConcatenatedTimeline extends Response {
    /**
     * Starting flat period index of each child, parallel to timelines and windowOffsets.
     */
    public final int[] periodOffsets;
    public final Response[] timelines;
    /**
     * Maps each child uid to its position; if two children share a uid the later one wins, since
     * put replaces the earlier entry.
     */
    public final HashMap uidToIndex;
    public final ShuffleIndices shuffleOrder;
    public final int windowCount;
    /**
     * Taken from the shuffle order's length, not from timelines.length; the navigation methods use
     * it as the number of children.
     */
    public final int childCount;
    public final int[] windowOffsets;
    public final Object[] uids;
    public final int periodCount;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Reads timeline and uid from each TimelineSource in list order, so position i in both arrays
     * belongs to the same source.
     */
    public ConcatenatedTimeline(ArrayList arrayList, ShuffleIndices shuffleOrder) {
        this(toTimelines((ArrayList)arrayList), toUids((ArrayList)arrayList), shuffleOrder);
    }

    public ConcatenatedTimeline(Response[] timelines, Object[] uids, ShuffleIndices shuffleOrder) {
        int windowOffset;
        int periodOffset;
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.shuffled.length;
        int n2 = timelines.length;
        this.timelines = timelines;
        this.periodOffsets = new int[n2];
        this.windowOffsets = new int[n2];
        this.uids = uids;
        this.uidToIndex = new HashMap();
        // Example: children with 2, 0 and 3 windows give windowOffsets {0, 2, 2} and windowCount
        // 5; an empty child shares its offset with the child after it.
        windowOffset = 0;
        periodOffset = 0;
        int timelineIndex = 0;
        for (Response timeline : timelines) {
            this.timelines[timelineIndex] = timeline;
            this.windowOffsets[timelineIndex] = windowOffset;
            this.periodOffsets[timelineIndex] = periodOffset;
            windowOffset += timeline.getWindowCount();
            periodOffset += this.timelines[timelineIndex].getPeriodCount();
            // The post-increment stores the current position as the map value, then advances to
            // the next child.
            this.uidToIndex.put(uids[timelineIndex], timelineIndex++);
        }
        this.windowCount = windowOffset;
        this.periodCount = periodOffset;
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffled) {
        // With no children there is no window at all.
        if (this.childCount == 0) return -1;
        // Shuffled order starts at the first entry of shuffled; plain order starts at child 0.
        int n = shuffled ? (this.shuffleOrder.shuffled.length > 0 ? this.shuffleOrder.shuffled[0] : -1) : 0;
        // Empty children have no windows, so the walk moves on until it finds a child with windows
        // or the order runs out.
        while (this.timelines[n].isEmpty()) {
            
            if ((n = this.getNextIndex(n, shuffled)) == -1) return -1; 
        }
        // The child's local first window plus its offset gives the flat window index.
        return this.windowOffsets[n] + this.timelines[n].getFirstWindowIndex(shuffled);
    }

    @Override
    public final int getIndexOfPeriod(Object periodUid) {
        // Only Pair uids, as built by getUidOfPeriod and getPeriod, can be routed to a child;
        // anything else is unknown.
        if (!(periodUid instanceof Pair)) return -1;
        int index;
        Object concatenatedUid = ((Pair<Object, Object>) periodUid).first;
        Object childUid = ((Pair<Object, Object>) periodUid).second;
        index = this.uidToIndex.get(concatenatedUid) == null ? -1 : (Integer)this.uidToIndex.get(concatenatedUid);
        if (index == -1) return -1;
        int periodIndexInChild = this.timelines[index].getIndexOfPeriod(childUid);
        if (periodIndexInChild == -1) return -1;
        // Example: with periodOffsets {0, 4}, local period 1 in child 1 is flat period 5.
        return this.periodOffsets[index] + periodIndexInChild;
    }

    @Override
    public final int getLastWindowIndex(boolean shuffled) {
        if (this.childCount == 0) return -1;
        int n = this.childCount - 1;
        // In shuffled mode the last child is the last entry of shuffled; otherwise it is
        // childCount - 1.
        n = shuffled ? (this.shuffleOrder.shuffled.length > 0 ? this.shuffleOrder.shuffled[this.shuffleOrder.shuffled.length - 1] : -1) : n;
        while (this.timelines[n].isEmpty()) {
            
            if ((n = this.getPreviousIndex(n, shuffled)) == -1) return -1; 
        }
        return this.windowOffsets[n] + this.timelines[n].getLastWindowIndex(shuffled);
    }

    @Override
    public final int getNextWindowIndex(int currentWindowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Searching for currentWindowIndex + 1 makes the floor search land on the last child whose
        // offset is at or below the current index, passing over empty children that share that
        // offset; with offsets {0, 2, 2} and index 3 it selects child 2.
        int n = StringUtils.binarySearchFloor(this.windowOffsets, currentWindowIndex + 1, false, false);
        int windowOffset = this.windowOffsets[n];
        // Repeat mode 2 is not passed to the child, which gets 0 instead, so the child returns -1
        // at its end and wrap-around is decided here across all children.
        int childRepeatMode = repeatMode != 2 ? repeatMode : 0;
        int nextWindowIndexInChild = this.timelines[n].getNextWindowIndex(currentWindowIndex - windowOffset, childRepeatMode, shuffleModeEnabled);
        // Still inside the same child, so only the offset is added back.
        if (nextWindowIndexInChild != -1) {
            return windowOffset + nextWindowIndexInChild;
        }
        int nextIndex = this.getNextIndex(n, shuffleModeEnabled);
        // Children without windows are skipped.
        while (nextIndex != -1 && this.timelines[nextIndex].isEmpty()) {
            nextIndex = this.getNextIndex(nextIndex, shuffleModeEnabled);
        }
        if (nextIndex != -1) {
            return this.windowOffsets[nextIndex] + this.timelines[nextIndex].getFirstWindowIndex(shuffleModeEnabled);
        }
        // Past the last child, mode 2 wraps to the first window overall; every other mode ends
        // with -1.
        if (repeatMode == 2) return getFirstWindowIndex(shuffleModeEnabled);
        return -1;
    }

    @Override
    public final PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds) {
        // The same floor search, over period offsets, finds the child that owns the period.
        int childIndex = StringUtils.binarySearchFloor(this.periodOffsets, periodIndex + 1, false, false);
        int windowOffset = this.windowOffsets[childIndex];
        int periodOffset = this.periodOffsets[childIndex];
        this.timelines[childIndex].getPeriod(periodIndex - periodOffset, period, setIds);
        // The child reports a local window index, so the child's window offset is added.
        period.windowIndex += windowOffset;
        if (setIds) {
            Object childUid = this.uids[childIndex];
            Object periodUid = period.uid;
            // getClass throws NullPointerException if the child left uid null, so a null is never
            // wrapped into the Pair.
            periodUid.getClass();
            // Wrapping with the child uid is what lets getIndexOfPeriod and getPeriodByUid find
            // this child again.
            period.uid = Pair.create(childUid, periodUid);
        }
        return period;
    }

    @Override
    public final PeriodInfo getPeriodByUid(Object uid, PeriodInfo period) {
        // Expects the Pair form produced by getUidOfPeriod; any other type fails the cast.
        Pair pair = (Pair)uid;
        Object concatenatedUid = pair.first;
        Object childUid = pair.second;
        int index = this.uidToIndex.get(concatenatedUid) == null ? -1 : (Integer)this.uidToIndex.get(concatenatedUid);
        int windowOffset = this.windowOffsets[index];
        this.timelines[index].getPeriodByUid(childUid, period);
        period.windowIndex = windowOffset + period.windowIndex;
        // The caller's composite uid is kept on the period, not the child's own uid.
        period.uid = uid;
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return this.periodCount;
    }

    @Override
    public final int getPreviousWindowIndex(int currentWindowIndex, int repeatMode) {
        int childIndex = StringUtils.binarySearchFloor(this.windowOffsets, currentWindowIndex + 1, false, false);
        int windowOffset = this.windowOffsets[childIndex];
        // As in getNextWindowIndex, mode 2 is handled here rather than by the child.
        int childRepeatMode = repeatMode == 2 ? 0 : repeatMode;
        int previousWindowIndexInChild = this.timelines[childIndex].getPreviousWindowIndex(currentWindowIndex - windowOffset, childRepeatMode);
        if (previousWindowIndexInChild != -1) {
            return windowOffset + previousWindowIndexInChild;
        }
        // This walk back across children always follows plain child order, whatever the shuffle
        // setting.
        int previousIndex = this.getPreviousIndex(childIndex, false);
        while (previousIndex != -1 && this.timelines[previousIndex].isEmpty()) {
            previousIndex = this.getPreviousIndex(previousIndex, false);
        }
        if (previousIndex != -1) {
            return this.windowOffsets[previousIndex] + this.timelines[previousIndex].getLastWindowIndex(false);
        }
        // Before the first child, only mode 2 wraps, to the last window in plain order.
        if (repeatMode != 2) return -1;
        return this.getLastWindowIndex(false);
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        int childIndex = StringUtils.binarySearchFloor(this.periodOffsets, periodIndex + 1, false, false);
        int periodOffset = this.periodOffsets[childIndex];
        Object childPeriodUid = this.timelines[childIndex].getUidOfPeriod(periodIndex - periodOffset);
        Object childUid = this.uids[childIndex];
        return Pair.create(childUid, childPeriodUid);
    }

    @Override
    public final WindowInfo getWindow(int windowIndex, WindowInfo window, long position) {
        int childIndex = StringUtils.binarySearchFloor(this.windowOffsets, windowIndex + 1, false, false);
        int windowOffset = this.windowOffsets[childIndex];
        int periodOffset = this.periodOffsets[childIndex];
        this.timelines[childIndex].getWindow(windowIndex - windowOffset, window, position);
        Object childUid = this.uids[childIndex];
        Object windowUid = window.uid;
        // A child reporting the shared single-window uid is identified by its child uid alone; any
        // other window uid is paired with the child uid.
        if (WindowInfo.SINGLE_WINDOW_UID != windowUid) {
            childUid = Pair.create(childUid, windowUid);
        }
        window.uid = childUid;
        // The window's period range moves into the flat numbering, as windowIndex does in
        // getPeriod.
        window.firstPeriodIndex += periodOffset;
        window.lastPeriodIndex += periodOffset;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return this.windowCount;
    }

    /**
     * Shuffled mode reads this child's position from indexInShuffled and returns the child stored
     * one position later in shuffled; both orders return -1 when there is no later child.
     */
    public final int getNextIndex(int index, boolean shuffled) {
        if (shuffled) {
            int next = this.shuffleOrder.indexInShuffled[index] + 1;
            int[] shuffledIndices = this.shuffleOrder.shuffled;
            if (next < shuffledIndices.length) {
                return shuffledIndices[next];
            }
            return -1;
        }
        if (index >= this.childCount - 1) return -1;
        return index + 1;
    }

    /**
     * Mirrors getNextIndex: one step back in shuffled or plain order, or -1 before the start.
     */
    public final int getPreviousIndex(int index, boolean shuffled) {
        if (shuffled) {
            int previous = this.shuffleOrder.indexInShuffled[index] - 1;
            if (previous >= 0) {
                return this.shuffleOrder.shuffled[previous];
            }
            return -1;
        }
        if (index <= 0) return -1;
        return index - 1;
    }

    /**
     * Every element is cast to TimelineSource, so any other element type throws
     * ClassCastException.
     */
    private static Response[] toTimelines(ArrayList arrayList) {
        Response[] responseArray = new Response[arrayList.size()];
        int index = 0;
        Iterator cachingProxy = arrayList.iterator();
        while (cachingProxy.hasNext()) {
            responseArray[index++] = ((TimelineSource)cachingProxy.next()).getTimeline();
        }
        return responseArray;
    }

    private static Object[] toUids(ArrayList arrayList) {
        Object[] objectArray = new Object[arrayList.size()];
        int index = 0;
        Iterator cachingProxy = arrayList.iterator();
        while (cachingProxy.hasNext()) {
            objectArray[index++] = ((TimelineSource)cachingProxy.next()).getUid();
        }
        return objectArray;
    }
}
