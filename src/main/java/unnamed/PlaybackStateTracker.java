/*
 * Tracks playback sessions as TrackedPosition entries keyed by random ids, matching each event's
 * window index and period to an existing entry or creating one. activeId names the current entry;
 * lastReportedIndex holds the sequence number of the last finished entry and sets the lowest
 * sequence number events may still use. updateCurrent changes or ends the active entry and then
 * calls onEvent, which marks entries as seen and tells the listener once when the active entry
 * first becomes known. resolveId uses the same lookup to name the session for a given period.
 */
package unnamed;

import android.util.Base64;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

public final class PlaybackStateTracker {
    public static final Random random = new Random();
    public SessionListener listener;
    public String activeId;
    public final TimelineWindow window = new TimelineWindow();
    public final Period2 period = new Period2();
    /**
     * Maps each generated id to its entry; entries are added here and never removed.
     */
    public final HashMap entries = new HashMap();
    public Timeline2 timeline = Timeline2.EMPTY;
    /**
     * -1 means no entry has finished yet, so the lowest allowed sequence number starts at 0.
     */
    public long lastReportedIndex = -1;

    /**
     * Records the entry's sequence number only when it is known, then leaves no entry active.
     */
    public final void finishEntry(TrackedPosition trackedPosition) {
        long j = trackedPosition.timestamp;
        if (j != -1) {
            this.lastReportedIndex = j;
        }
        this.activeId = null;
    }

    /**
     * Returns the best matching entry for a window index and optional period, creating and storing
     * one when nothing matches.
     */
    public final TrackedPosition getOrCreateEntry(int i, MediaPeriodId mediaPeriodId) {
        HashMap hashMap = this.entries;
        TrackedPosition trackedPosition = null;
        long j = Long.MAX_VALUE;
        for (TrackedPosition trackedPosition2 : (Collection<TrackedPosition>) hashMap.values()) {
            long j2 = trackedPosition2.timestamp;
            MediaPeriodId mediaPeriodId2 = trackedPosition2.anchor;
            // An entry with no sequence number yet on the same window adopts the period's number,
            // but only if that number is not below the active entry's number, or lastReportedIndex
            // plus 1 when there is none.
            if (j2 == -1 && i == trackedPosition2.index && mediaPeriodId != null) {
                PlaybackStateTracker owner = trackedPosition2.owner;
                long j3 = mediaPeriodId.sequenceNumber;
                TrackedPosition trackedPosition3 = (TrackedPosition) owner.entries.get(owner.activeId);
                long j4;
                if (trackedPosition3 == null || (j4 = trackedPosition3.timestamp) == -1) {
                    j4 = owner.lastReportedIndex + 1;
                }
                if (j3 >= j4) {
                    trackedPosition2.timestamp = j3;
                }
            }
            // Without a period any entry on the same window matches; with one, an anchorless entry
            // matches an ungrouped period of equal sequence number, and an anchored one must agree
            // on sequence number, group index and index in group.
            if (mediaPeriodId == null) {
                if (i != trackedPosition2.index) {
                    continue;
                }
            } else if (mediaPeriodId2 == null ? mediaPeriodId.isGrouped() || mediaPeriodId.sequenceNumber != trackedPosition2.timestamp : mediaPeriodId.sequenceNumber != mediaPeriodId2.sequenceNumber || mediaPeriodId.groupIndex != mediaPeriodId2.groupIndex || mediaPeriodId.indexInGroup != mediaPeriodId2.indexInGroup) {
                continue;
            }
            // Among matches an entry without a sequence number is always taken, otherwise the
            // lowest number wins; for example, entries numbered 7 and 5 give the one numbered 5.
            long j5 = trackedPosition2.timestamp;
            if (j5 != -1 && j5 >= j) {
                if (j5 == j) {
                    String platformName = PlatformInfo.NAME;
                    // On equal sequence numbers a later entry replaces the chosen one only when
                    // both carry an anchor.
                    if (trackedPosition.anchor != null && mediaPeriodId2 != null) {
                        trackedPosition = trackedPosition2;
                    }
                }
                continue;
            }
            trackedPosition = trackedPosition2;
            j = j5;
        }
        if (trackedPosition == null) {
            byte[] bArr = new byte[12];
            random.nextBytes(bArr);
            // Twelve random bytes encoded with URL_SAFE and NO_WRAP give a 16-character id with no
            // padding or line break.
            String encodeToString = Base64.encodeToString(bArr, 10);
            TrackedPosition trackedPosition4 = new TrackedPosition(this, encodeToString, i, mediaPeriodId);
            hashMap.put(encodeToString, trackedPosition4);
            return trackedPosition4;
        }
        return trackedPosition;
    }

