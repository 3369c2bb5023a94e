/*
 * Records one tracked playback position by window index, window sequence number and, for ads, the
 * ad's media period. needsUpdate uses these to decide whether an event lies past the position, and
 * resolveIndex remaps the position when the timeline changes, using the owner's window and period
 * objects as scratch space.
 */
package unnamed;

public final class TrackedPosition {
    public boolean dirty;
    public boolean pending;
    public final PlaybackStateTracker owner;
    public final String name;
    public int index;
    public long timestamp;
    public MediaPeriodId anchor;

    public TrackedPosition(PlaybackStateTracker owner, String name, int index, MediaPeriodId anchor) {
        this.owner = owner;
        this.name = name;
        this.index = index;
        // Without an anchor the sequence number is -1, so needsUpdate rejects every event that
        // carries a media period; the anchor is kept only when it is an ad.
        timestamp = anchor == null ? -1L : anchor.windowSequenceNumber;
        if (anchor != null && anchor.isAd()) {
            this.anchor = anchor;
        }
    }

    public final boolean needsUpdate(PlaybackEvent event) {
        MediaPeriodId mediaPeriodId = event.mediaPeriodId;
        if (mediaPeriodId == null) {
            // An event with no media period counts only if it falls in a different window.
            if (this.index == event.index) {
                return false;
            }
        } else {
            long timestamp = this.timestamp;
            if (timestamp == -1L) {
                return false;
            }
            long sequenceNumber = mediaPeriodId.windowSequenceNumber;
            if (sequenceNumber <= timestamp) {
                MediaPeriodId anchor = this.anchor;
                if (anchor == null) {
                    return false;
                }
                Timeline timeline = event.timeline;
                int periodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
                int anchorPeriodIndex = timeline.getIndexOfPeriod(anchor.periodUid);
                long anchorSequence = anchor.windowSequenceNumber;
                int anchorAdGroup = anchor.adGroupIndex;
                // An event at or before the recorded sequence number passes only if it lies past
                // the anchored ad. An earlier sequence or period fails. Within the anchor's
                // period, an ad must be in a later group or later within the same group, and
                // content fails if its next ad group is at or before the anchor's. For an anchor
                // at group 1, ad 0, ad 1 of group 1 passes and ad 0 fails.
                if (sequenceNumber < anchorSequence || periodIndex < anchorPeriodIndex) {
                    return false;
                }
                if (periodIndex <= anchorPeriodIndex) {
                    if (mediaPeriodId.isAd()) {
                        int adGroupIndex = mediaPeriodId.adGroupIndex;
                        int adIndex = mediaPeriodId.adIndexInAdGroup;
                        if (adGroupIndex <= anchorAdGroup && (adGroupIndex != anchorAdGroup || adIndex <= anchor.adIndexInAdGroup)) {
                            return false;
                        }
                    } else {
                        int nextAdGroupIndex = mediaPeriodId.nextAdGroupIndex;
                        if (nextAdGroupIndex != -1 && nextAdGroupIndex <= anchorAdGroup) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Moves the index to the new window holding the first of its old periods that still exists, or
     * to -1 if none survives. An index past the old window count is kept only while it is below
     * the new count. Returns true only when an index remains and the anchor, if there is one,
     * still has its period in newTimeline.
     */
    public final boolean resolveIndex(Timeline oldTimeline, Timeline newTimeline) {
        int index = this.index;
        resolve: {
            if (index < oldTimeline.getWindowCount()) {
                PlaybackStateTracker owner = this.owner;
                TimelineWindow window = owner.window;
                oldTimeline.getWindow(index, window, 0L);
                for (int periodIndex = window.firstPeriodIndex; periodIndex <= window.lastPeriodIndex; periodIndex++) {
                    int newPeriodIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(periodIndex));
                    if (newPeriodIndex != -1) {
                        index = newTimeline.getPeriod(newPeriodIndex, owner.period, false).windowIndex;
                        break resolve;
                    }
                }
                index = -1;
            } else if (index >= newTimeline.getWindowCount()) {
                index = -1;
            }
        }
        this.index = index;
        if (index != -1) {
            MediaPeriodId anchor = this.anchor;
            if (anchor == null || newTimeline.getIndexOfPeriod(anchor.periodUid) != -1) {
                return true;
            }
        }
        return false;
    }
}
