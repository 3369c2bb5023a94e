/*
 * Presents a list of playlist entries as a timeline in which each entry is both one window and one
 * period with the same index, optionally followed by one extra tail window. The items list and
 * tailWindow alone decide the window and period counts, lookups by index and by string uid,
 * equality and hashing. getWindow maps an index onto either the items or the tail.
 * insertMediaItems returns a new timeline and leaves this one unchanged.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class PlaylistTimeline extends hqb {
    public final ce5 items;
    public final db9 tailWindow;
    public static final PlaylistTimeline EMPTY;

    static {
        // The value is not used.
        xd5 ignored = ce5.b;
        EMPTY = new PlaylistTimeline(rj9.e, null);
    }

    public PlaylistTimeline(ce5 items, db9 tailWindow) {
        this.items = items;
        this.tailWindow = tailWindow;
    }

    @Override
    public final int o() {
        // For example, 3 items plus a tail give 4 windows, and 3 items with no tail give 3.
        return this.items.size() + (this.tailWindow == null ? 0 : 1);
    }

    @Override
    public final gqb m(
            int windowIndex, gqb window, long defaultPositionProjectionUs) {
        db9 keyForWindow = getWindow(windowIndex);
        // Fills and returns the caller's window object. The two index arguments are both
        // windowIndex because each window holds exactly one period.
        window.b(
                keyForWindow.c,
                keyForWindow.a,
                null,
                -9223372036854775807L,
                -9223372036854775807L,
                -9223372036854775807L,
                true,
                false,
                null,
                0L,
                edc.T(keyForWindow.d),
                windowIndex,
                windowIndex,
                0L);
        return window;
    }

    @Override
    public final int h() {
        // Period count equals window count because windows and periods pair one to one.
        return o();
    }

    @Override
    public final eqb f(int periodIndex, eqb period, boolean setIds) {
        db9 keyForPeriod = getWindow(periodIndex);
        // Ids are set only when setIds is true: the entry's b boxed as a Long and its c string as
        // the uid. Otherwise both are null.
        period.g(
                setIds ? Long.valueOf(keyForPeriod.b) : null,
                setIds ? keyForPeriod.c : null,
                periodIndex,
                edc.T(keyForPeriod.d),
                0L,
                pe.g,
                false);
        return period;
    }

    @Override
    public final int b(Object uid) {
        // Uids are always strings here, so any other type, including null, gives -1.
        if (!(uid instanceof String)) {
            return -1;
        }
        int windowCount = o();
        // Scans the items and then the tail, returning the first match. If a uid is repeated, the
        // lower index wins.
        for (int i = 0; i < windowCount; i++) {
            if (getWindow(i).c.equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object l(int periodIndex) {
        return getWindow(periodIndex).c;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistTimeline)) {
            return false;
        }
        PlaylistTimeline other = (PlaylistTimeline) obj;
        return Objects.equals(this.items, other.items) && Objects.equals(this.tailWindow, other.tailWindow);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.items, this.tailWindow);
    }

    /**
     * With 3 items and a tail, index 3 selects the tail, and indexes 0 to 2 go to items.get.
     * Without a tail, index 3 also goes to items.get.
     */
    public final db9 getWindow(int windowIndex) {
        db9 extractorKey = this.tailWindow;
        return (windowIndex == this.items.size() && extractorKey != null)
                ? extractorKey
                : (db9) this.items.get(windowIndex);
    }

    public final long getWindowStartTimeMs(int windowIndex) {
        // Any index outside the items returns -2 if it is exactly the tail index and a tail
        // exists, and -1 otherwise. For example, with 3 items and a tail, index 3 gives -2 and
        // index 5 or -1 gives -1.
        if (windowIndex < 0 || windowIndex >= this.items.size()) {
            return (windowIndex == this.items.size() && this.tailWindow != null)
                    ? -2L
                    : -1L;
        }
        return ((db9) this.items.get(windowIndex)).b;
    }

    /**
     * index must lie between 0 and items.size(). For example, inserting [x, y] at 1 into [A, B, C]
     * gives [A, x, y, B, C]. The tail window is carried over unchanged.
     */
    public final PlaylistTimeline insertMediaItems(int index, List newItems) {
        int i;
        wd5 builder = new wd5(4);
        builder.d(this.items.subList(0, index));
        for (i = 0; i < newItems.size(); i++) {
            xx6 mediaItem = (xx6) newItems.get(i);
            builder.c(
                    new db9(
                            mediaItem,
                            -1L,
                            UUID.randomUUID().toString(),
                            -9223372036854775807L
                    )
            );
        }
        builder.d(this.items.subList(index, this.items.size()));
        return new PlaylistTimeline(builder.g(), this.tailWindow);
    }
}
