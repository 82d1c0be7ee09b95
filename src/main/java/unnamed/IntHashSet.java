/*
 * Open-addressing set of ints whose slot states live in a parallel array of control bytes, packed
 * eight per long. contains hashes the element into a 7-bit tag and a start slot, then scans groups
 * of eight control bytes for lanes holding that tag and checks each candidate against elements.
 * equals, hashCode and toString instead walk the control words in order and visit only lanes whose
 * top bit is clear. All four fields are public, and whoever fills them must keep them consistent.
 */
package unnamed;

public abstract class IntHashSet {

    /**
     * The element for lane j of control word i sits at index i * 8 + j.
     */
    public int[] elements;

    /**
     * One byte per slot; a byte below 128 means the slot holds an element. contains also reads the
     * word after a group's start word, so the array needs that extra word.
     */
    public long[] controlBytes;

    public int size;

    /**
     * Every computed slot index is masked with this value, so offsets wrap around the table.
     */
    public int mask;

    // Probes eight control bytes at a time; an empty slot in the group ends the search.
    public final boolean contains(int element) {
        int hash = Integer.hashCode(element) * -862048943;
        int spread = hash ^ hash << 16;
        int tag = spread & 0x7f;
        int mask = this.mask;
        // The low 7 bits of the spread hash form the tag and the bits above them give the start
        // slot; a spread of 0x1234 gives tag 0x34 and offset 36 before masking.
        int offset = spread >>> 7 & mask;
        int step = 0;
        while (true) {
            long[] controlBytes = this.controlBytes;
            int wordIndex = offset >> 3;
            int shift = (offset & 7) << 3;
            long before = controlBytes[wordIndex] >>> shift;
            // Joins the two words so the group begins at any byte: offset 13 gives word 1 and
            // shift 40, taking bytes 5 to 7 of word 1 and bytes 0 to 4 of word 2. When shift is 0,
            // a Java long shift by 64 acts as a shift by 0, so the sign mask zeroes the second
            // word.
            long group = controlBytes[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | before;
            long convertTag = tag * 72340172838076673L ^ group;
            // Multiplying replicates the tag into all eight bytes, and the XOR makes matching
            // bytes zero. The zero-byte test then sets 0x80 in those lanes, but a lane is only a
            // candidate until elements confirms it.
            long matches = ~convertTag & convertTag - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int index;
                if (matches != 0L) {
                    // The lowest set bit gives the lane (bits 15 and below give lane 1), which is
                    // added to offset and wrapped.
                    index = (Long.numberOfTrailingZeros(matches) >> 3) + offset & mask;
                    if (elements[index] != element) {
                        matches &= matches - 1L;
                        continue;
                    }
                } else {
                    // Picks lanes whose top bit is set and whose second-lowest bit is clear.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        // step grows by 8 each round, so a search starting at 5 moves on to 13, 29
                        // and then 53, all masked.
                        offset = offset + step & mask;
                        break;
                    }
                    index = -1;
                }
                return index >= 0;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IntHashSet)) {
            return false;
        }
        IntHashSet other = (IntHashSet) o;
        // Equal sizes, together with every element of this set being found in other, give equality
        // without walking other's slots.
        if (other.size != size) {
            return false;
        }
        int[] e = elements;
        long[] controlBytes = this.controlBytes;
        int lastPosition = controlBytes.length - 2;
        if (lastPosition >= 0) {
            int i = 0;
            while (true) {
                long controlWord = controlBytes[i];
                // Skips a word whose every byte has its top bit set and lowest bit clear, since
                // none of its lanes is below 128.
                if ((~controlWord << 7 & controlWord & 0x8080808080808080L) != 0x8080808080808080L) {
                    // end is 8 for words before lastPosition and 7 on that word, after which the
                    // walk ends; the array's last word is never scanned.
                    int end = 8 - (~(i - lastPosition) >>> 31);
                    for (int j = 0; j < end; j++) {
                        if ((0xffL & controlWord) < 128L && !other.contains(e[(i << 3) + j])) {
                            return false;
                        }
                        controlWord >>= 8;
                    }
                    if (end != 8) {
                        return true;
                    }
                }
                if (i == lastPosition) {
                    return true;
                }
                i++;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int[] e = elements;
        long[] controlBytes = this.controlBytes;
        int lastPosition = controlBytes.length - 2;
        if (lastPosition >= 0) {
            int i = 0;
            int h = 0;
            while (true) {
                long controlWord = controlBytes[i];
                if ((~controlWord << 7 & controlWord & 0x8080808080808080L) != 0x8080808080808080L) {
                    int end = 8 - (~(i - lastPosition) >>> 31);
                    for (int j = 0; j < end; j++) {
                        if ((0xffL & controlWord) < 128L) {
                            // Integer.hashCode returns the value itself, so the hash is the
                            // wrapping sum of the elements: {1, 2} gives 3 in either slot order,
                            // matching equals.
                            h = Integer.hashCode(e[(i << 3) + j]) + h;
                        }
                        controlWord >>= 8;
                    }
                    if (end != 8) {
                        return h;
                    }
                }
                if (i == lastPosition) {
                    return h;
                }
                i++;
            }
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        int[] e = elements;
        long[] controlBytes = this.controlBytes;
        int lastPosition = controlBytes.length - 2;
        if (lastPosition >= 0) {
            int i = 0;
            int count = 0;
            outer:
            while (true) {
                long controlWord = controlBytes[i];
                if ((~controlWord << 7 & controlWord & 0x8080808080808080L) != 0x8080808080808080L) {
                    int end = 8 - (~(i - lastPosition) >>> 31);
                    for (int j = 0; j < end; j++) {
                        if ((0xffL & controlWord) < 128L) {
                            int element = e[(i << 3) + j];
                            if (count != 0) {
                                sb.append(", ");
                            }
                            if (count == -1) {
                                sb.append("...");
                                break outer;
                            }
                            // Elements appear in slot order, not numeric order, so the set {1, 3}
                            // can print as [3, 1]; an empty set prints [].
                            sb.append(element);
                            count++;
                        }
                        controlWord >>= 8;
                    }
                    if (end != 8) {
                        break;
                    }
                }
                if (i == lastPosition) {
                    break;
                }
                i++;
            }
        }
        return sb.append("]").toString();
    }
}
