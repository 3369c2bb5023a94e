/*
 * Shared base for a selection of tracks from one TrackGroupInfo. The constructor takes the formats
 * at the given group indices and sorts them with the comparator. It then records in indexMap each
 * sorted position's index in the group. formats and blacklistUntil are indexed by sorted position,
 * not by group index. Exclusion is time-based: blacklistUntil holds an elapsed-realtime deadline
 * per position, and excludeTrack refuses to exclude the last usable track. Subclasses supply
 * getSelectedIndex, which the selected-format and selected-index getters read through.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public abstract class TrackSelectionBase implements TrackSelectionContract {
    public static final OrderedComparator EMPTY_CHECK = new OrderedComparator((byte) 2);
    /**
     * Zero until hashCode first stores a computed value.
     */
    public int hashCodeCache;
    public final TrackGroupInfo group;
    public final int length;
    public final TrackFormat[] formats;
    public final int[] indexMap;
    public final long[] blacklistUntil;

    public TrackSelectionBase(TrackGroupInfo trackGroup, int[] iArr, Comparator comparator) {
        int length = iArr.length;
        // At least one track is required, so an empty index array fails this state check.
        Preconditions2.checkState(length > 0);
        trackGroup.getClass();
        this.group = trackGroup;
        this.length = iArr.length;
        this.formats = new TrackFormat[this.length];
        // Example: indices {4, 1} copy group formats 4 and 1. If the comparator puts format 1
        // first, indexMap becomes {1, 4}.
        for (int i = 0; i < iArr.length; i++) {
            this.formats[i] = trackGroup.formats[iArr[i]];
        }
        comparator.getClass();
        Arrays.sort(this.formats, comparator);
        this.indexMap = new int[this.length];
        for (int i2 = 0; i2 < this.length; i2++) {
            this.indexMap[i2] = trackGroup.indexOf(this.formats[i2]);
        }
        // Starts all zero, so no track is excluded at any non-negative time until excludeTrack
        // sets a deadline.
        this.blacklistUntil = new long[this.length];
    }

    @Override // unnamed.TrackSelectionContract
    public final boolean isTrackExcluded(int i, long j) {
        // Excluded only while the deadline lies strictly after the given time; at the deadline
        // itself the track counts as usable again.
        return this.blacklistUntil[i] > j;
    }

    @Override // unnamed.TrackSelectionContract
    public final void clearExclusions() {
        Arrays.fill(this.blacklistUntil, 0L);
    }

    @Override // unnamed.TrackSelectionContract
    public final TrackFormat getFormat(int i) {
        return this.formats[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackSelectionBase other = (TrackSelectionBase) obj;
        // Equal only for the same class, an equal group and the same group indices in the same
        // sorted order.
        return this.group.equals(other.group) && Arrays.equals(this.indexMap, other.indexMap);
    }

    @Override // unnamed.TrackSelectionContract
    public final int getIndexInTrackGroup(int i) {
        return this.indexMap[i];
    }

    @Override // unnamed.TrackSelectionContract
    public void enable() {
    }

    @Override // unnamed.TrackSelectionContract
    public final boolean excludeTrack(int i, long j) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // An already excluded track may always be extended; otherwise another usable track must remain.
        boolean canExclude = isTrackExcluded(i, elapsedRealtime);
        // Example: with two tracks where track 1 is excluded and track 0 is not, excluding track 0
        // finds no other usable track and returns false with nothing changed.
        for (int i2 = 0; i2 < this.length && !canExclude; i2++) {
            canExclude = i2 != i && !isTrackExcluded(i2, elapsedRealtime);
        }
        if (!canExclude) {
            return false;
        }
        long[] jArr = this.blacklistUntil;
        // Keeps the later of the existing deadline and now plus the duration, so an exclusion is
        // never shortened.
        jArr[i] = Math.max(jArr[i], AtomTypes.saturatedAdd(elapsedRealtime, j));
        return true;
    }

    @Override
    public final int hashCode() {
        // A computed value of 0 looks the same as not yet computed, so it is recomputed on every
        // call.
        int i = this.hashCodeCache;
        if (i != 0) {
            return i;
        }
        int iIdentityHashCode = (System.identityHashCode(this.group) * 31) + Arrays.hashCode(this.indexMap);
        this.hashCodeCache = iIdentityHashCode;
        return iIdentityHashCode;
    }

    @Override // unnamed.TrackSelectionContract
    public void onPlaybackSpeed(float f) {
    }

    @Override // unnamed.TrackSelectionContract
    public final int indexOfTrack(int i) {
        // Linear search by group index; returns -1 when that group track is not in this selection.
        for (int i2 = 0; i2 < this.length; i2++) {
            if (this.indexMap[i2] == i) {
                return i2;
            }
        }
        return -1;
    }

    @Override // unnamed.TrackSelectionContract
    public final int length() {
        return this.indexMap.length;
    }

    @Override // unnamed.TrackSelectionContract
    public final TrackGroupInfo getTrackGroup() {
        return this.group;
    }

    @Override // unnamed.TrackSelectionContract
    public final int indexOfFormat(TrackFormat format) {
        for (int i = 0; i < this.length; i++) {
            // Matches by reference, not equals, so only the exact TrackFormat objects taken from
            // the group are found.
            if (this.formats[i] == format) {
                return i;
            }
        }
        return -1;
    }

    @Override // unnamed.TrackSelectionContract
    public final void onPlayWhenReadyChanged(boolean playWhenReady) {
    }

    @Override // unnamed.TrackSelectionContract
    public void disable() {
    }

    @Override // unnamed.TrackSelectionContract
    public final int getSelectedIndexInTrackGroup() {
        return this.indexMap[getSelectedIndex()];
    }

    @Override // unnamed.TrackSelectionContract
    public final TrackFormat getSelectedFormat() {
        return this.formats[getSelectedIndex()];
    }

    @Override // unnamed.TrackSelectionContract
    public int evaluateQueueSize(List list, long j) {
        // Default keeps the whole queue by returning its full size.
        return list.size();
    }
}
