/*
 * Base for an indexed sequence of windows, each covering a contiguous run of periods. By default
 * it has no windows or periods, and the window, period and uid lookups throw
 * IndexOutOfBoundsException. Subclasses supply the counts and lookups, and the navigation methods
 * build on them: they step window indices by repeat mode and map a window position to a period uid
 * and offset. equals and hashCode compare content through the same lookups, refilling scratch
 * objects on each pass.
 */
package unnamed;

import android.util.Pair;

public abstract class Timeline2 {
    /**
     * One shared EmptyTimeline, created once at class load.
     */
    public static final EmptyTimeline EMPTY = new EmptyTimeline();

    static {
        String field = Arrays2.TEXT;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
    }

    public int getIndexOfPeriod(Object uid) {
        return -1;
    }

    public int getPeriodCount() {
        return 0;
    }

    public int getWindowCount() {
        return 0;
    }

    /**
     * equals, hashCode and the final uid read pass true as the last argument; the period-search
     * and navigation steps pass false.
     */
    public Period2 getPeriod(int periodIndex, Period2 period2, boolean set) {
        throw new IndexOutOfBoundsException();
    }

    public TimelineWindow getWindow(int windowIndex, TimelineWindow window2, long defaultPositionProjectionUs) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Timeline2)) {
            return false;
        }
        Timeline2 that = (Timeline2) obj;
        // Counts are compared first so both timelines can be indexed with the same bounds in the
        // loops below.
        if (that.getWindowCount() == getWindowCount() && that.getPeriodCount() == getPeriodCount()) {
            TimelineWindow window = new TimelineWindow();
            Period2 period = new Period2();
            TimelineWindow thatWindow = new TimelineWindow();
            Period2 thatPeriod = new Period2();
            // The same scratch objects are refilled for every index, and the objects returned by
            // the lookups are what get compared.
            for (int i = 0; i < getWindowCount(); i++) {
                if (!getWindow(i, window, 0)
                        .equals(that.getWindow(i, thatWindow, 0))) {
                    return false;
                }
            }
            for (int i = 0; i < getPeriodCount(); i++) {
                if (!getPeriod(i, period, true)
                        .equals(that.getPeriod(i, thatPeriod, true))) {
                    return false;
                }
            }
            // Shuffled order is compared too: first and last indices must match, then each next
            // index from first up to last, using repeat mode 0.
            int firstWindowIndex = getFirstWindowIndex(true);
            if (firstWindowIndex != that.getFirstWindowIndex(true)) {
                return false;
            }
            int lastWindowIndex = getLastWindowIndex(true);
            if (lastWindowIndex != that.getLastWindowIndex(true)) {
                return false;
            }
            // For a default three-window timeline the walk goes from 0 to 1 to 2 and stops at the
            // last index after comparing two next indices.
            while (firstWindowIndex != lastWindowIndex) {
                int nextWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
                if (nextWindowIndex != that.getNextWindowIndex(firstWindowIndex, 0, true)) {
                    return false;
                }
                firstWindowIndex = nextWindowIndex;
            }
            return true;
        }
        return false;
    }

    public Object getUidOfPeriod(int periodIndex) {
        throw new IndexOutOfBoundsException();
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    @Override
    public final int hashCode() {
        TimelineWindow window = new TimelineWindow();
        Period2 period = new Period2();
        // Example: an empty default timeline gives 217, then 217 * 31 + 0 = 6727, and the shuffle
        // walk is skipped because the first index is -1.
        int result = 217 + getWindowCount();
        for (int i = 0; i < getWindowCount(); i++) {
            result = result * 31 + getWindow(i, window, 0).hashCode();
        }
        int result2 = result * 31 + getPeriodCount();
        for (int i = 0; i < getPeriodCount(); i++) {
            result2 = result2 * 31 + getPeriod(i, period, true).hashCode();
        }
        int firstWindowIndex = getFirstWindowIndex(true);
        // Repeat mode 0 yields -1 after the last index, which ends the loop; with three default
        // windows it mixes in 0, 1 and 2.
        while (firstWindowIndex != -1) {
            result2 = result2 * 31 + firstWindowIndex;
            firstWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
        }
        return result2;
    }

    /**
     * Inside a window it returns periodIndex + 1. At the window's last period it moves to the
     * first period of the next window chosen by repeatMode and shuffle, or returns -1 when there
     * is none. Both period and window2 are overwritten as scratch.
     */
    public final int getNextPeriodIndex(int periodIndex, Period2 period, TimelineWindow window2, int repeatMode, boolean shuffleModeEnabled) {
        int nextWindowIndex;
        Period2 period2 = period;
        int windowIndex = getPeriod(periodIndex, period2, false).windowIndex;
        if (getWindow(windowIndex, window2, 0)
                .lastPeriodIndex == periodIndex) {
            nextWindowIndex = getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
            if (nextWindowIndex == -1) {
                return -1;
            }
            return getWindow(nextWindowIndex, window2, 0)
                    .firstPeriodIndex;
        }
        return periodIndex + 1;
    }

    /**
     * Repeat mode 0 returns -1 after the last index, 1 stays on the same window, and 2 wraps from
     * last back to first. Any other value calls Errors.fail and then returns 0.
     */
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode != 0) {
            if (repeatMode == 1) {
                return windowIndex;
            }
            if (repeatMode != 2) {
                Errors.fail();
                return 0;
            }
            return windowIndex == getLastWindowIndex(shuffleModeEnabled) ? getFirstWindowIndex(shuffleModeEnabled) : windowIndex + 1;
        }
        return windowIndex == getLastWindowIndex(shuffleModeEnabled) ? -1 : windowIndex + 1;
    }

    /**
     * Uses the non-shuffled first index, so at index 0 of a non-empty default timeline it returns
     * -1.
     */
    public int getPreviousWindowIndex(int windowIndex) {
        return windowIndex == getFirstWindowIndex(false) ? -1 : windowIndex - 1;
    }

    public final Pair getPeriodPositionUs(TimelineWindow window, Period2 period, int windowIndex, long windowPositionUs) {
        Pair result = getPeriodPosition(window, period, windowIndex, windowPositionUs, 0);
        // getClass here acts as a null check on the returned pair.
        result.getClass();
        return result;
    }

    public final Pair getPeriodPosition(TimelineWindow window2, Period2 period2, int windowIndex, long windowPositionUs, long defaultPositionProjectionUs) {
        // Fills window2 for windowIndex; its firstPeriodIndex and lastPeriodIndex bound the search
        // that follows.
        MediaUtil.checkIndex(windowIndex, getWindowCount());
        getWindow(windowIndex, window2, defaultPositionProjectionUs);
        // The sentinel position is replaced by 0, so the search starts at the window's start.
        if (windowPositionUs == -9223372036854775807L) {
            window2.getClass();
            windowPositionUs = 0L;
        }
        int periodIndex = window2.firstPeriodIndex;
        getPeriod(periodIndex, period2, false);
        // The index advances while the next period starts at or before the position, and stops
        // early on an exact start match. Example: with periods starting at 0 and 500 and a
        // position of 700, the search lands on the second period and the offset is 200.
        while (periodIndex < window2.lastPeriodIndex) {
            if (period2.positionInWindowUs == windowPositionUs) break;
            if (getPeriod(periodIndex + 1, period2, false).positionInWindowUs > windowPositionUs) break;
            periodIndex++;
        }
        // Fetched again with the flag true before uid is read, replacing what the search left in
        // period2.
        getPeriod(periodIndex, period2, true);
        long periodPositionUs = windowPositionUs - period2.positionInWindowUs;
        long durationUs = period2.durationUs;
        // The position, made relative to the period's start, is clamped into the period. Example:
        // a duration of 1000 and a position of 1500 give 999, and a negative position gives 0. An
        // unknown duration only applies the lower bound.
        long position = Math.max(0L, durationUs != -9223372036854775807L ? Math.min(periodPositionUs, durationUs - 1L) : periodPositionUs);
        Object uid = period2.uid;
        uid.getClass();
        return Pair.create(uid, Long.valueOf(position));
    }

    /**
     * With the default getIndexOfPeriod of -1 this calls getPeriod(-1), which throws unless a
     * subclass overrides it.
     */
    public Period2 getPeriodByUid(Object obj, Period2 period2) {
        return getPeriod(getIndexOfPeriod(obj), period2, true);
    }

    /**
     * Emptiness depends on windows only; periods are not counted.
     */
    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
