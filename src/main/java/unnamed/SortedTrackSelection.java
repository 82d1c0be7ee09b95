/*
 * Fixes a selection of tracks from one group. The chosen formats are sorted with a
 * SwitchComparator and each is mapped back to its index in the group; the first format after
 * sorting is reported as the selected one. Equality and hashing depend on the group and the
 * ordered index array. The enable, disable and speed callbacks change no state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class SortedTrackSelection implements MediaTrackSelection {
    public int cachedHashCode;
    public final TrackFormat[] formats;
    public final int[] trackIndices;
    public final MediaTrackGroup trackGroup;
    public final int trackCount;
    public final int trackType;

    public SortedTrackSelection(int trackType, MediaTrackGroup group, int[] tracks) {
        this.trackType = trackType;
        // At least one track is required; each entry of tracks must be a valid index into the
        // group's formats.
        Conditions.check(tracks.length > 0);
        group.getClass();
        TrackFormat[] groupFormats = group.formats;
        this.trackGroup = group;
        this.trackCount = tracks.length;
        this.formats = new TrackFormat[this.trackCount];
        for (int i = 0; i < tracks.length; i++) {
            this.formats[i] = groupFormats[tracks[i]];
        }
        // After sorting, positions no longer follow the order of tracks, so indices are recomputed
        // below from the sorted formats.
        Arrays.sort(this.formats, new SwitchComparator(1));
        this.trackIndices = new int[this.trackCount];
        for (int i2 = 0; i2 < this.trackCount; i2++) {
            TrackFormat format = this.formats[i2];
            // identity lookup of the format within the group, -1 if absent
            int index = -1;
            for (int j = 0; j < groupFormats.length; j++) {
                // Matching is by reference, so if the group holds the same format object twice,
                // both selections get the first position.
                if (format == groupFormats[j]) {
                    index = j;
                    break;
                }
            }
            this.trackIndices[i2] = index;
        }
        long[] trackBitrates = new long[this.trackCount];
    }

    /**
     * Each non-null listener i receives the sum of all bitrates and its own bitrate
     * trackBitrates[i]; e.g. bitrates {100, 300} give checkpoints (400, 100) and (400, 300).
     * trackBitrates needs at least as many entries as there are listeners.
     */
    public static void notifyListeners(ArrayList listeners, long[] trackBitrates) {
        long totalBitrate = 0;
        for (long add : trackBitrates) {
            totalBitrate += add;
        }
        for (int i = 0; i < listeners.size(); i++) {
            ReadOnlyCollectionBuilder listener = (ReadOnlyListBuilder) listeners.get(i);
            if (listener != null) {
                listener.add(new BitrateCheckpoint(totalBitrate, trackBitrates[i]));
            }
        }
    }

    @Override
    public final MediaTrackGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final int length() {
        return this.trackIndices.length;
    }

    @Override
    public final TrackFormat getFormat(int index) {
        return this.formats[index];
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return this.trackIndices[index];
    }

    @Override
    public final TrackFormat getSelectedFormat() {
        // Index 0 of the sorted array, so the comparator decides which format is selected.
        return this.formats[0];
    }

    @Override
    public final int getSelectedIndexInTrackGroup() {
        return this.trackIndices[0];
    }

    @Override
    public final int indexOf(int index) {
        // Returns the position within this selection of a group index, or -1, by a linear scan.
        for (int i = 0; i < this.trackCount; i++) {
            if (this.trackIndices[i] == index) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int hashCode() {
        // Computed once and cached; a hash that works out to 0 is recomputed on each call. Group
        // identity, not group equality, enters the hash.
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = (System.identityHashCode(this.trackGroup) * 31) + Arrays.hashCode(this.trackIndices);
        }
        return this.cachedHashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SortedTrackSelection other = (SortedTrackSelection) obj;
        if (this.trackGroup.equals(other.trackGroup) && Arrays.equals(this.trackIndices, other.trackIndices)) {
            return true;
        }
        return false;
    }

    @Override
    public void disable() {
        int i = this.trackType;
    }

    @Override
    public void enable() {
        int i = this.trackType;
    }

    @Override
    public void onPlaybackSpeed(float playbackSpeed) {
        int i = this.trackType;
    }

    private void onEnableInternal() {
    }

    private void onDisableInternal() {
    }

    public final void onResetInternal() {
    }

    private void onSpeedChangeInternal(float speed) {
    }

    public final void onUpdateInternal() {
    }

    public final void onSpeedInternal(float playbackSpeed) {
    }
}
