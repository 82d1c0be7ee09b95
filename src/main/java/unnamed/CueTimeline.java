/*
 * Keeps one mutable ArrayList, cues, whose element type depends on which methods a caller uses.
 * The CueIndex methods read it as TimedCues sorted by start time, the resource constructor and
 * deactivateEntries as ResourceEntry, and collectLiveReferences as weak references. The path
 * methods store drawing nodes, joinText and collectTags read TextLine, getTargetClasses reads
 * ClassPair, and addEntry stores strings. Elements are never checked, so a caller must read the
 * list only with the methods that match what it stored, or the casts throw ClassCastException. The
 * kind field changes only the initial capacity and toString.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CueTimeline implements CueIndex {
    // Selects which role the list plays; set by the constructors.
    public final int kind;
    public ArrayList cues;

    /**
     * The video entry always comes first (callback id 0) and the audio entry second (id 1). After
     * them come one entry, with id 2, for each distinct non-null source key from the batches and
     * track refs.
     */
    public CueTimeline(AdConfig config, ResourceFetcher fetcher, com.five_corp.ad.a listener) {
        kind = 7;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ResourceEntry(fetcher, config.video.key, new ResourceCallback(listener, 0), config.unitId));
        arrayList.add(new ResourceEntry(fetcher, config.audio.key, new ResourceCallback(listener, 1), config.unitId));
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        List batches = config.batches;
        // Batches may be null, but trackRefs is iterated unconditionally and must not be null.
        if (batches != null) {
            Iterator it = batches.iterator();
            while (it.hasNext()) {
                CacheKey2ForSegment2 source = ((ItemBatch) it.next()).source;
                if (source != null) {
                    hashSet2.add(source);
                }
            }
        }
        Iterator it2 = config.trackRefs.iterator();
        while (it2.hasNext()) {
            CacheKey2ForSegment2 key = ((TrackRef) it2.next()).key;
            if (key != null) {
                hashSet2.add(key);
            }
        }
        // The keys are deduplicated through the sets, so the id-2 entries follow HashSet iteration
        // order, not config order.
        hashSet.addAll(hashSet2);
        Iterator it3 = hashSet.iterator();
        while (it3.hasNext()) {
            arrayList.add(new ResourceEntry(fetcher, (CacheKey2ForSegment2) it3.next(), new ResourceCallback(listener, 2), config.unitId));
        }
        this.cues = arrayList;
    }

    // Inserts the entry sorted by start time; returns whether it is visible at the given time.
    @Override
    public boolean addCue(TimedCues entry, long time) {
        List list = this.cues;
        // The start time must not be -9223372036854775807. An end time with that value counts as
        // open-ended.
        Preconditions5.checkState(entry.startTime != -9223372036854775807L);
        boolean z = entry.startTime <= time && (entry.endTime == -9223372036854775807L || time < entry.endTime);
        // The scan runs from the back and inserts after the last entry whose start is at or before
        // the new start, so equal starts keep their arrival order.
        for (int size = list.size() - 1; size >= 0; size--) {
            if (entry.startTime >= ((TimedCues) list.get(size)).startTime) {
                list.add(size + 1, entry);
                return z;
            }
            // The new entry stays visible only if every later-starting entry it passes starts
            // after the given time. For example, with starts [0, 10] and time 12, adding start 5
            // gives false, because the entry at 10 has already begun.
            z = ((TimedCues) list.get(size)).startTime > time && z;
        }
        list.add(0, entry);
        return z;
    }

    @Override
    public FrozenList getCueAt(long time) {
        FrozenList cuesAtTime;
        // The entry just before the index is the latest one that started at or before the given
        // time. Index 0 means no entry has started yet.
        int index = findInsertionIndex(time);
        if (index == 0) {
            return ArrayFrozenList.EMPTY;
        }
        TimedCues entry = (TimedCues) this.cues.get(index - 1);
        long endTime = entry.endTime;
        if (endTime == -9223372036854775807L || time < endTime) {
            cuesAtTime = entry.result;
        } else {
            cuesAtTime = ArrayFrozenList.EMPTY;
        }
        return cuesAtTime;
    }

    @Override
    public long getNextCueTime(long time) {
        List list = this.cues;
        if (list.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (time < ((TimedCues) list.get(0)).startTime) {
            return ((TimedCues) list.get(0)).startTime;
        }
        for (int i = 1; i < list.size(); i++) {
            long j2 = ((TimedCues) list.get(i)).startTime;
            long j3 = ((TimedCues) list.get(i)).startTime;
            if (time < j2) {
                long j4 = ((TimedCues) list.get(i - 1)).endTime;
                // An earlier end between the given time and the next start wins. With entries
                // [0..5] and [10..] at time 3, the result is 5.
                return (j4 == -9223372036854775807L || j4 <= time || j4 >= j3) ? j3 : j4;
            }
        }
        // Past every start, the last entry's end is returned if it is still ahead of the given
        // time.
        long j5 = ((TimedCues) CollectionUtils.getLast(list)).endTime;
        if (j5 == -9223372036854775807L || time >= j5) {
            return Long.MIN_VALUE;
        }
        return j5;
    }

    @Override
    public long getPreviousCueTime(long time) {
        List list = this.cues;
        if (list.isEmpty() || time < ((TimedCues) list.get(0)).startTime) {
            return -9223372036854775807L;
        }
        int i = 1;
        while (i < list.size()) {
            long j2 = ((TimedCues) list.get(i)).startTime;
            if (time == j2) {
                return j2;
            }
            if (time < j2) {
                TimedCues entry = (TimedCues) list.get(i - 1);
                long j3 = entry.endTime;
                // With entries [0..5] and [10..] at time 7, the first entry has ended, so the
                // result is its end, 5. If it were still running, its start would be returned.
                return (j3 == -9223372036854775807L || j3 > time) ? entry.startTime : j3;
            }
            i++;
        }
        TimedCues lastEntry = (TimedCues) CollectionUtils.getLast(list);
        long j4 = lastEntry.endTime;
        if (j4 == -9223372036854775807L || time < j4) {
            return lastEntry.startTime;
        }
        return j4;
    }

    @Override
    public void discardCuesBefore(long time) {
        // Removes every entry whose start is at or before the given time.
        int index = findInsertionIndex(time);
        if (index > 0) {
            this.cues.subList(0, index).clear();
        }
    }

    // Index of the first entry that starts after the given time.
    public int findInsertionIndex(long time) {
        for (int i = 0; i < this.cues.size(); i++) {
            if (time < ((TimedCues) this.cues.get(i)).startTime) {
                return i;
            }
        }
        return this.cues.size();
    }

    @Override
    public void clear() {
        this.cues.clear();
    }

    /**
     * Only unfinished, active entries whose key type is 1 are switched off. Those whose key mode
     * is 2 also have their position reset to 0.
     */
    public void deactivateEntries() {
        for (ResourceEntry entry : (ArrayList<ResourceEntry>) this.cues) {
            if (!entry.finished) {
                CacheKey2ForSegment2 key = entry.key;
                if (key.type != 1 || !entry.active) {
                    continue;
                }
                if (key.mode == 2) {
                    entry.position = 0L;
                }
                entry.active = false;
            }
        }
    }

    // Drops cleared weak references and adds the live referents to the collection.
    public void collectLiveReferences(AbstractCollection collection) {
        // A new list is built and assigned instead of removing entries while iterating.
        ArrayList list = new ArrayList();
        Iterator iterator = this.cues.iterator();
        while (iterator.hasNext()) {
            Reference reference = (WeakReference) iterator.next();
            Object referent = reference.get();
            if (referent != null) {
                list.add(reference);
                collection.add(referent);
            }
        }
        this.cues = list;
    }

    public void addEntry(Object value, String name) {
        // For example, addEntry(3, "size") stores "size=3". With kind 1, toString prints these
        // strings.
        this.cues.add(name + "=" + value);
    }

    public void close() {
        this.cues.add(CloseNode.INSTANCE);
    }

    /**
     * Each path method appends exactly one node, so the list records the commands in call order.
     */
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.cues.add(new CurveToNode(x1, y1, x2, y2, x3, y3));
    }

    public String joinText() {
        List list = this.cues;
        StringBuilder builder = new StringBuilder();
        // The texts are joined with '\n' and no trailing newline. An empty list gives "".
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                builder.append('\n');
            }
            builder.append(((TextLine) list.get(i)).text);
        }
        return builder.toString();
    }

    public ArrayList collectTags() {
        ArrayList list = new ArrayList();
        // Tags are kept in line order, and lines without a tag are skipped.
        for (TextLine line : (ArrayList<TextLine>) this.cues) {
            LineTag tag = line.tag;
            if (tag != null) {
                list.add(tag);
            }
        }
        return list;
    }

    public ArrayList getTargetClasses(Class fromClass, Class toClass) {
        ArrayList list;
        // Synchronized on this, so lookups do not overlap other synchronized use of this instance.
        synchronized (this) {
            list = new ArrayList();
            // If toClass is already assignable from fromClass, the result is just [toClass]. For
            // example, Integer to Number gives [Number].
            if (!toClass.isAssignableFrom(fromClass)) {
                for (ClassPair pair : (ArrayList<ClassPair>) this.cues) {
                    // A pair matches if it accepts fromClass and produces a subtype of toClass.
                    // Duplicates are skipped with a linear contains check, and list order is kept.
                    if (pair.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(pair.toClass) && !list.contains(pair.toClass)) {
                        list.add(pair.toClass);
                    }
                }
                return list;
            }
            list.add(toClass);
        }
        return list;
    }

    public void horizontalTo(float x) {
        this.cues.add(new HorizontalToNode(x));
    }

    public void horizontalToRelative(float dx) {
        this.cues.add(new RelativeHorizontalToNode(dx));
    }

    public void lineTo(float x, float y) {
        this.cues.add(new LineToNode(x, y));
    }

    public void lineToRelative(float dx, float dy) {
        this.cues.add(new RelativeLineToNode(dx, dy));
    }

    public void moveTo(float x, float y) {
        this.cues.add(new MoveToNode(x, y));
    }

    public void moveToRelative(float dx, float dy) {
        this.cues.add(new RelativeMoveToNode(dx, dy));
    }

    @Override
    public String toString() {
        // Only kind 1 prints the list contents; every other kind uses Object's default.
        switch (kind) {
            case 1:
                return this.cues.toString();
            default:
                return super.toString();
        }
    }

    public void quadToRelative(float dx1, float dy1, float dx2, float dy2) {
        this.cues.add(new RelativeQuadToNode(dx1, dy1, dx2, dy2));
    }

    public void reflectiveCurveToRelative(float dx1, float dy1, float dx2, float dy2) {
        this.cues.add(new RelativeReflectiveCurveToNode(dx1, dy1, dx2, dy2));
    }

    public void reflectiveQuadTo(float x, float y) {
        this.cues.add(new ReflectiveQuadToNode(x, y));
    }

    public void reflectiveQuadToRelative(float dx, float dy) {
        this.cues.add(new RelativeReflectiveQuadToNode(dx, dy));
    }

    public void verticalToRelative(float dy) {
        this.cues.add(new RelativeVerticalToNode(dy));
    }

    public CueTimeline(int kind) {
        this.kind = kind;
        // Every kind starts with an empty list. Only kind 2 reserves capacity for 32, and capacity
        // does not limit the size.
        switch (kind) {
            case 1:
                this.cues = new ArrayList();
                return;
            case 2:
                this.cues = new ArrayList(32);
                return;
            case 3:
                this.cues = new ArrayList();
                return;
            case 4:
                this.cues = new ArrayList();
                return;
            case 5:
                this.cues = new ArrayList();
                return;
            case 6:
                this.cues = new ArrayList();
                return;
            default:
                this.cues = new ArrayList();
                return;
        }
    }
}