    public final synchronized void onEvent(PlaybackEvent event) {
        if (this.listener == null) {
            // A listener must be set before any event arrives; otherwise this raises
            // NullPointerException.
            throw null;
        }
        Timeline2 timeline2 = event.timeline;
        // Events on an empty timeline change nothing.
        if (timeline2.isEmpty()) {
            return;
        }
        MediaPeriodId mediaPeriodId = event.periodId;
        if (mediaPeriodId != null) {
            TrackedPosition trackedPosition = (TrackedPosition) this.entries.get(this.activeId);
            long j;
            if (trackedPosition == null || (j = trackedPosition.timestamp) == -1) {
                j = this.lastReportedIndex + 1;
            }
            // Events from before the allowed range are dropped: with lastReportedIndex 4 and no
            // numbered active entry, an event with sequence number 3 is ignored.
            if (mediaPeriodId.sequenceNumber < j) {
                return;
            }
            TrackedPosition trackedPosition2 = (TrackedPosition) this.entries.get(this.activeId);
            // While the active entry has no sequence number, events from another window are
            // ignored.
            if (trackedPosition2 != null && trackedPosition2.timestamp == -1 && trackedPosition2.index != event.windowIndex) {
                return;
            }
        }
        int i = event.windowIndex;
        TrackedPosition orCreateEntry = getOrCreateEntry(i, mediaPeriodId);
        // The first entry seen becomes active when nothing is active yet.
        if (this.activeId == null) {
            this.activeId = orCreateEntry.name;
        }
        // A grouped period also gets an entry for its group, keyed by group index, sequence number
        // and uid, marked as seen once.
        if (mediaPeriodId != null && mediaPeriodId.isGrouped()) {
            Object obj = mediaPeriodId.uid;
            long j2 = mediaPeriodId.sequenceNumber;
            int i2 = mediaPeriodId.groupIndex;
            TrackedPosition orCreateEntry2 = getOrCreateEntry(i, new MediaPeriodId(i2, j2, obj));
            if (!orCreateEntry2.dirty) {
                orCreateEntry2.dirty = true;
                timeline2.getPeriodByUid(obj, this.period);
                AdLayout.EMPTY.groupAt(i2).getClass();
                String platformName = PlatformInfo.NAME;
            }
        }
        if (!orCreateEntry.dirty) {
            orCreateEntry.dirty = true;
        }
        // The listener hears about an entry only while it is the active one, and only once,
        // because pending stays set afterwards.
        if (!orCreateEntry.name.equals(this.activeId) || orCreateEntry.pending) {
            return;
        }
        orCreateEntry.pending = true;
        this.listener.onSessionActive(event, orCreateEntry.name);
    }

    /**
     * An empty timeline ends the active entry; otherwise the event's entry becomes active before
     * onEvent runs.
     */
    public final void updateCurrent(PlaybackEvent event) {
        if (event.timeline.isEmpty()) {
            String str = this.activeId;
            if (str != null) {
                TrackedPosition trackedPosition = (TrackedPosition) this.entries.get(str);
                trackedPosition.getClass();
                finishEntry(trackedPosition);
            }
        } else {
            // Kept so the grouped check below can compare the new period with the entry that was
            // active before this event.
            TrackedPosition trackedPosition2 = (TrackedPosition) this.entries.get(this.activeId);
            int i = event.windowIndex;
            MediaPeriodId mediaPeriodId = event.periodId;
            this.activeId = getOrCreateEntry(i, mediaPeriodId).name;
            onEvent(event);
            if (mediaPeriodId != null) {
                long j = mediaPeriodId.sequenceNumber;
                if (mediaPeriodId.isGrouped()) {
                    // When the previous active entry already had this sequence number and the same
                    // group position, no extra entry is needed.
                    if (trackedPosition2 != null && trackedPosition2.timestamp == j) {
                        MediaPeriodId mediaPeriodId2 = trackedPosition2.anchor;
                        if (mediaPeriodId2 != null && mediaPeriodId2.groupIndex == mediaPeriodId.groupIndex && mediaPeriodId2.indexInGroup == mediaPeriodId.indexInGroup) {
                            return;
                        }
                    }
                    // Otherwise an entry for the period built from uid and sequence number alone
                    // is looked up or created.
                    getOrCreateEntry(i, new MediaPeriodId(mediaPeriodId.uid, j));
                }
            }
        }
    }

    /**
     * The period's uid is resolved in the given timeline to find its window index, reusing the
     * shared period object.
     */
    public final synchronized String resolveId(Timeline2 timeline2, MediaPeriodId mediaPeriodId) {
        return getOrCreateEntry(timeline2.getPeriodByUid(mediaPeriodId.uid, this.period).windowIndex, mediaPeriodId).name;
    }
}
