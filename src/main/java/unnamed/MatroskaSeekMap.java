/*
 * Builds a seek index for one track from its Matroska cue points: each cue gives a time and a byte
 * position, and consecutive cues yield chunk sizes and durations. The arrays go into an rg1 that
 * answers seek queries in c; when the track has no cues, c returns a kca holding nca.c twice. e
 * reports whether the track has cues, and g returns the stored duration.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

public final class MatroskaSeekMap implements lca {
    public final SparseArray cuePointsByTrack;
    public final long durationUs;
    public final int trackId;
    public final rg1 seekIndex;

    public MatroskaSeekMap(SparseArray cuePointsByTrack, long durationUs, int trackId, long segmentOffset, long segmentSize) {
        this.cuePointsByTrack = cuePointsByTrack;
        this.durationUs = durationUs;
        this.trackId = trackId;
        // A missing or empty cue list leaves seekIndex null.
        List cuePointsForTrack = (List) cuePointsByTrack.get(trackId);
        rg1 index;
        if (cuePointsForTrack != null && !cuePointsForTrack.isEmpty()) {
            int size = cuePointsForTrack.size();
            int[] sizes = new int[size];
            long[] offsets = new long[size];
            long[] durations = new long[size];
            long[] times = new long[size];
            for (int i = 0; i < size; i++) {
                CuePoint cuePoint = (CuePoint) cuePointsForTrack.get(i);
                times[i] = cuePoint.timeUs;
                offsets[i] = cuePoint.position;
            }
            int last = size - 1;
            for (int i = 0; i < last; i++) {
                // Entry i spans from its cue to the next one; positions 100 and 400 give a size of
                // 300.
                sizes[i] = (int) (offsets[i + 1] - offsets[i]);
                durations[i] = times[i + 1] - times[i];
            }
            // The last kept cue point is the first one (from the end) before the total duration;
            // it spans to the end of the segment.
            int lastKept;
            // The loop stops at index 0, so at least one cue survives even when every time is at
            // or past durationUs.
            for (lastKept = last; lastKept > 0 && times[lastKept] >= durationUs; lastKept--) {}
            sizes[lastKept] = (int) (segmentOffset + segmentSize - offsets[lastKept]);
            durations[lastKept] = durationUs - times[lastKept];
            if (lastKept < last) {
                yag.F("MatroskaExtractor",
                        "Discarding trailing cue points with timestamps greater than total duration.");
                // Example: times 0, 5 and 12 s with a 10 s duration keep two entries; the second
                // now lasts 5 s and reaches the segment end, and the third is dropped.
                lastKept++;
                sizes = Arrays.copyOf(sizes, lastKept);
                offsets = Arrays.copyOf(offsets, lastKept);
                durations = Arrays.copyOf(durations, lastKept);
                times = Arrays.copyOf(times, lastKept);
            }
            index = new rg1(sizes, offsets, durations, times);
        } else {
            index = null;
        }
        this.seekIndex = index;
    }

    @Override
    public boolean e() {
        // Checks the live list in cuePointsByTrack rather than whether seekIndex was built.
        List cuePointsForTrack = (List) this.cuePointsByTrack.get(this.trackId);
        return cuePointsForTrack != null && !cuePointsForTrack.isEmpty();
    }

    @Override
    public kca c(long timeUs) {
        rg1 chunkIndex = this.seekIndex;
        if (chunkIndex != null) {
            return chunkIndex.c(timeUs);
        }
        nca seekPoint = nca.c;
        kca seekPoints = new kca(seekPoint, seekPoint);
        return seekPoints;
    }

    @Override
    public long g() {
        return this.durationUs;
    }
}
