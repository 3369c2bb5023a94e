/*
 * Joins several child timelines into one by placing their windows and periods end to end. The
 * constructor stores how many windows and periods come before each child. Each lookup searches
 * these offset arrays to find the child that owns an index, asks that child using a local index,
 * and then adds the offsets back to get global indices. Window tags and period uids are wrapped in
 * a Pair of the child's uid and the child's own value, and uidToIndex maps a child uid back to its
 * position. Moving between children follows either list order or shuffleOrder, and empty children
 * are skipped.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ConcatenatedTimeline extends Timeline2 {
    public static final int UNSET_INDEX = 0;

    /**
     * periodOffsets[i] is the total number of periods in children 0 to i-1. For example, children
     * with 2, 3 and 1 periods give {0,2,5}, and periodCount is 6.
     */
    public final int[] periodOffsets;
    public final int[] windowOffsets;
    public final int periodCount;
    public final int windowCount;
    public final Object[] uids;
    public final HashMap uidToIndex;
    public final ibh shuffleOrder;
    public final Timeline2[] timelines;
    /**
     * Used as the child count by nextChildIndex and getLastWindowIndex, so shuffleOrder must have
     * exactly one entry per child.
     */
    public final int shuffleLength;

    /**
     * Both helpers walk the sources in list order, so timelines[i] and uids[i] come from the same
     * TimelineSource.
     */
    public ConcatenatedTimeline(ArrayList timelines, ibh shuffleOrder) {
        this(timelinesOf(timelines), uidsOf(timelines), shuffleOrder);
    }

    public ConcatenatedTimeline(Timeline2[] timelines, Object[] uids, ibh shuffleOrder) {
        this.shuffleOrder = shuffleOrder;
        this.shuffleLength = shuffleOrder.shuffled.length;
        this.timelines = timelines;
        this.periodOffsets = new int[timelines.length];
        this.windowOffsets = new int[timelines.length];
        this.uids = uids;
        this.uidToIndex = new HashMap();

        int windows = 0;
        int periods = 0;
        int counter = 0;

        // Each offset is written before that child's own counts are added, which gives prefix
        // sums. A duplicate child uid replaces the earlier map entry, so uid lookups find only the
        // later child.
        for (int timelineIndex = 0; timelineIndex < timelines.length; timelineIndex++) {
            Timeline2 timeline = timelines[timelineIndex];
            this.timelines[counter] = timeline;
            this.windowOffsets[counter] = windows;
            this.periodOffsets[counter] = periods;
            windows += timeline.getWindowCount();
            periods += this.timelines[counter].getPeriodCount();
            this.uidToIndex.put(uids[counter], counter);
            counter++;
        }

        this.periodCount = periods;
        this.windowCount = windows;
    }

    private static Timeline2[] timelinesOf(ArrayList sources) {
        Timeline2[] timelines2 = new Timeline2[sources.size()];
        Iterator iterator = sources.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            timelines2[index] = ((TimelineSource) iterator.next()).getTimeline();
            ++index;
        }
        return timelines2;
    }

    private static Object[] uidsOf(ArrayList sources) {
        Object[] result = new Object[sources.size()];
        Iterator iterator = sources.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            result[index] = ((TimelineSource) iterator.next()).getUid();
            ++index;
        }
        return result;
    }

    /**
     * Returns the global index of a combined period uid, or -1 if it cannot be resolved.
     */
    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Only Pair uids made by this class can be resolved; any other object gives -1.
        if (!(uid instanceof Pair)) {
            return -1;
        }

        Pair pair = (Pair) uid;
        uid = pair.first;
        Object periodId = pair.second;

        // The first element of the pair chooses the child, and the second is resolved by that
        // child. If either step fails, the result is -1.
        Integer index = (Integer) this.uidToIndex.get(uid);
        int timelineIndex = index == null ? -1 : index;
        if (timelineIndex != -1) {
            int periodIndex = this.timelines[timelineIndex].getIndexOfPeriod(periodId);
            if (periodIndex != -1) {
                // Example: the pair names the child at position 1 (offset 2), and that child
                // resolves the period to local index 1, so the result is 3.
                return this.periodOffsets[timelineIndex] + periodIndex;
            }
        }

        return -1;
    }

    @Override
    public final int getWindowCount() {
        return windowCount;
    }

    @Override
    public final int getPeriodCount() {
        return periodCount;
    }

    /**
     * Fills period from the child that owns periodIndex, then turns its window index and, if
     * asked, its uid into combined values.
     */
    @Override
    public final Period2 getPeriod(int periodIndex, Period2 period, boolean setIds) {
        // The subtraction below assumes the search returns the child whose range contains
        // periodIndex. With offsets {0,2,5}, periodIndex 3 must give child 1, which leads to local
        // index 3 - 2 = 1.
        int timelineIndex = Arrays2.binarySearchFloor(this.periodOffsets, periodIndex + 1, false, false);
        int windowIndexOffset = this.windowOffsets[timelineIndex];
        int periodIndexOffset = this.periodOffsets[timelineIndex];
        this.timelines[timelineIndex].getPeriod(periodIndex - periodIndexOffset, period, setIds);
        period.windowIndex += windowIndexOffset;
        if (setIds) {
            Object uid = this.uids[timelineIndex];
            Object from = period.uid;
            // Calling getClass makes a null child uid throw a NullPointerException here instead of
            // being wrapped in the Pair.
            from.getClass();
            period.uid = Pair.create(uid, from);
        }

        return period;
    }

    /**
     * Fills window from the child that owns windowIndex, then converts its tag and period range to
     * combined values.
     */
    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        // firstPeriodIndex actually holds this child's window offset, and it is used to make the
        // window index local. The period offset is read on the next line.
        int timelineIndex = Arrays2.binarySearchFloor(this.windowOffsets, windowIndex + 1, false, false);
        int firstPeriodIndex = this.windowOffsets[timelineIndex];
        int firstPeriodIndexOffset = this.periodOffsets[timelineIndex];
        this.timelines[timelineIndex].getWindow(windowIndex - firstPeriodIndex, window, defaultPositionProjectionUs);
        Object uid = this.uids[timelineIndex];
        Object sourceUid = window.tag;
        // A child tag equal to TimelineWindow.placeholderTag becomes the child uid alone. Any
        // other tag becomes the Pair of the child uid and that tag.
        Object tag = TimelineWindow.placeholderTag != sourceUid ? Pair.create(uid, sourceUid) : uid;
        window.tag = tag;
        // The child reports its period range in local indices, so both ends are shifted by the
        // child's period offset.
        window.firstPeriodIndex += firstPeriodIndexOffset;
        window.lastPeriodIndex += firstPeriodIndexOffset;
        return window;
    }

    /**
     * The argument is treated as a period index: it is looked up in periodOffsets and made local
     * by subtracting the period offset. The result is a Pair of the child uid and the child's
     * period uid.
     */
    @Override
    public final Object getUidOfPeriod(int windowIndex) {
        int timelineIndex = Arrays2.binarySearchFloor(this.periodOffsets, windowIndex + 1, false, false);
        int periodIndexOffset = this.periodOffsets[timelineIndex];
        Object periodUid = this.timelines[timelineIndex].getUidOfPeriod(windowIndex - periodIndexOffset);
        return Pair.create(this.uids[timelineIndex], periodUid);
    }

    /**
     * Returns -1 if there are no children or if every child is empty.
     */
    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        int i;
        if (this.shuffleLength == 0) return -1;
        if (shuffleModeEnabled) {
            int[] shuffled = this.shuffleOrder.shuffled;
            if (shuffled.length > 0) {
                i = shuffled[0];
            } else {
                i = -1;
            }
        } else {
            i = 0;
        }

        // Starting from the first child in list order or in shuffle order, empty children are
        // skipped. With window counts 0, 2 and 1 (offsets {0,0,2}), child 0 is skipped, and child
        // 1's first window plus offset 0 gives 0.
        while (true) {
            Timeline2[] timelines = this.timelines;

            if (!(timelines[i].isEmpty())) {
                int windowOffset = this.windowOffsets[i];
                return timelines[i].getFirstWindowIndex(shuffleModeEnabled) + windowOffset;
            }

            i = this.nextChildIndex(i, shuffleModeEnabled);
            if (i == -1) {
                return -1;
            }
        }
    }

    /**
     * Mirrors getFirstWindowIndex: it starts from the last child, or from the last shuffled entry,
     * and walks backward over empty children.
     */
    @Override
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (this.shuffleLength == 0) return -1;
        int i;
        if (shuffleModeEnabled) {
            int[] shuffled = this.shuffleOrder.shuffled;
            if (shuffled.length > 0) {
                i = shuffled[shuffled.length - 1];
            } else {
                i = -1;
            }
        } else {
            i = this.shuffleLength - 1;
        }

        while (true) {
            Timeline2[] timelines = this.timelines;

            if (!(timelines[i].isEmpty())) {
                int windowOffset = this.windowOffsets[i];
                return timelines[i].getLastWindowIndex(shuffleModeEnabled) + windowOffset;
            }

            i = this.previousChildIndex(i, shuffleModeEnabled);
            if (i == -1) {
                return -1;
            }
        }
    }

    /**
     * First asks the owning child; if the child has no next window, it moves on to the first
     * window of the next non-empty child.
     */
    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Example: window counts {2,1} give offsets {0,2}. If child 0 has no window after local 1,
        // the result is child 1's first window 0 plus 2, which is 2.
        int timelineIndex = Arrays2.binarySearchFloor(this.windowOffsets, windowIndex + 1, false, false);
        int windowOffset = this.windowOffsets[timelineIndex];
        Timeline2[] timelines = this.timelines;
        // Repeat mode 2 wraps across all children here, so the child itself is asked without it.
        int childWindowIndex = timelines[timelineIndex].getNextWindowIndex(windowIndex - windowOffset, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (childWindowIndex != -1) {
            return windowOffset + childWindowIndex;
        }

        int childIndex = this.nextChildIndex(timelineIndex, shuffleModeEnabled);
        while (childIndex != -1 && timelines[childIndex].isEmpty()) {
            childIndex = this.nextChildIndex(childIndex, shuffleModeEnabled);
        }

        if (childIndex != -1) {
            int childOffset = this.windowOffsets[childIndex];
            return timelines[childIndex].getFirstWindowIndex(shuffleModeEnabled) + childOffset;
        }

        // Only repeat mode 2 wraps from the last child back to the first overall window; any other
        // mode ends with -1.
        if (repeatMode == 2) {
            return this.getFirstWindowIndex(shuffleModeEnabled);
        }

        return -1;
    }

    /**
     * Ignores repeat and shuffle: neighbouring children are always taken in list order, and the
     * method never wraps.
     */
    @Override
    public final int getPreviousWindowIndex(int windowIndex) {
        int timelineIndex = Arrays2.binarySearchFloor(this.windowOffsets, windowIndex + 1, false, false);
        int windowOffset = this.windowOffsets[timelineIndex];
        Timeline2[] timelines = this.timelines;
        int childWindowIndex = timelines[timelineIndex].getPreviousWindowIndex(windowIndex - windowOffset);
        if (childWindowIndex != -1) {
            return windowOffset + childWindowIndex;
        }

        // Steps back over empty children and returns the last window of the nearest earlier
        // non-empty child.
        int childIndex = this.previousChildIndex(timelineIndex, false);
        while (childIndex != -1 && timelines[childIndex].isEmpty()) {
            childIndex = this.previousChildIndex(childIndex, false);
        }

        if (childIndex != -1) {
            int childOffset = this.windowOffsets[childIndex];
            return timelines[childIndex].getLastWindowIndex(false) + childOffset;
        }

        return -1;
    }

    /**
     * Unlike getIndexOfPeriod, this does not check its input. A uid that is not a Pair fails at
     * the cast, and an unknown child uid gives index -1, which fails at the windowOffsets access.
     */
    @Override
    public final Period2 getPeriodByUid(Object uid, Period2 period) {
        Pair pair = (Pair) uid;
        Object first = pair.first;
        Object periodUid = pair.second;

        Integer index = (Integer) this.uidToIndex.get(first);
        int timelineIndex = index == null ? -1 : index;
        int windowOffset = this.windowOffsets[timelineIndex];

        this.timelines[timelineIndex].getPeriodByUid(periodUid, period);
        period.windowIndex += windowOffset;
        // The stored uid is the full combined Pair that was passed in, replacing the child's local
        // uid.
        period.uid = uid;
        return period;
    }

    /**
     * In shuffle mode, the child's position is found through indexInShuffled and the next entry is
     * returned. For example, with shuffled {2,0,1} and indexInShuffled {1,2,0}, the next child
     * after 2 is 0, and after 1 it is -1.
     */
    public final int nextChildIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            ibh shuffle = this.shuffleOrder;
            int shuffledIndex = shuffle.indexInShuffled[childIndex] + 1;
            if (shuffledIndex < shuffle.shuffled.length) {
                return shuffle.shuffled[shuffledIndex];
            } else {
                return -1;
            }
        } else {
            // In list order, the last child (shuffleLength - 1) has no next child.
            if (childIndex >= this.shuffleLength - 1) {
                return -1;
            } else {
                return childIndex + 1;
            }
        }
    }

    /**
     * The reverse of nextChildIndex: with shuffled {2,0,1}, the child before 0 is 2, and the child
     * before 2 is -1. In list order, child 0 has no previous child.
     */
    public final int previousChildIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            ibh shuffle = this.shuffleOrder;
            int shuffledIndex = shuffle.indexInShuffled[childIndex] - 1;
            if (shuffledIndex >= 0) {
                return shuffle.shuffled[shuffledIndex];
            } else {
                return -1;
            }
        } else {
            if (childIndex <= 0) {
                return -1;
            } else {
                return childIndex - 1;
            }
        }
    }
}
