/*
 * Timeline wrapper that swaps one chosen period uid and one window tag for placeholders. A period
 * whose uid equals replacedPeriodUid is reported with placeholderUid, and a window whose tag
 * equals replacedWindowUid gets TimelineWindow.placeholderTag. Lookups by placeholderUid map back
 * to the real period uid, so callers holding the placeholder still find the period. Every method
 * reads from the base timeline first and only then rewrites the result.
 */
package unnamed;

import java.util.Objects;

public final class ValueReplacingTimeline extends v6h {

    /**
     * Compared by identity in getIndexOfPeriod, so only this exact object is translated back.
     */
    public static final Object placeholderUid = new Object();
    public final Object replacedWindowUid;
    public final Object replacedPeriodUid;

    public ValueReplacingTimeline(Timeline2 timeline, Object replacedWindowUid, Object replacedPeriodUid) {
        super(timeline);
        this.replacedWindowUid = replacedWindowUid;
        this.replacedPeriodUid = replacedPeriodUid;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        if (placeholderUid == uid) {
            // With a null replacedPeriodUid the placeholder is looked up as-is.
            if (replacedPeriodUid != null) {
                uid = replacedPeriodUid;
            }
        }
        return b.getIndexOfPeriod(uid);
    }

    @Override
    public final Period2 getPeriod(int periodIndex, Period2 period, boolean setIds) {
        b.getPeriod(periodIndex, period, setIds);
        if (Objects.equals(period.uid, replacedPeriodUid)) {
            // The uid is rewritten only when setIds is true; otherwise the period is left as
            // filled in.
            if (setIds) {
                period.uid = placeholderUid;
            }
        }
        return period;
    }

    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow timelineWindow, long position) {
        b.getWindow(windowIndex, timelineWindow, position);
        // Objects.equals lets a null tag match a null replacedWindowUid, so a null tag becomes the
        // placeholder in that case.
        if (Objects.equals(timelineWindow.tag, replacedWindowUid)) {
            timelineWindow.tag = TimelineWindow.placeholderTag;
        }
        return timelineWindow;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        Object uidOfPeriod = b.getUidOfPeriod(periodIndex);
        // Mirrors getPeriod, so uids from both methods agree on the placeholder.
        if (Objects.equals(uidOfPeriod, replacedPeriodUid)) {
            uidOfPeriod = placeholderUid;
        }
        return uidOfPeriod;
    }
}
